/*
 * Lists the reports in one group. The group name comes from the "reportGroupName" argument, and
 * onViewCreated keeps only the StaticValues.reportList entries with exactly that GroupName. The
 * list is shown in a RecyclerView through a ReportAdapter wrapped in alpha and scale animation
 * adapters. Taps on a row come back through IReportAdapterCallback and are passed on unchanged to
 * the hosting activity's IReportCallback.
 */
package com.jaldera.webrapor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.adapter.ReportAdapter;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.StaticValues;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ReportFragment extends Fragment implements ReportAdapter.IReportAdapterCallback {

    @BindView(R.id.rvReports)
    RecyclerView rvReports;

    String reportGroupName = "";

    @Override
    public void onReportItemSelected(TextView txtReportName, Report report) {
        // Passes the adapter's tapped row and report straight on to the activity.
        callback.onReportSelected(txtReportName, report);
    }


    //region Report Callback Fields
    IReportCallback callback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity is cast here, not the context that was passed in.
            callback = (IReportCallback) getActivity();
        } catch (ClassCastException e) {
        }
    }

    //endregion

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        View root = layoutInflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, root);
        // getArguments must not be null, so the fragment has to be created with an arguments
        // bundle; a missing key gives "", which matches only reports whose group name is empty.
        reportGroupName = getArguments().getString("reportGroupName", "");
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<Report> reportList = new ArrayList<>();

        for (Report r : StaticValues.reportList) {
            // equals is exact and case-sensitive, and it needs a non-null GroupName on each
            // report.
            if (r.GroupName.equals(reportGroupName))
                reportList.add(r);

        }

        rvReports.setLayoutManager(new LinearLayoutManager(getActivity()));
        ReportAdapter reportAdapter = new ReportAdapter(reportList, this);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(reportAdapter);
        // The scale adapter wraps the alpha adapter, which wraps the real adapter, so each row
        // both fades in and scales in.
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaInAnimationAdapter);
        // With firstOnly false, rows animate every time they are bound while scrolling, not only
        // the first time they appear.
        scaleInAnimationAdapter.setFirstOnly(false);
        rvReports.setAdapter(scaleInAnimationAdapter);
    }

    private int getContentView() {
        return R.layout.fragment_report;
    }

    //region Callback
    public interface IReportCallback {
        void onReportSelected(TextView txtReport, Report _report);
    }

    //endregion
}

/*
 * Builds the list of distinct report group names from StaticValues.reportList, in the order each
 * name first appears, and shows it in a RecyclerView with alpha and scale animations. A tapped
 * group comes back through IReportGroupAdapterCallback and is passed on as a plain name to the
 * hosting activity's IReportGroupCallback.
 */
package com.jaldera.webrapor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.adapter.ReportGroupAdapter;
import com.jaldera.webrapor.model.Report;
import com.jaldera.webrapor.util.LanguageHelper;
import com.jaldera.webrapor.util.StaticValues;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ReportGroupFragment extends Fragment implements ReportGroupAdapter.IReportGroupAdapterCallback {

    @BindView(R.id.rvReports)
    RecyclerView rvReports;

    @Override
    public void onGroupSelected(String groupName) {
        // Passes the adapter's selected group name straight on to the activity.
        callback.onReportGroupSelected(groupName);
    }

    //region Callback Fields
    IReportGroupCallback callback;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity is cast here, not the context that was passed in.
            callback = (IReportGroupCallback) getActivity();
        } catch (ClassCastException e) {
        }
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        LanguageHelper.setLanguage(getActivity(), StaticValues.reportUser.LanguageName);
        View root = layoutInflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> groupList = new ArrayList<>();

        for (Report r : StaticValues.reportList) {
            // contains keeps the first appearance of each name; for example, groups A, B, A, C
            // become A, B, C. Each check scans the list, so the cost grows with reports times
            // groups.
            if (!groupList.contains(r.GroupName))
                groupList.add(r.GroupName);
        }

        rvReports.setLayoutManager(new LinearLayoutManager(getActivity()));
        ReportGroupAdapter reportAdapter = new ReportGroupAdapter(groupList, this);
        AlphaInAnimationAdapter alphaInAnimationAdapter = new AlphaInAnimationAdapter(reportAdapter);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(alphaInAnimationAdapter);
        scaleInAnimationAdapter.setFirstOnly(false);
        rvReports.setAdapter(scaleInAnimationAdapter);
    }

    private int getContentView() {
        // Uses the same layout as ReportFragment, whose RecyclerView id rvReports is bound here.
        return R.layout.fragment_report;
    }

    //region Callback
    public interface IReportGroupCallback {
        void onReportGroupSelected(String _groupName);
    }

    //endregion
}

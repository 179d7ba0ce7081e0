/*
 * Shows Report items as cards that display each report's ReportName, and passes a tap to a
 * callback. Every row uses the one row_report layout. onBindViewHolder sets the text and replaces
 * the click listener on each bind, so the listener always refers to the report currently shown in
 * that holder.
 */
package com.jaldera.webrapor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.model.Report;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    private List<Report> reportList;
    private IReportAdapterCallback callback;

    public ReportAdapter(List<Report> reportList, IReportAdapterCallback callback) {
        this.reportList = reportList;
        this.callback = callback;
    }

    /**
     * The receiver gets the row's name TextView together with the Report it shows.
     */
    public interface IReportAdapterCallback{
        void onReportItemSelected(TextView txtReport, Report report);
    }

    @Override
    public ReportAdapter.ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report, parent, false);
        return new ReportViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, final int position) {
        // final lets the anonymous listener below capture this bind's report.
        final Report report = reportList.get(position);

        holder.txtReportName.setText(report.ReportName);

        holder.cardReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // holder.txtReportName belongs to this holder, and rebinding resets the listener,
                // so the view and the report passed here always come from the same bind.
                callback.onReportItemSelected(holder.txtReportName,report);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty reportList gives zero rows; the list is read directly, so it must not be null.
        return reportList.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public CardView cardReport;
        public TextView txtReportName;

        public ReportViewHolder(View view) {
            super(view);
            // row_report must contain cardReport and txtReportName, because both are used in every
            // bind without a null check.
            cardReport = view.findViewById(R.id.cardReport);
            txtReportName  = view.findViewById(R.id.txtReportName);
        }
    }
}

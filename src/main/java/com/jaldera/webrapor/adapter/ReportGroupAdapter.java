/*
 * Lists report group names as cards and passes the tapped group's name to a callback. It inflates
 * the same row_report layout as the report list and reuses its cardReport and txtReportName ids,
 * so both adapters depend on that layout keeping those ids. Each bind sets the text and replaces
 * the click listener, so a recycled holder never reports a group shown in an earlier bind.
 */
package com.jaldera.webrapor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldera.webrapor.R;

import java.util.List;

public class ReportGroupAdapter extends RecyclerView.Adapter<ReportGroupAdapter.ReportGroupViewHolder> {

    private List<String> reportGroupList;
    private IReportGroupAdapterCallback callback;

    public ReportGroupAdapter(List<String> reportGroupList, IReportGroupAdapterCallback callback) {
        this.reportGroupList = reportGroupList;
        this.callback = callback;
    }

    public interface IReportGroupAdapterCallback{
        /**
         * The callback receives the group string itself rather than a position, so it stays
         * correct even if the list later changes.
         */
        void onGroupSelected(String group);
    }

    @Override
    public ReportGroupAdapter.ReportGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report, parent, false);
        return new ReportGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReportGroupViewHolder holder, final int position) {
        // final lets the listener capture this bind's group name.
        final String reportGroup = reportGroupList.get(position);

        holder.txtReportName.setText(reportGroup);

        holder.cardReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onGroupSelected(reportGroup);
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the list must not be null.
        return reportGroupList.size();
    }

    public class ReportGroupViewHolder extends RecyclerView.ViewHolder {

        public CardView cardReport;
        public TextView txtReportName;

        public ReportGroupViewHolder(View view) {
            super(view);
            // The view ids come from row_report, which this adapter shares with ReportAdapter.
            cardReport = view.findViewById(R.id.cardReport);
            txtReportName  = view.findViewById(R.id.txtReportName);
        }
    }
}

/*
 * Shows Company rows in a RecyclerView, with a separate layout for the selected company, and
 * reports taps to a callback by position. getItemViewType reads each company's isSelected flag,
 * and onCreateViewHolder uses that type to choose the layout. onBindViewHolder fills in the name,
 * shows or hides the remove icon, and wires both click listeners. The adapter keeps the caller's
 * list itself rather than a copy, so the caller's changes to that list are what it draws.
 */
package com.jaldera.webrapor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldera.webrapor.R;
import com.jaldera.webrapor.model.Company;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {

    private List<Company> companyList;
    /**
     * Both callback methods receive only an index, so the receiver must look the company up in its
     * own copy of the list.
     */
    private ICompanyAdaterCallback callback;
    private boolean showRemove = false;

    /**
     * When showRemove is true each row shows a remove icon; otherwise the icon is hidden.
     */
    public CompanyAdapter(List<Company> companyList,boolean showRemove, ICompanyAdaterCallback callback) {
        this.companyList = companyList;
        this.callback = callback;
        this.showRemove = showRemove;
    }

    public interface ICompanyAdaterCallback{
        void onCompanyItemSelected(int position);
        void onCompanyItemRemoved(int position);
    }

    @Override
    public int getItemViewType(int position) {

        // A company with isSelected true gets view type 1, so its holder is recycled only among
        // other selected rows and never reuses a plain row_company view.
        if(companyList.get(position).isSelected){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public CompanyAdapter.CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than 1 falls back to row_company, so type 0 and unexpected values share
        // the plain layout.
        if (viewType != 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_company, parent, false);
            return new CompanyViewHolder(itemView);
        }else{
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_company_selected, parent, false);
            return new CompanyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, final int position) {

        Company company = companyList.get(position);
        // showRemove is fixed per adapter, so every row, selected or not, gets the same icon
        // visibility.
        if(showRemove){
            holder.imgRemove.setVisibility(View.VISIBLE);
        }else{
            holder.imgRemove.setVisibility(View.GONE);
        }
        holder.txtCompanyFullName.setText(company.companyFullName);

        holder.cardCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing, so the callback fires
                // only when switching to another company.
                if(!company.isSelected) {
                    // The index passed is the position captured when this row was last bound, not
                    // looked up at click time.
                    callback.onCompanyItemSelected(position);
                }
            }
        });

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter does not remove anything itself; the callback owner must change the
                // list and notify the adapter.
                callback.onCompanyItemRemoved(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return companyList.size();
    }

    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        public CardView cardCompany;
        public TextView txtCompanyFullName;
        public ImageView imgRemove;

        public CompanyViewHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every rebind.
            cardCompany     = view.findViewById(R.id.cardCompany);
            txtCompanyFullName  = view.findViewById(R.id.txtCompanyFullName);
            imgRemove = view.findViewById(R.id.imgRemove);
        }
    }
}

package com.jaldera.webrapor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

/**
 * Drawer menu adapter; mOptionViews collects every view handed out by getView.
 */
public class MenuAdapter extends BaseAdapter {

    private ArrayList<String> mOptions = new ArrayList<>();
    private ArrayList<DuoOptionView> mOptionViews = new ArrayList<>();

    public MenuAdapter(ArrayList<String> mOptions) {
        this.mOptions = mOptions;
    }

    @Override
    public int getCount() {
        return mOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptions.get(position);
    }

    public void setViewSelected(int position, boolean selected) {
        // Only indexes inside mOptionViews are touched. selected=true marks one row and clears the
        // others; false inverts that.
        for (int i = 0; i < mOptionViews.size(); i++) {
            if (i == position) {
                mOptionViews.get(i).setSelected(selected);
            } else {
                mOptionViews.get(i).setSelected(!selected);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String item       = mOptions.get(position);
        DuoOptionView view;

        if (convertView == null) {
            view = new DuoOptionView(parent.getContext());
        } else {
            view = (DuoOptionView) convertView;
        }

        view.bind(item, null, null);
        // Views are appended on every getView call, recycled ones included, so the list can hold
        // the same view more than once and grows with scrolling.
        mOptionViews.add(view);
        return view;
    }
}

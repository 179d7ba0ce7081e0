/*
 * Supplies drawer option rows from a list of strings, draws each as a DuoOptionView, and lets the
 * caller highlight one row. getView reuses or creates the row view, binds the string, tags the
 * view with its position and records it. setViewSelected then walks only those recorded views, so
 * rows never returned by getView are not affected.
 */
package com.jaldera.webrapor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import nl.psdcompany.duonavigationdrawer.views.DuoOptionView;

/**
 * Drawer menu adapter; mOptionViews holds each view handed out by getView once, its tag the
 * position that it shows.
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
        // selected=true marks the row at the position and clears the others; false inverts that.
        for (int i = 0; i < mOptionViews.size(); i++) {
            // getTag holds a boxed Integer, and equals boxes position too, so the match is by
            // value; for example tag 2 equals position 2.
            if (mOptionViews.get(i).getTag().equals(position)) {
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

        // A recycled convertView is cast straight to DuoOptionView, which works because this
        // adapter only ever creates that type.
        if (convertView == null) {
            view = new DuoOptionView(parent.getContext());
        } else {
            view = (DuoOptionView) convertView;
        }

        view.bind(item, null, null);
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // shows now.
        view.setTag(position);
        // The contains check keeps a reused view from being recorded twice.
        if (!mOptionViews.contains(view)) {
            mOptionViews.add(view);
        }
        return view;
    }
}

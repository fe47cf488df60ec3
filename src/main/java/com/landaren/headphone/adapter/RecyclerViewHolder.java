/*
 * Caches one row's views by id, so binding the same holder again skips findViewById, and lets
 * adapters set text and visibility by id.
 */
package com.landaren.headphone.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder that looks views up by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // A null lookup is stored too, but get returns null again next time, so an id missing from
        // the row is searched on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // Unchecked cast: the view must really be the type the caller assigns it to, as setText
        // needs a TextView, or a ClassCastException follows.
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }
}

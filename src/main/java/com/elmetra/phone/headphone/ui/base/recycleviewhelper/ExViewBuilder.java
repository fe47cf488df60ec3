/*
 * Base class for building one RecyclerView item view. A caller hands in the shared list and the
 * current position through the setters, then calls onCreateItemView, which asks the subclass's
 * onCreateView for the view and keeps it in itemView. The focus, click, attach, detach and recycle
 * hooks do nothing by default, and onKey reports every key as unhandled.
 */
package com.elmetra.phone.headphone.ui.base.recycleviewhelper;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ExViewBuilder<T> {
    protected List<T> mList;
    protected int position;
    protected View itemView;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setList(List<T> list) {
        this.mList = list;
    }

    public void onFocusChange(View view, boolean hasFocus) {
    }

    public boolean onKey(int keyCode, KeyEvent event) {
        return false;
    }

    public void onClick(RecyclerView parent, View view, T t) {
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T t);

    /**
     * If onCreateView returns null, itemView stays null but an empty FrameLayout is returned, so
     * the caller still gets a view.
     */
    public View onCreateItemView(ViewGroup parent, int viewType) {
        View view = onCreateView(parent, viewType);
        itemView = view;
        return view == null ? new FrameLayout(parent.getContext()) : view;
    }
}

/*
 * A RecyclerView that owns an ExAdapter and a LinearLayoutManager and forwards list edits, list
 * replacement and click registration to that adapter. Replacing the list waits for the calling
 * thread's message queue to go idle; single-item edits apply at once.
 */
package com.elmetra.phone.headphone.ui.base.recycleviewhelper;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 替代grideview
 *
 */

public class ExGridView extends RecyclerView {
    ExAdapter mExAdapter;
    LinearLayoutManager mLinearLayoutManager;

    public ExGridView(Context context) {
        this(context, null);
    }

    public ExGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    void init() {
        setHasFixedSize(true);
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH);
        mExAdapter = new ExAdapter(getContext());
        setAdapter(mExAdapter);
        // setOrientation both sets the manager's direction and installs it, vertical by default.
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        setOrientation(LinearLayoutManager.VERTICAL);
    }


    public void setOrientation(int orientation) {
        mLinearLayoutManager.setOrientation(orientation);
        setLayoutManager(mLinearLayoutManager);
    }


    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }


    public ExAdapter getExAdapter() {
        return mExAdapter;
    }

    public void removeSingle(int position) {
        // The int is boxed into the adapter's removeSingle(Object), which reads an Integer as an
        // index: removeSingle(2) on five items removes the third. Positions at or past the count
        // are ignored.
        if (position < mExAdapter.getItemCount())
            mExAdapter.removeSingle(position);
    }

    /**
     * An Integer argument resolves to this overload, and the adapter still treats it as an index.
     */
    public void removeSingle(Object object) {
        if (object == null)
            return;
        mExAdapter.removeSingle(object);
    }

    public void addSingle(int position, Object object) {
        if (object == null)
            return;
        mExAdapter.addSingle(position, object);
    }

    public void addSingle(Object object) {
        if (object == null)
            return;
        // -1 is outside the adapter's insert range, so the item is appended.
        mExAdapter.addSingle(-1, object);
    }


    public <T extends ExViewBuilder> void setPlayGridList(List list, final Class<T> exViewBinder) {

        // Looper.myQueue needs a Looper on the calling thread. Returning false runs the handler
        // once; until the queue goes idle, edits act on the old list.
        Looper.myQueue().addIdleHandler(() -> {
            mExAdapter.setPlayGridList(list, exViewBinder);
            return false;
        });


    }


    public <T extends ExViewBuilder> void setPlayGridList(List list, final ExAdapter.ExViewBuilderSelector exViewBuilderSelector) {
        Looper.myQueue().addIdleHandler(() -> {
            mExAdapter.setPlayGridList(list, exViewBuilderSelector);
            return false;
        });


    }


    public void setOnExItemClickListener(ExAdapter.onExItemClickListener onItemClickListener) {
        mExAdapter.setOnItemClickListener(onItemClickListener);
    }

    ExGridView getExGridView() {
        return this;
    }

}

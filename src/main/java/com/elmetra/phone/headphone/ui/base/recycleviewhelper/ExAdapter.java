/*
 * General RecyclerView adapter that holds an untyped item list and delegates each row's view,
 * binding and events to an ExViewBuilder created per view holder from a class chosen by an
 * ExViewBuilderSelector. Item listeners are built once, when the adapter attaches to a
 * RecyclerView, and shared by every bound row; each calls the row's builder first, then the
 * optional item click listener. Without a selector, rows are empty FrameLayouts and builder hooks
 * are skipped. Every list change ends in a full notifyDataSetChanged.
 */
package com.elmetra.phone.headphone.ui.base.recycleviewhelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用的一个adapter
 */

public class ExAdapter extends RecyclerView.Adapter<ExAdapter.ViewHolder> {
    View.OnClickListener mOnClickListener;
    View.OnKeyListener mOnKeyListener;
    View.OnFocusChangeListener mOnFocusChangeListener;

    int mSelectedPosition = -1;

    Context mContext;
    ExViewBuilderSelector mExViewBuilderSelector;

    /**
     * The setters store the caller's list by reference, so the caller's later edits show at the
     * next notify.
     */
    List mList = new ArrayList();
    onExItemClickListener mOnExItemClickListener;

    public ExAdapter(Context context) {
        mContext = context;
        setHasStableIds(true);
    }

    public void setExPresenterSelector(ExViewBuilderSelector presenterSelector) {
        this.mExViewBuilderSelector = presenterSelector;
    }

    public void setOnItemClickListener(onExItemClickListener onItemClickListener) {
        this.mOnExItemClickListener = onItemClickListener;
    }

    /**
     * Only the upper bound is checked: positions at or past the end return null.
     */
    public Object getSingle(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }


    public List getList() {
        return mList;
    }

    public void setPlayList(List list) {
        // A null list is ignored, keeping the current contents.
        if (list == null) {
            return;
        }
        mList = list;
        notifyData();
    }

    public void removeSingle(Object object) {
        // An Integer is read as an index: removeSingle(Integer.valueOf(2)) removes the item at
        // index 2, whatever it holds. Any other object is removed by equality, first match only.
        if (object instanceof Integer) {
            mList.remove(((Integer) object).intValue());
        } else {
            mList.remove(object);
        }
        notifyData();
    }


    public void addSingle(int position, Object object) {
        // Out-of-range positions append: with 3 items, position 1 inserts at index 1, while 3 or
        // -1 add at the end.
        if (position >= 0 && position < mList.size()) {
            mList.add(position, object);
        } else {
            mList.add(object);
        }
        notifyData();
    }


    public <T extends ExViewBuilder> void setPlayGridList(List list, final Class<T> exViewBinder) {
        if (list == null || exViewBinder == null) {
            return;
        }
        // The selector ignores its argument, so every row gets a builder of this class, with view
        // type 0.
        mExViewBuilderSelector = new ExViewBuilderSelector() {
            @Override
            public <V extends ExViewBuilder> Class<V> getExViewBinderClass(int position) {
                return (Class) exViewBinder;
            }
        };
        mList = list;
        notifyData();
    }

    public <T extends ExViewBuilder> void setPlayGridList(List list, final ExViewBuilderSelector exViewBuilderSelector) {
        if (list == null || exViewBuilderSelector == null) {
            return;
        }

        mExViewBuilderSelector = exViewBuilderSelector;
        mList = list;
        notifyData();
    }

    void notifyData() {
        notifyDataSetChanged();
    }


    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Listeners are made here because they need the RecyclerView to map a view to its position
        // and holder; they stay null until the adapter is attached.
        mOnClickListener = (view) -> {
            // The position comes from the layout manager, and that item goes first to the row's
            // builder, then to the item click listener.
            int position = recyclerView.getLayoutManager().getPosition(view);
            ViewHolder vh = (ViewHolder) recyclerView.findContainingViewHolder(view);
            if (vh != null && vh.exViewBuilder != null) {
                vh.exViewBuilder.onClick(recyclerView,view,mList.get(position));
            }
            if (mOnExItemClickListener != null) {
                mOnExItemClickListener.onItemOnclick(recyclerView, view, position, mList.get(position));
            }
        };

        mOnFocusChangeListener = (view, hasFocus) -> {
            ViewHolder vh = (ViewHolder) recyclerView.findContainingViewHolder(view);
            if (vh != null && vh.exViewBuilder != null) {
                vh.exViewBuilder.onFocusChange(view, hasFocus);
            }
        };

        // Rows without a builder return false, so normal key handling continues.
        mOnKeyListener = (view, keyCode, event) -> {
            ViewHolder vh = (ViewHolder) recyclerView.findContainingViewHolder(view);
            if (vh != null && vh.exViewBuilder != null) {
                return vh.exViewBuilder.onKey(keyCode, event);
            }
            return false;
        };
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mExViewBuilderSelector != null) {
            // createT is given the view type, and getExViewBinderClass receives that value as its
            // argument.
            ExViewBuilder exViewBuilder = createT(viewType);
            // The builder class needs an accessible no-argument constructor. Otherwise createT
            // throws with the underlying cause.
            return new ViewHolder(exViewBuilder.onCreateItemView(parent, viewType), exViewBuilder);
        }
        // The holder made here has no builder, which the bind and recycle paths check.
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (mExViewBuilderSelector != null) {
            // The position is set before the bind so the builder can read it there; the list is
            // handed over after.
            holder.exViewBuilder.setPosition(position);
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnKeyListener(mOnKeyListener);
            holder.exViewBuilder.onBindViewHolder(holder, position, mList.get(position));
            holder.exViewBuilder.setList(mList);
            // A focus listener already on the item view, such as one the builder set, is kept.
            if (holder.itemView.getOnFocusChangeListener() == null)
                holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        }

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.exViewBuilder != null) {
            holder.exViewBuilder.onViewRecycled();
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mExViewBuilderSelector == null) {
            return;
        }
        holder.exViewBuilder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mExViewBuilderSelector == null) {
            return;
        }
        holder.exViewBuilder.onViewDetachedFromWindow();
    }


    public ExViewBuilder getExViewBuilder(RecyclerView recyclerView, int position) {
        // Rows not currently laid out give a null holder, and this returns null.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

        if (viewHolder != null && viewHolder.itemView != null) {
            ViewHolder vh = (ViewHolder) viewHolder;
            return vh.exViewBuilder;
        } else {
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ExViewBuilder exViewBuilder;

        public ViewHolder(View v) {
            super(v);

        }

        public ViewHolder(View v, ExViewBuilder exViewBuilder) {
            super(v);
            this.exViewBuilder = exViewBuilder;
            // Binds the builder's ButterKnife fields to views inside this row, so each builder
            // instance owns one row's views.
            ButterKnife.bind(exViewBuilder, v);
        }
    }

    <T extends ExViewBuilder> T createT(int position) {

        try {
            if (mExViewBuilderSelector != null)
                return (T) mExViewBuilderSelector.getExViewBinderClass(position).newInstance();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InstantiationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        if (mExViewBuilderSelector != null) {
            return mExViewBuilderSelector.getItemViewType(position);
        }
        return super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, a row's id is its position: the item at index 4 has id 4.
        return position;
    }

    public interface onExItemClickListener {
        default void onItemOnclick(View recyclerView, View view, int position, Object object) {

        }

    }

    public interface ExViewBuilderSelector {
        default int getItemViewType(int position) {
            return 0;
        }

        <T extends ExViewBuilder> Class<T> getExViewBinderClass(int position);

    }
}

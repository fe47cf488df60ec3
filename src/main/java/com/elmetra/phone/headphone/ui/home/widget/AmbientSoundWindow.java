/*
 * Shows a popup list of mode names under an anchor view and reports the name that is tapped. The
 * view type chosen at construction fixes the popup height, the string array that fills the list,
 * and how showAsDropDown places the popup horizontally. setCurrentFocus marks the row whose text
 * equals the given string as selected. A tap on a row passes its text to the OnItemClickListener,
 * if one is set, and then closes the popup.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;

public class AmbientSoundWindow extends PopupWindow {
    OnItemClickListener mOnItemClickListener;

    public static final int VIEW_TYPE_NOISE_CONTROL = 0;
    public static final int VIEW_TYPE_ADAPTIVE = 1;

    int mViewType;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    String[] mModes;

    String mCurrentText;

    public AmbientSoundWindow(Context context, int viewType) {
        super(context);
        mViewType = viewType;
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.dp_200));
        // The adaptive type gets the taller dp_366 height; any other value, including
        // VIEW_TYPE_NOISE_CONTROL, gets dp_244.
        setHeight(context.getResources().getDimensionPixelSize(viewType == VIEW_TYPE_ADAPTIVE ? R.dimen.dp_366 : R.dimen.dp_244));

        setBackgroundDrawable(context.getDrawable(R.mipmap.bg_collapse_popular_window));
        //设置view
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window, null, false);
        setContentView(view);
        // Binding must come before the next line, since mRecyclerView stays null until ButterKnife
        // fills it from the inflated view.
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if (viewType == VIEW_TYPE_ADAPTIVE) {
            mModes = context.getResources().getStringArray(R.array.adaptive_mode_status);
        } else {
            mModes = context.getResources().getStringArray(R.array.anc_action_name);
        }
        mRecyclerView.setAdapter(new WindowAdapter());
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds dp_6 of space below every row, including the last one.
                outRect.bottom = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
            }
        });
        //PopupWindow 外部点击销毁
        setOutsideTouchable(true);
        // Being focusable lets the popup receive key events, so Back closes it as well.
        setFocusable(true);

    }


    public void setCurrentFocus(String currentText) {
        this.mCurrentText = currentText;
        // Rebinding every row recomputes each row's selected state; a null or unmatched text
        // leaves all rows unselected.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        View contentView = getContentView();

        // The content is measured first so that getMeasuredWidth below returns the popup's real
        // width instead of zero.
        contentView.measure(makeDropDownMeasureSpec(getWidth()),
                makeDropDownMeasureSpec(getHeight()));
        // Noise control uses the fixed _dp_45 offset. Otherwise the popup is right-aligned to the
        // anchor and shifted by dp_8: with a 300 px anchor, a 200 px popup and dp_8 at 16 px,
        // offsetX is 300 - 200 + 16 = 116.
        int offsetX = mViewType == VIEW_TYPE_NOISE_CONTROL ? contentView.getContext().getResources().getDimensionPixelSize(R.dimen._dp_45)
                : anchor.getWidth() - getContentView().getMeasuredWidth() + contentView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        PopupWindowCompat.showAsDropDown(this, anchor, offsetX,
                contentView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_5),
                Gravity.START);
    }

    /**
     * Build a {@link View.MeasureSpec} to use in a drop-down direction for measuring
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        // WRAP_CONTENT becomes UNSPECIFIED so the content chooses its own size. Any other value,
        // such as the fixed pixel width set in the constructor, becomes EXACTLY that size.
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String itemName);
    }


    public class WindowAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_adapter_popupwindow, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            TextView itemView = (TextView) viewHolder.itemView;
            itemView.setText(mModes[i]);
            // Selection is set on every bind, so a reused row never keeps the highlight of the row
            // it showed before.
            itemView.setSelected(mModes[i].equals(mCurrentText));
            itemView.setOnClickListener(mOnClickListener);
        }


        @Override
        public int getItemCount() {
            return mModes == null ? 0 : mModes.length;
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's position comes from the layout manager, so one shared listener serves
            // every row.
            int position = mRecyclerView.getLayoutManager().getPosition(v);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mModes[position]);
            }

            // The popup closes after every tap, whether or not a listener is set.
            dismiss();
        }
    };

}

/*
 * Creates and fills the rows of the bottom list dialogs from BottomChildInfo entries and keeps at
 * most one entry selected. The icon's selected state follows the entry's selected flag, and the
 * subtitle line is hidden when it has no text.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class DialogButtomBuilder extends ExViewBuilder<BottomChildInfo> {
    @BindView(R.id.tv_title)
    CustomTextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    CustomTextView mTvSubTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;


    @Override
    public View onCreateView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dialog_bottom, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, BottomChildInfo info) {
        mIvIcon.setSelected(info.isSelected());
        mTvTitle.setText(info.getTitle());
        // TextUtils.isEmpty treats null and empty the same way, so either one hides the subtitle.
        if (!TextUtils.isEmpty(info.getSubTitle())) {
            mTvSubTitle.setText(info.getSubTitle());
            mTvSubTitle.setVisibility(View.VISIBLE);
        } else {
            mTvSubTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(RecyclerView recyclerView, View view, BottomChildInfo info) {
        // Tapping an unselected row clears every entry in mList, selects the tapped one and
        // redraws the whole list; tapping the row that is already selected changes nothing.
        if (!info.isSelected()) {
            for (BottomChildInfo mInfo : mList) {
                mInfo.setSelected(false);
            }
            info.setSelected(true);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}

/*
 * Binds a settings row that leads to another option. Icon and title come from the outer
 * SettingsModel, and the dot and subtitle come from its nested SettingSubModel when there is one.
 * It inflates the same layout as SettingBuilder but binds only four views, so the switch and arrow
 * keep their layout defaults.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.setting.SettingSubModel;
import com.elmetra.phone.headphone.ui.setting.SettingsModel;

public class SettingOptionViewBuilder extends ExViewBuilder<SettingsModel<SettingSubModel>> {
    @BindView(R.id.adapter_item_option_icon)
    TextView mTvIcon;
    @BindView(R.id.adapter_item_option_tv)
    CustomTextView mTvTitle;
    @BindView(R.id.adapter_item_msg_dot)
    TextView mDot;
    @BindView(R.id.tv_sub_title)
    CustomTextView mSubTitle;


    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_setting_option_item, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SettingsModel<SettingSubModel> data) {
        mTvTitle.setText(data.getTitle());
        mTvIcon.setBackgroundResource(data.getIcon());
        // A non-null nested model replaces the outer subtitle completely, even when its own
        // subtitle is empty. For example, a nested subtitle of "" hides the subtitle and sets its
        // text to "".
        if (data.getData() != null) {
            mDot.setVisibility(data.getData().isShowDot() ? View.VISIBLE : View.GONE);
            String sub = data.getData().getSubTitle();
            mSubTitle.setVisibility(TextUtils.isEmpty(sub) ? View.GONE : View.VISIBLE);
            mSubTitle.setText(TextUtils.isEmpty(sub) ? "" : sub);
        } else {
            // Without a nested model only the outer subtitle is used. An empty one and the dot
            // are hidden.
            mDot.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                mSubTitle.setText(data.getSubTitle());
                mSubTitle.setVisibility(View.VISIBLE);
            } else {
                // Only visibility changes here, so the hidden view keeps the text from an earlier
                // bind.
                mSubTitle.setVisibility(View.GONE);
            }
        }

    }
}

/*
 * Binds one settings row from a NewSettingModel into the option-item layout. The model's listeners
 * set the row's mode: a checked-change listener makes it a switch row, and otherwise an item-click
 * listener makes it a clickable row with an arrow. SettingBuilder_ViewBinding fills the view
 * fields, so it must run before onBindViewHolder. Subtitle and dot visibility are set again on
 * every bind because a row can be reused for another model.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExViewBuilder;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.setting.NewSettingModel;

public class SettingBuilder extends ExViewBuilder<NewSettingModel> {
    @BindView(R.id.adapter_item_option_icon)
    TextView mTvIcon;
    @BindView(R.id.adapter_item_option_tv)
    CustomTextView mTvTitle;
    @BindView(R.id.adapter_item_msg_dot)
    TextView mDot;
    @BindView(R.id.adapter_item_option_arrow)
    TextView mArrow;
    @BindView(R.id.tv_sub_title)
    CustomTextView mSubTitle;
    @BindView(R.id.switch_control)
    protected Switch mSwitch;


    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply and the RecyclerView adds the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_setting_option_item, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NewSettingModel data) {
        mTvTitle.setText(data.getTitle());
        mTvIcon.setBackgroundResource(data.getIcon());
        // When a model has both listeners, switch mode wins and the click listener is ignored.
        // When it has neither, the switch, arrow and clickability keep whatever an earlier bind
        // set.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = data.getOnCheckedChangeListener();
        if (onCheckedChangeListener != null) {
            itemView.setClickable(false);
            // Clearing the listener before setChecked keeps the stored value from reaching a
            // listener left by an earlier bind. The model's listener is attached only after the
            // state is set.
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setChecked(data.isSwitchCheck());
            mSwitch.setVisibility(View.VISIBLE);
            mArrow.setVisibility(View.GONE);
            mSwitch.setOnCheckedChangeListener(data.getOnCheckedChangeListener());
        } else if (data.getOnItemClickListener() != null) {
            itemView.setClickable(true);
            mSwitch.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(data.getOnItemClickListener());
        }


        // The subtitle is shown when the model has one. An empty subtitle clears the view's text
        // and hides it.
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            mSubTitle.setText(data.getSubTitle());
            mSubTitle.setVisibility(View.VISIBLE);
        } else {
            mSubTitle.setText("");
            mSubTitle.setVisibility(View.GONE);
        }
        mDot.setVisibility(data.isShowDot() ? View.VISIBLE : View.GONE);
    }
}

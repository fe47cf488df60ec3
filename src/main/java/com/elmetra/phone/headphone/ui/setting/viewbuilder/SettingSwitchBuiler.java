/*
 * Base for settings rows that hold one switch, whose value is a Boolean in SettingsModel. A bind
 * shows the stored value without reporting it. Only later user toggles reach onCheckChanged, which
 * each subclass implements to act on the new state.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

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
import com.elmetra.phone.headphone.ui.setting.SettingsModel;

public abstract class SettingSwitchBuiler extends ExViewBuilder<SettingsModel<Boolean>> {
    @BindView(R.id.adapter_item_option_icon)
    protected TextView mTvIcon;
    @BindView(R.id.adapter_item_option_tv)
    protected CustomTextView mTvTitle;
    @BindView(R.id.switch_control)
    protected Switch mSwitch;


    /**
     * One listener instance is reused for every bind, and it passes on only the new checked state.
     */
    final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = (buttonView, isChecked) -> onCheckChanged(isChecked);

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_setting_heart_item, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SettingsModel<Boolean> data) {
        itemView.setEnabled(false);
        mTvTitle.setText(data.getTitle());
        mTvIcon.setBackgroundResource(data.getIcon());
        // getData() is unboxed, so a null value throws. The listener is detached while the
        // stored value is applied, so only user toggles reach onCheckChanged.
        mSwitch.setOnCheckedChangeListener(null);
        mSwitch.setChecked(data.getData());
        mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }


    /**
     * Package-private, so only subclasses in this package can implement it. It runs with the new
     * state on each user toggle after a bind.
     */
    abstract void onCheckChanged(boolean b);
}

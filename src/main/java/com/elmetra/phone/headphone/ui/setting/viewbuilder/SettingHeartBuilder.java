/*
 * Switch row for heart-rate recording. A user toggle stores the new permission in HeartMgr, and
 * switching it off also stops a measurement that is running.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.phone.headphone.ui.home.heartrate.HeartMgr;
import com.elmetra.phone.headphone.ui.setting.SettingsModel;

public class SettingHeartBuilder extends SettingSwitchBuiler {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, SettingsModel<Boolean> data) {
        // Only delegates: the base class does all the binding.
        super.onBindViewHolder(holder, position, data);
    }


    @Override
    void onCheckChanged(boolean b) {
        HeartMgr.getInstance().setRecordPermission(b);
        if (!b && HeartMgr.getInstance().isMeasure()) {
            HeartMgr.getInstance().stopMeasure();
        }

    }
}

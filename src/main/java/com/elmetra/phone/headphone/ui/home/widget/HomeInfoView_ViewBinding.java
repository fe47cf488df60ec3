/*
 * Connects each @BindView field of HomeInfoView to the view with the matching id under a source
 * view, and clears those fields again in unbind. Each lookup checks that the view exists and has
 * the declared type. The one-argument constructor uses the target itself as the source, so the
 * card's own layout must already contain every id when binding runs. unbind nulls all thirteen
 * fields and forgets the target, so a second call throws IllegalStateException.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeInfoView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private HomeInfoView target;

    public HomeInfoView_ViewBinding(HomeInfoView target) {
        this(target, target);
    }

    public HomeInfoView_ViewBinding(HomeInfoView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type. Layout changes must therefore keep these ids and classes matched
        // to the fields.
        target.mIvDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_headphone_info_device_img, "field 'mIvDevicePic'", ImageView.class);
        target.mTvModelName = Utils.findRequiredViewAsType(source, R.id.tv_headphone_info_device_title, "field 'mTvModelName'", CustomTextView.class);
        target.mTvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'mTvQuality'", CustomTextView.class);
        target.mChargeBoxBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_box, "field 'mChargeBoxBatteryPercent'", TextView.class);
        target.mLeftBatteryLevel = Utils.findRequiredViewAsType(source, R.id.iv_battery_level_left, "field 'mLeftBatteryLevel'", ImageView.class);
        target.mRightBatteryLevel = Utils.findRequiredViewAsType(source, R.id.iv_battery_level_right, "field 'mRightBatteryLevel'", ImageView.class);
        target.mChargeBatteryLevel = Utils.findRequiredViewAsType(source, R.id.iv_battery_level_box, "field 'mChargeBatteryLevel'", ImageView.class);
        target.mLeftBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_left, "field 'mLeftBatteryPercent'", TextView.class);
        target.mRightBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent_right, "field 'mRightBatteryPercent'", TextView.class);
        target.mLayoutBatteryLeft = Utils.findRequiredViewAsType(source, R.id.ll_battery_level_left, "field 'mLayoutBatteryLeft'", LinearLayout.class);
        target.mLayoutBatteryRight = Utils.findRequiredViewAsType(source, R.id.ll_battery_level_right, "field 'mLayoutBatteryRight'", LinearLayout.class);
        target.mLayoutBatteryBox = Utils.findRequiredViewAsType(source, R.id.ll_battery_level_box, "field 'mLayoutBatteryBox'", LinearLayout.class);
        target.mIvBatteryIconLeft = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon_left, "field 'mIvBatteryIconLeft'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeInfoView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the view's fields are null, so HomeInfoView code that touches them must not
        // run once unbound.
        target.mIvDevicePic = null;
        target.mTvModelName = null;
        target.mTvQuality = null;
        target.mChargeBoxBatteryPercent = null;
        target.mLeftBatteryLevel = null;
        target.mRightBatteryLevel = null;
        target.mChargeBatteryLevel = null;
        target.mLeftBatteryPercent = null;
        target.mRightBatteryPercent = null;
        target.mLayoutBatteryLeft = null;
        target.mLayoutBatteryRight = null;
        target.mLayoutBatteryBox = null;
        target.mIvBatteryIconLeft = null;
    }
}

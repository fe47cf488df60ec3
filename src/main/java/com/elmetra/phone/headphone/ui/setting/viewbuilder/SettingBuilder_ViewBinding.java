/*
 * Connects SettingBuilder's @BindView fields to views in an inflated row. The constructor looks up
 * each id under source and stores the view in the target's package-visible field, and unbind sets
 * those fields back to null. Each instance can be unbound only once.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class SettingBuilder_ViewBinding implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a second unbind is detected.
     */
    private SettingBuilder target;

    @UiThread
    public SettingBuilder_ViewBinding(SettingBuilder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type, so the layout must contain all six ids.
        target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_icon, "field 'mTvIcon'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_tv, "field 'mTvTitle'", CustomTextView.class);
        target.mDot = Utils.findRequiredViewAsType(source, R.id.adapter_item_msg_dot, "field 'mDot'", TextView.class);
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_arrow, "field 'mArrow'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", CustomTextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_control, "field 'mSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        SettingBuilder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIcon = null;
        target.mTvTitle = null;
        target.mDot = null;
        target.mArrow = null;
        target.mSubTitle = null;
        target.mSwitch = null;
    }
}

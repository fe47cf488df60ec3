/*
 * Connects SettingSwitchBuiler's three protected @BindView fields to views in an inflated row and
 * clears them on unbind. Unbinding works once per instance, and a second call throws.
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

public class SettingSwitchBuiler_ViewBinding implements Unbinder {
    private SettingSwitchBuiler target;

    @UiThread
    public SettingSwitchBuiler_ViewBinding(SettingSwitchBuiler target, View source) {
        this.target = target;

        // Lookups throw an exception naming the field when an id is missing or has another type,
        // so any layout used with this binder must contain all three ids.
        target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_icon, "field 'mTvIcon'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_tv, "field 'mTvTitle'", CustomTextView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_control, "field 'mSwitch'", Switch.class);
    }

    @Override
    public void unbind() {
        SettingSwitchBuiler target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIcon = null;
        target.mTvTitle = null;
        target.mSwitch = null;
    }
}

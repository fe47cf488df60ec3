/*
 * Connects SettingOptionViewBuilder's four @BindView fields to views under an inflated row and
 * clears them on unbind. The constructor must receive the row's root view, and unbind can run only
 * once for each instance.
 */
package com.elmetra.phone.headphone.ui.setting.viewbuilder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class SettingOptionViewBuilder_ViewBinding implements Unbinder {
    private SettingOptionViewBuilder target;

    @UiThread
    public SettingOptionViewBuilder_ViewBinding(SettingOptionViewBuilder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view's type
        // differs, so the row layout must contain all four ids.
        target.mTvIcon = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_icon, "field 'mTvIcon'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_item_option_tv, "field 'mTvTitle'", CustomTextView.class);
        target.mDot = Utils.findRequiredViewAsType(source, R.id.adapter_item_msg_dot, "field 'mDot'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        SettingOptionViewBuilder target = this.target;
        // Setting target to null first makes a repeated unbind throw instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIcon = null;
        target.mTvTitle = null;
        target.mDot = null;
        target.mSubTitle = null;
    }
}

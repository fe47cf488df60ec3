/*
 * ButterKnife Unbinder for ArSettingFragment. The constructor looks up the two required views and
 * the cancel card, and routes cancel clicks to the fragment's onClick. unbind nulls those fields
 * and removes the listener; a second call throws because the target has already been cleared.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class ArSettingFragment_ViewBinding implements Unbinder {
    private ArSettingFragment target;

    private View cvCancel;

    public ArSettingFragment_ViewBinding(final ArSettingFragment target, View source) {
        this.target = target;

        target.mTvArValue = Utils.findRequiredViewAsType(source, R.id.tv_ar_value, "field 'mTvArValue'", TextView.class);
        target.mSbArSetting = Utils.findRequiredViewAsType(source, R.id.sb_ar_setting, "field 'mSbArSetting'", AppCompatSeekBar.class);

        View view = Utils.findRequiredView(source, R.id.cv_cancel, "method 'onClick'");
        cvCancel = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ArSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvArValue = null;
        target.mSbArSetting = null;

        cvCancel.setOnClickListener(null);
        cvCancel = null;
    }
}

/*
 * Connects the update screen's view fields to views in the layout by id and sends update-button
 * clicks to the activity's onClick. unbind reverses this: it nulls every bound field and removes
 * the click listener, and it allows only one call.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class SoftwareUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Acts as the bound marker; unbind nulls it, and a second unbind then throws.
     */
    private SoftwareUpdateActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View btnUpdateView;

    public SoftwareUpdateActivity_ViewBinding(SoftwareUpdateActivity activity) {
        // Uses the window's decor view as the root for every id lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    public SoftwareUpdateActivity_ViewBinding(final SoftwareUpdateActivity target, View source) {
        this.target = target;

        target.mLayoutNewVersion = Utils.findRequiredViewAsType(source, R.id.fl_new_version, "field 'mLayoutNewVersion'", FrameLayout.class);
        target.mTvNewInVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_in_version, "field 'mTvNewInVersion'", CustomTextView.class);
        target.mTvNewVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_new_version_info, "field 'mTvNewVersionInfo'", CustomTextView.class);
        target.mLayoutBeginUpdate = Utils.findRequiredViewAsType(source, R.id.fl_begin_update, "field 'mLayoutBeginUpdate'", FrameLayout.class);
        target.mTvSoftwareAction = Utils.findRequiredViewAsType(source, R.id.tv_software_action, "field 'mTvSoftwareAction'", CustomTextView.class);
        target.mTvPersent = Utils.findRequiredViewAsType(source, R.id.tv_persent, "field 'mTvPersent'", CustomTextView.class);
        target.mTvKeepConnected = Utils.findRequiredViewAsType(source, R.id.tv_keep_connected, "field 'mTvKeepConnected'", CustomTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mLayoutUpdateCompleted = Utils.findRequiredViewAsType(source, R.id.fl_update_completed, "field 'mLayoutUpdateCompleted'", FrameLayout.class);
        target.mTvLatestVersion = Utils.findRequiredViewAsType(source, R.id.tv_latest_version, "field 'mTvLatestVersion'", CustomTextView.class);
        View view;
        // Throws if the id is missing; the quoted text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
        target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", CustomTextView.class);
        btnUpdateView = view;
        // The debouncing listener filters rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SoftwareUpdateActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        target.mLayoutNewVersion = null;
        target.mTvNewInVersion = null;
        target.mTvNewVersionInfo = null;
        target.mLayoutBeginUpdate = null;
        target.mTvSoftwareAction = null;
        target.mTvPersent = null;
        target.mTvKeepConnected = null;
        target.mProgressBar = null;
        target.mLayoutUpdateCompleted = null;
        target.mTvLatestVersion = null;
        target.mBtnUpdate = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        btnUpdateView.setOnClickListener(null);
        btnUpdateView = null;
    }
}

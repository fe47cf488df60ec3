/*
 * Connects the views in UnSupportActivity's layout to the activity's fields and routes clicks to
 * its onClick. The constructor looks up each view by id under a root view and fails if a view is
 * missing or has the wrong type. It stores the view in the matching field and gives the eight
 * clickable views a debounced listener that forwards to target.onClick. unbind reverses this: it
 * clears the fields and listeners and may run only once.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class UnSupportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null means the bindings are already cleared.
     */
    private UnSupportActivity target;

    /**
     * The eight clickable views are kept here so unbind can detach their listeners.
     */
    private View viewCheckSupportModels;
    private View viewTypeAll;
    private View viewTypeFidelio;
    private View viewTypeHeadband;
    private View viewTypeKids;
    private View viewTypeNeckband;
    private View viewTypeSports;
    private View viewTypeTws;

    public UnSupportActivity_ViewBinding(UnSupportActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UnSupportActivity_ViewBinding(final UnSupportActivity target, View source) {
        this.target = target;

        // The description string only feeds the error message thrown when the id is missing or the
        // view is not a LinearLayout.
        target.mLlPage1 = Utils.findRequiredViewAsType(source, R.id.ll_page_1, "field 'mLlPage1'", LinearLayout.class);
        target.mLlPage2 = Utils.findRequiredViewAsType(source, R.id.ll_page_2, "field 'mLlPage2'", LinearLayout.class);

        View view;
        // Each clickable view takes four steps: find it, cast it into the field, remember it for
        // unbind, and attach a listener that forwards to the activity.
        view = Utils.findRequiredView(source, R.id.tv_check_support_models, "field 'mTvCheckSupport' and method 'onClick'");
        target.mTvCheckSupport = Utils.castView(view, R.id.tv_check_support_models, "field 'mTvCheckSupport'", TextView.class);
        viewCheckSupportModels = view;
        // The debouncing listener drops taps that arrive before the previous click has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are bound with no listener, so they never reach onClick.
        target.mTvPage2Info = Utils.findRequiredViewAsType(source, R.id.tv_page_2_info, "field 'mTvPage2Info'", TextView.class);
        target.mTvHeadphonesType = Utils.findRequiredViewAsType(source, R.id.tv_headphones_type, "field 'mTvHeadphonesType'", TextView.class);
        target.gvTypeDevices = Utils.findRequiredViewAsType(source, R.id.gv_type_devices, "field 'gvTypeDevices'", GridView.class);

        // All seven category tabs share the single onClick, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'mTvTypeAll' and method 'onClick'");
        target.mTvTypeAll = Utils.castView(view, R.id.tv_type_all, "field 'mTvTypeAll'", TextView.class);
        viewTypeAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_fidelio, "field 'mTvTypeFidelio' and method 'onClick'");
        target.mTvTypeFidelio = Utils.castView(view, R.id.tv_type_fidelio, "field 'mTvTypeFidelio'", TextView.class);
        viewTypeFidelio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_headband, "field 'mTvTypeHeadband' and method 'onClick'");
        target.mTvTypeHeadband = Utils.castView(view, R.id.tv_type_headband, "field 'mTvTypeHeadband'", TextView.class);
        viewTypeHeadband = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_kids, "field 'mTvTypeKids' and method 'onClick'");
        target.mTvTypeKids = Utils.castView(view, R.id.tv_type_kids, "field 'mTvTypeKids'", TextView.class);
        viewTypeKids = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_neckband, "field 'mTvTypeNeckband' and method 'onClick'");
        target.mTvTypeNeckband = Utils.castView(view, R.id.tv_type_neckband, "field 'mTvTypeNeckband'", TextView.class);
        viewTypeNeckband = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_sports, "field 'mTvTypeSports' and method 'onClick'");
        target.mTvTypeSports = Utils.castView(view, R.id.tv_type_sports, "field 'mTvTypeSports'", TextView.class);
        viewTypeSports = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_tws, "field 'mTvTypeTws' and method 'onClick'");
        target.mTvTypeTws = Utils.castView(view, R.id.tv_type_tws, "field 'mTvTypeTws'", TextView.class);
        viewTypeTws = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException.
        UnSupportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this point the activity's view fields are null, so no activity code may touch
        // them.
        target.mLlPage1 = null;
        target.mLlPage2 = null;
        target.mTvCheckSupport = null;
        target.mTvPage2Info = null;

        target.mTvHeadphonesType = null;
        target.gvTypeDevices = null;
        target.mTvTypeAll = null;
        target.mTvTypeFidelio = null;
        target.mTvTypeHeadband = null;
        target.mTvTypeKids = null;
        target.mTvTypeNeckband = null;
        target.mTvTypeSports = null;
        target.mTvTypeTws = null;

        // Removing the listeners stops these views from calling back into the released activity.
        viewCheckSupportModels.setOnClickListener(null);
        viewCheckSupportModels = null;
        viewTypeAll.setOnClickListener(null);
        viewTypeAll = null;
        viewTypeFidelio.setOnClickListener(null);
        viewTypeFidelio = null;
        viewTypeHeadband.setOnClickListener(null);
        viewTypeHeadband = null;
        viewTypeKids.setOnClickListener(null);
        viewTypeKids = null;
        viewTypeNeckband.setOnClickListener(null);
        viewTypeNeckband = null;
        viewTypeSports.setOnClickListener(null);
        viewTypeSports = null;
        viewTypeTws.setOnClickListener(null);
        viewTypeTws = null;
    }
}

/*
 * Connects AddDeviceActivity to its layout. The constructor looks up the two LinearLayouts and the
 * support-list text view into the activity's fields. It also attaches debouncing click listeners
 * to the support-list view and the search button, and both forward to the activity's OnClick.
 * unbind reverses all of this and can succeed only once.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class AddDeviceActivity_ViewBinding implements Unbinder {
    private AddDeviceActivity target;

    private View viewSupportList;

    private View viewSearchDevice;

    public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
        // This form searches the window's decor view, so it must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
        this.target = target;

        // The lookup throws if no view has the id or if the view has another type. The description
        // string names the field in that error.
        target.mLayoutTipConnect = Utils.findRequiredViewAsType(source, R.id.ll_tip_connect, "field 'mLayoutTipConnect'", LinearLayout.class);
        target.mLayoutNotSupport = Utils.findRequiredViewAsType(source, R.id.layout_not_support, "field 'mLayoutNotSupport'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_supporr_list, "field 'mTvSupportList' and method 'OnClick'");
        target.mTvSupportList = Utils.castView(view, R.id.tv_supporr_list, "field 'mTvSupportList'", CustomTextView.class);
        viewSupportList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pair_device_activity_search_device, "method 'OnClick'");
        viewSearchDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddDeviceActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutTipConnect = null;
        target.mLayoutNotSupport = null;
        target.mTvSupportList = null;

        // Clearing the listeners releases the activity, which the anonymous listeners keep through
        // target.
        viewSupportList.setOnClickListener(null);
        viewSupportList = null;
        viewSearchDevice.setOnClickListener(null);
        viewSearchDevice = null;
    }
}

/*
 * Connects HomeAncTaa7306View's fields to their layout children by id through ButterKnife helpers,
 * and routes clicks on the collapse icon to the view's onClick through a debouncing listener.
 * unbind reverses this: it nulls the fields and detaches the listener, and it may be called only
 * once.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeAncTaa7306View_ViewBinding implements Unbinder {
    private HomeAncTaa7306View target;

    private View view7f0a014e;

    public HomeAncTaa7306View_ViewBinding(HomeAncTaa7306View target) {
        // The view itself is the root searched for the child ids.
        this(target, target);
    }

    public HomeAncTaa7306View_ViewBinding(final HomeAncTaa7306View target, View source) {
        this.target = target;

        View view;
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_control, "field 'mSwitch'", Switch.class);
        target.mLayoutDropDown = Utils.findRequiredViewAsType(source, R.id.fl_drop_down, "field 'mLayoutDropDown'", FrameLayout.class);
        target.mTvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_seekbar_progress, "field 'mTvCurrentProgress'", TextView.class);
        target.mSbSoundAmbient = Utils.findRequiredViewAsType(source, R.id.seekbar_sound_ambient, "field 'mSbSoundAmbient'", SeekBar.class);
        // The collapse icon is looked up once and used both as a field and as the click source.
        // view7f0a014e keeps it so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_collapse, "field 'mIvCollapse' and method 'onClick'");
        target.mIvCollapse = Utils.castView(view, R.id.iv_collapse, "field 'mIvCollapse'", ImageView.class);
        view7f0a014e = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HomeAncTaa7306View target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitch = null;
        target.mLayoutDropDown = null;
        target.mTvCurrentProgress = null;
        target.mSbSoundAmbient = null;
        target.mIvCollapse = null;

        view7f0a014e.setOnClickListener(null);
        view7f0a014e = null;
    }
}

/*
 * Binds the equalizer card's label field and makes a click anywhere on the card call onClick.
 * unbind clears both and throws if called twice.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeEqualizerView_ViewBinding implements Unbinder {
    private HomeEqualizerView target;

    private View viewSource;

    public HomeEqualizerView_ViewBinding(HomeEqualizerView target) {
        this(target, target);
    }

    /**
     * Searches the card itself for tv_eq_type and puts the click listener on the card.
     */
    public HomeEqualizerView_ViewBinding(final HomeEqualizerView target, View source) {
        this.target = target;

        target.mTvEqType = Utils.findRequiredViewAsType(source, R.id.tv_eq_type, "field 'mTvEqType'", CustomTextView.class);
        // Kept only so that unbind can remove the listener, which captures target.
        viewSource = source;
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeEqualizerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvEqType = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}

/*
 * Binds the card's child views and click handling: the constructor looks up each required child in
 * the source view, stores it in the card's fields, and makes the whole source view call onClick
 * through a debounced listener. unbind clears those fields and the listener, and calling it a
 * second time throws.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elmetra.phone.headphone.R;

public class HomeHeartRateView_ViewBinding implements Unbinder {
    private HomeHeartRateView target;
    private View viewSource;

    public HomeHeartRateView_ViewBinding(HomeHeartRateView target) {
        // With one argument the card itself is the root searched for child views.
        this(target, target);
    }

    public HomeHeartRateView_ViewBinding(final HomeHeartRateView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type; the quoted field
        // name is used in that error message.
        target.mTvLastHeartValue = Utils.findRequiredViewAsType(source, R.id.tv_last_value, "field 'mTvLastHeartValue'", CustomTextView.class);
        target.mTvHeartMax = Utils.findRequiredViewAsType(source, R.id.tv_heart_max, "field 'mTvHeartMax'", CustomTextView.class);
        target.mIvHeartMax = Utils.findRequiredViewAsType(source, R.id.iv_heart_max, "field 'mIvHeartMax'", ImageView.class);
        target.mTvHeartAvg = Utils.findRequiredViewAsType(source, R.id.tv_heart_avg, "field 'mTvHeartAvg'", CustomTextView.class);
        target.mIvHeartAvg = Utils.findRequiredViewAsType(source, R.id.iv_heart_avg, "field 'mIvHeartAvg'", ImageView.class);
        target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mAnimationView'", LottieAnimationView.class);
        target.mTvNoWearing = Utils.findRequiredViewAsType(source, R.id.tv_no_wearing, "field 'mTvNoWearing'", CustomTextView.class);
        viewSource = source;
        // The listener sits on the whole source view, and DebouncingOnClickListener ignores rapid
        // repeat clicks.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local because the field is nulled before the views are cleared.
        HomeHeartRateView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvLastHeartValue = null;
        target.mTvHeartMax = null;
        target.mIvHeartMax = null;
        target.mTvHeartAvg = null;
        target.mIvHeartAvg = null;
        target.mAnimationView = null;
        target.mTvNoWearing = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}

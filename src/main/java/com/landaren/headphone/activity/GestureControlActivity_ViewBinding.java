/*
 * Binds the gesture screen's views to the activity's fields, forwards their clicks to its onClick,
 * and undoes both on unbind. Each view is found by id under a root view, checked for type and
 * stored on the target. The seven clickable views are also kept in private fields, so unbind can
 * detach their listeners after the target's fields are cleared. The reset button has no field on
 * the activity and is reachable only through its private reference here.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class GestureControlActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    private GestureControlActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view7f0a01ff;
    private View view7f0a01da;
    private View view7f0a00ef;
    private View view7f0a00f0;
    private View view7f0a00f1;
    private View view7f0a00f2;
    private View view7f0a01c7;

    public GestureControlActivity_ViewBinding(GestureControlActivity target) {
        // Uses the window's decor view as the root, so every id must exist somewhere in the
        // activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public GestureControlActivity_ViewBinding(final GestureControlActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing and uses the description to name the
        // field and method in the message; castView then checks the type.
        view = Utils.findRequiredView(source, R.id.iv_left_ear, "field 'mIvLeftEar' and method 'onClick'");
        target.mIvLeftEar = Utils.castView(view, R.id.iv_left_ear, "field 'mIvLeftEar'", ImageView.class);
        view7f0a01da = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the current one, then passes the view to the activity's onClick, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_ear, "field 'mIvRightEar' and method 'onClick'");
        target.mIvRightEar = Utils.castView(view, R.id.iv_right_ear, "field 'mIvRightEar'", ImageView.class);
        view7f0a01ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_key_1x, "field 'mCvKey1x' and method 'onClick'");
        target.mCvKey1x = Utils.castView(view, R.id.cv_key_1x, "field 'mCvKey1x'", CardView.class);
        view7f0a00ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Value labels are only looked up and type-checked; they get no listener.
        target.mTvKey1xValue = Utils.findRequiredViewAsType(source, R.id.tv_key_1x_value, "field 'mTvKey1xValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_key_2x, "field 'mCvKey2x' and method 'onClick'");
        target.mCvKey2x = Utils.castView(view, R.id.cv_key_2x, "field 'mCvKey2x'", CardView.class);
        view7f0a00f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvKey2xValue = Utils.findRequiredViewAsType(source, R.id.tv_key_2x_value, "field 'mTvKey2xValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_key_3x, "field 'mCvKey3x' and method 'onClick'");
        target.mCvKey3x = Utils.castView(view, R.id.cv_key_3x, "field 'mCvKey3x'", CardView.class);
        view7f0a00f1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvKey3xValue = Utils.findRequiredViewAsType(source, R.id.tv_key_3x_value, "field 'mTvKey3xValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cv_key_long, "field 'mCvKeyLong' and method 'onClick'");
        target.mCvKeyLong = Utils.castView(view, R.id.cv_key_long, "field 'mCvKeyLong'", CardView.class);
        view7f0a00f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvKeyLongValue = Utils.findRequiredViewAsType(source, R.id.tv_key_long_value, "field 'mTvKeyLongValue'", TextView.class);
        target.mTvGcVolume = Utils.findRequiredViewAsType(source, R.id.tv_gc_volume, "field 'mTvGcVolume'", TextView.class);
        // Bound for its click alone, so the description names only the method.
        view = Utils.findRequiredView(source, R.id.iv_gc_reset, "method 'onClick'");
        view7f0a01c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GestureControlActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's card fields are null, which updateConfigureKeyEnable guards
        // against.
        target.mIvLeftEar = null;
        target.mIvRightEar = null;
        target.mCvKey1x = null;
        target.mTvKey1xValue = null;
        target.mCvKey2x = null;
        target.mTvKey2xValue = null;
        target.mCvKey3x = null;
        target.mTvKey3xValue = null;
        target.mCvKeyLong = null;
        target.mTvKeyLongValue = null;
        target.mTvGcVolume = null;

        // Each listener is detached before its reference is dropped, so the views no longer call
        // back into the released activity.
        view7f0a01da.setOnClickListener(null);
        view7f0a01da = null;
        view7f0a01ff.setOnClickListener(null);
        view7f0a01ff = null;
        view7f0a00ef.setOnClickListener(null);
        view7f0a00ef = null;
        view7f0a00f0.setOnClickListener(null);
        view7f0a00f0 = null;
        view7f0a00f1.setOnClickListener(null);
        view7f0a00f1 = null;
        view7f0a00f2.setOnClickListener(null);
        view7f0a00f2 = null;
        view7f0a01c7.setOnClickListener(null);
        view7f0a01c7 = null;
    }
}

/*
 * ButterKnife binding for MultiPointManageActivity. The constructor looks up each of the sixteen
 * views in the source view, assigns them to the activity's fields and routes listeners to it, and
 * unbind reverses this. Switches get both a click listener and a touch listener, forget icons get
 * only a click listener, and cards and labels are assigned without listeners. The eight views that
 * carry listeners are kept in fields so unbind can detach their listeners after the activity's
 * fields are nulled. unbind may run once; a second call throws.
 */
package com.landaren.headphone.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class MultiPointManageActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private MultiPointManageActivity target;

    /**
     * Each view with listeners is kept apart from the activity's fields so unbind can still reach
     * it after those fields are nulled.
     */
    private View ivPhone1View;
    private View swPhone1View;
    private View ivPhone2View;
    private View swPhone2View;
    private View ivPhone3View;
    private View swPhone3View;
    private View ivPhone4View;
    private View swPhone4View;

    /**
     * Binds against the window's decor view, so every ID is searched in the whole activity layout;
     * the content view must already be set, or the required lookups throw.
     */
    public MultiPointManageActivity_ViewBinding(MultiPointManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MultiPointManageActivity_ViewBinding(final MultiPointManageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID
        // is missing or the view has another type, so a layout change fails at bind time instead
        // of leaving a null field.
        target.mCvPhone1 = Utils.findRequiredViewAsType(source, R.id.cv_phone1, "field 'mCvPhone1'", CardView.class);
        target.mTvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'mTvPhone1'", TextView.class);
        // The icon is fetched once and then cast, because the same View object also receives the
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_phone1, "field 'mIvPhone1' and method 'onClick'");
        target.mIvPhone1 = Utils.castView(view, R.id.iv_phone1, "field 'mIvPhone1'", ImageView.class);
        ivPhone1View = view;
        // DebouncingOnClickListener drops a click that arrives before the main loop has run since
        // the previous click from any such listener, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each switch gets both listeners; the touch listener passes on the activity's result, so
        // returning true there keeps the event from the switch.
        view = Utils.findRequiredView(source, R.id.sw_phone1, "field 'mSwPhone1', method 'onClick', and method 'onTouch'");
        target.mSwPhone1 = Utils.castView(view, R.id.sw_phone1, "field 'mSwPhone1'", Switch.class);
        swPhone1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
        // Slots 2 to 4 repeat the slot 1 pattern with their own IDs.
        target.mCvPhone2 = Utils.findRequiredViewAsType(source, R.id.cv_phone2, "field 'mCvPhone2'", CardView.class);
        target.mTvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'mTvPhone2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone2, "field 'mIvPhone2' and method 'onClick'");
        target.mIvPhone2 = Utils.castView(view, R.id.iv_phone2, "field 'mIvPhone2'", ImageView.class);
        ivPhone2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_phone2, "field 'mSwPhone2', method 'onClick', and method 'onTouch'");
        target.mSwPhone2 = Utils.castView(view, R.id.sw_phone2, "field 'mSwPhone2'", Switch.class);
        swPhone2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
        target.mCvPhone3 = Utils.findRequiredViewAsType(source, R.id.cv_phone3, "field 'mCvPhone3'", CardView.class);
        target.mTvPhone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'mTvPhone3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone3, "field 'mIvPhone3' and method 'onClick'");
        target.mIvPhone3 = Utils.castView(view, R.id.iv_phone3, "field 'mIvPhone3'", ImageView.class);
        ivPhone3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_phone3, "field 'mSwPhone3', method 'onClick', and method 'onTouch'");
        target.mSwPhone3 = Utils.castView(view, R.id.sw_phone3, "field 'mSwPhone3'", Switch.class);
        swPhone3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
        target.mCvPhone4 = Utils.findRequiredViewAsType(source, R.id.cv_phone4, "field 'mCvPhone4'", CardView.class);
        target.mTvPhone4 = Utils.findRequiredViewAsType(source, R.id.tv_phone4, "field 'mTvPhone4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_phone4, "field 'mIvPhone4' and method 'onClick'");
        target.mIvPhone4 = Utils.castView(view, R.id.iv_phone4, "field 'mIvPhone4'", ImageView.class);
        ivPhone4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sw_phone4, "field 'mSwPhone4', method 'onClick', and method 'onTouch'");
        target.mSwPhone4 = Utils.castView(view, R.id.sw_phone4, "field 'mSwPhone4'", Switch.class);
        swPhone4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared while the method still refers to the activity.
        MultiPointManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulls each of the sixteen view fields the constructor set.
        target.mCvPhone1 = null;
        target.mTvPhone1 = null;
        target.mIvPhone1 = null;
        target.mSwPhone1 = null;
        target.mCvPhone2 = null;
        target.mTvPhone2 = null;
        target.mIvPhone2 = null;
        target.mSwPhone2 = null;
        target.mCvPhone3 = null;
        target.mTvPhone3 = null;
        target.mIvPhone3 = null;
        target.mSwPhone3 = null;
        target.mCvPhone4 = null;
        target.mTvPhone4 = null;
        target.mIvPhone4 = null;
        target.mSwPhone4 = null;

        // Listeners are detached before each field is cleared, so the views no longer refer back
        // to the activity through the anonymous listener classes.
        ivPhone1View.setOnClickListener(null);
        ivPhone1View = null;
        swPhone1View.setOnClickListener(null);
        swPhone1View.setOnTouchListener(null);
        swPhone1View = null;
        ivPhone2View.setOnClickListener(null);
        ivPhone2View = null;
        swPhone2View.setOnClickListener(null);
        swPhone2View.setOnTouchListener(null);
        swPhone2View = null;
        ivPhone3View.setOnClickListener(null);
        ivPhone3View = null;
        swPhone3View.setOnClickListener(null);
        swPhone3View.setOnTouchListener(null);
        swPhone3View = null;
        ivPhone4View.setOnClickListener(null);
        ivPhone4View = null;
        swPhone4View.setOnClickListener(null);
        swPhone4View.setOnTouchListener(null);
        swPhone4View = null;
    }
}

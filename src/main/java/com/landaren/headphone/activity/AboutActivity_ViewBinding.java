package com.landaren.headphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private AboutActivity target;

    /**
     * These six references exist only so that unbind can detach the listeners.
     */
    private View brandView;
    private View versionView;
    private View updateDotView;
    private View touView;
    private View psView;
    private View ugView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout. The description string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.brand, "field 'brand' and method 'onClick'");
        target.brand = Utils.castView(view, R.id.brand, "field 'brand'", TextView.class);
        brandView = view;
        // Butter Knife's debouncing listener filters rapid repeat clicks before calling doClick,
        // which forwards the view so that onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onClick'");
        target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_update_dot, "field 'mIvUpdate' and method 'onClick'");
        target.mIvUpdate = Utils.castView(view, R.id.iv_update_dot, "field 'mIvUpdate'", ImageView.class);
        updateDotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyright'", TextView.class);

        view = Utils.findRequiredView(source, R.id.cv_term_of_use, "field 'cvTou' and method 'onClick'");
        target.cvTou = Utils.castView(view, R.id.cv_term_of_use, "field 'cvTou'", CardView.class);
        touView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_privacy_statement, "field 'cvPs' and method 'onClick'");
        target.cvPs = Utils.castView(view, R.id.cv_privacy_statement, "field 'cvPs'", CardView.class);
        psView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_upgrade_headphone_app, "field 'cvUg' and method 'onClick'");
        target.cvUg = Utils.castView(view, R.id.cv_upgrade_headphone_app, "field 'cvUg'", CardView.class);
        ugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind fails here instead of hitting the null view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.brand = null;
        target.version = null;
        target.mIvUpdate = null;
        target.tvCopyright = null;
        target.cvTou = null;
        target.cvPs = null;
        target.cvUg = null;

        // Detaching each listener drops the views' references to the activity through the
        // anonymous listeners.
        brandView.setOnClickListener(null);
        brandView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        updateDotView.setOnClickListener(null);
        updateDotView = null;
        touView.setOnClickListener(null);
        touView = null;
        psView.setOnClickListener(null);
        psView = null;
        ugView.setOnClickListener(null);
        ugView = null;
    }
}

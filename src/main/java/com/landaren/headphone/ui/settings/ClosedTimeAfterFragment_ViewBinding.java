/*
 * Wires the views of a ClosedTimeAfterFragment layout to that fragment and releases them again.
 * The constructor looks up thirteen views by id in the source view. It stores eight of them, two
 * cards and six radio buttons, in the fragment's own fields. All thirteen get a click listener
 * that forwards to the fragment's single onClick, so that method has to tell the views apart
 * itself. unbind may run only once per binding, and it leaves both the fragment fields and the
 * references held here set to null.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class ClosedTimeAfterFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private ClosedTimeAfterFragment target;

    /**
     * Every view that received a listener is held here, including the ones the fragment has no
     * field for, so unbind can clear exactly the listeners it set.
     */
    private View cv4hrView;
    private View cv6hrView;
    private View rd30minView;
    private View rd1hrView;
    private View rd2hrView;
    private View rd4hrView;
    private View rd6hrView;
    private View rdNoneView;
    private View cv30minView;
    private View cv1hrView;
    private View cv2hrView;
    private View cvNoneView;
    private View cvCancelView;

    public ClosedTimeAfterFragment_ViewBinding(final ClosedTimeAfterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException carrying this description if the layout
        // lacks the id. A layout edit that drops one of these views therefore fails at bind time,
        // not later with a null field.
        view = Utils.findRequiredView(source, R.id.cv_4_hr, "field 'cv4hr' and method 'onClick'");
        // castView throws if the found view is not a CardView. The same view object is then reused
        // for the stored reference and the listener.
        target.cv4hr = Utils.castView(view, R.id.cv_4_hr, "field 'cv4hr'", CardView.class);
        cv4hrView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so rapid taps reach onClick only once. p0 is the clicked view, passed through
        // unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_6_hr, "field 'cv6hr' and method 'onClick'");
        target.cv6hr = Utils.castView(view, R.id.cv_6_hr, "field 'cv6hr'", CardView.class);
        cv6hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Radio buttons go through the same path as the cards: the fragment's onClick receives the
        // button itself as its view argument.
        view = Utils.findRequiredView(source, R.id.rd_30_min, "field 'rd30min' and method 'onClick'");
        target.rd30min = Utils.castView(view, R.id.rd_30_min, "field 'rd30min'", RadioButton.class);
        rd30minView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_1_hr, "field 'rd1hr' and method 'onClick'");
        target.rd1hr = Utils.castView(view, R.id.rd_1_hr, "field 'rd1hr'", RadioButton.class);
        rd1hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_2_hr, "field 'rd2hr' and method 'onClick'");
        target.rd2hr = Utils.castView(view, R.id.rd_2_hr, "field 'rd2hr'", RadioButton.class);
        rd2hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_4_hr, "field 'rd4hr' and method 'onClick'");
        target.rd4hr = Utils.castView(view, R.id.rd_4_hr, "field 'rd4hr'", RadioButton.class);
        rd4hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_6_hr, "field 'rd6hr' and method 'onClick'");
        target.rd6hr = Utils.castView(view, R.id.rd_6_hr, "field 'rd6hr'", RadioButton.class);
        rd6hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_none, "field 'rdNone' and method 'onClick'");
        target.rdNone = Utils.castView(view, R.id.rd_none, "field 'rdNone'", RadioButton.class);
        rdNoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are bound for clicks only. The fragment keeps no field for
        // cv_30_min, cv_1_hr, cv_2_hr, cv_none or cv_cancel, so it can reach them only through the
        // view passed to onClick.
        view = Utils.findRequiredView(source, R.id.cv_30_min, "method 'onClick'");
        cv30minView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_1_hr, "method 'onClick'");
        cv1hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_2_hr, "method 'onClick'");
        cv2hrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_none, "method 'onClick'");
        cvNoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_cancel, "method 'onClick'");
        cvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Releases the binding. It may be called once; a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        ClosedTimeAfterFragment target = this.target;
        // The field is nulled before anything else is cleared, so a repeat call on this binding
        // throws at once rather than clearing the fragment's fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fragment's fields stops it from holding on to the old views after the
        // binding is released.
        target.cv4hr = null;
        target.cv6hr = null;
        target.rd30min = null;
        target.rd1hr = null;
        target.rd2hr = null;
        target.rd4hr = null;
        target.rd6hr = null;
        target.rdNone = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures target, so a view that kept one would keep the fragment reachable through that
        // view.
        cv4hrView.setOnClickListener(null);
        cv4hrView = null;
        cv6hrView.setOnClickListener(null);
        cv6hrView = null;
        rd30minView.setOnClickListener(null);
        rd30minView = null;
        rd1hrView.setOnClickListener(null);
        rd1hrView = null;
        rd2hrView.setOnClickListener(null);
        rd2hrView = null;
        rd4hrView.setOnClickListener(null);
        rd4hrView = null;
        rd6hrView.setOnClickListener(null);
        rd6hrView = null;
        rdNoneView.setOnClickListener(null);
        rdNoneView = null;
        cv30minView.setOnClickListener(null);
        cv30minView = null;
        cv1hrView.setOnClickListener(null);
        cv1hrView = null;
        cv2hrView.setOnClickListener(null);
        cv2hrView = null;
        cvNoneView.setOnClickListener(null);
        cvNoneView = null;
        cvCancelView.setOnClickListener(null);
        cvCancelView = null;
    }
}

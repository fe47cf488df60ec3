/*
 * Connects LeAudioConnectionFragment's annotated view fields and its onClick handler to views in
 * the inflated layout. The constructor finds each required view by id, casts it into the fragment
 * field, and installs a debouncing listener that forwards clicks to target.onClick. unbind
 * reverses every step. The fragment creates this object through ButterKnife.bind in onCreateView
 * and clears it in onDestroyView.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class LeAudioConnectionFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private LeAudioConnectionFragment target;

    /**
     * Each view is kept so that unbind can remove its listener after the fragment fields have been
     * nulled.
     */
    private View cvLeAudioCompatiableView;
    private View rdLeAudioCompatiableView;
    private View cvClassicAudioOnlyView;
    private View rdClassicAudioOnlyView;
    private View cvCancelView;

    public LeAudioConnectionFragment_ViewBinding(final LeAudioConnectionFragment target, View view) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout. The description string
        // names the field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.cv_le_audio_compatiable, "field 'mCvLeAudioCompatiable' and method 'onClick'");
        target.mCvLeAudioCompatiable = Utils.castView(view1, R.id.cv_le_audio_compatiable, "field 'mCvLeAudioCompatiable'", CardView.class);
        cvLeAudioCompatiableView = view1;
        // The debouncing listener filters out rapid repeat clicks before passing the view to the
        // fragment, whose onClick then switches on the view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.rd_le_audio_compatiable, "field 'mRdLeAudioCompatiable' and method 'onClick'");
        target.mRdLeAudioCompatiable = Utils.castView(view2, R.id.rd_le_audio_compatiable, "field 'mRdLeAudioCompatiable'", RadioButton.class);
        rdLeAudioCompatiableView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.cv_classic_audio_only, "field 'mCvClassicAudioOnly' and method 'onClick'");
        target.mCvClassicAudioOnly = Utils.castView(view3, R.id.cv_classic_audio_only, "field 'mCvClassicAudioOnly'", CardView.class);
        cvClassicAudioOnlyView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.rd_classic_audio_only, "field 'mRdClassicAudioOnly' and method 'onClick'");
        target.mRdClassicAudioOnly = Utils.castView(view4, R.id.rd_classic_audio_only, "field 'mRdClassicAudioOnly'", RadioButton.class);
        rdClassicAudioOnlyView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cancel card gets only a click listener. The fragment has no field for it.
        View view5 = Utils.findRequiredView(view, R.id.cv_cancel, "method 'onClick'");
        cvCancelView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LeAudioConnectionFragment target = this.target;
        // A second unbind call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCvLeAudioCompatiable = null;
        target.mRdLeAudioCompatiable = null;
        target.mCvClassicAudioOnly = null;
        target.mRdClassicAudioOnly = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // reference the fragment.
        cvLeAudioCompatiableView.setOnClickListener(null);
        cvLeAudioCompatiableView = null;
        rdLeAudioCompatiableView.setOnClickListener(null);
        rdLeAudioCompatiableView = null;
        cvClassicAudioOnlyView.setOnClickListener(null);
        cvClassicAudioOnlyView = null;
        rdClassicAudioOnlyView.setOnClickListener(null);
        rdClassicAudioOnlyView = null;
        cvCancelView.setOnClickListener(null);
        cvCancelView = null;
    }
}

/*
 * Connects views from the awareness dialog's layout to fields on AwarenessDlgT3508 and sends
 * clicks from five of those views to its onClick. The constructor looks up each required view by
 * id, casts it to the expected widget type and stores it on the target. The five clickable views
 * are also kept here, so that unbind can later detach their listeners. Every listener is a
 * ButterKnife DebouncingOnClickListener, which ignores a further click until the click already
 * being handled has finished. unbind clears all of this and may run once per instance.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class AwarenessDlgT3508_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call is detected and fails.
     */
    private AwarenessDlgT3508 target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View speechFocusSwitchView;
    private View autoWrCardView;
    private View awnAutoWrSwitchView;
    private View cancelCardView;
    private View speechFocusCardView;

    public AwarenessDlgT3508_ViewBinding(AwarenessDlgT3508 awarenessDlgT3508, View view) {
        target = awarenessDlgT3508;
        // Throws IllegalStateException if the id is absent or the view has another type, quoting
        // the description string in the message.
        awarenessDlgT3508.mCvAwnSeekbar = Utils.findRequiredViewAsType(view, R.id.cv_awn_seekbar,
                "field 'mCvAwnSeekbar'", CardView.class);
        awarenessDlgT3508.mSbAwnSeekbar = Utils.findRequiredViewAsType(view, R.id.sb_awn_seekbar,
                "field 'mSbAwnSeekbar'", SeekBar.class);

        // The view is looked up once and used both as the target's field and as the click source,
        // so the description names both uses.
        View speechFocusSwitchView = Utils.findRequiredView(view, R.id.sw_speech_focus, "field 'mSwSpeechFocus' and method 'onClick'");
        awarenessDlgT3508.mSwSpeechFocus = Utils.castView(speechFocusSwitchView,R.id.sw_speech_focus,
                "field 'mSwSpeechFocus'",Switch.class);
        this.speechFocusSwitchView = speechFocusSwitchView;
        // The anonymous listener captures the dialog, so the dialog stays reachable through this
        // view until unbind removes the listener.
        speechFocusSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                awarenessDlgT3508.onClick(view);
            }
        });


        View autoWrCardView = Utils.findRequiredView(view, R.id.cv_awn_auto_wr, "field 'mCvAwnAutoWr' and method 'onClick'");

        awarenessDlgT3508.mCvAwnAutoWr = Utils.castView(autoWrCardView, R.id.cv_awn_auto_wr,"field 'mCvAwnAutoWr'", CardView.class);

        this.autoWrCardView = autoWrCardView;
        autoWrCardView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                awarenessDlgT3508.onClick(view);
            }
        });


        View awnAutoWrSwitchView = Utils.findRequiredView(view, R.id.sw_awn_auto_wr, "field 'mSwAwnAutoWr' and method 'onClick'");
        awarenessDlgT3508.mSwAwnAutoWr = Utils.castView(awnAutoWrSwitchView, R.id.sw_awn_auto_wr, "field 'mSwAwnAutoWr'", Switch.class);

        this.awnAutoWrSwitchView = awnAutoWrSwitchView;
        awnAutoWrSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                awarenessDlgT3508.onClick(view);
            }
        });


        awarenessDlgT3508.mIvAwnAutoWrInfo = Utils.findRequiredViewAsType(view, R.id.iv_awn_auto_wr_info,
                "field 'mIvAwnAutoWrInfo'", ImageView.class);
        awarenessDlgT3508.mTvAwnAutoWrInfo = Utils.findRequiredViewAsType(view, R.id.tv_awn_auto_wr_info,
                "field 'mTvAwnAutoWrInfo'", TextView.class);

        View cancelCardView = Utils.findRequiredView(view, R.id.cv_cancel, "field 'cvCancel' and method 'onClick'");
        awarenessDlgT3508.cvCancel = Utils.castView(cancelCardView, R.id.cv_cancel, "field 'cvCancel'", CardView.class);
        this.cancelCardView = cancelCardView;
        cancelCardView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                awarenessDlgT3508.onClick(view);
            }
        });


        // Only a click handler is bound here and no field on the target is set, so unbind has no
        // matching field to clear.
        this.speechFocusCardView= Utils.findRequiredView(view, R.id.cv_speech_focus, "method 'onClick'");
        speechFocusCardView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                awarenessDlgT3508.onClick(view);
            }
        });
    }

    public void unbind() {
        AwarenessDlgT3508 awarenessDlgT3508 = target;
        if (awarenessDlgT3508 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the other steps makes any later call stop at the null check
        // above.
        target = null;
        awarenessDlgT3508.mCvAwnSeekbar = null;
        awarenessDlgT3508.mSbAwnSeekbar = null;
        awarenessDlgT3508.mSwSpeechFocus = null;
        awarenessDlgT3508.mCvAwnAutoWr = null;
        awarenessDlgT3508.mSwAwnAutoWr = null;
        awarenessDlgT3508.mIvAwnAutoWrInfo = null;
        awarenessDlgT3508.mTvAwnAutoWrInfo = null;
        awarenessDlgT3508.cvCancel = null;

        // Removing each listener drops its reference to the dialog, so these views no longer keep
        // the dialog reachable.
        speechFocusSwitchView.setOnClickListener(null);
        speechFocusSwitchView = null;
        autoWrCardView.setOnClickListener(null);
        autoWrCardView = null;
        awnAutoWrSwitchView.setOnClickListener(null);
        awnAutoWrSwitchView = null;
        cancelCardView.setOnClickListener(null);
        cancelCardView = null;
        speechFocusCardView.setOnClickListener(null);
        speechFocusCardView = null;
    }

}

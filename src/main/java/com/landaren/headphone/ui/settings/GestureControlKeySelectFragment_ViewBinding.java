/*
 * Binds the gesture key selection fragment's layout views to the fragment's fields and sends all
 * their clicks to the fragment's single onClick method, then releases them on unbind. The
 * constructor finds each view in the source view by id, casts it to its expected type and stores
 * it on the target. For clickable views it also keeps its own reference and attaches a ButterKnife
 * debouncing listener that forwards to target.onClick(v). Those private references let unbind
 * remove the listeners after the target's fields are cleared. An instance can be unbound only
 * once; a second unbind throws.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class GestureControlKeySelectFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private GestureControlKeySelectFragment target;
    /**
     * Each clickable view is also held here, separately from the target's field, so unbind can
     * detach its listener after the target field is already null.
     */
    private View viewCvPlayPause;
    private View viewRdPlayPause;
    private View viewCvNextSong;
    private View viewRdNextSong;
    private View viewCvPreviousSong;
    private View viewRdPreviousSong;
    private View viewCvGameMode;
    private View viewRdGameMode;
    private View viewCvDynamicBass;
    private View viewRdDynamicBass;
    private View viewCvVoiceAssistant;
    private View viewRdVoiceAssistant;
    private View viewCvVolPlus;
    private View viewRdVolPlus;
    private View viewCvVolMinus;
    private View viewRdVolMinus;
    private View viewCvAnc;
    private View viewRdAnc;
    private View viewCvQuickAwarness;
    private View viewRdQuickAwarness;
    private View viewCvNone;
    private View viewRdNone;
    private View viewCvCancel;

    /**
     * Runs once per created view hierarchy; source must contain every id looked up below, or the
     * lookup throws and binding stops at that view.
     */
    public GestureControlKeySelectFragment_ViewBinding(final GestureControlKeySelectFragment target, View source) {
        this.target = target;

        // The tap type image is bound as a field only and gets no click listener, so it has no
        // entry among this class's private view fields.
        target.mIvTapType = Utils.findRequiredViewAsType(source, R.id.iv_tap_type, "field 'mIvTapType'", ImageView.class);
        // One local variable is reused for every lookup below; each block copies it into its own
        // field before the next lookup overwrites it.
        View view;
        // The quoted description names the field and method and is used only in the exception
        // message when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.cv_play_pause, "field 'mCvPlayPause' and method 'onClick'");
        // castView fails with an exception if the found view is not a CardView, so changing the
        // widget type in the layout also needs a change to the fragment's field type.
        target.mCvPlayPause = Utils.castView(view, R.id.cv_play_pause, "field 'mCvPlayPause'", CardView.class);
        viewCvPlayPause = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on the card reaches
        // onClick once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls this same method; v is the view that was clicked, so the
                // fragment can only tell the options apart through v, for example by its id.
                target.onClick(v);
            }
        });
        // Each gesture option has two click sources, a card and a radio button, and both are wired
        // to the same handler, so tapping either one reaches onClick.
        view = Utils.findRequiredView(source, R.id.rd_play_pause, "field 'mRdPlayPause' and method 'onClick'");
        target.mRdPlayPause = Utils.castView(view, R.id.rd_play_pause, "field 'mRdPlayPause'", RadioButton.class);
        viewRdPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same card and radio button pattern repeats for every option below, keeping the card
        // before its radio button.
        view = Utils.findRequiredView(source, R.id.cv_next_song, "field 'mCvNextSong' and method 'onClick'");
        target.mCvNextSong = Utils.castView(view, R.id.cv_next_song, "field 'mCvNextSong'", CardView.class);
        viewCvNextSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_next_song, "field 'mRdNextSong' and method 'onClick'");
        target.mRdNextSong = Utils.castView(view, R.id.rd_next_song, "field 'mRdNextSong'", RadioButton.class);
        viewRdNextSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_previous_song, "field 'mCvPreviousSong' and method 'onClick'");
        target.mCvPreviousSong = Utils.castView(view, R.id.cv_previous_song, "field 'mCvPreviousSong'", CardView.class);
        viewCvPreviousSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_previous_song, "field 'mRdPreviousSong' and method 'onClick'");
        target.mRdPreviousSong = Utils.castView(view, R.id.rd_previous_song, "field 'mRdPreviousSong'", RadioButton.class);
        viewRdPreviousSong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Adding a new option means repeating all three steps here: look up and cast, keep the
        // private reference, attach the listener, plus matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.cv_game_mode, "field 'mCvGameMode' and method 'onClick'");
        target.mCvGameMode = Utils.castView(view, R.id.cv_game_mode, "field 'mCvGameMode'", CardView.class);
        viewCvGameMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_game_mode, "field 'mRdGameMode' and method 'onClick'");
        target.mRdGameMode = Utils.castView(view, R.id.rd_game_mode, "field 'mRdGameMode'", RadioButton.class);
        viewRdGameMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_dynamic_bass, "field 'mCvDynamicBass' and method 'onClick'");
        target.mCvDynamicBass = Utils.castView(view, R.id.cv_dynamic_bass, "field 'mCvDynamicBass'", CardView.class);
        viewCvDynamicBass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_dynamic_bass, "field 'mRdDynamicBass' and method 'onClick'");
        target.mRdDynamicBass = Utils.castView(view, R.id.rd_dynamic_bass, "field 'mRdDynamicBass'", RadioButton.class);
        viewRdDynamicBass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A missing id here, as for any required view, throws during construction, leaving later
        // views unbound and without listeners.
        view = Utils.findRequiredView(source, R.id.cv_voice_assistant, "field 'mCvVoiceAssistant' and method 'onClick'");
        target.mCvVoiceAssistant = Utils.castView(view, R.id.cv_voice_assistant, "field 'mCvVoiceAssistant'", CardView.class);
        viewCvVoiceAssistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_voice_assistant, "field 'mRdVoiceAssistant' and method 'onClick'");
        target.mRdVoiceAssistant = Utils.castView(view, R.id.rd_voice_assistant, "field 'mRdVoiceAssistant'", RadioButton.class);
        viewRdVoiceAssistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_vol_plus, "field 'mCvVolPlus' and method 'onClick'");
        target.mCvVolPlus = Utils.castView(view, R.id.cv_vol_plus, "field 'mCvVolPlus'", CardView.class);
        viewCvVolPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_vol_plus, "field 'mRdVolPlus' and method 'onClick'");
        target.mRdVolPlus = Utils.castView(view, R.id.rd_vol_plus, "field 'mRdVolPlus'", RadioButton.class);
        viewRdVolPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_vol_minus, "field 'mCvVolMinus' and method 'onClick'");
        target.mCvVolMinus = Utils.castView(view, R.id.cv_vol_minus, "field 'mCvVolMinus'", CardView.class);
        viewCvVolMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_vol_minus, "field 'mRdVolMinus' and method 'onClick'");
        target.mRdVolMinus = Utils.castView(view, R.id.rd_vol_minus, "field 'mRdVolMinus'", RadioButton.class);
        viewRdVolMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both views of this option follow the same card then radio button order as the others.
        view = Utils.findRequiredView(source, R.id.cv_anc, "field 'mCvAnc' and method 'onClick'");
        target.mCvAnc = Utils.castView(view, R.id.cv_anc, "field 'mCvAnc'", CardView.class);
        viewCvAnc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_anc, "field 'mRdAnc' and method 'onClick'");
        target.mRdAnc = Utils.castView(view, R.id.rd_anc, "field 'mRdAnc'", RadioButton.class);
        viewRdAnc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The card and radio ids for this option differ beyond their prefix (cv_qucik_awareness
        // and rd_qucik_awarness), so any layout rename must keep both strings exactly as written
        // here.
        view = Utils.findRequiredView(source, R.id.cv_qucik_awareness, "field 'mCvQuickAwarness' and method 'onClick'");
        target.mCvQuickAwarness = Utils.castView(view, R.id.cv_qucik_awareness, "field 'mCvQuickAwarness'", CardView.class);
        viewCvQuickAwarness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cast description here names mRdQuickAwarness, matching the target field it is
        // assigned to.
        view = Utils.findRequiredView(source, R.id.rd_qucik_awarness, "field 'mRdQuickAwarness' and method 'onClick'");
        target.mRdQuickAwarness = Utils.castView(view, R.id.rd_qucik_awarness, "field 'mRdQuickAwarness'", RadioButton.class);
        viewRdQuickAwarness = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This option is bound like the others; its meaning depends only on how the fragment's
        // onClick treats this view.
        view = Utils.findRequiredView(source, R.id.cv_none, "field 'mCvNone' and method 'onClick'");
        target.mCvNone = Utils.castView(view, R.id.cv_none, "field 'mCvNone'", CardView.class);
        viewCvNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rd_none, "field 'mRdNone' and method 'onClick'");
        target.mRdNone = Utils.castView(view, R.id.rd_none, "field 'mRdNone'", RadioButton.class);
        viewRdNone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cancel card is requested for its click only, so the target gets no field for it and
        // the description mentions only the method.
        view = Utils.findRequiredView(source, R.id.cv_cancel, "method 'onClick'");
        // Kept solely so unbind can remove the cancel listener, since the fragment holds no
        // reference to this view.
        viewCvCancel = view;
        // Cancel clicks also go through target.onClick, so closing the selector is handled in the
        // same method as choosing an option.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local variable before clearing the field, so the nulling below
        // still reaches the fragment.
        GestureControlKeySelectFragment target = this.target;
        // A second unbind finds the field already null and throws here, before any listener or
        // field is touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first marks this binding as spent even if a later line fails.
        this.target = null;

        // Nulls the fragment's view fields so it keeps no reference to the torn-down views; the
        // fragment must not use them after this call.
        target.mIvTapType = null;
        target.mCvPlayPause = null;
        target.mRdPlayPause = null;
        target.mCvNextSong = null;
        target.mRdNextSong = null;
        target.mCvPreviousSong = null;
        target.mRdPreviousSong = null;
        target.mCvGameMode = null;
        target.mRdGameMode = null;
        target.mCvDynamicBass = null;
        target.mRdDynamicBass = null;
        target.mCvVoiceAssistant = null;
        target.mRdVoiceAssistant = null;
        target.mCvVolPlus = null;
        target.mRdVolPlus = null;
        target.mCvVolMinus = null;
        target.mRdVolMinus = null;
        target.mCvAnc = null;
        target.mRdAnc = null;
        target.mCvQuickAwarness = null;
        target.mRdQuickAwarness = null;
        target.mCvNone = null;
        target.mRdNone = null;

        // Detaching each listener stops later clicks on a still-alive view from calling onClick on
        // a fragment whose fields are now null.
        viewCvPlayPause.setOnClickListener(null);
        viewCvPlayPause = null;
        viewRdPlayPause.setOnClickListener(null);
        viewRdPlayPause = null;
        viewCvNextSong.setOnClickListener(null);
        viewCvNextSong = null;
        viewRdNextSong.setOnClickListener(null);
        viewRdNextSong = null;
        viewCvPreviousSong.setOnClickListener(null);
        viewCvPreviousSong = null;
        viewRdPreviousSong.setOnClickListener(null);
        viewRdPreviousSong = null;
        viewCvGameMode.setOnClickListener(null);
        viewCvGameMode = null;
        viewRdGameMode.setOnClickListener(null);
        viewRdGameMode = null;
        viewCvDynamicBass.setOnClickListener(null);
        viewCvDynamicBass = null;
        viewRdDynamicBass.setOnClickListener(null);
        viewRdDynamicBass = null;
        viewCvVoiceAssistant.setOnClickListener(null);
        viewCvVoiceAssistant = null;
        viewRdVoiceAssistant.setOnClickListener(null);
        viewRdVoiceAssistant = null;
        viewCvVolPlus.setOnClickListener(null);
        viewCvVolPlus = null;
        viewRdVolPlus.setOnClickListener(null);
        viewRdVolPlus = null;
        viewCvVolMinus.setOnClickListener(null);
        viewCvVolMinus = null;
        viewRdVolMinus.setOnClickListener(null);
        viewRdVolMinus = null;
        viewCvAnc.setOnClickListener(null);
        viewCvAnc = null;
        viewRdAnc.setOnClickListener(null);
        viewRdAnc = null;
        viewCvQuickAwarness.setOnClickListener(null);
        viewCvQuickAwarness = null;
        viewRdQuickAwarness.setOnClickListener(null);
        viewRdQuickAwarness = null;
        viewCvNone.setOnClickListener(null);
        viewCvNone = null;
        viewRdNone.setOnClickListener(null);
        viewRdNone = null;
        // The cancel view is detached last, as it was bound last, completing the release of every
        // view this class stored.
        viewCvCancel.setOnClickListener(null);
        viewCvCancel = null;
    }
}

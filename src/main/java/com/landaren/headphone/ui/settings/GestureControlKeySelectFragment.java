/*
 * Shows a bottom sheet where the user picks which action one headphone key gesture triggers, and
 * writes the choice into the host activity's key configuration. The key type is stored in the
 * fragment arguments, and onCreateView reads it back from there. onCreateView binds the views and
 * calls initView. initView shows the tap icon, makes visible the cards for actions the device
 * reports as supported, and checks the radio button matching the key's current code. Each tap on a
 * card or radio stores a code from 0 to 10 in the array slot at the key type's ordinal. It then
 * passes the whole array back to the activity, so the host must be a GestureControlActivity.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.GestureControlActivity;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.KeyConfigureableSupport;

public class GestureControlKeySelectFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private final String TAG = "HP." + getClass().getSimpleName();

    private Unbinder ub;
    private Context mContext;
    /**
     * Placeholder only: initView replaces it with the array returned by the activity. That array
     * is indexed by KEY_TYPE ordinal and holds one action code per key gesture.
     */
    private byte[] mKeyConfigureValues = new byte[8];
    /**
     * Code read for this key when the view is built: 0 none, 1 play/pause, 2 next, 3 previous, 4
     * game mode, 5 dynamic bass, 6 voice assistant, 7 volume up, 8 volume down, 9 ANC, 10 quick
     * awareness.
     */
    private byte mCurrentKeyConfigureValue = 0;
    private int setValue;

    /**
     * Used when the framework recreates the fragment. onCreateView then takes the context from
     * getActivity and the key type from the arguments.
     */
    public GestureControlKeySelectFragment() {
    }

    /**
     * Keeps the key type in the fields and also in the arguments under "keyType", because
     * onCreateView reads it from the arguments. Only the arguments survive a recreation through
     * the no-arg constructor.
     */
    public GestureControlKeySelectFragment(Context context, GestureControlActivity.KEY_TYPE keyType) {
        mContext = context;
        mKeyType = keyType;
        Bundle args = new Bundle();
        args.putSerializable("keyType", keyType);
        setArguments(args);
    }

    /**
     * Its ordinal selects the slot in the configuration array that this sheet reads and writes.
     */
    private GestureControlActivity.KEY_TYPE mKeyType;

    @BindView(R.id.iv_tap_type)
    ImageView mIvTapType;

    @BindView(R.id.cv_play_pause)
    CardView mCvPlayPause;

    @BindView(R.id.rd_play_pause)
    RadioButton mRdPlayPause;

    @BindView(R.id.cv_next_song)
    CardView mCvNextSong;

    @BindView(R.id.rd_next_song)
    RadioButton mRdNextSong;

    @BindView(R.id.cv_previous_song)
    CardView mCvPreviousSong;

    @BindView(R.id.rd_previous_song)
    RadioButton mRdPreviousSong;

    @BindView(R.id.cv_game_mode)
    CardView mCvGameMode;

    @BindView(R.id.rd_game_mode)
    RadioButton mRdGameMode;

    @BindView(R.id.cv_dynamic_bass)
    CardView mCvDynamicBass;

    @BindView(R.id.rd_dynamic_bass)
    RadioButton mRdDynamicBass;

    @BindView(R.id.cv_voice_assistant)
    CardView mCvVoiceAssistant;

    @BindView(R.id.rd_voice_assistant)
    RadioButton mRdVoiceAssistant;

    @BindView(R.id.cv_vol_plus)
    CardView mCvVolPlus;

    @BindView(R.id.rd_vol_plus)
    RadioButton mRdVolPlus;

    @BindView(R.id.cv_vol_minus)
    CardView mCvVolMinus;

    @BindView(R.id.rd_vol_minus)
    RadioButton mRdVolMinus;

    @BindView(R.id.cv_anc)
    CardView mCvAnc;

    @BindView(R.id.rd_anc)
    RadioButton mRdAnc;

    @BindView(R.id.cv_qucik_awareness)
    CardView mCvQuickAwarness;

    @BindView(R.id.rd_qucik_awarness)
    RadioButton mRdQuickAwarness;

    @BindView(R.id.cv_none)
    CardView mCvNone;

    @BindView(R.id.rd_none)
    RadioButton mRdNone;

    /**
     * Assigned in initView by casting mContext. onClick relies on it being set before any click
     * arrives.
     */
    private GestureControlActivity mGestureControlActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);

        // design_bottom_sheet is the container that the Material bottom sheet dialog wraps the
        // content in. If the lookup returns null, the state and background steps are skipped.
        FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior
                    .from(bottomSheet);
            // Opens the sheet fully expanded instead of at its collapsed peek height, so all
            // action cards are reachable without dragging.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Makes the container transparent so only the inflated layout's own background is
            // drawn.
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Unchecks all eleven option buttons. Every selection path calls this before checking one, so
     * at most one button ends up checked however the layout groups them.
     */
    private void clearRadioButton() {
        mRdPlayPause.setChecked(false);
        mRdNextSong.setChecked(false);
        mRdPreviousSong.setChecked(false);
        mRdGameMode.setChecked(false);
        mRdDynamicBass.setChecked(false);
        mRdVoiceAssistant.setChecked(false);
        mRdVolPlus.setChecked(false);
        mRdVolMinus.setChecked(false);
        mRdAnc.setChecked(false);
        mRdQuickAwarness.setChecked(false);
        mRdNone.setChecked(false);
    }

    /**
     * Must run after ButterKnife.bind, because every step here touches bound views.
     */
    private void initView() {
        // Left and right keys share an icon per tap count. A key type that matches no branch keeps
        // the layout's default image.
        if (GestureControlActivity.KEY_TYPE.LFET_KEY_1X == mKeyType || GestureControlActivity.KEY_TYPE.RIGHT_KEY_1X == mKeyType) {
            mIvTapType.setImageResource(R.mipmap.key_1x_active);
        } else if (GestureControlActivity.KEY_TYPE.LFET_KEY_2X == mKeyType || GestureControlActivity.KEY_TYPE.RIGHT_KEY_2X == mKeyType) {
            mIvTapType.setImageResource(R.mipmap.key_2x_active);
        } else if (GestureControlActivity.KEY_TYPE.LFET_KEY_3X == mKeyType || GestureControlActivity.KEY_TYPE.RIGHT_KEY_3X == mKeyType) {
            mIvTapType.setImageResource(R.mipmap.key_3x_active);
        } else if (GestureControlActivity.KEY_TYPE.LFET_KEY_LONG == mKeyType || GestureControlActivity.KEY_TYPE.RIGHT_KEY_LONG == mKeyType) {
            mIvTapType.setImageResource(R.mipmap.key_long_active);
        }

        // When support is null, no card is made visible here. These checks only ever set VISIBLE,
        // and the None card is never touched, so its visibility comes from the layout.
        final KeyConfigureableSupport keyConfigureableSupport = Device.getInstance().getKeyConfigureableSupport();

        if (keyConfigureableSupport != null) {
            if (keyConfigureableSupport.isPlayPauseKeySupport()) {
                mCvPlayPause.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isNextSongKeySupport()) {
                mCvNextSong.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isPreviousSongKeySupport()) {
                mCvPreviousSong.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isGameModeKeySupport()) {
                mCvGameMode.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isDynamicBassKeySupport()) {
                mCvDynamicBass.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isVoiceAssistantKeySupport()) {
                mCvVoiceAssistant.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isVolPlusKeySupport()) {
                mCvVolPlus.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isVolMinusKeySupport()) {
                mCvVolMinus.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isANCToggleKeySupport()) {
                mCvAnc.setVisibility(View.VISIBLE);
            }

            if (keyConfigureableSupport.isQuickAwarnessKeySupport()) {
                mCvQuickAwarness.setVisibility(View.VISIBLE);
            }
        }

        clearRadioButton();

        // Throws ClassCastException if the context is not a GestureControlActivity.
        mGestureControlActivity = (GestureControlActivity) mContext;

        mKeyConfigureValues = mGestureControlActivity.getKeyConfigureValues();

        // The array must be longer than the largest ordinal. Example: a key type with ordinal 2
        // reads slot 2, and if that byte is 3, Previous song is checked. A value outside 0 to 10
        // leaves every button cleared.
        mCurrentKeyConfigureValue = mKeyConfigureValues[mKeyType.ordinal()];
        if (0 == mCurrentKeyConfigureValue) {
            mRdNone.setChecked(true);
        } else if (1 == mCurrentKeyConfigureValue) {
            mRdPlayPause.setChecked(true);
        } else if (2 == mCurrentKeyConfigureValue) {
            mRdNextSong.setChecked(true);
        } else if (3 == mCurrentKeyConfigureValue) {
            mRdPreviousSong.setChecked(true);
        } else if (4 == mCurrentKeyConfigureValue) {
            mRdGameMode.setChecked(true);
        } else if (5 == mCurrentKeyConfigureValue) {
            mRdDynamicBass.setChecked(true);
        } else if (6 == mCurrentKeyConfigureValue) {
            mRdVoiceAssistant.setChecked(true);
        } else if (7 == mCurrentKeyConfigureValue) {
            mRdVolPlus.setChecked(true);
        } else if (8 == mCurrentKeyConfigureValue) {
            mRdVolMinus.setChecked(true);
        } else if (9 == mCurrentKeyConfigureValue) {
            mRdAnc.setChecked(true);
        } else if (10 == mCurrentKeyConfigureValue) {
            mRdQuickAwarness.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gesture_control_key_select, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        ub = ButterKnife.bind(this, view);
        // Overwrites any context from the constructor, so a recreated fragment still gets its host
        // activity.
        mContext = getActivity();
        // Requires a "keyType" argument. Without arguments, getArguments returns null and this
        // line throws.
        mKeyType = (GestureControlActivity.KEY_TYPE) getArguments().getSerializable("keyType");
        initView();
        return view;
    }

    @OnClick({R.id.cv_play_pause, R.id.cv_cancel, R.id.cv_anc,
            R.id.cv_dynamic_bass, R.id.cv_game_mode, R.id.cv_next_song,
            R.id.cv_previous_song, R.id.cv_none, R.id.cv_qucik_awareness,
            R.id.cv_voice_assistant, R.id.cv_vol_minus, R.id.cv_vol_plus,
            R.id.rd_anc, R.id.rd_dynamic_bass, R.id.rd_game_mode,
            R.id.rd_next_song, R.id.rd_none, R.id.rd_play_pause,
            R.id.rd_previous_song, R.id.rd_qucik_awarness,
            R.id.rd_voice_assistant, R.id.rd_vol_minus, R.id.rd_vol_plus})
    @Override
    public void onClick(View v) {
        // Each card and its radio share a case, so tapping either one selects the action. The
        // codes written match the ones initView decodes.
        switch (v.getId()) {
            case R.id.cv_play_pause:
            case R.id.rd_play_pause:
                clearRadioButton();
                mRdPlayPause.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 1;
                break;

            case R.id.cv_next_song:
            case R.id.rd_next_song:
                clearRadioButton();
                mRdNextSong.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 2;
                break;

            case R.id.cv_previous_song:
            case R.id.rd_previous_song:
                clearRadioButton();
                mRdPreviousSong.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 3;
                break;

            case R.id.cv_game_mode:
            case R.id.rd_game_mode:
                clearRadioButton();
                mRdGameMode.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 4;
                break;

            case R.id.cv_dynamic_bass:
            case R.id.rd_dynamic_bass:
                clearRadioButton();
                mRdDynamicBass.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 5;
                break;

            case R.id.cv_voice_assistant:
            case R.id.rd_voice_assistant:
                clearRadioButton();
                mRdVoiceAssistant.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 6;
                break;

            case R.id.cv_vol_plus:
            case R.id.rd_vol_plus:
                clearRadioButton();
                mRdVolPlus.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 7;
                break;

            case R.id.cv_vol_minus:
            case R.id.rd_vol_minus:
                clearRadioButton();
                mRdVolMinus.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 8;
                break;

            case R.id.cv_anc:
            case R.id.rd_anc:
                clearRadioButton();
                mRdAnc.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 9;
                break;

            case R.id.cv_qucik_awareness:
            case R.id.rd_qucik_awarness:
                clearRadioButton();
                mRdQuickAwarness.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 10;
                break;

            case R.id.cv_none:
            case R.id.rd_none:
                clearRadioButton();
                mRdNone.setChecked(true);
                mKeyConfigureValues[mKeyType.ordinal()] = 0;
                break;

            // After dismissing, control still reaches the setKeyConfigureValues call below,
            // passing an array this click left unchanged.
            case R.id.cv_cancel:
                dismiss();
                break;
        }

        // Every handled click sends the whole array back to the activity at once, so the host sees
        // the new code immediately with no separate confirm step.
        mGestureControlActivity.setKeyConfigureValues(mKeyConfigureValues);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is set to null after unbinding, so a later onDestroyView skips the unbind.
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }
}

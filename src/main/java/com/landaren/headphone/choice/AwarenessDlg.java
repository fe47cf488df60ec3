/*
 * Bottom-sheet dialog that switches the awareness setting between transparency, which shows a
 * level seekbar, and voice mode. onCreateView reads the index and title arguments, loads any
 * stored Choice from default SharedPreferences, binds views and ticks the option matching the
 * title. Option taps call HeadPhoneSdkController.setEnhanceVoiceOnly, update the selection via
 * selectSetting and persist the chosen Choice as JSON; seekbar moves are saved and forwarded to
 * MyHome. choiceIndex, current_ch_option_index and mPrefs are static, so storeData uses whatever
 * values an instance wrote last.
 */
package com.landaren.headphone.choice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.landaren.headphone.R;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

public class AwarenessDlg extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HP.AwarenessFrag";
    Unbinder unbinder;
    public static Gson gson = new Gson();
    public static final int maxValue = 20;
    public static final int stepCount = 4;
    /**
     * Works out to 20 / 4 = 5.
     */
    public static final int stepSize = (int)(maxValue / stepCount);
    public static final int awStepSize = 4;
    public static int choiceIndex;
    private ArrayList<Choice> choices;
    /**
     * Index in choices of the selected option, 0 for transparency or 1 for voice mode; set only
     * when choiceIndex is 1.
     */
    public static int current_ch_option_index;
    /**
     * Default used when nothing is stored; its empty title is replaced with the transparency
     * string in initializeData.
     */
    private Choice choice = new Choice("", "", false, -1);
    /**
     * Assigned in onCreateView; storeData dereferences it, so it cannot run before some dialog has
     * created its view.
     */
    public static SharedPreferences mPrefs;


    @BindView(R.id.cv_cancel)
    CardView cvCancel;
    @BindView(R.id.tv_dialog_title)
    TextView mTvAwnTitle;
    @BindView(R.id.cv_transparent)
    CardView mCvAwnSlide;
    @BindView(R.id.cv_transparency_seekbar)
    CardView mCvAwnSeekbar;
    @BindView(R.id.transparency_seek_bar)
    SeekBar mSbAwnSeekbar;
    @BindView(R.id.cv_voice_mode)
    CardView mCvSpeech;
    @BindView(R.id.radio_transparent)
    RadioButton mRbAwnSlide;
    @BindView(R.id.radio_voice_mode)
    RadioButton mRbSpeech;

    private  String mSelectedTitle;

    public AwarenessDlg() {
    }

    /**
     * Writes the values both to fields and to the arguments bundle, so they survive recreation
     * through the empty constructor.
     */
    public AwarenessDlg(int choiceIndex, String title) {
        AwarenessDlg.choiceIndex = choiceIndex;
        this.mSelectedTitle = title;
        Bundle args = new Bundle();
        args.putInt("choiceIndex", choiceIndex);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d(TAG, "onDestroyView, unbinder:"+unbinder);
        // Nulling unbinder makes a repeated onDestroyView skip unbind, which ButterKnife bindings
        // reject once cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awareness_bottom_sheet, container, false);
        choiceIndex = getArguments().getInt("choiceIndex");
        mSelectedTitle = getArguments().getString("title");
        // mPrefs must be set before getStoreData reads from it.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        getStoreData();

        unbinder = ButterKnife.bind(this, view);
        initializeData();

        TLog.d(TAG, "@amb@ init seekbar:"+getSeekBarValue());
        mSbAwnSeekbar.setProgress(getSeekBarValue());
        // The listener is attached after the initial setProgress, so restoring the saved value
        // neither re-saves it nor pushes it to MyHome.
        mSbAwnSeekbar.setOnSeekBarChangeListener(this);
        return view;
    }

    @OnClick({R.id.cv_cancel, R.id.cv_transparent, R.id.radio_voice_mode, R.id.radio_transparent, R.id.cv_voice_mode})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_cancel:
                // Saves the option already selected before closing, so the stored choice matches
                // the radio buttons.
                storeData(choices.get(current_ch_option_index));
                dismiss();
                break;

            case R.id.cv_voice_mode:
            case R.id.radio_voice_mode:
                TLog.d(TAG, "@amb@ set EnhanceVoice:true");
                // No result callback is passed; selectSetting runs before storeData so the newly
                // selected Choice is the one persisted.
                HeadPhoneSdkController.setEnhanceVoiceOnly(null, true);
                selectSetting(1);
                mCvAwnSeekbar.setVisibility(View.GONE);
                storeData(choices.get(current_ch_option_index));
                break;

            case R.id.cv_transparent:
            case R.id.radio_transparent:
                TLog.d(TAG, "@amb@ set EnhanceVoice:false");
                HeadPhoneSdkController.setEnhanceVoiceOnly(null, false);
                selectSetting(0);
                mCvAwnSeekbar.setVisibility(View.VISIBLE);
                storeData(choices.get(current_ch_option_index));
                break;

            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG, "@amb@ updated progress:"+progress);
        // Runs on every step, including programmatic changes; fromUser is passed on to MyHome
        // unchanged.
        storeSeekBarValue(progress);
        MyHome.getInst().updateTransparency(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void initializeData() {
        int seekbarValue = getSeekBarValue();
        mSbAwnSeekbar.setProgress(seekbarValue);
        choices = new ArrayList<>();
        // Options are built only for choiceIndex 1; for any other index choices stays empty.
        if (choiceIndex == 1) {
            mTvAwnTitle.setText(getString(R.string.awareness));
            if (choice.title.length() == 0) {
                choice.title = getString(R.string.transparency);
            }
            String title1 = getString(R.string.transparency);
            String title2 = getString(R.string.voice_mode);
            TLog.d(TAG, "mSelectedTitle:"+mSelectedTitle);
            // Exactly one option is selected: voice mode only when mSelectedTitle equals the
            // voice_mode string, transparency otherwise, null title included; e.g. a transparency
            // title gives choices[0] selected and index 0.
            choices.add(new Choice(title1, "See More", !title2.equals(mSelectedTitle),
                    R.drawable.ic_awareness_full));
            choices.add(new Choice(title2, "See More", title2.equals(mSelectedTitle),
                    R.drawable.ic_awareness_voicemode));

            if (choices.get(0).isSelect) {
                mRbAwnSlide.setChecked(true);
                mCvAwnSeekbar.setVisibility(View.VISIBLE);
                current_ch_option_index = 0;
            } else {
                mRbAwnSlide.setChecked(false);
                mCvAwnSeekbar.setVisibility(View.GONE);
            }

            if (choices.get(1).isSelect) {
                mRbSpeech.setChecked(true);
                current_ch_option_index = 1;
            } else {
                mRbSpeech.setChecked(false);
            }
        }
    }

    /**
     * Keeps the radio buttons, the isSelect flags and current_ch_option_index in step; indices
     * other than 0 and 1 change nothing.
     */
    public void selectSetting(int index) {
        if (1 == index) {               // Select Voice Mode
            mRbAwnSlide.setChecked(false);
            mRbSpeech.setChecked(true);
            choices.get(0).isSelect = false;
            choices.get(1).isSelect = true;
            current_ch_option_index = 1;
        } else if (0 == index) {        // Select Transparency Mode
            mRbAwnSlide.setChecked(true);
            mRbSpeech.setChecked(false);
            choices.get(0).isSelect = true;
            choices.get(1).isSelect = false;
            current_ch_option_index = 0;
        }
    }

    public void getStoreData() {
        // The key is "choice_" plus the index, e.g. "choice_1"; an empty result means nothing was
        // stored, so the default choice stays.
        String json = mPrefs.getString("choice_" + choiceIndex, "");
        if (!json.equals("")) {
            choice = gson.fromJson(json, Choice.class);
        }

    }

    /**
     * Writes under the static choiceIndex with the static mPrefs; commit writes synchronously
     * before MyHome is told which index changed.
     */
    public static void storeData(Choice x) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        String json = gson.toJson(x);
        prefsEditor.putString("choice_" + choiceIndex, json);
        prefsEditor.commit();
        MyHome.getInst().changeStoredChoiceData(choiceIndex);
    }

    public static void storeSeekBarValue(Integer value) {
        // The key "trans_seekbar" is shared with the other awareness dialogs, so all of them show
        // the same level.
        Utils.saveInt("trans_seekbar", value);
    }

    public int getSeekBarValue() {
        return Utils.readInt("trans_seekbar", 0);
    }

}

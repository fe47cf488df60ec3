/*
 * Shows a bottom-sheet dialog where the user picks the noise-control mode for one numbered choice
 * slot. onCreateView reads the slot index and title from the arguments and restores any Choice
 * saved as JSON in the default shared preferences. initUi then shows either a list of fixed modes
 * or the slide and adaptive cards, depending on what the connected device reports it supports.
 * Taps and seekbar drags go through setAncTask, which updates the home screen at once and posts
 * one shared AncTask to the application handler a second later. Re-posting removes the pending
 * run, so only the last mode chosen within that second is sent to the headset.
 */
package com.landaren.headphone.choice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

public class NoiseControlDlg extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private final static String TAG = "HP.NoiseControlDlg";

    @BindView(R.id.tv_dialog_title)
    TextView mTvDlgTitle;

    @BindView(R.id.cv_wind_noise_reduction)
    CardView mCvWindNoiseReduction;

    @BindView(R.id.rb_wind_noise_reduction)
    RadioButton mRbWindNoiseReduction;

    @BindView(R.id.tv_wind_noise_reduction)
    TextView mTvWindNoiseReduction;

    @BindView(R.id.cv_anc_slide)
    CardView mCvAncSlide;

    @BindView(R.id.rb_anc_slide)
    RadioButton mRbAncSlide;

    @BindView(R.id.cv_anc_slide_seekbar)
    CardView mCvAncSeekbar;

    @BindView(R.id.sb_anc_slide_seekbar)
    SeekBar mSbAncSeekbar;


    @BindView(R.id.cv_anc_adaptive)
    CardView mCvAncAdaptive;

    @BindView(R.id.rb_anc_adaptive)
    RadioButton mRbAncAdaptive;

    @BindView(R.id.cv_cancel)
    CardView mCvDone;

    @BindView(R.id.lv_choice)
    ListView mLvAncChoice;

    /**
     * Slot number that forms the preference key "choice_<index>". It is re-read from the arguments
     * in onCreateView, so it is also set when the no-argument constructor was used.
     */
    private int choiceIndex;

    public Gson gson = new Gson();
    /**
     * Fallback used when nothing is stored for this slot; initUi replaces its empty title with the
     * anc_high string.
     */
    private Choice mCurNChoice = new Choice("","",false,-1);

    private String mSelectedTitle;
    private ArrayList<Choice> mChoiceList;

    /**
     * The single runnable reused for every mode change. setAncTask always sets its task number
     * before posting it, so the initial 6 only matters if it ran unset.
     */
    private final AncTask mAncSlideTask = new AncTask((byte) 6);

    private Choice mAncSlideChoice;
    private Choice mAncAdaptiveChoice;

    public SharedPreferences mPrefs;

    /**
     * Fragments recreated by the framework use this constructor; the slot and title then come only
     * from the arguments bundle.
     */
    public NoiseControlDlg() {
    }

    /**
     * Writes the slot and title into the arguments as well, because onCreateView takes both from
     * the bundle rather than from the fields.
     */
    public NoiseControlDlg(int index, String name) {
        TLog.d(TAG,"NoiseControlDlg, constructor:" + name + " "+index);
        choiceIndex = index;
        mSelectedTitle = name;
        Bundle args = new Bundle();
        args.putInt("choiceIndex", index);
        args.putString("title", name);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    private Unbinder ub;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_bottom_sheet, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        ub = ButterKnife.bind(this , view);
        choiceIndex = getArguments().getInt("choiceIndex");
        mSelectedTitle = getArguments().getString("title");

        mPrefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // The empty-string default means no choice was saved, and mCurNChoice keeps its
        // placeholder.
        String data = mPrefs.getString("choice_" + choiceIndex, "");
        if (!"".equals(data)) {
            mCurNChoice = gson.fromJson(data, Choice.class);
        }

        initUi();
        return view;
    }

    @Override
    @OnClick({R.id.cv_cancel, R.id.cv_anc_slide, R.id.rb_anc_slide,
            R.id.cv_anc_adaptive, R.id.rb_anc_adaptive, R.id.iv_adaptive_anc_info,
            R.id.cv_wind_noise_reduction, R.id.rb_wind_noise_reduction,})
    public void onClick(View v) {
        // Each card and its radio button map to the same mode. Cancel only dismisses the dialog,
        // and the info icon only shows text, so neither sends a command.
        switch (v.getId()) {
            case R.id.cv_cancel:
                dismiss();
                break;
            case R.id.cv_anc_slide:
            case R.id.rb_anc_slide:
                updateAncUiCmd(true, false);
                break;
            case R.id.cv_anc_adaptive:
            case R.id.rb_anc_adaptive:
                updateAncUiCmd(false,true);
                break;
            case R.id.iv_adaptive_anc_info:
                Utils.showTips(getContext(),getString(R.string.anc_adaptive), getString(R.string.amb_adaptive_anc_info) + "\n\n" + getString(R.string.amb_shorten_playback_info), null);
                break;
            case R.id.cv_wind_noise_reduction:
            case R.id.rb_wind_noise_reduction:
                updateAncUiCmd(false,false);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the radio group by hand. Slide (true,false) checks only slide, shows the seekbar and
     * queues task 6. Adaptive (false,true) first checks adaptive and wind, then unchecks wind and
     * queues 3. Wind (false,false) unchecks adaptive and queues 4.
     */
    private void updateAncUiCmd(boolean isAnc, boolean isAdaptive) {
        mRbAncSlide.setChecked(isAnc);
        mRbAncAdaptive.setChecked(!isAnc);
        mRbWindNoiseReduction.setChecked(!isAnc);

        if (isAnc) {
            mCvAncSeekbar.setVisibility(View.VISIBLE);
            setAncTask((byte) 6);
        } else {
            mCvAncSeekbar.setVisibility(View.GONE);
            if (isAdaptive) {
                mRbWindNoiseReduction.setChecked(false);
                setAncTask((byte) 3);
            } else {
                mRbAncAdaptive.setChecked(false);
                setAncTask((byte) 4);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

    private void initUi() {
        mChoiceList = new ArrayList<Choice>();
        mTvDlgTitle.setText(getString(R.string.nosie_control));

        // A restored or default choice with no title falls back to the high-ANC label.
        if (mCurNChoice.title.length()==0) {
            mCurNChoice.title = getString(R.string.anc_high);
        }
        initAncChoiceItem();
    }

    public void initAncChoiceItem() {
        DeviceSupport deviceSupport = Device.getInstance().getDeviceSupport();
        AncSupport ancSupport = Device.getInstance().getAncSupport();

        // High, low and wind each add a list entry marked selected only when its label equals
        // mSelectedTitle exactly, and each hides the card widgets. The slide and adaptive branches
        // run afterwards and hide the list, so on a device that supports both kinds the cards are
        // shown while the list entries are still built.
        if (deviceSupport.isAncModeUISupport()) {
            if (ancSupport.isAncHighSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);
                final String ANC_HIGH = getString(R.string.anc_high);
                mChoiceList.add(new Choice(ANC_HIGH, "Not used", ANC_HIGH.equals(mSelectedTitle), R.drawable.ic_noise_control_high));
            }

            if (ancSupport.isAncLowSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);
                final String ANC_LOW = getString(R.string.anc_low);
                mChoiceList.add(new Choice(ANC_LOW, "Not used", ANC_LOW.equals(mSelectedTitle), R.drawable.ic_noise_control_low));
            }

            if (ancSupport.isAncWindSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);
                final String ANC_WIND = getString(R.string.wind_noise_reduction);
                mChoiceList.add(new Choice(ANC_WIND, "Not used", ANC_WIND.equals(mSelectedTitle), R.drawable.ic_noise_control_windy));
            }

            final String ANC_SLIDE = getString(R.string.anc_custom);
            TLog.d(TAG,"mSelectedTitle:"+mSelectedTitle);
            // Uses a prefix match rather than equality, so any title beginning with the custom
            // label counts as slide mode.
            boolean isAncSlideEnable = mSelectedTitle.startsWith(ANC_SLIDE);

            if (ancSupport.isAncSlideSupport()) {
                mLvAncChoice.setVisibility(View.GONE);
                mCvAncSlide.setVisibility(View.VISIBLE);

                mAncSlideChoice = new Choice(ANC_SLIDE, "Not used", isAncSlideEnable, R.drawable.ic_noise_control_high);
                mRbAncSlide.setChecked(isAncSlideEnable);
                // Restores the last saved level, defaulting to 0. The listener is attached after
                // setProgress, so the restore does not reach onProgressChanged.
                mSbAncSeekbar.setProgress(BaseApplication.getContext().readInt("anc_seekbar", 0));
                mSbAncSeekbar.setOnSeekBarChangeListener(this);

                if (isAncSlideEnable) {
                    mCvAncSeekbar.setVisibility(View.VISIBLE);
                } else {
                    mCvAncSeekbar.setVisibility(View.GONE);
                }
            }

            if (ancSupport.isAncAdaptiveSupport()) {
                mLvAncChoice.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.VISIBLE);

                final String ANC_ADAPTIVE = getString(R.string.anc_adaptive);
                // Adaptive is treated as the complement of slide: it is checked whenever the title
                // did not match the custom label.
                mAncAdaptiveChoice = new Choice(ANC_ADAPTIVE, "Not used", !isAncSlideEnable, R.drawable.ic_noise_control_high);
                mRbAncAdaptive.setChecked(!isAncSlideEnable);
            }
        } else if (deviceSupport.isSmartAncUISupport()) {
            // Smart-ANC devices get a single fixed "On" entry that is always marked selected.
            mChoiceList.add(new Choice("On", "Not used", true, R.drawable.ic_noise_control_high));
        }

        // The adapter is set only when entries exist, so the card-only layout leaves the list
        // without one.
        if (mChoiceList.size() != 0) {
            TLog.d(TAG,"will set ChoiceListAdapter: " + mChoiceList.size());
            ChoiceListAdapter mChoiceListAdapter = new ChoiceListAdapter(this.getContext(), mChoiceList, this);
            mLvAncChoice.setAdapter(mChoiceListAdapter);
        }
    }

    /**
     * Saves with commit, a synchronous write, so the new JSON is stored before the home screen is
     * told to refresh this slot. The chosen title is then sent as the noise-control command.
     */
    public void storeData(Choice choice) {
        SharedPreferences.Editor editor = mPrefs.edit();
        String data = gson.toJson(choice);
        editor.putString("choice_" + choiceIndex, data);
        editor.commit();

        MyHome.getInst().changeStoredChoiceData(choiceIndex);

        TLog.d(TAG, "@amb@ selected ANC:" + choice.title);

        MyHome.getInst().cmdNoiseControl(choice.title);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        if (seekBar.getId() == R.id.sb_anc_slide_seekbar) {
            TLog.d(TAG, "@amb@ anc_slide, progress:" + i + " " + b);
            // Only user drags save the level and resend. Each drag step re-posts the task, so the
            // headset gets mode 6 about one second after the last movement.
            if (b) {
                BaseApplication.getContext().saveInt("anc_seekbar", seekBar.getProgress());
                setAncTask((byte) 6);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Debounces mode changes. Picking adaptive and then wind within one second removes the pending
     * run, sets task 4 and posts it again, so only byte 4 is sent. The home-screen updates in
     * setTask still happen for both picks.
     */
    private void setAncTask(byte taskNum) {
        BaseApplication context = BaseApplication.getContext();
        context.getHandler().removeCallbacks(mAncSlideTask);
        mAncSlideTask.setTask(taskNum);
        context.getHandler().postDelayed(mAncSlideTask, 1000);
    }

    /**
     * Sends one noise-control mode byte to the headset when run. Its number is changed in place by
     * setTask between posts.
     */
    class AncTask implements Runnable {
        private byte mTaskNo;

        public AncTask(byte taskNo) {
            mTaskNo = taskNo;
        }

        /**
         * Applies the UI side immediately, before the delayed send: 6 stores anc_table 4 and
         * refreshes slide, 3 stores 2 and refreshes adaptive, and 4 stores 3 and refreshes wind.
         * Other numbers are only stored in the field, and nothing is updated while MyHome has no
         * instance.
         */
        public void setTask(byte taskNo) {
            mTaskNo = taskNo;
            if (MyHome.getInst() != null) {
                if (6 == mTaskNo) {
                    Utils.saveInt("anc_table", 4);
                    MyHome.getInst().updateAncSlide();
                } else if (3 == mTaskNo) {
                    Utils.saveInt("anc_table", 2);
                    MyHome.getInst().updateAncAdaptive(-1);
                } else if (4 == mTaskNo) {
                    Utils.saveInt("anc_table", 3);
                    MyHome.getInst().updateAncWindNoiseOn();
                }
            }
        }

        @Override
        public void run() {
            BaseApplication context = BaseApplication.getContext();
            // After sending the mode byte, the ANC status is queried 500 ms later. For slide mode
            // the slide value is also read back after 800 ms.
            HeadPhoneSdkController.setNoiseControl(new byte[]{mTaskNo}, null);
            context.getHandler().postDelayed(() -> {
                HeadPhoneSdkController.getAncStatus(context,  null);
            }, 500);
            // Records the status for the mode sent: 6 is slide and 4 is wind, and every other
            // number, including 3, is recorded as adaptive.
            if (6 == mTaskNo) {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_SLIDE);
                context.getHandler().postDelayed(() -> {
                    HeadPhoneSdkController.obtainAncSlideValue(context,null);
                }, 800);
            } else if (4 == mTaskNo) {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_WIND);
            } else {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_ADAPTIVE);
            }
        }
    }
}

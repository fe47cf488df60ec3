/*
 * Shows a bottom-sheet dialog for choosing a headphone noise-control mode. The choices are a
 * slider-driven custom mode, adaptive, wind-noise reduction, and a list of fixed modes where the
 * device reports them. onCreateView binds the views and loads any saved choice for this slot from
 * default shared preferences. It then builds the UI from the Device singleton's support flags.
 * Card and radio clicks go through updateAncUiCmd, and slider drags call setAncTask directly;
 * setAncTask refreshes the home screen at once and reposts one shared AncTask, so only the last
 * request within a second is sent through HeadPhoneSdkController. AncTask sends a one-byte command
 * and schedules follow-up status reads.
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

public class NoiseControlDlgT3508 extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "HP.NoiseControlDlgT3508";
    /**
     * Converts Choice objects to and from the JSON kept in preferences under "choice_<index>".
     */
    public Gson gson = new Gson();
    /**
     * Rows for the list view, rebuilt from scratch on every initUi call.
     */
    private ArrayList<Choice> mChoiceList;
    @BindView(R.id.lv_choice)
    ListView mLvAncChoice;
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
    @BindView(R.id.cv_wind_noise_reduction)
    CardView mCvWindNoiseReduction;
    @BindView(R.id.rb_wind_noise_reduction)
    RadioButton mRbWindNoiseReduction;
    @BindView(R.id.tv_wind_noise_reduction)
    TextView mTvWindNoiseReduction;
    @BindView(R.id.tv_adaptive_anc_info)
    TextView mTvAdaptiveAncInfo;
    @BindView(R.id.cv_cancel)
    CardView mCvDone;
    public SharedPreferences mPrefs;
    /**
     * Placeholder used when nothing is saved for this slot: empty title and icon -1. initUi
     * replaces an empty title with the anc_high string.
     */
    private Choice mCurNChoice = new Choice("", "", false, -1);
    private Choice mAncSlideChoice;
    private Choice mAncAdaptiveChoice;
    private Unbinder ub;
    /**
     * Slot number that forms the preference key "choice_<index>" for both loading and storing.
     */
    private int choiceIndex;
    /**
     * Title of the current mode supplied by the caller. Fixed-list rows are matched against it
     * exactly, and the custom option is matched by a prefix test against the anc_custom string.
     */
    private String mSelectedTitle;

    /**
     * One shared runnable. Because the same instance is always posted, removeCallbacks in
     * setAncTask can cancel a pending send before reposting. It starts with task 6.
     */
    private AncTask mAncSlideTask = new AncTask((byte) 6);

    public NoiseControlDlgT3508() {
    }

    /**
     * The values also go into the arguments bundle because onCreateView reads them from there
     * rather than from the fields. This keeps them when the fragment is rebuilt through the
     * no-argument constructor.
     */
    public NoiseControlDlgT3508(int choiceIndex, String selectedTitle) {
        TLog.d(TAG,"NoiseControlDlgT3508, constructor:"+selectedTitle + " "+choiceIndex);
        this.choiceIndex = choiceIndex;
        mSelectedTitle = selectedTitle;
        Bundle args = new Bundle();
        args.putInt("choiceIndex", choiceIndex);
        args.putString("title", selectedTitle);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anc_bottom_sheet_t3508, container, false);
        ub = ButterKnife.bind(this, view);
        // Read from the arguments so values set by the two-argument constructor survive recreation
        // of the fragment.
        choiceIndex = getArguments().getInt("choiceIndex");
        mSelectedTitle = getArguments().getString("title");

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // An empty string means nothing was saved, and mCurNChoice keeps its placeholder.
        String mChoiceString = mPrefs.getString("choice_" + choiceIndex, "");
        if (!"".equals(mChoiceString)) {
            mCurNChoice = gson.fromJson(mChoiceString, Choice.class);
        }
        // Must run after ButterKnife.bind, since initUi writes to the bound views.
        initUi();
        return view;
    }

    /**
     * A card and its radio button map to the same action, so tapping either behaves the same. The
     * listeners are attached by the generated binding class.
     */
    @Override
    @OnClick({R.id.cv_anc_adaptive, R.id.rb_anc_adaptive, R.id.cv_wind_noise_reduction, R.id.rb_wind_noise_reduction, R.id.iv_adaptive_anc_info, R.id.cv_anc_slide, R.id.cv_cancel, R.id.rb_anc_slide })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_adaptive_anc_info:
                Utils.showTips(getContext(), getString(R.string.anc_adaptive),
                        getString(R.string.amb_adaptive_anc_info) + "\n\n" +
                                getString(R.string.amb_shorten_playback_info), null);
                break;
            case R.id.rb_wind_noise_reduction:
            case R.id.cv_wind_noise_reduction:
                // isSlide false and isAdaptive false select wind-noise reduction, task 4.
                updateAncUiCmd(false, false);
                break;
            case R.id.rb_anc_adaptive:
            case R.id.cv_anc_adaptive:
                updateAncUiCmd(false, true);
                break;
            case R.id.rb_anc_slide:
            case R.id.cv_anc_slide:
                updateAncUiCmd(true, false);
                break;
            case R.id.cv_cancel:
                dismiss();
                break;
        }      
    }

    /**
     * Acts as a hand-made radio group. Example (false, true): slide is unchecked, adaptive and
     * wind are both checked, then wind is unchecked, the seekbar is hidden, and task 3 is queued.
     * Example (true, false): slide is checked, the other two are unchecked, the seekbar is shown,
     * and task 6 is queued.
     */
    private void updateAncUiCmd(boolean isSlide, boolean isAdaptive) {
        mRbAncSlide.setChecked(isSlide);

        // Both are first set to the opposite of isSlide; the branch below unchecks whichever one
        // was not chosen.
        mRbAncAdaptive.setChecked(!isSlide);
        mRbWindNoiseReduction.setChecked(!isSlide);

        if(isSlide) {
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
        // unbind clears the view fields and listeners. Resetting ub to null keeps a second
        // onDestroyView from calling unbind again, which would throw.
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

    private void initUi() {
        mChoiceList = new ArrayList<>();
        // Fills in a title only when the saved or placeholder title is empty.
        if(mCurNChoice.title.length() == 0) {
            mCurNChoice.title = getString(R.string.anc_high);
        }

        mTvAdaptiveAncInfo.setText(getString(R.string.amb_adaptive_anc_info) + "\n" + getString(R.string.amb_shorten_playback_info));

        initAncChoiceItem();
    }

    /**
     * Order matters. The high, low and wind flags each add a list row, show the list and hide the
     * cards. The slide and adaptive flags are checked later and hide the list again, so their
     * cards win. Example: with wind and adaptive support, a wind row is added and the list shown,
     * then the adaptive check hides the list and shows the adaptive card, and the wind check shows
     * the wind card.
     */
    public void initAncChoiceItem() {
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        AncSupport ancSupport = Device.getInstance().getAncSupport();
        if(ds.isAncModeUISupport()) {
            if(ancSupport.isAncHighSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);

                String mTitle = getString(R.string.anc_high);
                boolean mSelected = mTitle.equals(mSelectedTitle);
                mChoiceList.add(new Choice(mTitle, "Not used", mSelected, R.drawable.ic_noise_control_high));
            }
            if(ancSupport.isAncLowSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);

                String mTitle = getString(R.string.anc_low);
                boolean mSelected = mTitle.equals(mSelectedTitle);
                mChoiceList.add(new Choice(mTitle, "Not used", mSelected, R.drawable.ic_noise_control_low));
            }
            if(ancSupport.isAncWindSupport()) {
                mLvAncChoice.setVisibility(View.VISIBLE);
                mCvAncSlide.setVisibility(View.GONE);
                mCvAncSeekbar.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.GONE);

                String mTitle = getString(R.string.wind_noise_reduction);
                boolean mSelected = mTitle.equals(mSelectedTitle);
                mChoiceList.add(new Choice(mTitle, "Not used", mSelected, R.drawable.ic_noise_control_windy));
            }            

            String title = getString(R.string.anc_custom);
            TLog.d(TAG, "mSelectedTitle:" + mSelectedTitle);
            // True when the caller's title starts with the anc_custom string. The slide radio
            // takes this value, and the adaptive and wind radios take its opposite.
            boolean mSelected = mSelectedTitle.startsWith(title);
            if(ancSupport.isAncSlideSupport()) {
                mLvAncChoice.setVisibility(View.GONE);
                mCvAncSlide.setVisibility(View.VISIBLE);

                mAncSlideChoice = new Choice(title, "Not used", mSelected, R.drawable.ic_noise_control_high);
                mRbAncSlide.setChecked(mSelected);
                // Restores the last saved slider position, default 0. The listener is attached
                // afterwards, so restoring the position is not reported here.
                mSbAncSeekbar.setProgress(BaseApplication.getContext().readInt("anc_seekbar", 0));
                mSbAncSeekbar.setOnSeekBarChangeListener(this);
                if(mSelected) {
                    mCvAncSeekbar.setVisibility(View.VISIBLE);
                } else {
                    mCvAncSeekbar.setVisibility(View.GONE);
                }
            }
            if(ancSupport.isAncAdaptiveSupport()) {
                mLvAncChoice.setVisibility(View.GONE);
                mCvAncAdaptive.setVisibility(View.VISIBLE);

                title = getString(R.string.anc_adaptive);
                mAncAdaptiveChoice = new Choice(title, "Not used", !mSelected, R.drawable.ic_noise_control_high);
                mRbAncAdaptive.setChecked(!mSelected);
            }
            if(ancSupport.isAncWindSupport()) {
                // The wind label reads as automatic only when the device also supports wind
                // detection.
                if(ancSupport.isWindDetectHaSupport()) {
                    mTvWindNoiseReduction.setText(getString(R.string.auto_wind_noise_reduction));
                } else {
                    mTvWindNoiseReduction.setText(getString(R.string.wind_noise_reduction));
                }
                mCvWindNoiseReduction.setVisibility(View.VISIBLE);
                mRbWindNoiseReduction.setChecked(!mSelected);
            }
        } else if(ds.isSmartAncUISupport()) {
            // Smart-ANC devices get a single preselected "On" row, and none of the cards are
            // configured.
            mChoiceList.add(new Choice("On"   , "Not used", true, R.drawable.ic_noise_control_high));
        }

        // The adapter is attached only when at least one row exists; otherwise the list keeps no
        // adapter.
        if (mChoiceList.size() != 0) {
            TLog.d(TAG,"will set ChoiceListAdapter: "+mChoiceList.size());
            ChoiceListAdapter mChoiceListAdapter = new ChoiceListAdapter(getContext(), mChoiceList, this);
            mLvAncChoice.setAdapter(mChoiceListAdapter);
        }
    }

    /**
     * Saves the choice as JSON under the slot key. commit writes synchronously, so the value is
     * stored before MyHome is told the slot changed. It then asks MyHome to send the noise-control
     * command by the choice's title.
     */
    public void storeData(Choice choice) {
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        String stringData = gson.toJson(choice);
        prefsEditor.putString("choice_" + choiceIndex, stringData);
        prefsEditor.commit();

        MyHome.getInst().changeStoredChoiceData(choiceIndex);

        TLog.d(TAG,"@amb@ selected ANC:"+choice.title);
        MyHome.getInst().cmdNoiseControl(choice.title);
    }

    /***
    * SeekBar Callback
    */

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_anc_slide_seekbar:
                TLog.d(TAG, "@amb@ anc_slide, progress:" + progress+" "+fromUser);
                // Only user drags persist and send. Each drag event reposts the task, so a
                // continuous drag sends one command about a second after the last movement.
                if (fromUser) {
                    BaseApplication context = BaseApplication.getContext();
                    context.saveInt("anc_seekbar", seekBar.getProgress());
                    setAncTask((byte) 6);
                }
                break;
            default:
                break;
        }
    }

    // Debounces ANC commands: only the last request within the delay is sent.
    private void setAncTask(byte taskNo) {
        BaseApplication context = BaseApplication.getContext();

        // Example: tapping slide, then adaptive, then wind within a second runs only task 4.
        // setTask still updates the home screen for each tap immediately.
        context.getHandler().removeCallbacks(mAncSlideTask);

        mAncSlideTask.setTask(taskNo);
        context.getHandler().postDelayed(mAncSlideTask, 1000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Holds the command byte. setTask updates the saved table value and the home screen right
     * away, and run sends the byte later from the application handler.
     */
    class AncTask implements Runnable {
        private byte mTaskNo;

        public AncTask(byte taskno) {
            this.mTaskNo = taskno;
        }

        public void setTask(byte taskno) {
            this.mTaskNo = taskno;

            // Skipped when no MyHome instance exists, leaving only the byte changed. The mapping
            // is 6 to table 4, 3 to table 2 and 4 to table 3; any other value only changes the
            // byte.
            if (MyHome.getInst() != null) {
                if (6 == this.mTaskNo) {
                    Utils.saveInt("anc_table", 4);
                    MyHome.getInst().updateAncSlide();
                } else if (3 == this.mTaskNo) {
                    Utils.saveInt("anc_table", 2);
                    MyHome.getInst().updateAncAdaptive(-1);
                } else if (4 == this.mTaskNo) {
                    Utils.saveInt("anc_table", 3);
                    MyHome.getInst().updateAncWindNoiseOn();
                }
            }
        }

        @Override
        public void run() {
            BaseApplication context = BaseApplication.getContext();
            // The command is a single byte equal to the task number.
            byte cmd[] = new byte[1];
            cmd[0] = this.mTaskNo;
            HeadPhoneSdkController.setNoiseControl(cmd, null);
            // ANC status is read back 500 ms after the send. For task 6, the slide value is also
            // read after 800 ms.
            context.getHandler().postDelayed(()->{ HeadPhoneSdkController.getAncStatus(context, null);}, 500L);

            // AMB_STATUS is set to slide for 6 and wind for 4, and any other value, such as 3, is
            // recorded as adaptive.
            if(this.mTaskNo == 6) {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_SLIDE);

                context.getHandler().postDelayed(() -> { HeadPhoneSdkController.obtainAncSlideValue(context, null); }, 800L);

            } else if(this.mTaskNo == 4) {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_WIND);
            } else {
                context.saveInt("AMB_STATUS", SdkApi.AMB_ANC_ADAPTIVE);
            }
        }
    }


}

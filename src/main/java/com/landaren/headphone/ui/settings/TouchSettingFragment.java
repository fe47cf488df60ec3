/*
 * Shows a bottom-sheet dialog for earbud touch and wear-sensor settings. It has a Left/Right
 * tabbed pager, a touchpad switch that shows or hides the gesture panel, and a wear-sensor switch
 * that also sends its state to the headset; the wear-sensor row appears only when the device
 * reports ear-detection support. Switch states live in public static fields so that the static
 * storeSwitchVal can persist them, together with SettingsFragment's left and right touch settings,
 * into default SharedPreferences. onCreateView must run first, since it sets both the instance
 * reference and the mPrefs that storeSwitchVal writes through.
 */
package com.landaren.headphone.ui.settings;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.ViewPagerAdapter;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */

public class TouchSettingFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    private static final String TAG = "HP.TouchSettingFragment";
    /**
     * Instance whose view was created most recently; null until onCreateView runs.
     */
    private static TouchSettingFragment sInst;
    /**
     * The current_* values are what storeSwitchVal writes to preferences, while the *SwitchValue
     * fields hold what was loaded from preferences when the view was built.
     */
    public static boolean current_wear_sensor_value;
    public static boolean current_gesture_switch_value;
    public static boolean touchpadSwitchValue;
    public static boolean wareSensorSwitchValue=false;
    /**
     * Default preferences of the fragment's context, assigned in onCreateView; must be set before
     * storeSwitchVal is called.
     */
    public static SharedPreferences mPrefs;

    private TabLayout tabLayout;
    private ViewPager vpLeftRight;
    private CardView cvDone;
    private Switch switchWearSensor;
    private Switch switchTouchPad;
    private LinearLayout gestureControlView;

  public TouchSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Applies the dialog's cancel flags and its bottom-sheet window animation style; the dialog
     * already exists at this point, after onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    public static TouchSettingFragment getInstance() {
        return sInst;
    }

    /**
     * Records the wear-sensor state, persists all switch values at once, and gives the switch
     * track SRC_OVER tint mode when on and SRC_IN when off. It never calls setChecked, so it
     * leaves the switch's check state as it is.
     */
    public void updateWearSensorUI(boolean val) {
        TLog.d(TAG, "updateWearSensorUI:" + val);
        current_wear_sensor_value = val;
        storeSwitchVal();
        if (val) {
            switchWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            switchWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Loads the saved touchpad state before building the views, so tabViewSetup can show the
     * switch and gesture panel in the stored state; a missing key reads as off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sInst = this;
        View view = inflater.inflate(R.layout.fragment_touch_setting, container, false);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        touchpadSwitchValue = mPrefs.getBoolean("touchpad_switch_value", false);
        current_gesture_switch_value = touchpadSwitchValue;
        tabViewSetup(view);
        return view;
    }

    /**
     * Binds the views, attaches the Left and Right pages to the tab layout through an adapter on
     * the child fragment manager, and wires both switches.
     */
    void tabViewSetup(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpLeftRight = (ViewPager) view.findViewById(R.id.vp_left_right);
        cvDone = view.findViewById(R.id.cv_done);
        switchTouchPad= view.findViewById(R.id.switch_enable_touch);
        gestureControlView= view.findViewById(R.id.gesture_control_view);


        // Titles and fragments are matched by position, so both lists must keep the same order.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("Left");
        titles.add("Right");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new LeftFragment());
        fragments.add(new RightFragment());

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpLeftRight.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(vpLeftRight);

        cvDone.setOnClickListener(this);
        // The initial state is applied before the listener is attached, so restoring it does not
        // trigger storeSwitchVal.
        switchTouchPad.setChecked(touchpadSwitchValue);
        if(touchpadSwitchValue) {
            switchTouchPad.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            gestureControlView.setVisibility(View.VISIBLE);
        }
        else
            gestureControlView.setVisibility(View.GONE);

        switchTouchPad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                current_gesture_switch_value=isChecked;
                storeSwitchVal();
                if (isChecked){
                    switchTouchPad.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                    gestureControlView.setVisibility(View.VISIBLE);
                } else{
                    switchTouchPad.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    gestureControlView.setVisibility(View.GONE);
                }
            }
        });


        // Only devices reporting ear-detection support get the wear-sensor row; otherwise the row
        // is hidden and switchWearSensor is never assigned.
        if (Device.getInstance().getDeviceSupport().isEarDetectionSupport()) {
            switchWearSensor = (Switch) view.findViewById(R.id.sw_wear_sensor);
            wareSensorSwitchValue = mPrefs.getBoolean("ware_sensor_switch_value", false);
            current_wear_sensor_value = wareSensorSwitchValue;
            switchWearSensor.setChecked(wareSensorSwitchValue);
            if(wareSensorSwitchValue)
                switchWearSensor.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            switchWearSensor.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateWearSensorUI(isChecked);
                    // The device command carries one byte: 1 for on, 0 for off.
                    byte[] value = new byte[]{(byte) (isChecked ? 1 : 0)};
                    HeadPhoneSdkController.setTakeOffStatus(value, null);
                }
            });
            // Asks the headset for its current take-off status after the switch already shows the
            // stored value.
            HeadPhoneSdkController.getTakeOffStatus(BaseApplication.getContext(), null);
        } else {
            RelativeLayout wearSensorView = (RelativeLayout) view.findViewById(R.id.rl_wear_sensor);
            wearSensorView.setVisibility(View.GONE);
        }


    }

    /**
     * Done saves the current switch values and closes the sheet; other view ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_done:
                storeSwitchVal();
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Writes all four settings through one editor and commits synchronously, so they are on disk
     * when the call returns.
     */
    public static void storeSwitchVal() {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean("ware_sensor_switch_value", current_wear_sensor_value);
        edit.putBoolean("touchpad_switch_value", current_gesture_switch_value);
        edit.putString("leftTouchSetting",SettingsFragment.leftTouchSetting);
        edit.putString("rightTouchSetting",SettingsFragment.rightTouchSetting);
        edit.commit();
    }
}

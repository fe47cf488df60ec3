/*
 * Equalizer fragment that lets the user turn sound effects on or off and shows a grid of
 * sound-type presets. onCreateView stores this instance in a static slot and reads the saved
 * switch state from MyHome's preferences. It then builds the preset list and, when the app uses
 * the custom EQ library, starts the EQ device with mListener so that device EQ values drive the
 * adapter's seek bars. Toggling the switch saves the new state and passes it to MyHome. comeBack
 * removes the fragment and re-checks the home tab, and onDestroyView shuts the EQ library down and
 * clears the static references.
 */
package com.landaren.headphone.ui.home;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.EQHandlerHelper;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.SoundType;
import com.landaren.headphone.model.SoundTypeGridViewAdapter;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.Locale;

public class Custom extends Fragment {
    private static final String TAG = "HP.CEQ.Custom";
    /**
     * Static state shared across instances: the chosen sound type. The two-argument constructor
     * sets it, and setDefault, setAllFalse and the switch listener read it.
     */
    public static SoundType soundType;
    /**
     * Mirrors the "switch_enable_disable" preference; it is read in onCreateView and rewritten on
     * every switch toggle.
     */
    public static boolean switchEnableValue;
    /**
     * Entries backing the grid adapter; _soundTypeInitialize fills the list, and setDefault and
     * setAllFalse change its isSelect flags in place.
     */
    ArrayList<SoundType> soundTypes = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Static so other code can reach the live switch; it is cleared in onDestroyView only while
     * this instance still owns the static slot.
     */
    public static Switch switchEnableDisable;
    private GridView gridSoundType;
    private RelativeLayout relDisableView;
    private BottomNavigationView mBtmView;
    private int mMenuId;
    // Receives EQ values from the device and mirrors them on the seek bars, clamped to [-10, 10].
    private EQHandlerHelper.EQNotifyListener mListener = new EQHandlerHelper.EQNotifyListener() {
        @Override
        public void handleEQUpdate(float[] eq) {
            SoundTypeGridViewAdapter adapter = (SoundTypeGridViewAdapter) gridSoundType.getAdapter();
            TLog.d(TAG, "@ceq@ eQValue.len=" + eq.length);
            for (int i = 0; i < eq.length; i++) {
                TLog.d(TAG, "@ceq@ eQValue[" + i + "]=" + eq[i]);
                if (eq[i] < -10) eq[i] = -10;
                if (eq[i] > 10) eq[i] = 10;
                // Band index i maps directly to seek bar i of the adapter.
                adapter.mSeekBars[i].setProgress(eq[i]);
                // The curve is refreshed after each band, so it redraws once per value received
                // rather than once per update.
                adapter.updateCurve();
            }
        }
    };


    /**
     * No-argument constructor for framework re-creation; it sets the leave-home flag but leaves
     * fragmentManager and the static soundType untouched.
     */
    public Custom() {
        BaseApplication.getContext().setLeaveHome(true);
    }

    /**
     * Used to open the fragment with a chosen sound type; it overwrites the static soundType that
     * every instance reads.
     */
    Custom(FragmentManager parent, SoundType soundType) {
        BaseApplication.getContext().setLeaveHome(true);
        fragmentManager = parent;
        Custom.soundType = soundType;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (BaseApplication.getContext().isCustEqWithLib()==true) {
            HeadPhoneSdkController.deInitEQDevice();
        }
        // The check stops an older instance, destroyed after a newer one took the slot, from
        // clearing the newer one's static references.
        if (_sInst == this) {
            _sInst = null;
            switchEnableDisable = null;
        }
    }

    public void comeBack() {
        try {
            TLog.d(TAG, "@ceq@ Custom will be finalized.");
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // was saved, where a plain commit would throw.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();

            // The home tab is re-checked here because onCreateView unchecked it on entry.
            checkedWithId();
            _sInst = null;
        } catch (Exception e) {
            TLog.e(TAG, "@ceq@ Custom Back ex:" + e.toString());
        }
    }
    private static Custom _sInst = null;
    public static Custom getInst() {
        return _sInst;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The static instance is set here and cleared in comeBack() or onDestroyView().
        _sInst = this;
        View view = inflater.inflate(R.layout.custom, container, false);
        // Clears the home tab's check mark so no bottom navigation item looks selected while the
        // equalizer is shown.
        uncheckedWithId();
        BaseApplication appCtx = BaseApplication.getContext();

        // Check Language
        String lang = Locale.getDefault().getLanguage();
        TLog.d(TAG, "@ceq@ onCreateView, lang:" + lang);
        // Arabic and Hebrew ("iw" is the legacy code Locale reports for Hebrew) are stored as
        // right-to-left under the "R2L" key. Every other language stores false.
        if ("ar".equals(lang) || "iw".equals(lang)) {
            appCtx.saveBoolean("R2L", true);
        } else {
            appCtx.saveBoolean("R2L", false);
        }

        // Initialize EQ Library.
        if (appCtx.isCustEqWithLib() == true) {
            TLog.d(TAG, "@ceq@ will initEQDevice.");
            // mListener is registered here, so device EQ updates arrive only in library mode; the
            // matching deInitEQDevice call is in onDestroyView.
            HeadPhoneSdkController.initEQDevice(
                    BaseApplication.getContext().getDeviceName(),
                    getActivity(), mListener);
        }

        switchEnableValue = MyHome.getPrefs().getBoolean("switch_enable_disable", false);
        // Must run before setDefault below, because setDefault scans the list this call fills.
        _soundTypeInitialize();

        TextView headTitle = (TextView) view.findViewById(R.id.tv_title);
        headTitle.setText(getString(R.string.equalizer));
        ImageView back = (ImageView) view.findViewById(R.id.iv_back);
        back.setOnClickListener(v -> comeBack());
        switchEnableDisable = (Switch) view.findViewById(R.id.switch_enable_disable);
        gridSoundType = (GridView) view.findViewById(R.id.grid_sound_type);
        switchEnableDisable.setChecked(switchEnableValue);
        // When effects are already on, the stored type is marked selected before the adapter is
        // built, so the grid first renders it highlighted.
        if (switchEnableValue) {
            setDefault();
            switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        }
        SoundTypeGridViewAdapter adapter = new SoundTypeGridViewAdapter(getContext(), soundTypes);
        gridSoundType.setAdapter(adapter);
        switchEnableDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on saves true, reselects the stored type and sends it to
                // MyHome. Turning it off saves false, shows the off state and deselects it. Either
                // way MyHome.setSoundEffect gets the new state and soundType.name, and then the
                // grid redraws.
                switchEnableValue = b;
                SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                editor.putBoolean("switch_enable_disable", switchEnableValue);
                // commit writes synchronously, so the new value is persisted before MyHome is
                // notified.
                editor.commit();
                if (b) {
                    switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
                    setDefault();
                    MyHome.getInst().setSoundType(soundType);
                } else {
                    switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_IN);
                    MyHome.getInst().showSoundEffectOff();
                    setAllFalse();
                }
                TLog.d(TAG, "@ceq@ onCheckedChanged, name:" + soundType.name);
                MyHome.getInst().setSoundEffect(
                        b, soundType.name);
                adapter.notifyDataSetChanged();
                gridSoundType.invalidate();
            }
        });

        BaseApplication.getContext().setCustomFlag(true);
        return view;
    }

    /**
     * Appends four fixed presets with ids 0 to 3. A fifth custom entry with id 4 is added only
     * when the device's DeviceSupport reports custom EQ support. With no DeviceSupport the custom
     * entry is left out.
     */
    public void _soundTypeInitialize() {
        soundTypes.add(new SoundType(0, getString(R.string.bass), R.mipmap.bass6, R.mipmap.bass6n, false));
        soundTypes.add(new SoundType(1, getString(R.string.voice), R.mipmap.voice6, R.mipmap.voice6n, false));
        soundTypes.add(new SoundType(2, getString(R.string.powerful), R.mipmap.powerful6, R.mipmap.powerful6n, false));
        soundTypes.add(new SoundType(3, getString(R.string.treble), R.mipmap.treble6, R.mipmap.treble6n, false));

        boolean isSupportedEQ = false;
        DeviceSupport deviceSupport = Device.getInstance().getDeviceSupport();
        if (deviceSupport != null) {
            isSupportedEQ = deviceSupport.isCustomEqSupport();
            TLog.d(TAG, "@ceq@ _soundTypeInitialize, CustomEqSupport:" + isSupportedEQ);
        }

        if (isSupportedEQ == true) {
            soundTypes.add(new SoundType(4, getString(R.string.custom), R.mipmap.rect5345_3, R.mipmap.rect5345_3, false));
        }
    }

    /**
     * Matching is by display name, not id; every entry whose name equals the static soundType's
     * name is flagged selected.
     */
    public void setDefault() {
        for (int i = 0; i < soundTypes.size(); i++) {
            if (soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = true;
            }
        }
    }

    /**
     * Clears the flag only on entries matching soundType's name; other entries keep theirs.
     */
    public void setAllFalse() {
        for (int i = 0; i < soundTypes.size(); i++) {
            if (soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = false;
            }
        }
    }
    /**
     * Group 0 is made non-exclusive while the home item is unchecked, so the check can be dropped
     * without passing to another item, and exclusive checking is then restored.
     */
    private void uncheckedWithId() {
        BottomNavigationView mBtmView = getActivity().findViewById(R.id.nav_view);
        Menu menu = mBtmView.getMenu();
        menu.setGroupCheckable(0, true, false);
        menu.findItem(R.id.navigation_home).setChecked(false);
        menu.setGroupCheckable(0, true, true);
    }
    /**
     * Same exclusive toggle as uncheckedWithId, this time putting the check back on the home item.
     */
    private void checkedWithId() {
        BottomNavigationView mBtmView = getActivity().findViewById(R.id.nav_view);
        Menu menu = mBtmView.getMenu();
        menu.setGroupCheckable(0, true, false);
        menu.findItem(R.id.navigation_home).setChecked(true);
        menu.setGroupCheckable(0, true, true);
    }
}

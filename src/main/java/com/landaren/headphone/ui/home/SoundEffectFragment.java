/*
 * Equalizer screen that shows a grid of sound presets with an on/off switch and, when the
 * connected device reports support, a dynamic-bass switch. onCreateView registers the fragment as
 * the static instance, unchecks the home tab, optionally starts the EQ library session with
 * mListener, builds the preset list and restores the switch states from preferences. Taps go
 * through onClick, which saves the setting, refreshes the screen through updateSoundEffectUi and
 * opens a two-second window during which device notifications passed to ntfUpdateEqUI are dropped.
 * The selected preset lives in the static soundType field, which is also handed to MyHome.
 * comeBack removes the fragment and re-checks the home tab, and onDestroyView clears the instance,
 * ends the EQ session and cancels the pending timer.
 */
package com.landaren.headphone.ui.home;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.Locale;

public class SoundEffectFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "HP.SoundEffectFragment";

    /***
     * 单个实例
     */
    private static SoundEffectFragment _sInst;

    private FragmentManager fragmentManager;
    private BottomNavigationView mBtmView;
    private RelativeLayout relDisableView;
    private GridView gridSoundType;

    private int mMenuId;

    /**
     * Static, so every instance shares it; it is read by setDefault, setAllFalse and
     * updateSoundEffectUi and replaced by ntfUpdateEqUI, and it must be non-null before
     * onCreateView whenever the saved switch value is true.
     */
    public static SoundType soundType;
    /**
     * Mirrors the "sound_effect_enable" preference; it is reloaded in onCreateView and rewritten
     * in onClick.
     */
    public static boolean soundEffectEnableValue;
    /**
     * Reassigned on each onCreateView; switchDynamicBass is only assigned when the device reports
     * dynamic-bass support, so updateDynamicBassUi depends on that branch having run.
     */
    public static Switch switchEnableDisable, switchDynamicBass;

    /**
     * Grid items; each call of _soundTypeInitialize appends to this list.
     */
    ArrayList<SoundType> soundTypes = new ArrayList<SoundType>();
    /**
     * Set at the end of onCreateView; updateSoundEffectUi uses it to redraw the grid, so that
     * method needs the view to exist.
     */
    private SoundTypeGridViewAdapter mAdapter;

    /**
     * Writes the given preset into the static field, which changes the selection seen by every
     * instance.
     */
    SoundEffectFragment(FragmentManager fragmentManager, SoundType soundType) {
        this.fragmentManager = fragmentManager;
        this.soundType = soundType;
        BaseApplication.getContext().setLeaveHome(true);
    }

    public SoundEffectFragment() {
        BaseApplication.getContext().setLeaveHome(true);
    }

    @Override
    public void onDestroyView() {
        TLog.d(TAG, "onDestroyView:" + this + " _sInst:" + _sInst);
        // Only clears the static reference if it still points here, so a newer instance registered
        // in its own onCreateView is not unregistered by an older one.
        if (_sInst == this) {
            _sInst = null;
        }
        super.onDestroyView();
        BaseApplication ctx = BaseApplication.getContext();
        // Matches the initEQDevice call made under the same condition in onCreateView.
        if (ctx.isCustEqWithLib()) {
            HeadPhoneSdkController.deInitEQDevice();
        }
        // Cancels the pending two-second reset so it cannot run after the view is gone.
        stopUserManualControlInProcess();
    }

    public void comeBack() {
        try {
            TLog.d(TAG, "@ceq@ Custom will be finalized.");
            // commitAllowingStateLoss lets the removal go through even after state is saved;
            // failures such as a detached fragment with no activity are caught and only logged.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Restores the home tab check that uncheckedWithId cleared on creation.
            checkedWithId();
            _sInst = null;
        } catch (Exception ex) {
            TLog.e(TAG, "@ceq@ Custom Back ex:" + ex.toString());
        }
    }

    /**
     * @return 获取实例
     */
    public static SoundEffectFragment getInst() {
        return _sInst;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        _sInst = this;

        View root = inflater.inflate(R.layout.fragment_sound_effect, container, false);

        uncheckedWithId();

        BaseApplication ctx = BaseApplication.getContext();
        // Arabic and Hebrew language codes set the saved "R2L" flag; every other language clears
        // it.
        String lang = Locale.getDefault().getLanguage();
        TLog.d(TAG, "@ceq@ onCreateView, lang:" + lang);
        if ("ar".equals(lang) || "iw".equals(lang)) {
            ctx.saveBoolean("R2L", true);
        } else {
            ctx.saveBoolean("R2L", false);
        }

        // Band values from the library arrive through mListener and are written into the grid
        // adapter's seek bars.
        if (ctx.isCustEqWithLib()) {
            TLog.d(TAG, "@ceq@ will initEQDevice.");
            HeadPhoneSdkController.initEQDevice(BaseApplication.getContext().getDeviceName(), this.getActivity(), mListener);
        }
        soundEffectEnableValue = MyHome.getPrefs().getBoolean("sound_effect_enable", false);

        // The list must be filled before the adapter is built below, because the adapter receives
        // this same list.
        _soundTypeInitialize();

        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.equalizer));
        ImageView iv_back = (ImageView) root.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> {
            comeBack();
        });

        switchEnableDisable = (Switch) root.findViewById(R.id.sound_effect_enable);
        gridSoundType = (GridView) root.findViewById(R.id.grid_sound_type);

        switchEnableDisable.setChecked(soundEffectEnableValue);

        // When enabled, the preset whose name matches soundType is marked and the grid is shown;
        // when disabled, the grid keeps the visibility set in the layout.
        if (soundEffectEnableValue == true) {
            setDefault();
            switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            gridSoundType.setVisibility(View.VISIBLE);
        }

        // The local variable shadows the field and is then stored into it.
        SoundTypeGridViewAdapter mAdapter = new SoundTypeGridViewAdapter(getContext(), soundTypes);
        gridSoundType.setAdapter(mAdapter);
        this.mAdapter = mAdapter;

        switchEnableDisable.setOnClickListener(this);
        switchEnableDisable.setOnTouchListener(this);
        BaseApplication.getContext().setCustomFlag(true);

        Misc2Support misc2Support = Device.getInstance().getMisc2Support();
        // Without Misc2Support or dynamic-bass support the card stays hidden and switchDynamicBass
        // keeps whatever it held before, null on first use.
        if (misc2Support != null && misc2Support.isDynamicBassSupport()) {
            View rl = root.findViewById(R.id.cv_dynamic_bass);
            rl.setVisibility(View.VISIBLE);
            switchDynamicBass = (Switch) root.findViewById(R.id.dynamic_bass_enable);
            boolean dynamicBassStatus = ctx.readBoolean("DynamicBassStatus", false);
            switchDynamicBass.setChecked(dynamicBassStatus);
            if (dynamicBassStatus == true) {
                switchDynamicBass.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
            switchDynamicBass.setOnClickListener(this);
            switchDynamicBass.setOnTouchListener(this);
        }

        return root;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down, up and cancel return false so the switch still toggles and fires onClick; any
        // other action, such as a move, returns true and is consumed before the switch sees it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TLog.d(TAG, "ACTION_DOWN:" + v);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                TLog.d(TAG, "ACTION_UP:" + v);
                return false;
            }
            default: {
                break;
            }
        }
        return true;
    }

    /***
     * true:用户有手动操作自定义均衡模式时，在2秒内的数据更新都会被忽略.
     */
    private boolean mUserManualControlInProcess = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment.
     */
    private Handler handlerUserManualControlInProcess = new Handler();

    Runnable runnableUserManualControlInProcess = new Runnable() {
        @Override
        public void run() {
            TLog.d(TAG, "runnableUserManualControlInProcess");
            mUserManualControlInProcess = false;
        }
    };

    /**
     * 应该在用户开始动UI时候调用。
     */
    public void startUserManualControlInProcess() {
        mUserManualControlInProcess = true;
        // Example: after a tap at time t, a notification at t+1.5 s is ignored and one at t+2.1 s
        // is applied.
        handlerUserManualControlInProcess.postDelayed(runnableUserManualControlInProcess, 2000);
        TLog.d(TAG, "startUserManualControlInProcess mUserManualControlInProcess:" + mUserManualControlInProcess);
    }

    public void stopUserManualControlInProcess() {
        mUserManualControlInProcess = false;
        handlerUserManualControlInProcess.removeCallbacks(runnableUserManualControlInProcess);
        TLog.d(TAG, "stopUserManualControlInProcess mUserManualControlInProcess:" + mUserManualControlInProcess);
    }

    private EQHandlerHelper.EQNotifyListener mListener = new EQHandlerHelper.EQNotifyListener() {

        @Override
        public void handleEQUpdate(float[] eQValue) {
            // Each band is clamped to the range -10 to 10 in place, so 12.5 becomes 10 and -13
            // becomes -10; the adapter must have at least eQValue.length seek bars, and the curve
            // is redrawn after every band.
            SoundTypeGridViewAdapter adapter = (SoundTypeGridViewAdapter) gridSoundType.getAdapter();
            TLog.d(TAG, "@ceq@ eQValue.len=" + eQValue.length);
            for (int i = 0; i < eQValue.length; i++) {
                TLog.d(TAG, "@ceq@ eQValue[" + i + "]=" + eQValue[i]);
                if (eQValue[i] < -10.0f) {
                    eQValue[i] = -10.0f;
                }
                if (eQValue[i] > 10.0f) {
                    eQValue[i] = 10.0f;
                }
                adapter.mSeekBars[i].setProgress(eQValue[i]);
                adapter.updateCurve();
            }
        }
    };


    /**
     * 开关单击事件
     */
    @Override
    public void onClick(View view) {
        // The return value is discarded.
        BaseApplication.getContext();
        switch (view.getId()) {
            case R.id.sound_effect_enable:
                // The switch has already toggled its checked state by the time this listener runs,
                // so isChecked is the new value.
                soundEffectEnableValue = switchEnableDisable.isChecked();
                SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                editor.putBoolean("sound_effect_enable", soundEffectEnableValue);
                // commit writes synchronously, so the value is stored before the UI and device
                // update.
                editor.commit();
                updateSoundEffectUi(soundEffectEnableValue, true);

                // Stopping first removes any earlier pending reset, so repeated taps restart the
                // full two seconds instead of ending early.
                stopUserManualControlInProcess();
                startUserManualControlInProcess();
                break;
            case R.id.dynamic_bass_enable:
                boolean dynamicBassStatus = switchDynamicBass.isChecked();
                // Checked sends the single byte 1 and unchecked sends 0; the UI and the saved flag
                // change right away without waiting for a reply.
                int ctrlValue = dynamicBassStatus == true ? 1 : 0;
                byte[] value = {(byte) ctrlValue};
                HeadPhoneSdkController.setDynamicBassStatus(value, null);
                updateDynamicBassUi(dynamicBassStatus);
                break;
        }
    }

    /**
     * 初始化声音列表
     */
    public void _soundTypeInitialize() {
        // The four fixed presets take ids 0 to 3; id 4, custom, is added only when DeviceSupport
        // exists and reports custom EQ, so a null DeviceSupport gives four items.
        soundTypes.add(new SoundType(0, getString(R.string.bass), R.mipmap.bass6, R.mipmap.bass6n_corner, false));
        soundTypes.add(new SoundType(1, getString(R.string.voice), R.mipmap.voice6, R.mipmap.voice6n_corner, false));
        soundTypes.add(new SoundType(2, getString(R.string.powerful), R.mipmap.powerful6, R.mipmap.powerful6n_corner, false));
        soundTypes.add(new SoundType(3, getString(R.string.treble), R.mipmap.treble6, R.mipmap.treble6n_corner, false));

        DeviceSupport deviceSupport = Device.getInstance().getDeviceSupport();
        if (deviceSupport != null) {
            boolean isCustomEqSupport = deviceSupport.isCustomEqSupport();
            TLog.d(TAG, "@ceq@ _soundTypeInitialize, CustomEqSupport:" + isCustomEqSupport);
            if (isCustomEqSupport) {
                soundTypes.add(new SoundType(4, getString(R.string.custom), R.drawable.layout_corner_radius, R.drawable.layout_corner_radius, false));
            }
        }
    }

    /**
     * 设置默认声音类型
     */
    public void setDefault() {
        // Matches by the localized name, not by id, and marks every entry with that name without
        // clearing the others.
        for (int i = 0; i < soundTypes.size(); i++) {
            if (this.soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = true;
            }
        }
    }

    /**
     * 重置声音状态,将所有声音状态设置成false
     */
    public void setAllFalse() {
        // Despite the name, only entries whose name equals the current soundType are cleared, so
        // callers must run it before replacing soundType, as ntfUpdateEqUI does.
        for (int i = 0; i < soundTypes.size(); i++) {
            if (this.soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = false;
            }
        }
    }

    /**
     * Maps device status codes to presets: 0 turns the effect off, 1 to 4 select ids 0 to 3, 63
     * selects custom id 4, and other codes are ignored; for example 2 clears the old mark, selects
     * voice and redraws without sending back to the device.
     */
    public void ntfUpdateEqUI(int type) {
        TLog.d(TAG, "@@@@@@@@@@@@@ntfUpdateEqUI@@@@@@@@ status=" + type);

        // Inside the two-second window after a tap, device reports would overwrite the user's
        // choice, so they are dropped.
        if (mUserManualControlInProcess) {
            TLog.i(TAG, "UserManualControlInProcess, Igore the Ntf!!!!!!!!!!");
            return;
        }

        switch (type) {
            case 0:
                setAllFalse();
                updateSoundEffectUi(false, false);
                break;
            case 1:
                setAllFalse();
                soundType = new SoundType(0, this.getString(R.string.bass), R.drawable.ic_button_eq_deep_h, R.drawable.ic_button_eq_deep_n, true);
                MyHome.getInst().setSoundType(soundType);
                updateSoundEffectUi(true, false);
                break;
            case 2:
                setAllFalse();
                soundType = new SoundType(1, this.getString(R.string.voice), R.drawable.ic_button_eq_deep_h, R.drawable.ic_button_eq_deep_n, true);
                MyHome.getInst().setSoundType(soundType);
                updateSoundEffectUi(true, false);
                break;
            case 3:
                setAllFalse();
                soundType = new SoundType(2, this.getString(R.string.powerful), R.drawable.ic_button_eq_deep_h, R.drawable.ic_button_eq_deep_n, true);
                MyHome.getInst().setSoundType(soundType);
                updateSoundEffectUi(true, false);
                break;
            case 4:
                setAllFalse();
                soundType = new SoundType(3, this.getString(R.string.treble), R.drawable.ic_button_eq_deep_h, R.drawable.ic_button_eq_deep_n, true);
                MyHome.getInst().setSoundType(soundType);
                updateSoundEffectUi(true, false);
                break;
            case 63:
                setAllFalse();
                soundType = new SoundType(4, this.getString(R.string.custom), R.drawable.ic_button_eq_deep_h, R.drawable.ic_button_eq_deep_n, true);
                MyHome.getInst().setSoundType(soundType);
                updateSoundEffectUi(true, false);
                break;
            default:
                break;
        }
    }

    public void updateDynamicBassUi(boolean dynamicBassStatus) {
        // SRC_OVER tints the track for on and SRC_IN for off; the state is saved under
        // "DynamicBassStatus", which onCreateView reads.
        switchDynamicBass.setChecked(dynamicBassStatus);
        if (dynamicBassStatus == true) {
            switchDynamicBass.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            switchDynamicBass.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
        BaseApplication ctx = BaseApplication.getContext();
        ctx.saveBoolean("DynamicBassStatus", dynamicBassStatus);
    }

    /**
     * On checks the switch, marks the preset, passes it to MyHome and shows the grid; off unchecks
     * it, tells MyHome, clears the mark and hides the grid with INVISIBLE so it keeps its space;
     * soundType must be non-null in both branches because its name is logged and may be sent.
     */
    public void updateSoundEffectUi(boolean isOn, boolean isNeedToDevice) {
        if (isOn) {
            switchEnableDisable.setChecked(true);
            switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            setDefault();
            MyHome.getInst().setSoundType(soundType);
            gridSoundType.setVisibility(View.VISIBLE);
        } else {
            switchEnableDisable.setChecked(false);
            switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            MyHome.getInst().showSoundEffectOff();
            setAllFalse();
            gridSoundType.setVisibility(View.INVISIBLE);
        }

        TLog.d(TAG, "@ceq@ change, name:" + soundType.name);
        if (isNeedToDevice) {
            MyHome.getInst().setSoundEffect(isOn, soundType.name);
        }
        mAdapter.notifyDataSetChanged();
        gridSoundType.invalidate();
    }

    private void uncheckedWithId() {
        BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.nav_view);
        Menu menu = bottomNavigationView.getMenu();
        // The group is made non-exclusive first, because in an exclusive group setChecked selects
        // the item whatever its argument, and exclusivity is restored afterwards.
        menu.setGroupCheckable(0, true, false);
        MenuItem menuItemHeaders = menu.findItem(R.id.navigation_home);
        menuItemHeaders.setChecked(false);
        menu.setGroupCheckable(0, true, true);
    }

    private void checkedWithId() {
        BottomNavigationView bottomNavigationView = getActivity().findViewById(R.id.nav_view);
        Menu menu = bottomNavigationView.getMenu();
        // Same non-exclusive switch as in uncheckedWithId, here used to set the home item checked
        // before exclusivity is restored.
        menu.setGroupCheckable(0, true, false);
        MenuItem menuItemHeaders = menu.findItem(R.id.navigation_home);
        menuItemHeaders.setChecked(true);
        menu.setGroupCheckable(0, true, true);
    }
}

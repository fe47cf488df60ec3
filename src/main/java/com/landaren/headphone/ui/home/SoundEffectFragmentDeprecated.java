/*
 * Shows an equalizer screen with a grid of preset sound types, a sound-effect on/off toggle and a
 * spatial-audio toggle. onCreateView registers the fragment as the static instance, unchecks the
 * home tab, records whether the locale reads right to left, and may start the EQ device with
 * mListener. It then builds the sound-type list and wires the toggles, which push state through
 * MyHome and HeadPhoneSdkController. The selected soundType, the toggle flags and the toggle views
 * are static, so other classes read and drive them. comeBack removes the fragment, rechecks the
 * home tab and clears the instance; onDestroyView releases the EQ device under the same condition
 * that started it.
 */
package com.landaren.headphone.ui.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class SoundEffectFragmentDeprecated extends Fragment {
    private final static String TAG = "HP.SoundEffectFragmentDeprecated";

    /**
     * Set by the two-argument constructor and static, so a later instance built with the
     * no-argument constructor keeps the previous value. Its name is what setDefault, setAllFalse
     * and the toggle use to find the matching grid entry, so it must be non-null before any of
     * them run.
     */
    public static SoundType soundType;
    ArrayList<SoundType> soundTypes = new ArrayList<>();

    private GridView gridSoundType;
    public static LinearLayout soundEffectEnable;
    public static ImageView ivSoundEffectEnable;
    /**
     * Mirrors the "sound_effect_enable" preference: loaded in onCreateView, then flipped and
     * written back by the toggle.
     */
    public static boolean soundEffectEnableValue;

    public static LinearLayout spatialAudioEnable;
    public static ImageView ivSpatialAudioEnable;
    /**
     * Starts from the app value "SpatialAudioStatus". The toggle flips it and sends it to the
     * headphone as one byte.
     */
    public static boolean spatialAudioEnableValue;

    private FragmentManager fragmentManager;
    private RelativeLayout relDisableView;
    private BottomNavigationView mBtmView;
    private int mMenuId;

    /**
     * Set in onCreateView and cleared in comeBack, so getInst returns null before the first view
     * is created and after the user leaves with the back button.
     */
    private static SoundEffectFragmentDeprecated _sInst;

    /**
     * Stores the manager and the selected preset; both constructors mark the app as having left
     * the home screen.
     */
    SoundEffectFragmentDeprecated(FragmentManager fm, SoundType soundType) {
        BaseApplication.getContext().setLeaveHome(true);
        this.fragmentManager = fm;
        this.soundType = soundType;
    }

    public SoundEffectFragmentDeprecated() {
        BaseApplication.getContext().setLeaveHome(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Same condition as the initEQDevice call in onCreateView, so a device is only released
        // when this fragment started it.
        if(BaseApplication.getContext().isCustEqWithLib())
            HeadPhoneSdkController.deInitEQDevice();
    }

    public void comeBack() {
        try {
            TLog.d(TAG,"@ceq@ Custom will be finalized.");
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. If anything here throws, the catch only logs it, so checkedWithId
            // and the reset of _sInst are skipped.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            checkedWithId();

            _sInst = null;
        }
        catch (Exception ex){
            TLog.e(TAG,"@ceq@ Custom Back ex:"+ex.toString());
        }
    }

    public static SoundEffectFragmentDeprecated getInst() {
        return _sInst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        _sInst = this;
        View root = inflater.inflate(R.layout.fragment_sound_effect_deprecated, container, false);
        // Needs the hosting activity to contain the nav_view bottom navigation.
        uncheckedWithId();

        BaseApplication app = BaseApplication.getContext();
        String lang = Locale.getDefault().getLanguage();
        TLog.d(TAG,"@ceq@ onCreateView, lang:"+lang);
        // Java reports Hebrew as "iw", so this pair covers Arabic and Hebrew; every other language
        // stores false.
        if(lang.equals("ar") || lang.equals("iw")){
            app.saveBoolean("R2L",true);
        } else{
            app.saveBoolean("R2L",false);
        }

        if(BaseApplication.getContext().isCustEqWithLib()) {
            TLog.d(TAG,"@ceq@ will initEQDevice.");
            // EQ values reported by the device arrive in mListener.handleEQUpdate, which writes
            // them into the grid adapter's seek bars.
            HeadPhoneSdkController.initEQDevice(BaseApplication.getContext().getDeviceName(), getActivity(), mListener);
        }

        soundEffectEnableValue = MyHome.getPrefs().getBoolean("sound_effect_enable", false);

        // The list must be filled before the adapter is built from it further down.
        _soundTypeInitialize();

        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.equalizer));

        ImageView back = (ImageView) root.findViewById(R.id.iv_back);
        back.setOnClickListener(view -> comeBack());

        soundEffectEnable = (LinearLayout) root.findViewById(R.id.ll_sound_effect_enable);
        ivSoundEffectEnable = (ImageView) root.findViewById(R.id.iv_sound_effect_enable);
        spatialAudioEnable = (LinearLayout) root.findViewById(R.id.ll_spatial_audio_enable);
        ivSpatialAudioEnable = (ImageView) root.findViewById(R.id.iv_spatial_audio_enable);

        gridSoundType = (GridView) root.findViewById(R.id.grid_sound_type);

        // When effects are on, the toggle is highlighted and the grid entry matching soundType is
        // marked selected before the adapter first draws.
        if(soundEffectEnableValue) {
            soundEffectEnable.setBackgroundResource(R.drawable.border_button_bg);
            ivSoundEffectEnable.setAlpha(1.0f);
            setDefault();
        }

        // init value
        spatialAudioEnableValue = app.readBoolean("SpatialAudioStatus", false);
        if(spatialAudioEnableValue) {
            spatialAudioEnable.setBackgroundResource(R.drawable.border_button_bg);
            ivSpatialAudioEnable.setAlpha(1.0f);
        }

        SoundTypeGridViewAdapter adapter = new SoundTypeGridViewAdapter(getContext(), soundTypes);
        gridSoundType.setAdapter(adapter);

        soundEffectEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch uses the value before the flip. For example, if it was true, the
                // toggle greys out at 0.5 alpha, the entry is deselected and the device is told
                // effects are off; the flag then becomes false.
                if(soundEffectEnableValue) {
                    soundEffectEnable.setBackgroundResource(R.drawable.border_button_grey_bg);
                    ivSoundEffectEnable.setAlpha(0.5f);
                    setAllFalse();

                    // apply to device.
                    MyHome.getInst().showSoundEffectOff();
                } else {
                    soundEffectEnable.setBackgroundResource(R.drawable.border_button_bg);
                    ivSoundEffectEnable.setAlpha(1.0f);
                    setDefault();

                    // apply to device.
                    MyHome.getInst().setSoundType(soundType);
                }
                soundEffectEnableValue = ! soundEffectEnableValue;
                // soundType.name is sent in both directions, so soundType must be set even when
                // effects are being turned off.
                MyHome.getInst().setSoundEffect(soundEffectEnableValue,soundType.name);

                // The isSelect flags changed above are only redrawn once the adapter is notified.
                adapter.notifyDataSetChanged();
                gridSoundType.invalidate();

                SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                editor.putBoolean("sound_effect_enable", soundEffectEnableValue);
                // commit writes the preference synchronously, so the new value is stored before
                // the click handler returns.
                editor.commit();
            }
        });

        spatialAudioEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(spatialAudioEnableValue) {
                    spatialAudioEnable.setBackgroundResource(R.drawable.border_button_grey_bg);
                    ivSpatialAudioEnable.setAlpha(0.5f);
                } else {
                    spatialAudioEnable.setBackgroundResource(R.drawable.border_button_bg);
                    ivSpatialAudioEnable.setAlpha(1.0f);
                }
                spatialAudioEnableValue = ! spatialAudioEnableValue;

                // One byte for the device: 0x01 when spatial audio is now on, 0x00 when off. No
                // result callback is passed.
                byte[] bytes = new byte[1];
                bytes[0] = (byte) (spatialAudioEnableValue?0x01:0x00);
                HeadPhoneSdkController.setSpatialAudioStatus(bytes,null);
            }
        });

        BaseApplication.getContext().setCustomFlag(true);

        return root;
    }

    /**
     * Only restyles the static toggle views, so it works only after onCreateView has assigned
     * them; it does not change soundEffectEnableValue or the preference.
     */
    public static void setSoundEffectEnableUI(){
        soundEffectEnable.setBackgroundResource(R.drawable.border_button_bg);
        ivSoundEffectEnable.setAlpha(1.0f);
    }

    /**
     * Rebuilds the list from empty so repeated calls do not duplicate entries. Ids 0 to 3 are the
     * four presets. Entry 4, Custom, is added only when the device reports custom EQ support, and
     * not at all when DeviceSupport is null.
     */
    public void _soundTypeInitialize() {
        // add sound type
        soundTypes.clear();
        soundTypes.add(new SoundType(0, getString(R.string.bass), R.mipmap.bass6, R.mipmap.bass6n_corner, false));
        soundTypes.add(new SoundType(1, getString(R.string.voice), R.mipmap.voice6, R.mipmap.voice6n_corner, false));
        soundTypes.add(new SoundType(2, getString(R.string.powerful), R.mipmap.powerful6, R.mipmap.powerful6n_corner, false));
        soundTypes.add(new SoundType(3, getString(R.string.treble), R.mipmap.treble6, R.mipmap.treble6n_corner, false));

        // add custom item.
        DeviceSupport spt = Device.getInstance().getDeviceSupport();
        if(spt != null) {
            boolean isCustomEq = spt.isCustomEqSupport();
            TLog.d(TAG,"@ceq@ _soundTypeInitialize, CustomEqSupport:" + isCustomEq);
            if(isCustomEq)
                soundTypes.add(new SoundType(4, getString(R.string.custom), R.drawable.layout_corner_radius, R.drawable.layout_corner_radius, false));
        }
    }

    /**
     * Marks every entry whose name equals soundType.name; other entries keep their current flag.
     */
    public void setDefault() {
        for(int i=0; i<soundTypes.size(); ++i) {
            if(soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = true;
            }
        }
    }

    /**
     * Clears isSelect only on entries whose name equals soundType.name; other entries are left as
     * they are.
     */
    public void setAllFalse() {
        for(int i=0; i<soundTypes.size(); ++i) {
            if(soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = false;
            }
        }
    }

    /**
     * Exclusive checking is switched off around setChecked so the home item can be left unchecked.
     * It is then restored so later taps still check only one item.
     */
    private void uncheckedWithId() {
        BottomNavigationView mBtmView = (BottomNavigationView) getActivity().findViewById(R.id.nav_view);
        Menu menu = mBtmView.getMenu();

        // Bottom Navi 에서 하나만 선택되도록
        menu.setGroupCheckable(0,true,false);
        menu.findItem(R.id.navigation_home).setChecked(false);
        menu.setGroupCheckable(0,true,true);
    }

    private void checkedWithId() {
        BottomNavigationView mBtmView = (BottomNavigationView) getActivity().findViewById(R.id.nav_view);
        Menu menu = mBtmView.getMenu();

        // Bottom Navi 에서 하나만 선택되도록
        menu.setGroupCheckable(0,true,false);
        // Mirror of uncheckedWithId: marks home as the checked tab again when the user leaves this
        // screen.
        menu.findItem(R.id.navigation_home).setChecked(true);
        menu.setGroupCheckable(0,true,true);
    }

    /**
     * Clamps each reported value in place to the range -10 to 10 and writes it to the seek bar at
     * the same index. For example, 12.5 becomes 10.0 and -11 becomes -10.0. The adapter must hold
     * at least as many seek bars as values, and the curve is redrawn after each one.
     */
    private EQHandlerHelper.EQNotifyListener mListener =
            new EQHandlerHelper.EQNotifyListener(){
                @Override
                public void handleEQUpdate(float[] eQValue) {
                    SoundTypeGridViewAdapter adapter = (SoundTypeGridViewAdapter) gridSoundType.getAdapter();
                    TLog.d("HP.SoundEffectFragmentDeprecated","@ceq@ eQValue.len="+eQValue.length);
                    for(int i=0; i<eQValue.length; ++i) {
                        TLog.d("HP.SoundEffectFragmentDeprecated","@ceq@ eQValue[" + i +"]="+eQValue[i]);
                        float v  = eQValue[i];
                        if(v < -10.0){
                            eQValue[i] = -10.0f;
                        }
                        if(v > 10.0){
                            eQValue[i] = 10.0f;
                        }

                        adapter.mSeekBars[i].setProgress(eQValue[i]);
                        adapter.updateCurve();
                    }
                }
            };
}

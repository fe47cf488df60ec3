/*
 * Activity form of the equalizer screen. initView takes the sound type from MyHome and the saved
 * switch state, then builds a grid of five fixed presets. Each switch toggle saves the state and
 * either selects the type and passes it to MyHome, or shows the off state and deselects it. Unlike
 * the Custom fragment, it always lists the custom entry and calls neither MyHome.setSoundEffect
 * nor the EQ library.
 */
package com.landaren.headphone.ui.home;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.fragment.app.FragmentManager;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.model.SoundType;
import com.landaren.headphone.model.SoundTypeGridViewAdapter;

import java.util.ArrayList;

public class CustomActivity extends BaseActivity {
    ArrayList<SoundType> soundTypes = new ArrayList<>();
    private FragmentManager fragmentManager;
    public static Switch switchEnableDisable;
    public static SoundType soundType;
    public static boolean switchEnableValue;
    private GridView gridSoundType;
    private RelativeLayout relDisableView;

    @Override
    public void initView() {
        // soundType must be set before setDefault runs below, since setDefault compares against
        // its name.
        soundType = MyHome.getSoundType();
        switchEnableValue = MyHome.getPrefs().getBoolean("switch_enable_disable", false);
        _soundTypeInitialize();
        switchEnableDisable = findViewById(R.id.switch_enable_disable);
        gridSoundType = findViewById(R.id.grid_sound_type);

        switchEnableDisable.setChecked(switchEnableValue);
        if (switchEnableValue) {
            setDefault();
            switchEnableDisable.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        }
        // The adapter is captured by the switch listener so each toggle can tell it the selection
        // flags changed.
        SoundTypeGridViewAdapter adapter = new SoundTypeGridViewAdapter(this,soundTypes);
        gridSoundType.setAdapter(adapter);
        switchEnableDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchEnableValue = b;
                SharedPreferences.Editor editor = MyHome.getPrefs().edit();
                editor.putBoolean("switch_enable_disable", switchEnableValue);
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
                // Notifying the adapter and invalidating the grid make the selection highlight
                // follow the switch.
                adapter.notifyDataSetChanged();
                gridSoundType.invalidate();
            }
        });
    }

    public void _soundTypeInitialize() {
        soundTypes.add(new SoundType(0, getString(R.string.bass), R.mipmap.bass6, R.mipmap.bass6n, false));
        soundTypes.add(new SoundType(1, getString(R.string.voice), R.mipmap.voice6, R.mipmap.voice6n, false));
        soundTypes.add(new SoundType(2, getString(R.string.powerful), R.mipmap.powerful6, R.mipmap.powerful6n, false));
        soundTypes.add(new SoundType(3, getString(R.string.treble), R.mipmap.treble6, R.mipmap.treble6n, false));
        // All five presets are always added; no device support check is made here.
        soundTypes.add(new SoundType(4, getString(R.string.custom), R.mipmap.rect5345_3, R.mipmap.rect5345_3, false));
    }

    /**
     * Flags every entry whose name equals the static soundType's name; ids are not compared.
     */
    public void setDefault() {
        for (int i = 0; i < soundTypes.size(); i++) {
            if (soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = true;
            }
        }
    }

    /**
     * Clears only the matching entries; any other selected entry keeps its flag.
     */
    public void setAllFalse() {
        for (int i = 0; i < soundTypes.size(); i++) {
            if (soundType.name.equals(soundTypes.get(i).name)) {
                soundTypes.get(i).isSelect = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static switch only if it still points at this activity's own view, so a newer
        // CustomActivity keeps its reference.
        if (switchEnableDisable == findViewById(R.id.switch_enable_disable)) {
            switchEnableDisable = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.custom;
    }
}

package com.landaren.headphone.ui.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.landaren.headphone.R;
import com.landaren.headphone.choice.Choice;
import com.landaren.headphone.model.SoundType;

/**
 * Home screen state kept in the default preferences: the sound type (Gson under "sound_type",
 * written by MyHome.storeSoundType), the selected ambient choice (index 0/1/2 = AMBIENT_NOISE_CONTROL
 * / AMBIENT_AWARENESS / AMBIENT_ADAPTIVE under "current_choice_idx"), the ambient control switch
 * ("ambient_control"), the stored choices (Gson under "choice_" + index) and the transparency level
 * ("trans_seekbar").
 */
public class MyData {
    private static final Gson sGson = new Gson();
    SharedPreferences mPrefs;
    private SoundType mSoundType;

    public MyData(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = mPrefs.getString("sound_type", "");
        if (!json.isEmpty()) {
            mSoundType = sGson.fromJson(json, SoundType.class);
        }
        if (mSoundType == null) {
            // Nothing stored yet: the first preset, bass.
            mSoundType = new SoundType(0, context.getString(R.string.bass), R.mipmap.bass6, R.mipmap.bass6n_corner, true);
        }
    }

    public SoundType getSoundType() {
        return mSoundType;
    }

    public void setSoundType(SoundType soundType) {
        mSoundType = soundType;
    }

    public int getCurrentChoiceIdx() {
        return mPrefs.getInt("current_choice_idx", MyHome.AMBIENT_NOISE_CONTROL);
    }

    public void setCurrentChoiceIdx(int index) {
        mPrefs.edit().putInt("current_choice_idx", index).commit();
    }

    public void saveAmbientControl(boolean isOn) {
        mPrefs.edit().putBoolean("ambient_control", isOn).commit();
    }

    /**
     * The choice stored for this index, or null when none is stored.
     */
    public Choice getChoiceFromIndex(int index) {
        String json = mPrefs.getString("choice_" + index, "");
        return json.isEmpty() ? null : sGson.fromJson(json, Choice.class);
    }

    public int getTransSeekValue() {
        return mPrefs.getInt("trans_seekbar", 0);
    }
}

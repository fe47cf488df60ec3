/*
 * Lets the user set the left touch option to one of two values, "XXX" or "YYY", using two cards
 * that each hold a radio button. On creation it reads "leftTouchSetting" from the default shared
 * preferences into a static field on SettingsFragment and checks the matching radio button. Each
 * click updates the radio buttons and that static field, and commits the preference.
 */
package com.landaren.headphone.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.landaren.headphone.R;

public class LeftFragment extends Fragment implements View.OnClickListener {
    private CardView cvLeftXXX, cvLeftYYY;
    private RadioButton radioLeftXXX, radioLeftYYY;
    /**
     * Static and assigned in initialize. onClick calls mPrefs.edit(), so it depends on
     * onCreateView having run first.
     */
    public static SharedPreferences mPrefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_left, container, false);
        cvLeftXXX = (CardView) v.findViewById(R.id.cv_left_xxx);
        cvLeftYYY = (CardView) v.findViewById(R.id.cv_left_yyy);
        radioLeftXXX = (RadioButton) v.findViewById(R.id.radio_left_xxx);
        radioLeftYYY = (RadioButton) v.findViewById(R.id.radio_left_yyy);
        cvLeftXXX.setOnClickListener(this);
        cvLeftYYY.setOnClickListener(this);
        radioLeftXXX.setOnClickListener(this);
        radioLeftYYY.setOnClickListener(this);
        initialize();
        return v;
    }

    void initialize() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing preference gives the empty string. Any value other than exactly "XXX" checks
        // YYY, but nothing is written until the user clicks.
        SettingsFragment.leftTouchSetting = mPrefs.getString("leftTouchSetting", "");

        if (SettingsFragment.leftTouchSetting.equals("XXX")){
            radioLeftXXX.setChecked(true);
        }else {
            radioLeftYYY.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously on the calling thread. Its boolean result is ignored.
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        switch (v.getId()) {
            case R.id.cv_left_xxx:
            case R.id.radio_left_xxx:
                radioLeftXXX.setChecked(true);
                radioLeftYYY.setChecked(false);
                // The static field and the stored preference are set to the same string so that
                // SettingsFragment sees the change without rereading storage.
                SettingsFragment.leftTouchSetting = "XXX";
                prefsEditor.putString("leftTouchSetting", "XXX");
                prefsEditor.commit();
                break;
            case R.id.cv_left_yyy:
            case R.id.radio_left_yyy:
                radioLeftXXX.setChecked(false);
                radioLeftYYY.setChecked(true);
                SettingsFragment.leftTouchSetting = "YYY";
                prefsEditor.putString("leftTouchSetting", "YYY");
                prefsEditor.commit();
                break;
        }
    }

}

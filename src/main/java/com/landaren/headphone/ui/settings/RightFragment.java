/*
 * Lets the user choose what the right-side touch does, either "Play/Next" or "None". On view
 * creation it loads the choice from default shared preferences into the static
 * SettingsFragment.rightTouchSetting and checks the matching radio. A tap on a card or its radio
 * updates both radios, that static field and the stored string together. Any value other than the
 * exact text "None", including a missing key read as empty, shows Play/Next.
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

public class RightFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in initialize each time the view is created; onClick uses it to get an editor.
     */
    public static SharedPreferences mPrefs;
    private CardView cvRightPlayNext, cvRightNone;
    private RadioButton radioRightPlayNext, radioRightNone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_right,container,false);
        cvRightPlayNext = view.findViewById(R.id.cv_right_play_next);
        cvRightNone = view.findViewById(R.id.cv_right_none);
        radioRightPlayNext = view.findViewById(R.id.radio_right_play_next);
        radioRightNone = view.findViewById(R.id.radio_right_none);

        cvRightPlayNext.setOnClickListener(this);
        cvRightNone.setOnClickListener(this);
        radioRightPlayNext.setOnClickListener(this);
        radioRightNone.setOnClickListener(this);

        // Runs after the listeners are attached but before the view is returned, so mPrefs is set
        // before any click can reach onClick.
        initialize();

        return view;
    }

    void initialize() {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SettingsFragment.rightTouchSetting = mPrefs.getString("rightTouchSetting","");

        // A missing key returns the empty default and takes the else branch, so a fresh install
        // shows Play/Next checked even though nothing is stored yet.
        if(SettingsFragment.rightTouchSetting.equals("None")) {
            radioRightNone.setChecked(true);
        }
        else {
            radioRightPlayNext.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor mEditor = mPrefs.edit();

        switch (v.getId()) {
            case R.id.cv_right_play_next:
            case R.id.radio_right_play_next:
                // Both radios are set explicitly, so the pair always ends with exactly one
                // checked.
                radioRightPlayNext.setChecked(true);
                radioRightNone.setChecked(false);
                SettingsFragment.rightTouchSetting = "Play/Next";
                mEditor.putString("rightTouchSetting", "Play/Next");
                // commit writes synchronously, and the static field is updated alongside it, so
                // SettingsFragment sees the new value without re-reading preferences.
                mEditor.commit();
                break;

            case R.id.cv_right_none:
            case R.id.radio_right_none:
                radioRightPlayNext.setChecked(false);
                radioRightNone.setChecked(true);
                SettingsFragment.rightTouchSetting = "None";
                mEditor.putString("rightTouchSetting", "None");
                mEditor.commit();
                break;

        }
    }
}

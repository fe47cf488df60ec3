/*
 * Bottom sheet for picking the call setting among four localized labels: high, medium, low and
 * off. The selected label travels in the fragment arguments under "current_value", so a recreated
 * fragment still knows it; onCreateView reads it back, finds the views and checks the matching
 * radio. Any click on a card, a radio or the cancel card stores current_value under
 * "setting_for_call", pushes it to the settings screen and dismisses the sheet. The cancel card
 * leaves the value unchanged, so it rewrites the same label.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;

public class SettingForCallFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    /**
     * The four option cards pair with the four radios below; each card and its radio lead to the
     * same selection.
     */
    private CardView cvHigh, cvMedium, cvLow, cvOff;
    private CardView cvCancel;
    private SharedPreferences.Editor mEditor;
    private Context context;
    private RadioButton radioHigh, radioMedium, radioLow, radioOff;

    public SettingForCallFragment() {
    }

    /**
     * Stores the label in the arguments as well as the field, so it survives recreation, when the
     * system rebuilds the fragment through the no-argument constructor.
     */
    SettingForCallFragment(Context context, String current_value) {
        this.context = context;
        this.current_value = current_value;
        Bundle args = new Bundle();
        args.putString("current_value", current_value);
        setArguments(args);
    }

    /**
     * The label currently selected; it is compared against string resources, so it holds localized
     * text rather than a key.
     */
    private String current_value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_for_call,container,false);

        SharedPreferences mPrefs;
        // Uses the context passed to the constructor, or the fragment's own when it was recreated.
        if (this.context == null) {
            this.context = getContext();
        }
        // Precondition: the fragment has arguments containing "current_value", as the two-argument
        // constructor sets up; this value overrides the field.
        this.current_value = getArguments().getString("current_value");
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mEditor = mPrefs.edit();

        radioHigh = view.findViewById(R.id.radio_high);
        radioMedium = view.findViewById(R.id.radio_medium);
        radioLow = view.findViewById(R.id.radio_low);
        radioOff = view.findViewById(R.id.radio_off);
        cvCancel = view.findViewById(R.id.cv_cancel);
        cvHigh = view.findViewById(R.id.cv_high);
        cvMedium = view.findViewById(R.id.cv_medium);
        cvLow = view.findViewById(R.id.cv_low);
        cvOff = view.findViewById(R.id.cv_off);

        radioHigh.setOnClickListener(this);
        radioMedium.setOnClickListener(this);
        radioLow.setOnClickListener(this);
        radioOff.setOnClickListener(this);
        cvCancel.setOnClickListener(this);
        cvHigh.setOnClickListener(this);
        cvMedium.setOnClickListener(this);
        cvLow.setOnClickListener(this);
        cvOff.setOnClickListener(this);


        // A value that matches none of the four labels leaves every radio unchecked.
        selectValue(this.current_value);

        return view;
    }

    public void selectValue(String value) {
        // Only checks a radio and never clears the others, so it relies on the freshly inflated
        // layout having none checked.
        if(value.equals(this.getString(R.string.high)))
            radioHigh.setChecked(true);
        else if(value.equals(this.getString(R.string.medium)))
            radioMedium.setChecked(true);
        else if(value.equals(this.getString(R.string.low)))
            radioLow.setChecked(true);
        else if(value.equals(this.getString(R.string.off)))
            radioOff.setChecked(true);
    }

    public void storeSetting() {
        // commit writes synchronously before the settings screen is updated.
        mEditor.putString("setting_for_call",current_value);
        mEditor.commit();

        // Requires SettingsFragment.getInst() to return a live instance when the sheet is used.
        SettingsFragment.getInst().setSettingForCallValue(current_value);
    }

    @Override
    public void onClick(View v) {
        // cv_cancel has no case here, so it falls through to store and dismiss with current_value
        // unchanged.
        switch (v.getId()) {
            case R.id.cv_off:
            case R.id.radio_off:
                selectSetting(getString(R.string.off));
                break;
            case R.id.cv_low:
            case R.id.radio_low:
                selectSetting(getString(R.string.low));
                break;
            case R.id.cv_medium:
            case R.id.radio_medium:
                selectSetting(getString(R.string.medium));
                break;
            case R.id.cv_high:
            case R.id.radio_high:
                selectSetting(getString(R.string.high));
                break;
        }

        // Runs after every click, including cancel; for example, a sheet opened with the low label
        // and then cancelled writes the low label again.
        storeSetting();
        dismiss();
    }



    public void selectSetting(String setting) {
        // An unknown label still becomes current_value, but after the clears below it leaves no
        // radio checked.
        this.current_value = setting;
        radioHigh.setChecked(false);
        radioMedium.setChecked(false);
        radioLow.setChecked(false);
        radioOff.setChecked(false);

        if(this.getString(R.string.high).equals(setting)) {
            radioHigh.setChecked(true);

        }
        else if(this.getString(R.string.medium).equals(setting)) {
            radioMedium.setChecked(true);
        }
        else if(this.getString(R.string.low).equals(setting)) {
            radioLow.setChecked(true);
        }
        else if(this.getString(R.string.off).equals(setting)) {
            radioOff.setChecked(true);
        }
    }

}

/*
 * Lets the user choose a headset volume limit from six options in a bottom sheet. Taps on an
 * option's card or radio button go through updateRadio, which holds the pending index in volLimit:
 * 0 for never, 1 to 5 for the listed levels. Nothing is saved until Done is tapped. Done stores
 * the index under KM_VOL_LIMIT only when it changed, refreshes SettingsFragment if an instance
 * exists, and sends the matching one-byte limit to the headset.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;

public class VolumeLimitFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private Unbinder ub;
    /**
     * Pending option index, kept within 0..5 by updateRadio.
     */
    private int volLimit = 0;
    @BindView(R.id.rd_50part)
    RadioButton rd50Part;
    @BindView(R.id.rd_60part)
    RadioButton rd60Part;
    @BindView(R.id.rd_70part)
    RadioButton rd70Part;
    @BindView(R.id.rd_80part)
    RadioButton rd80Part;
    @BindView(R.id.rd_90part)
    RadioButton rd90Part;
    @BindView(R.id.rd_never)
    RadioButton rdNever;

    public VolumeLimitFragment() {
    }

    VolumeLimitFragment(Context mContext, String mApkPath) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volume_limit, container, false);
        ub = ButterKnife.bind(this, view);
        // Starts from the saved index; a missing key means never.
        updateRadio(BaseApplication.getContext().readInt("KM_VOL_LIMIT", 0));
        return view;
    }

    @OnClick({R.id.cv_50part, R.id.cv_60part, R.id.cv_70part, R.id.cv_80part, R.id.cv_90part, R.id.cv_never,
            R.id.cv_done, R.id.rd_50part, R.id.rd_60part, R.id.rd_70part, R.id.rd_80part, R.id.rd_90part, R.id.rd_never})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_50part:
            case R.id.rd_50part:
                updateRadio(1);
                break;
            case R.id.cv_60part:
            case R.id.rd_60part:
                updateRadio(2);
                break;
            case R.id.cv_70part:
            case R.id.rd_70part:
                updateRadio(3);
                break;
            case R.id.cv_80part:
            case R.id.rd_80part:
                updateRadio(4);
                break;
            case R.id.cv_90part:
            case R.id.rd_90part:
                updateRadio(5);
                break;
            case R.id.cv_never:
            case R.id.rd_never:
                updateRadio(0);
                break;
            case R.id.cv_done:
                BaseApplication mBaseApplication = BaseApplication.getContext();
                // An unchanged choice skips saving and sending, so Done only closes the sheet.
                if (volLimit == mBaseApplication.readInt("KM_VOL_LIMIT", 0)) {
                } else {
                    // Saved before sendVolLimitCmd because that method reads the index back from
                    // preferences rather than from volLimit.
                    mBaseApplication.saveInt("KM_VOL_LIMIT",volLimit);
                    if (SettingsFragment.getInst() != null)
                        SettingsFragment.getInst().updateVolLimitUi();
                    sendVolLimitCmd();
                }
                dismiss();
                break;
        }

    }
    /**
     * Maps the stored index to a device value through the table and sends it as one byte, then
     * calls readBackVolumeLimit on the application. For example, index 3 (the 70part option) sends
     * 65. Indices saved by this fragment come from updateRadio and lie in 0..5, matching the six
     * table entries.
     */
    private void sendVolLimitCmd() {
        BaseApplication mBaseApplication = BaseApplication.getContext();
        byte[] b;
        int index = mBaseApplication.readInt("KM_VOL_LIMIT", 0);
        // Device volume limit value for each option index (0 = never)
        byte[] limitValues = new byte[]{0, 55, 60, 65, 70, 75};
        b = new byte[]{limitValues[index]};
        HeadPhoneSdkController.setKmVolLimit(b,
                null
        );

        mBaseApplication.readBackVolumeLimit();
    }

    /**
     * Unchecks all six buttons, then checks the one for v. Any v outside 1..5, such as a stored 7,
     * becomes 0 and checks never, so volLimit stays a valid table index.
     */
    private void updateRadio(int v) {
        volLimit = v;
        rd50Part.setChecked(false);
        rd60Part.setChecked(false);
        rd70Part.setChecked(false);
        rd80Part.setChecked(false);
        rd90Part.setChecked(false);
        rdNever.setChecked(false);
        if (volLimit == 1)
            rd50Part.setChecked(true);
        else if (volLimit == 2)
            rd60Part.setChecked(true);
        else if (volLimit == 3)
            rd70Part.setChecked(true);
        else if (volLimit == 4)
            rd80Part.setChecked(true);
        else if (volLimit == 5)
            rd90Part.setChecked(true);
        else {
            volLimit = 0;
            rdNever.setChecked(true);
        }
    }

    /**
     * Releases the ButterKnife bindings and clears the Unbinder, so a second call does nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

}

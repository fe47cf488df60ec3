/*
 * Bottom sheet for choosing a play-time limit as an index from 0 to 5, where 0 is "never" and 1 to
 * 5 check rd_50part through rd_90part. On view creation it reads the stored index under
 * "KM_PLAY_LIMIT" and checks the matching radio. Each card or radio click only changes the pending
 * ptLimit through updateRadio. Done compares the pending value with the stored one, and only when
 * they differ does it save the value, refresh the settings screen and send a one-byte command to
 * the headset. The sheet is dismissed in both cases.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;

public class PlaytimeLimitFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder ub;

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

    /**
     * Pending selection in the range 0 to 5; it is written only through updateRadio and persisted
     * only when Done is tapped.
     */
    private int ptLimit = 0;

    public PlaytimeLimitFragment() {
    }

    PlaytimeLimitFragment(Context context, String current_value) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists by this callback, so getDialog() can be used here to set
        // dismissal behaviour and the sheet's window animation.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playtime_limit, container, false);
        // Binding must come before updateRadio, because it fills the radio fields that updateRadio
        // checks and unchecks.
        ub = ButterKnife.bind(this, view);

        BaseApplication app = BaseApplication.getContext();
        // Defaults to 0 when nothing has been stored, so a first opening shows "never" checked.
        int index = app.readInt("KM_PLAY_LIMIT", 0);
        updateRadio(index);
        return view;
    }

    @OnClick({R.id.cv_done, R.id.cv_50part, R.id.cv_60part, R.id.cv_70part, R.id.cv_80part, R.id.cv_90part,
            R.id.cv_never,R.id.rd_50part, R.id.rd_60part, R.id.rd_70part, R.id.rd_80part, R.id.rd_90part,
            R.id.rd_never})
    @Override
    public void onClick(View v) {
        // A radio and its card map to the same index, so tapping either selects the same option;
        // for example, cv_70part or rd_70part sets ptLimit to 3 and checks rd70Part.
        switch (v.getId()) {
            case R.id.rd_50part:
            case R.id.cv_50part:
                updateRadio(1);
                break;
            case R.id.rd_60part:
            case R.id.cv_60part:
                updateRadio(2);
                break;
            case R.id.rd_70part:
            case R.id.cv_70part:
                updateRadio(3);
                break;
            case R.id.rd_80part:
            case R.id.cv_80part:
                updateRadio(4);
                break;
            case R.id.rd_90part:
            case R.id.cv_90part:
                updateRadio(5);
                break;
            case R.id.rd_never:
            case R.id.cv_never:
                updateRadio(0);
                break;
            case R.id.cv_done: {
                BaseApplication app = BaseApplication.getContext();
                int old = app.readInt("KM_PLAY_LIMIT", 0);
                // An unchanged selection skips the save, the refresh and the device command, but
                // the sheet still closes.
                if (ptLimit != old) {
                    app.saveInt("KM_PLAY_LIMIT", ptLimit);
                    // When no settings screen instance exists, only the stored value and the
                    // device are updated.
                    if (SettingsFragment.getInst() != null)
                        SettingsFragment.getInst().updateTimeLimitUi();
                    // Must follow saveInt, because sendPtLimitCmd reads the index back from
                    // storage rather than from ptLimit.
                    sendPtLimitCmd();
                }
                dismiss();
                break;
            }
        }
    }

    private void sendPtLimitCmd(){
        BaseApplication app = BaseApplication.getContext();
        byte[] data = new byte[1];
        int index = app.readInt("KM_PLAY_LIMIT", 0);
        // The stored index selects the byte sent to the headset; for example, index 3 sends 4.
        // updateRadio normalises ptLimit to 0 through 5, so values saved by this sheet always fall
        // inside this six-entry table.
        byte[] sInt = {0,1,2,4,6,8};
        int sign = sInt[index];
        data[0] = (byte) sign;
        HeadPhoneSdkController.setKmPlayLimit(data, null);
        app.readBackPlayTimeLimit(); //refresh
    }

    private void updateRadio(int index){
        // Clearing all six radios first guarantees that exactly one is left checked afterwards.
        ptLimit = index;

        rd50Part.setChecked(false);
        rd60Part.setChecked(false);
        rd70Part.setChecked(false);
        rd80Part.setChecked(false);
        rd90Part.setChecked(false);
        rdNever.setChecked(false);

        switch (ptLimit) {
            case 1:
                rd50Part.setChecked(true);
                break;
            case 2:
                rd60Part.setChecked(true);
                break;
            case 3:
                rd70Part.setChecked(true);
                break;
            case 4:
                rd80Part.setChecked(true);
                break;
            case 5:
                rd90Part.setChecked(true);
                break;
            case 0:
            // Any index outside 1 to 5, such as -1 or 7, becomes 0, which keeps ptLimit a valid
            // index for the command table.
            default:
                ptLimit = 0;
                rdNever.setChecked(true);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second onDestroyView harmless, since unbind throws when
        // it is called twice.
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

}

/*
 * Shows a bottom sheet where the user chooses which noise-control modes (ANC on, disable,
 * awareness) the headphone toggle cycles through. The stored int "UxAncToggleStatus" sets the
 * starting checkboxes. Every click recounts the checked boxes and restyles the Done button. Done
 * acts only when at least two boxes are checked. It then encodes the combination as one byte,
 * saves it, and sends it through the SDK before closing the sheet.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.utils.log.TLog;

public class NoiseControlSwitchFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private final String TAG = "HP." + getClass().getSimpleName();
    private Unbinder ub;
    /**
     * Number of checked boxes, from 0 to 3. It is rebuilt by CheckCbSelected and initViewData, and
     * it gates the Done button.
     */
    private int checkedItem = 0;

    /**
     * Mirror the three checkboxes. setUxAncToggleStatus reads these flags, not the checkboxes, so
     * they must be refreshed after every change.
     */
    private boolean bAncOnEnable = true;
    private boolean bAncOffEnable = true;
    private boolean bAwarenessEnalbe = true;

    @BindView(R.id.cv_noise_control)
    CardView cvNoiseControl;
    @BindView(R.id.cv_disable)
    CardView cvDisable;
    @BindView(R.id.cv_awareness)
    CardView cvAwareness;
    @BindView(R.id.cb_noise_control)
    CheckBox cbNoiseControl;
    @BindView(R.id.cb_disable)
    CheckBox cbDisable;
    @BindView(R.id.cb_awareness)
    CheckBox cbAwareness;
    @BindView(R.id.txt_done)
    TextView tvDone;

    public NoiseControlSwitchFragment() {
    }

    /**
     * Takes a context and a name but stores neither.
     */
    NoiseControlSwitchFragment(Context mContext, String name) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noise_control_switch, container, false);
        ub = ButterKnife.bind(this, view);
        initViewData();
        return view;
    }

    @OnClick({R.id.cv_noise_control, R.id.cv_disable, R.id.cv_awareness, R.id.cb_noise_control, R.id.cb_disable, R.id.cb_awareness, R.id.cv_done})
    @Override
    public void onClick(View v) {
        // A card tap toggles its checkbox in code and then recounts. A tap directly on a checkbox
        // has already toggled it, so only the recount is needed.
        switch (v.getId()) {
            case R.id.cv_noise_control:
                cbNoiseControl.toggle();
                CheckCbSelected();
                break;
            case R.id.cv_disable:
                cbDisable.toggle();
                CheckCbSelected();
                break;
            case R.id.cv_awareness:
                cbAwareness.toggle();
                CheckCbSelected();
                break;
            case R.id.cb_noise_control:
            case R.id.cb_disable:
            case R.id.cb_awareness:
                CheckCbSelected();
                break;

            case R.id.cv_done:
                // With fewer than two modes checked, Done does nothing and the sheet stays open.
                if (checkedItem >= 2) {
                    setUxAncToggleStatus();
                    dismiss();
                }
                break;

        }
    }
    /**
     * Rebuilds the count and flags from scratch by reading the checkboxes. Example: ANC on and
     * awareness checked, disable unchecked, gives a count of 2, so Done switches to the black,
     * enabled style. Unchecking awareness drops the count to 1 and restores the grey style.
     */
    private void CheckCbSelected() {

        checkedItem = 0;
        bAncOnEnable = false;
        bAncOffEnable = false;
        bAwarenessEnalbe = false;

        if (cbNoiseControl.isChecked()) {
            checkedItem++;
            bAncOnEnable = true;
        }

        if (cbAwareness.isChecked()) {
            checkedItem++;
            bAwarenessEnalbe = true;
        }

        if (cbDisable.isChecked()) {
            checkedItem++;
            bAncOffEnable = true;
        }
        TLog.e(TAG, "checkItem:" + checkedItem);
        if (checkedItem >= 2) {
            tvDone.setBackgroundResource(R.drawable.border_button_bg_black);
            tvDone.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvDone.setBackgroundResource(R.drawable.border_button_bg_grey);
            tvDone.setTextColor(getResources().getColor(R.color.silver));
        }
    }

    /**
     * Because Done requires at least two flags, one of the four branches always matches. All three
     * flags give 0x00, and each pair maps to 0x01–0x03 as the inline comments show. The byte is
     * saved locally before it is sent, so the stored value does not depend on the SDK result.
     */
    private void setUxAncToggleStatus() {
        byte[] pUxAncToggleStatus = {0};

        if (bAncOnEnable && bAncOffEnable && bAwarenessEnalbe) {
            pUxAncToggleStatus[0] = 0x00;   //ANC/ON,Disable, Awareness
        } else if (bAncOnEnable && bAwarenessEnalbe) {
            pUxAncToggleStatus[0] = 0x01;   //ANC/ON, Awareness
        } else if (bAncOnEnable && bAncOffEnable) {
            pUxAncToggleStatus[0] = 0x02;   //ANC/ON, Disable
        } else if (bAncOffEnable && bAwarenessEnalbe) {
            pUxAncToggleStatus[0] = 0x03;   //ANC/Disable, Awareness
        }
        BaseApplication.getContext().saveInt("UxAncToggleStatus", pUxAncToggleStatus[0]);

        HeadPhoneSdkController.setUxAncToggleStatus(pUxAncToggleStatus, BaseApplication.getContext().getCallback());

    }

    /**
     * Reverses the encoding in setUxAncToggleStatus. When nothing is stored the default is 0, and
     * any unknown value also falls into the 0x00 case, so all three boxes start checked with a
     * count of 3.
     */
    private void initViewData() {
        final int data = BaseApplication.getContext().readInt("UxAncToggleStatus", 0);
        checkedItem = 0;
        switch (data) {
            case 0x00:
            default:
                bAncOnEnable = true;
                bAncOffEnable = true;
                bAwarenessEnalbe = true;
                break;
            case 0x01:
                bAncOnEnable = true;
                bAncOffEnable = false;
                bAwarenessEnalbe = true;
                break;
            case 0x02:
                bAncOnEnable = true;
                bAncOffEnable = true;
                bAwarenessEnalbe = false;
                break;
            case 0x03:
                bAncOnEnable = false;
                bAncOffEnable = true;
                bAwarenessEnalbe = true;
                break;
        }
        // Only sets boxes to checked, and counts each one it sets, so checkedItem matches the
        // decoded flags when the sheet opens.
        if (bAncOnEnable) {
            cbNoiseControl.setChecked(true);
            checkedItem++;
        }

        if (bAncOffEnable) {
            cbDisable.setChecked(true);
            checkedItem++;
        }

        if (bAwarenessEnalbe) {
            cbAwareness.setChecked(true);
            checkedItem++;
        }
    }

    /**
     * Releases the ButterKnife bindings once. Nulling ub prevents a second unbind.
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

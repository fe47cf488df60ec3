/*
 * Shows a bottom sheet where the user picks between an LE Audio compatible connection and a
 * classic-audio-only connection for the headphones. The last committed choice is read from the
 * saved "CisBroadcastStatus" flag and used to check one of the two radio buttons. Taps on either
 * card or radio button only change a pending choice. The cancel card closes the sheet if that
 * choice is unchanged, and otherwise opens a confirmation dialog. Confirming sends a one-byte
 * value through the SDK and saves the new flag. ButterKnife binds the views in onCreateView and
 * releases them in onDestroyView.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.utils.log.TLog;

import java.lang.reflect.Field;

public class LeAudioConnectionFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private final String TAG = "HP." + getClass().getSimpleName();
    private Context mContext;
    private Unbinder ub;
    private byte[] mKeyConfigureValues = new byte[8];
    private byte mCurrentKeyConfigureValue = 0;
    private int setValue;

    @BindView(R.id.cv_le_audio_compatiable)
    CardView mCvLeAudioCompatiable;
    @BindView(R.id.rd_le_audio_compatiable)
    RadioButton mRdLeAudioCompatiable;
    @BindView(R.id.cv_classic_audio_only)
    CardView mCvClassicAudioOnly;
    @BindView(R.id.rd_classic_audio_only)
    RadioButton mRdClassicAudioOnly;
    /**
     * Committed state: loaded from storage in initView and changed only when the confirmation
     * dialog's positive button is pressed.
     */
    private boolean mIsLeAudioEnable;
    /**
     * Pending state that the user is editing. The cancel card compares it with mIsLeAudioEnable to
     * decide whether confirmation is needed.
     */
    private boolean mSelectingAudioEnable;

    /**
     * Keeps the context for building the confirmation AlertDialog. The name argument is not
     * stored.
     */
    LeAudioConnectionFragment(Context mContext, String name) {
        this.mContext = mContext;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);

        // design_bottom_sheet is the container that the Material bottom sheet dialog creates.
        // Forcing STATE_EXPANDED opens the sheet at full height instead of a peek height, and the
        // transparent background lets the layout's own background show.
        FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheet.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Runs from onCreateView after binding, so the radio fields are already set. Both the
     * committed and pending values start from the stored flag, which defaults to false. With
     * nothing saved, "classic audio only" is checked.
     */
    private void initView() {
        final boolean ancOnEnable = BaseApplication.getContext().readBoolean("CisBroadcastStatus", false);
        mIsLeAudioEnable = ancOnEnable;
        mSelectingAudioEnable = mIsLeAudioEnable;

        if (mIsLeAudioEnable) {
            mRdLeAudioCompatiable.setChecked(true);
            mRdClassicAudioOnly.setChecked(false);
        } else {
            mRdLeAudioCompatiable.setChecked(false);
            mRdClassicAudioOnly.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_le_audio_connection, container, false);
        ub = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick({R.id.cv_cancel, R.id.cv_le_audio_compatiable, R.id.rd_le_audio_compatiable, R.id.cv_classic_audio_only, R.id.rd_classic_audio_only})
    @Override
    public void onClick(View view) {
        // Each card and its radio button share a case, so tapping either one has the same effect.
        // Both buttons are set explicitly every time, which keeps exactly one of them checked.
        switch (view.getId()) {
            case R.id.cv_le_audio_compatiable:
            case R.id.rd_le_audio_compatiable:
                mRdLeAudioCompatiable.setChecked(true);
                mRdClassicAudioOnly.setChecked(false);
                mSelectingAudioEnable = true;
                break;
            case R.id.cv_classic_audio_only:
            case R.id.rd_classic_audio_only:
                mRdLeAudioCompatiable.setChecked(false);
                mRdClassicAudioOnly.setChecked(true);
                mSelectingAudioEnable = false;
                break;
            case R.id.cv_cancel:
                // Example: the stored value is false and the user taps the LE card, so pending is
                // true and not equal to false, and the dialog opens. If the user taps back to
                // classic, the two values match and the sheet just closes.
                if (mSelectingAudioEnable == mIsLeAudioEnable){
                    this.dismiss();
                }else {
                    showLeAudioConfirmDialog();
                }
                break;
        }

}

    /**
     * Builds a non-cancellable dialog whose message joins several string resources with newlines.
     * The negative button closes both the dialog and the sheet without sending anything, so the
     * pending choice is discarded. The positive button commits it.
     */
    private void showLeAudioConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResources().getString(R.string.classic_audio_connection))
                .setMessage(getResources().getString(R.string.headphones_will_disconnect_and_restart) + "\n\n"
                        + getResources().getString(R.string.you_need_to_unpair_or_forget_device_bluetooth_from_phone) + "\n"
                        + getResources().getString(R.string.put_headphones_into_pairing_mode) + "\n"
                        + getResources().getString(R.string.pair_again_with_phone) + "\n"
                        )
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        TLog.d(TAG, "click setNegativeButton");
                        arg0.dismiss();
                        dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "click setPositiveButton");
                        // Encodes the choice as a single byte, 1 for LE Audio compatible and 0 for
                        // classic only, and sends it with no callback. The flag is saved right
                        // after the send, so the next time the sheet opens it shows the new state.
                        byte[]mAudioBytes = new byte[1];
                        mAudioBytes[0] = (byte) (mSelectingAudioEnable ? 1 : 0);
                        HeadPhoneSdkController.setCisBroadcastStatus(mAudioBytes, null);
                        mIsLeAudioEnable = mSelectingAudioEnable;
                        BaseApplication.getContext().saveBoolean("CisBroadcastStatus", mIsLeAudioEnable);
                        dialog.dismiss();
                        dismiss();
                    }
                });
        // show() must run before getButton and findViewById: the dialog builds its button and
        // message views only when it is first shown, and getButton returns null before that.
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Both buttons get the same styling: original letter case, fake bold, 20 sp text, and the
        // group_blue_45 color.
        Button mbtnNo = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mbtnNo.setAllCaps(false);
        mbtnNo.getPaint().setFakeBoldText(true);
        mbtnNo.setTextSize(20);
        mbtnNo.setTextColor(getResources().getColor(R.color.group_blue_45));
        Button mbtnYes = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        mbtnYes.setAllCaps(false);
        mbtnYes.getPaint().setFakeBoldText(true);
        mbtnYes.setTextSize(20);
        mbtnYes.setTextColor(getResources().getColor(R.color.group_blue_45));

        TextView messageView = (TextView)dialog.findViewById(android.R.id.message);
        // A line-spacing multiplier of 0.6 tightens the multi-line message.
        messageView.setLineSpacing(0, 0.6f);
        // Make the dialog title bold through the private AlertController title view
        try {
            // If either private field is not found, or access is refused, the exception is only
            // printed. The dialog still works, with a normal-weight title.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            mTitleView.getPaint().setFakeBoldText(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the ButterKnife bindings. Setting ub to null stops a second call from unbinding
     * again, which would throw IllegalStateException in the binding's unbind.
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

/*
 * Shows the connected headphone's name, MAC address and firmware version, all read from the
 * application object, and offers three cards: firmware update, kids-mode data reset and product
 * registration. The base class's initView hook sets the title and calls initUI, which looks up the
 * views and sends card clicks to onClick, where the view id picks the action. Whether an update
 * exists is decided in three places by the same test on the Device singleton: a latest-firmware
 * entry with a non-null download URL. onResume re-reads the version and repeats that test, so the
 * screen is refreshed each time it returns to the foreground.
 */
package com.landaren.headphone.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.ToastUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class InformationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HP." + InformationActivity.class.getSimpleName();
    /**
     * Card that opens the update screen, or shows a toast when no newer firmware is known.
     */
    private CardView mCvUpdate;
    /**
     * Red-dot marker shown next to the update card while a downloadable firmware entry exists.
     */
    private ImageView icLatestFwDot;
    private CardView mCvRegisterProduct;
    private TextView mTvModelName;
    private TextView mTvMacAddr;
    private TextView mTvFirmware;
    /**
     * Kids-mode data reset card; it is visible and clickable only when the device reports
     * kids-mode support.
     */
    private CardView mCvResetKmData;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_information;
    }

    @Override
    public void initView() {
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.product_information));
        initUI();
    }
    private void initUI() {
        BaseApplication baseApp = BaseApplication.getContext();
        TLog.d(TAG, "devName:" + baseApp.getDeviceName() +
            " devMac:" + baseApp.getDeviceMacAddress() + " vCode:"  + baseApp.getVersionCode());
        mTvModelName = (TextView) this.findViewById(R.id.tv_model_name);
        mTvModelName.setText(baseApp.getDeviceName());
        mTvMacAddr = (TextView) this.findViewById(R.id.tv_mac_addr);
        mTvMacAddr.setText(baseApp.getDeviceMacAddress());
        mTvFirmware = (TextView) this.findViewById(R.id.tv_firmware_value);
        // The displayed version is a literal "V" prefix followed by the formatted application
        // version code.
        mTvFirmware.setText("V" + Utils.getFullFirmwareVersion(baseApp.getVersionCode()));

        mCvUpdate = (CardView) findViewById(R.id.cv_update);
        mCvUpdate.setOnClickListener(this);
        mCvResetKmData = (CardView) findViewById(R.id.cv_reset_km_data);
        DeviceSupport devSupport = Device.getInstance().getDeviceSupport();
        // A null DeviceSupport is treated the same as no kids-mode support, so the card is hidden
        // and gets no listener.
        if (devSupport != null && devSupport.isKidsModeSupport()) {
            mCvResetKmData.setVisibility(View.VISIBLE);
            mCvResetKmData.setOnClickListener(this);
        } else {
            mCvResetKmData.setVisibility(View.GONE);
        }
        icLatestFwDot = (ImageView) this.findViewById(R.id.ic_latestfw_dot);
        // initUI only ever shows the dot and never hides it; onResume sets it in both directions.
        if (Device.getInstance().getLatestFirmWare() != null &&
            Device.getInstance().getLatestFirmWare().getDownloadurl() != null) {
            icLatestFwDot.setVisibility(View.VISIBLE);
        }
        mCvRegisterProduct = (CardView) this.findViewById(R.id.cv_register_product);
        mCvRegisterProduct.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_update:
                // Same update test as for the dot: with no latest entry, or one without a download
                // URL, the user only gets the "latest version" toast.
                if (Device.getInstance().getLatestFirmWare() != null &&
                    Device.getInstance().getLatestFirmWare().getDownloadurl() != null) {
                    Intent intent = new Intent(getActivity(), FotaActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.shortToast(getActivity(), getResources().getString(R.string.latest_version));
                }
                break;
            case R.id.cv_reset_km_data:
                // Builds a confirmation dialog; the reset itself runs only from the positive
                // button, and any other way out leaves the data untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.data_reset) + "?");
                builder.setIcon(R.mipmap.ic_launcher);
                // Cancelable, so Back or a touch outside closes the dialog through the cancel path
                // below without resetting.
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Passes null as the single argument to the SDK reset call, then
                            // closes the dialog.
                            HeadPhoneSdkController.resetKmData(null);
                            dialog.dismiss();
                        }
                    });
                builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                final AlertDialog alert = builder.create();
                alert.setOnShowListener(
                    new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0){
                            TLog.e(TAG, "km reset dialog showed");
                        }
                    }
                );
                // dismiss() from either button does not fire OnCancelListener, so this log line
                // appears only when the dialog is cancelled by Back or an outside touch.
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        TLog.e(TAG, "km reset dialog disappeared");
                    }
                });
                alert.show();
                break;
            case R.id.cv_register_product:
                // Hands a fixed web page to whatever app handles ACTION_VIEW for it.
                Intent intent=new Intent("android.intent.action.VIEW",Uri.parse("https://www.vendor.example/welcome"));
                // NEW_TASK makes the viewing app start in its own task, not on top of this
                // activity's stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        TLog.d(TAG, "onResume");
        super.onResume();
        // Re-read here because firmware can change while the update screen is in front; the dot is
        // likewise shown or hidden by the current latest-firmware entry.
        mTvFirmware.setText("V" + Utils.getFullFirmwareVersion(BaseApplication.getContext().getVersionCode()));
        if (Device.getInstance().getLatestFirmWare() != null &&
            Device.getInstance().getLatestFirmWare().getDownloadurl() != null) {
            icLatestFwDot.setVisibility(View.VISIBLE);
        } else {
            icLatestFwDot.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View so that it matches a click-handler signature; it only finishes this activity.
     */
    public void backPress(View view){
        TLog.d(TAG, "backPress");
        this.finish();
    }
}

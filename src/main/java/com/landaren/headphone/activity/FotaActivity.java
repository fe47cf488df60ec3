package com.landaren.headphone.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.fota.FirmwareDownload;
import com.landaren.headphone.fota.FirmwareDownloadHelper;
import com.landaren.headphone.fota.FotaDeviceFactory;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.utils.ToastUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class FotaActivity extends BaseActivity implements View.OnClickListener {

    public static boolean iSInFotaActivity = false; // if fota is in progress
    private static final int LOW_BATTERY = 30;      // low battery threshold
    private final static String TAG = "HP.FotaActivity";
    private RelativeLayout mFotaPage1;
    private RelativeLayout mFotaPage2;
    private TextView mLatestVersion;
    private TextView mReleaseNote;
    private String mStringVersion;
    private TextView mUpdate;
    private boolean isFotaSuccessed = false; // flag to record if fota successed

    @Override
    public int getLayoutResID() {
        return R.layout.activity_fota;
    }

    @Override
    public void initView() {
        init();
    }

    private void getLeftRightEarMac() {
        // get left right earbud mac address
        HeadPhoneSdkController.getLeftEarMacAddress(null);
        HeadPhoneSdkController.getRightEarMacAddress(null);
    }

    private void init() {
        TLog.d(TAG, "init");
        getLeftRightEarMac();

        // get view id
        mFotaPage1 = (RelativeLayout) findViewById(R.id.fota_page_1);
        mFotaPage2 = (RelativeLayout) findViewById(R.id.fota_page_2);
        mLatestVersion = (TextView) findViewById(R.id.fota_latest_version);

        // set latest firmware version
        mStringVersion = Device.getInstance().getLatestFirmWare().getFwversion();
        mLatestVersion.setText(getResources().getString(R.string.new_in_version) + " V" + Utils.getFullFirmwareVersion(mStringVersion));
        mReleaseNote = (TextView) findViewById(R.id.fota_release_note);
        mReleaseNote.setText(Device.getInstance().getLatestFirmWare().getWhatsnew());
        mUpdate = (TextView) findViewById(R.id.fota_update);
        mUpdate.setOnClickListener(this);
        mFotaStatusText = (TextView) findViewById(R.id.fota_status_text);
        mProgressText = (TextView) findViewById(R.id.fota_progress_text);
        mProgressBar = (ProgressBar) findViewById(R.id.fota_progress);
        mFotaMessage = (TextView) findViewById(R.id.fota_message);

        // set message asking to keep the device connected
        mFotaMessage.setText(getResources().getString(R.string.please_keep_your) +
                " " + BaseApplication.getContext().getDeviceName() + " " + getResources().getString(R.string.connect));
    }

    @Override
    protected void onDestroy() {
        TLog.d(TAG, "onDestroy");
        super.onDestroy();
        // set flag to false
        iSInFotaActivity = false;
        // stop check device firmware update status
        stopDeviceUpdateStatusCheck();
        // stop the firmware download, so it does not go on to the device update
        if (mFirmwareDownloadHelper != null) {
            mFirmwareDownloadHelper.onDestroy();
            mFirmwareDownloadHelper = null;
        }
        // destroy mFotaDeviceUpdateHelper
        if (mFotaDeviceUpdateHelper != null) {
            mFotaDeviceUpdateHelper.onDestroy(false);
            mFotaDeviceUpdateHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        TLog.d(TAG, "onBackPressed");
        // if fota is not in progress, allow going back
        if(!iSInFotaActivity) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // toolbar back button
            case R.id.toolbar_fota_backpress:
                TLog.d(TAG, "click R.id.toolbar_fota_backpress");
                // if fota is not in progress, allow going back
                if(!iSInFotaActivity) {
                    super.onBackPressed();
                }
                break;
            case R.id.fota_update:
                TLog.d(TAG, "click fota_update");
                // if update success, finish fota
                if (isFotaSuccessed) {
                    TLog.d(TAG, "click fota_update, go.");
                    // destroy mFotaDeviceUpdateHelper
                    if (mFotaDeviceUpdateHelper != null) {
                        mFotaDeviceUpdateHelper.onDestroy(false);
                        mFotaDeviceUpdateHelper = null;
                    }
                    // send msg that fota finished
                    Utils.sendMsg("FOTA_FINISH");
                } else if (checkLeftRightEarMac() && checkBattery()) {
                    iSInFotaActivity = true;
                    isFotaSuccessed = false;

                    // start to check device update status.
                    startDeviceUpdateStatusCheck();
                    // start to download firmware
                    downloadFirmware();
                }
                break;
        }
    }

    private void fotaFinished(){
        TLog.d(TAG, "fotaFinished");
        // set flag to false
        // can go back when on back pressed
        iSInFotaActivity = false;
        isFotaSuccessed = true;

        // update view display
        mFotaPage2.setVisibility(View.GONE);
        mFotaPage1.setVisibility(View.VISIBLE);
        mLatestVersion.setText(getResources().getString(R.string.update_completed));
        mReleaseNote.setText(getResources().getString(R.string.version) + " v" + Utils.getFullFirmwareVersion(mStringVersion));
        mReleaseNote.setGravity(Gravity.CENTER);
        mUpdate.setText(getResources().getString(R.string.done));

        // hide latest firmware icon on main page.
        MainActivity mainInst = MainActivity.getInst();
        if (mainInst != null) {
            mainInst.hideLatestFwIcon();
        }

        // save device firmware version to BaseApplication after fota success.
        BaseApplication.getContext().setVersionCode(mStringVersion);
        // clear local latest firmware info cache.
        Device.getInstance().setLatestFirmWare(null);
        // stop check device firmware update status
        stopDeviceUpdateStatusCheck();
    }

    // fota hp need ear mac address
    private boolean checkLeftRightEarMac() {
        BaseApplication mApp = BaseApplication.getContext();
        // left earbud mac
        String leftEarMac = mApp.readString("8005","null");
        // right earbud mac
        String rightEarMac = mApp.readString("8004","null");
        TLog.d(TAG, "leftEarMac:" + leftEarMac);
        TLog.d(TAG, "rightEarMac:" + rightEarMac);
        boolean isOK = true;
        // if not get left earbud mac address, try to get it.
        if (leftEarMac.equals("null") || leftEarMac.equals("00:00:00:00:00:00")) {
            isOK = false;
            // get left earbud mac address
            HeadPhoneSdkController.getLeftEarMacAddress(null);
        }

        // if not get right earbud mac address, try to get it.
        if (rightEarMac.equals("null") || rightEarMac.equals("00:00:00:00:00:00")) {
            isOK = false;
            // get right earbud mac address
            HeadPhoneSdkController.getRightEarMacAddress(null);
        }

        // toast
        if (!isOK) {
            ToastUtil.shortToast(this, getResources().getString(R.string.keep_both_headphones_on));
        }
        return isOK;
    }

    // fota hp need each earbud battery > 30%.
    private boolean checkBattery() {
        boolean isOK = true;
        // enough battery
        int enoughBattery = 3 * 10;
        BaseApplication mApp = BaseApplication.getContext();
        // left earbud battery level
        int batteryLeft = mApp.readInt("LEFTEAR_BATTERY_LEVEL_VALUE",0);
        // right earbud battery level
        int batteryRight = mApp.readInt("RIGHTEAR_BATTERY_LEVEL_VALUE",0);
        // charge box battery level
        int batteryCase = mApp.readInt("CHARGEBOX_BATTERY_LEVEL_VALUE",0);
        TLog.d(TAG, "left battery level:" + batteryLeft);
        TLog.d(TAG, "right battery level:" + batteryRight);
        TLog.d(TAG, "chargebox battery level:" + batteryCase);

        // left
        if (batteryLeft * 10 <= enoughBattery) {
            isOK = false;
        // right
        } else if (batteryRight * 10 <= enoughBattery) {
            isOK = false;
        }

        // toast
        if (!isOK) {
            TLog.d(TAG, "battery level low!!!");
            // left
            if (batteryLeft * 10 <= enoughBattery) {
                HeadPhoneSdkController.getBatteryLevelLeft(mApp,null);
            // right
            } else if (batteryRight * 10 <= enoughBattery) {
                HeadPhoneSdkController.getBatteryLevelRight(mApp,null);
            }
            ToastUtil.shortToast(this, getResources().getString(R.string.battery_level_low));
        }
        return isOK;
    }

    private void downloadFirmware() {
        // reset device update progress
        updateDeviceProgress = 0;
        deviceUpdateProgressComing = false;
        mFotaPage1.setVisibility(View.GONE);
        mFotaPage2.setVisibility(View.VISIBLE);

        LatestFirmWare mLatestFirmWare = Device.getInstance().getLatestFirmWare();
        TLog.d(TAG, "getDevicetype:" + mLatestFirmWare.getDevicetype());
        TLog.d(TAG, "getReleasedate:" + mLatestFirmWare.getReleasedate());
        TLog.d(TAG, "getDownloadurl:" + mLatestFirmWare.getDownloadurl());
        TLog.d(TAG, "getFwversion:" + mLatestFirmWare.getFwversion());
        TLog.d(TAG, "getFirmwarehash:" + mLatestFirmWare.getFirmwarehash());
        TLog.d(TAG, "getFirmwarenumber:" + mLatestFirmWare.getFirmwarenumber());
        TLog.d(TAG, "getForceupgrade:" + mLatestFirmWare.getForceupgrade());
        TLog.d(TAG, "getModelname:" + mLatestFirmWare.getModelname());
        TLog.d(TAG, "getWhatsnew:" + mLatestFirmWare.getWhatsnew());
        // get FirmwareDownload instance
        mFirmwareDownloadHelper = FirmwareDownload.getInstance();
        TLog.d(TAG, "mFirmwareDownloadHelper:" + mFirmwareDownloadHelper);
        // get download url
        String mDownloadUrl = mLatestFirmWare.getDownloadurl();
        TLog.d(TAG, "mDownloadUrl:" + mDownloadUrl);
        // get model name
        String mModelName = mLatestFirmWare.getModelname();
        TLog.d(TAG, "mModelName:" + mModelName);
        // start to download firmware
        mFirmwareDownloadHelper.startDownload(this, mDownloadUrl, mModelName, mFirmwareDownloadListener);
        TLog.d(TAG, "mFirmwareDownloadListener:" + mFirmwareDownloadListener);
    }

    private void deviceUpdateFirmware(String fileMessage) {
        // switch to device update progress
        updateDeviceProgress = 50;
        mFotaStatusText.setText(getResources().getString(R.string.fota_updating));
        mProgressText.setText("0%");
        mProgressBar.setProgress(0);

        String mac = BaseApplication.getContext().getMacAddress();
        TLog.d(TAG, "ble_mac_address:" + mac);
        // get device gatt connection status
        TLog.d(TAG, "status:" + BaseApplication.getContext().getBleService().GetConnectStatus(mac));
        // get a instance of FotaDeviceUpdateHelper according to chip solution.
        mFotaDeviceUpdateHelper = FotaDeviceFactory.getFotaDevice(BaseApplication.getContext().getChipSolution());

        // first check if FirmwareName is valid
        // check if FotaDeviceUpdateHelper is valid
        if (!isFirmwareNameValid(fileMessage) || mFotaDeviceUpdateHelper == null) {
            TLog.d(TAG, "deviceUpdateFirmware: fota not support this model or firmware name error!");
            mFotaMessage.setText("fota not support this model or firmware name error!");
            iSInFotaActivity = false;
        } else {
            // disconnect BT gatt
            BaseApplication.getContext().getBleService().disConn();
            // sleep 500ms
            SystemClock.sleep(500);
            // start update device firmware
            mFotaDeviceUpdateHelper.startFWUpdate(this, fileMessage, mDeviceUpdateStatusListener);
        }
    }

    private TextView mFotaStatusText;
    private TextView mProgressText;
    private ProgressBar mProgressBar;
    private TextView mFotaMessage;

    private FirmwareDownloadHelper mFirmwareDownloadHelper;
    private FotaDeviceUpdateHelper mFotaDeviceUpdateHelper;
    private FirmwareDownloadHelper.FirmwareDownloadStatusInterface mFirmwareDownloadListener =
            new FirmwareDownloadHelper.FirmwareDownloadStatusInterface() {
        @Override
        public void success(String fileMessage) {
            TLog.i(TAG, "FirmwareDownload, success:" + fileMessage);
            // start update device firmware
            runOnUiThread(() -> {
                deviceUpdateFirmware(fileMessage);
            });
        }

        @Override
        public void error(String e) {
            TLog.e(TAG, "FirmwareDownload, error:" + e);
            iSInFotaActivity = false;
            runOnUiThread(() -> {
                if (mFirmwareDownloadHelper != null) {
                    mFirmwareDownloadHelper.onDestroy();
                    mFirmwareDownloadHelper = null;
                }
                mFotaMessage.setText(getResources().getString(R.string.download_failed));
            });
        }

        @Override
        public void progress(int value) {
            TLog.d(TAG, "FirmwareDownload progress:" + String.valueOf(value));
            // set the check device update status interval
            if ((value > 0) && (value < 90))
                delayCheckTimer = 8000; // 8 second
            else
                delayCheckTimer = 1 * 60000; // 60 second

            // if the check device update status interval changed, need to stop it, then start again.
            if (lastDelayCheckTimer != delayCheckTimer) {
                lastDelayCheckTimer = delayCheckTimer;
                TLog.i(TAG, "change delayCheckTimer:" + delayCheckTimer);
                // stop check device update status
                stopDeviceUpdateStatusCheck();
                // start check device update status
                startDeviceUpdateStatusCheck();
            }

            updateDeviceProgress = value / 2; // 0~50%
            deviceUpdateProgressComing = true;
            runOnUiThread(() -> {
                mProgressText.setText(String.valueOf(value) + "%");
                mProgressBar.setProgress(value);
            });
        }
    };

    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusListener =
            new FotaDeviceUpdateHelper.DeviceUpdateStatusInterface() {
        @Override
        public void success() {
            TLog.i(TAG, "FW Update, success");
            runOnUiThread(() -> {
                fotaFinished();
            });
        }

        @Override
        public void error(String e) {
            TLog.e(TAG, "FW Update, error:" + e);
            iSInFotaActivity = false;
            runOnUiThread(() -> {
                if (mFotaDeviceUpdateHelper != null) {
                    // stop check device firmware update status
                    stopDeviceUpdateStatusCheck();
                    // destroy mFotaDeviceUpdateHelper
                    mFotaDeviceUpdateHelper.onDestroy(true);
                    mFotaDeviceUpdateHelper = null;
                }
                mFotaMessage.setText(getResources().getString(R.string.fota_failed));
            });
        }

        @Override
        public void progress(int value) {
            TLog.d(TAG, "FW Update progress:" + String.valueOf(value));
            // set the check device update status interval
            if (((value > 0) && (value < 46)) || ((value > 55) && (value < 96)))
                delayCheckTimer =  8 * 1000;
            else
                delayCheckTimer = 60 * 1000;

            // if the check device update status interval changed, need to stop it, then start again.
            if (lastDelayCheckTimer != delayCheckTimer) {
                lastDelayCheckTimer = delayCheckTimer;
                TLog.i(TAG, "change delayCheckTimer:" + delayCheckTimer);
                // stop check device update status
                stopDeviceUpdateStatusCheck();
                // start check device update status
                startDeviceUpdateStatusCheck();
            }

            updateDeviceProgress = value / 2 + 50; // 50~100%
            deviceUpdateProgressComing = true;
            runOnUiThread(() -> {
                mProgressText.setText(String.valueOf(value) + "%");
                mProgressBar.setProgress(value);
            });
        }
    };

    // if device update progress coming
    private boolean deviceUpdateProgressComing = false;
    // if started the runnable, use it to check device update status
    private boolean isDeviceUpdateStatusCheckStarted = false;
    // update device firmware progress
    private int updateDeviceProgress = 0;
    // check device update status by some interval
    private int lastDelayCheckTimer = 1 * 60000; // 60 second
    private int delayCheckTimer = 1 * 60000; // 60 second

    private Handler handlerDeviceUpdateStatusCheck = new Handler();
    private Runnable runnableDeviceUpdateStatus = new Runnable() {
        @Override
        public void run() {
            TLog.i(TAG, "runnableDeviceUpdateStatus");
            if (!deviceUpdateProgressComing) {
                // if no progress coming, check if update success.
                if (updateDeviceProgress == 100) { // 100%
                    TLog.d(TAG, "runnableDeviceUpdateStatus,  == 100, fw update success.");
                    fotaFinished();
                } else { // fw update failed.
                    TLog.d(TAG, "FW Update, error, progress not coming");
                    iSInFotaActivity = false;
                    if (mFotaDeviceUpdateHelper != null) {
                        // stop check device firmware update status
                        stopDeviceUpdateStatusCheck();
                        // destroy mFotaDeviceUpdateHelper
                        mFotaDeviceUpdateHelper.onDestroy(true);
                        mFotaDeviceUpdateHelper = null;
                    }
                    mFotaMessage.setText(getResources().getString(R.string.fota_failed));
                }
            } else {
                // need to set status
                deviceUpdateProgressComing = false;
                // schedule the next status check
                handlerDeviceUpdateStatusCheck.postDelayed(runnableDeviceUpdateStatus, delayCheckTimer);
            }
        }
    };

    // start to check device update status
    private void startDeviceUpdateStatusCheck() {
        TLog.d(TAG, "startDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:"
                + isDeviceUpdateStatusCheckStarted);
        if (!isDeviceUpdateStatusCheckStarted) {
            // schedule the status check
            handlerDeviceUpdateStatusCheck.postDelayed(runnableDeviceUpdateStatus, delayCheckTimer);
            isDeviceUpdateStatusCheckStarted = true;
        }
    }

    // stop to check device update status
    private void stopDeviceUpdateStatusCheck() {
        TLog.d(TAG, "stopDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:"
                + isDeviceUpdateStatusCheckStarted);
        if (isDeviceUpdateStatusCheckStarted) {
            // cancel the status check
            handlerDeviceUpdateStatusCheck.removeCallbacks(runnableDeviceUpdateStatus);
            isDeviceUpdateStatusCheckStarted = false;
            TLog.d(TAG, "stopDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:"
                    + isDeviceUpdateStatusCheckStarted);
        }
    }

    private boolean isFirmwareNameValid(String fileMessage) {
        TLog.d(TAG, "firmwareNameCheck:" + fileMessage);
        String modelName = BaseApplication.getContext().getModelName();
        // remove vendor name
        modelName = modelName.replace("Philips", "").trim();
        // replace space with underline
        modelName = modelName.replace(" ", "_").trim();
        TLog.d(TAG, "modelName:" + modelName);
        // check file name is valid
        boolean ret = fileMessage.contains(modelName);
        TLog.d(TAG, "FirmwareName isValid:" + ret);
        return ret;
    }
}

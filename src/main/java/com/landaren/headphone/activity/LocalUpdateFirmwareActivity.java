/*
 * Lets the user pick a firmware file from external storage and flash it onto the headphones,
 * showing progress and guarding the update with a handler-based watchdog. Picking a file stores
 * its path and shows the update button. Pressing that button checks that both ear MAC addresses
 * are stored and both ear batteries are high enough, then switches to the progress page and passes
 * the path to a chip-specific update helper. The helper reports through
 * mDeviceUpdateStatusListener. Its progress calls feed the watchdog; a success call, or a stall at
 * 100, ends in fotaFinished, while an error call or a stall below 100 releases the helper and
 * shows a failure message. The static iSInFotaActivity flag stays true from the start of an update
 * until it ends, fails or the activity is destroyed, and it blocks both back actions meanwhile.
 */
package com.landaren.headphone.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.fota.FotaDeviceFactory;
import com.landaren.headphone.fota.FotaDeviceUpdateHelper;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.simplefileexplorer.SimpleFileExplorerActivity;
import com.landaren.headphone.utils.ToastUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

/**
 * Updates the headphone firmware from a locally selected file.
 */
public class LocalUpdateFirmwareActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "HP."+LocalUpdateFirmwareActivity.class.getSimpleName();

    /**
     * Compared against each ear's stored battery level multiplied by 10, so a stored level of 3
     * gives 30 and is rejected, while 4 gives 40 and passes.
     */
    private static final int LOW_BATTERY = 30;
    /**
     * Static, so it is shared across instances, and both the system back press and the toolbar
     * back button read it.
     */
    public static boolean iSInFotaActivity;
    /**
     * Set only from a successful file-explorer result; while it is still null, downloadFirmware
     * shows the progress page but starts nothing.
     */
    private String mFirmwareFilePath = null;
    private ProgressBar mProgressBar;
    private TextView mProgressText;
    /**
     * Once true, the update button acts as a Done button and no longer starts an update.
     */
    private boolean isFotaSuccessed = false;
    private TextView mLatestVersion, mReleaseNote, mUpdate, mLocalUpdateFirmwareStatusText, mLocalUpdateFirmwareMessage;
    /**
     * Version string read from the application at init; fotaFinished shows it and writes it back
     * as the version code.
     */
    private String mStringVersion;
    /**
     * Created for each update by FotaDeviceFactory and set to null whenever it is released, so the
     * null checks elsewhere tell whether a helper is live.
     */
    private FotaDeviceUpdateHelper mFotaDeviceUpdateHelper;
    private TextView mFirmwareFilePathTv;
    private RelativeLayout mLocalUpdateFirmwarePage1,mLocalUpdateFirmwarePage2;
    private Button mFirmwareFileSelectBtn = null;
    /**
     * Request code given to startActivityForResult and matched in onActivityResult to recognise
     * the file explorer's reply.
     */
    private static final int file_explorer_request_result_code = 6666;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_local_update_firmware;
    }

    @Override
    public void initView() {
        init();
    }

    /**
     * Requests both ear MAC addresses with no callback at startup; checkLeftRightEarMac later
     * reads the stored values and asks again for whichever is missing.
     */
    private void getLeftRightEarMac(){
        HeadPhoneSdkController.getLeftEarMacAddress(null);
        HeadPhoneSdkController.getRightEarMacAddress(null);
    }
    private void init() {
        TLog.d(TAG, "init");
        getLeftRightEarMac();
        mLocalUpdateFirmwarePage1 = findViewById(R.id.local_update_firmware_page_1);
        mLocalUpdateFirmwarePage2 = findViewById(R.id.local_update_firmware_page_2);
        mLatestVersion = findViewById(R.id.local_update_firmware_latest_version);
        mStringVersion = BaseApplication.getContext().getVersionCode();
        mLatestVersion.setText("Current: " + BaseApplication.getContext().getDeviceName() + " V" + mStringVersion);

        mReleaseNote = findViewById(R.id.local_update_firmware_release_note);

        mUpdate = findViewById(R.id.local_update_firmware_update);
        mUpdate.setOnClickListener(this);

        mLocalUpdateFirmwareStatusText = findViewById(R.id.local_update_firmware_status_text);
        mProgressText = findViewById(R.id.local_update_firmware_progress_text);
        mProgressBar = (ProgressBar) findViewById(R.id.local_update_firmware_progress);
        mLocalUpdateFirmwareMessage = findViewById(R.id.local_update_firmware_message);
        mLocalUpdateFirmwareMessage.setText(getResources().getString(R.string.please_keep_your) + " " + BaseApplication.getContext().getDeviceName() + " " + getResources().getString(R.string.connect));

        mFirmwareFilePathTv = (TextView) findViewById(R.id.local_update_firmware_path_tv);
        mFirmwareFileSelectBtn = (Button) findViewById(R.id.local_update_firmware_select_btn);

        // The picker always opens at the root of external storage.
        mFirmwareFileSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TLog.d(TAG, "onClick");
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                startFileExplorerLibrary(dirPath);
            }
        });
    }

    /**
     * Opens the explorer with directory selection disabled, passing the start directory under the
     * same extra key that its result uses to return the chosen path.
     */
    private void startFileExplorerLibrary(String dirPath) {
        TLog.d(TAG, "startFileExplorerLibrary dirPath = "+dirPath);
        Intent intent = new Intent(this,
                SimpleFileExplorerActivity.class);
        intent.putExtra(SimpleFileExplorerActivity.ENABLE_DIRECTORY_SELECT_KEY,
                false);
        intent.putExtra(SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY,
                dirPath);
        startActivityForResult(intent, file_explorer_request_result_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.d(TAG, "onActivityResult ");
        // Any other request code, a cancelled result, missing data or a missing path is ignored,
        // and the previous path and button state are kept.
        if (requestCode == file_explorer_request_result_code) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String selectedAbsolutePath = data
                            .
                                    getStringExtra(com.landaren.headphone.simplefileexplorer.SimpleFileExplorerActivity.ON_ACTIVITY_RESULT_KEY);
                    if (selectedAbsolutePath != null) {
                        TLog.d(TAG, "onActivityResult selectedAbsolutePath = "+selectedAbsolutePath);
                        mFirmwareFilePathTv.setText(selectedAbsolutePath);
                        // Picking again simply replaces the stored path.
                        mFirmwareFilePath = selectedAbsolutePath;
                        mUpdate.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        String TAGf = "onDestroy";
        TLog.d(TAG, TAGf);
        super.onDestroy();
        // The flag outlives this instance, so it must be reset here or back navigation would stay
        // blocked in the next instance.
        iSInFotaActivity = false;
        stopDeviceUpdateStatusCheck();
        if (mFotaDeviceUpdateHelper != null) {
            // The helper is released on destroy, after the watchdog runnable is removed.
            mFotaDeviceUpdateHelper.onDestroy(false);
            mFotaDeviceUpdateHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        TLog.d(TAG, "onBackPressed");
        // While an update runs, the back press is swallowed so the page cannot be left mid-update.
        if (!iSInFotaActivity)
            super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar back button follows the same rule as the system back press.
            case R.id.toolbar_local_update_firmware_backpress:
                TLog.d(TAG, "click R.id.toolbar_local_update_firmware_backpress");
                if (!iSInFotaActivity)
                    super.onBackPressed();
                break;
            case R.id.local_update_firmware_update:
                TLog.d(TAG, "click local_update_firmware_update");
                // After a success, the button releases the helper with false and sends FOTA_FINISH
                // instead of starting another update.
                if (isFotaSuccessed) {
                    TLog.d(TAG, "click local_update_firmware_update, go.");
                    if (mFotaDeviceUpdateHelper != null) {
                        mFotaDeviceUpdateHelper.onDestroy(false);
                        mFotaDeviceUpdateHelper = null;
                    }
                    Utils.sendMsg("FOTA_FINISH");
                } else {
                    //canUpdate ble && battery
                    if(checkLeftRightEarMac() && checkBattery()) {
                        iSInFotaActivity = true;
                        isFotaSuccessed = false;
                        // Progress is reset before the watchdog starts, so a stale 100 from an
                        // earlier attempt cannot be taken as success by the first check.
                        updateDeviceProgress = 0;
                        // The watchdog is armed before the update starts, using the current
                        // delayCheckTimer, which is 60000 ms unless progress from an earlier
                        // attempt changed it.
                        startDeviceUpdateStatusCheck();
                        downloadFirmware();  //update flow
                    }
                }
                break;
        }
    }

    /**
     * fota finished.
     */
    private void fotaFinished() {
        TLog.d(TAG, "fotaFinished");
        // Reached from the success callback on the UI thread, or from the watchdog when progress
        // stalled at 100; it returns to page one, hides the picker and turns the update button
        // into Done.
        iSInFotaActivity = false;
        isFotaSuccessed = true;

        mLocalUpdateFirmwarePage2.setVisibility(View.GONE);
        mLocalUpdateFirmwarePage1.setVisibility(View.VISIBLE);
        mFirmwareFilePathTv.setVisibility(View.INVISIBLE);
        mFirmwareFileSelectBtn.setVisibility(View.INVISIBLE);
        mLatestVersion.setText(getResources().getString(R.string.update_completed));
        mReleaseNote.setText(getResources().getString(R.string.version) + " v" + mStringVersion);
        mReleaseNote.setGravity(Gravity.CENTER);
        mReleaseNote.setVisibility(View.INVISIBLE);
        mUpdate.setText(getResources().getString(R.string.done));
        if (MainActivity.getInst() != null) {
            MainActivity.getInst().hideLatestFwIcon();
        }
        // Writes the version string read at init back to the application and clears the device's
        // latest-firmware record.
        BaseApplication.getContext().setVersionCode(mStringVersion);
        Device.getInstance().setLatestFirmWare(null);
        // Stopping the watchdog here means a success callback also cancels any pending check.
        stopDeviceUpdateStatusCheck();
    }

    /**
     * check headphone mac addresss
     */
    private boolean checkLeftRightEarMac() {
        boolean result_ble_ok = false;
        BaseApplication app = BaseApplication.getContext();

        String leftEarMac = app.readString("8005", "null");
        String rightEarMac = app.readString("8004", "null");
        TLog.d(TAG, "leftEarMac:" + leftEarMac);
        TLog.d(TAG, "rightEarMac:" + rightEarMac);
        // A MAC counts as missing when the stored value is the "null" default passed to readString
        // or is all zeros.
        if (leftEarMac.equals("null") || leftEarMac.equals("00:00:00:00:00:00")) {
            result_ble_ok = false;
            HeadPhoneSdkController.getLeftEarMacAddress(null);
        } else {
            result_ble_ok = true;
        }
        // The right-ear check can only clear the result, so true is returned only when both
        // addresses are present; each missing side is requested again with no callback.
        if(rightEarMac.equals("null") || rightEarMac.equals("00:00:00:00:00:00")) {
            result_ble_ok = false;
            HeadPhoneSdkController.getRightEarMacAddress(null);
        }
        if(!result_ble_ok) {
            ToastUtil.shortToast(this, getResources().getString(R.string.keep_both_headphones_on));
        }
        return result_ble_ok;
    }

    /**
     * check left right chargbox battery.
     */
    private boolean checkBattery() {
        boolean result = false;
        BaseApplication app = BaseApplication.getContext();

        // Missing levels default to 0, which fails the check.
        int leftBatteryLevel = app.readInt("LEFTEAR_BATTERY_LEVEL_VALUE", 0);
        int rightBatteryLevel = app.readInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 0);

        TLog.d(TAG, "left battery level:" + leftBatteryLevel);
        TLog.d(TAG, "right battery level:" + rightBatteryLevel);
        TLog.d(TAG, "chargebox battery level:" + app.readInt("CHARGEBOX_BATTERY_LEVEL_VALUE", 0));

        if (leftBatteryLevel * 10 > LOW_BATTERY && rightBatteryLevel * 10 > LOW_BATTERY) {
            result = true;
        } else {
            TLog.d(TAG, "battery level low!!!");
            // When both ears are low, only the left level is requested again, because the right
            // branch is an else-if.
            if (leftBatteryLevel * 10 <= LOW_BATTERY) {
                HeadPhoneSdkController.getBatteryLevelLeft(app,null);
            } else if (rightBatteryLevel * 10 <= LOW_BATTERY) {
                HeadPhoneSdkController.getBatteryLevelRight(app,null);
            }
            ToastUtil.shortToast(this, getResources().getString(R.string.battery_level_low));
        }
        return result;
    }

    /**
     * Shows the progress page and starts the update from the selected file.
     */
    private void downloadFirmware() {
        mLocalUpdateFirmwarePage1.setVisibility(View.GONE);
        mLocalUpdateFirmwarePage2.setVisibility(View.VISIBLE);
        if(mFirmwareFilePath != null) {
            deviceUpdateFirmware(mFirmwareFilePath);
        }else{
            TLog.d(TAG, "firmpath is null!!!!!!");
        }
    }

    /**
     * device fw update.
     */
    private void deviceUpdateFirmware(String firmwarePath) {
        mLocalUpdateFirmwareStatusText.setText(getResources().getString(R.string.fota_updating));
        mProgressText.setText("0%");
        mProgressBar.setProgress(0);
        String ble_mac_address = BaseApplication.getContext().getMacAddress();
        TLog.d(TAG, "ble_mac_address:" + ble_mac_address);
        TLog.d(TAG, "status:" + String.valueOf(BaseApplication.getContext().getBleService().GetConnectStatus(ble_mac_address)));
        // Update helper for the current chip solution:
        mFotaDeviceUpdateHelper = FotaDeviceFactory.getFotaDevice(BaseApplication.getContext().getChipSolution());
        // The path must contain the model name and the factory must return a helper for the chip
        // solution. Otherwise the progress page stays up with an error text, and the flag is
        // cleared so back navigation works again.
        if (isFirmwareNameValid(firmwarePath) && mFotaDeviceUpdateHelper != null) {
            // The BLE connection is dropped and the code pauses for 500 ms before the update is
            // started.
            BaseApplication.getContext().getBleService().disConn();
            SystemClock.sleep(500);
            // start FW Update:
            mFotaDeviceUpdateHelper.startFWUpdate(LocalUpdateFirmwareActivity.this, firmwarePath, mDeviceUpdateStatusListener);
        } else {
            TLog.d(TAG, "deviceUpdateFirmware: fota not support this model or firmware name error!");
            //show exception.
            mLocalUpdateFirmwareMessage.setText("fota not support this model or firmware name error!");
            iSInFotaActivity=false;
        }
    }

    /**
     * success and error move their UI work onto the UI thread with runOnUiThread; progress updates
     * the watchdog fields directly and posts only the view updates.
     */
    private FotaDeviceUpdateHelper.DeviceUpdateStatusInterface mDeviceUpdateStatusListener = new FotaDeviceUpdateHelper.DeviceUpdateStatusInterface() {

        @Override
        public void success() {
            TLog.i(TAG, "FW Update, success");
            //only FW update success, we finish.
            runOnUiThread(() -> {
                fotaFinished();//when "update success " enable button to DONE.
            });
        }

        @Override
        public void error(String errorMessage) {
            TLog.e(TAG, "FW Update, error:" + errorMessage);
            //that means fw update error.
            iSInFotaActivity=false;//update activity stopped
            //show exception.
            runOnUiThread(() -> {
                if (mFotaDeviceUpdateHelper != null) {
                    //only stop timer,should not show 100%
                    stopDeviceUpdateStatusCheck();
                    mFotaDeviceUpdateHelper.onDestroy(true);
                    mFotaDeviceUpdateHelper = null;
                }
                mLocalUpdateFirmwareMessage.setText(getResources().getString(R.string.fota_failed));
            });
        }

        @Override
        public void progress(int progress) {
            TLog.d(TAG, "FW Update progress:" + String.valueOf(progress));

            // Since && binds tighter than ||, progress 1–45 or 56–95 gets an 8000 ms stall window,
            // and 0, 46–55 and 96 or more get 60000 ms. For example, moving from 45 to 46 switches
            // the window from 8000 to 60000.
            if (progress > 0 && progress < 46 || progress > 55 && progress < 96) {
                delayCheckTimer = 8000;
            } else {
                delayCheckTimer = 60000;
            }

            // The check is rescheduled only when the window changes. Stop removes the posted
            // runnable and start posts it again with the new delay; start alone would do nothing
            // while a check is still pending.
            if (lastDelayCheckTimer != delayCheckTimer) {
                lastDelayCheckTimer = delayCheckTimer;
                TLog.i(TAG, "change delayCheckTimer:" + delayCheckTimer);
                stopDeviceUpdateStatusCheck();
                startDeviceUpdateStatusCheck();
            }

            // Marking progress as arrived makes the next watchdog run wait another window instead
            // of ending the update.
            updateDeviceProgress = progress;
            deviceUpdateProgressComing = true;
            runOnUiThread(() -> {
                mProgressText.setText(String.valueOf(updateDeviceProgress) + "%");
                mProgressBar.setProgress(updateDeviceProgress);
            });
        }
    };

    /**
     * Checking device update status
     */
    private boolean deviceUpdateProgressComing = false;
    /**
     * deviceUpdateProgressComing is set by each progress callback and cleared by each watchdog
     * run, so a run that finds it false saw no progress for a whole window.
     */
    private boolean isDeviceUpdateStatusCheckStarted = false;
    /**
     * Remembers the window last applied, so progress() reschedules only when the window actually
     * changes.
     */
    private int lastDelayCheckTimer = 60000;  //default 60000
    private int delayCheckTimer = 60000;  //default 60000
    private int updateDeviceProgress = 0;
    /**
     * Created when the activity is constructed on the main thread, so the runnable runs on the
     * main looper and may touch views directly.
     */
    private Handler handlerDeviceUpdateStatusCheck = new Handler();
    private Runnable runnableDeviceUpdateStatus = new Runnable() {
        @Override
        public void run() {
            TLog.i(TAG, "runnableDeviceUpdateStatus");
            // With no progress in the last window, a last value of 100 counts as success and
            // anything else as failure. With progress, the flag is cleared and the check is posted
            // again with the current window.
            if (!deviceUpdateProgressComing) {
                if (updateDeviceProgress == 100) {
                    TLog.d(TAG, "runnableDeviceUpdateStatus,  == 100, fw update success.");
                    fotaFinished();
                } else {
                    TLog.d(TAG, "FW Update, error, progress not coming");
                    iSInFotaActivity=false;//update activity stopped
                    if (mFotaDeviceUpdateHelper != null) {
                        //only stop timer,should not show 100%
                        stopDeviceUpdateStatusCheck();
                        mFotaDeviceUpdateHelper.onDestroy(true);
                        mFotaDeviceUpdateHelper = null;
                    }
                    mLocalUpdateFirmwareMessage.setText(getResources().getString(R.string.fota_failed));
                }
            } else {
                deviceUpdateProgressComing = false;
                handlerDeviceUpdateStatusCheck.postDelayed(this, delayCheckTimer);
            }
        }
    };

    /**
     * The started flag means a second call while a check is pending posts nothing.
     */
    private void startDeviceUpdateStatusCheck() {
        TLog.d(TAG, "startDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:" + isDeviceUpdateStatusCheckStarted);
        if (!isDeviceUpdateStatusCheckStarted) {
            handlerDeviceUpdateStatusCheck.postDelayed(runnableDeviceUpdateStatus, delayCheckTimer);
            isDeviceUpdateStatusCheckStarted = true;
        }
    }

    private void stopDeviceUpdateStatusCheck() {
        TLog.d(TAG, "stopDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:" + isDeviceUpdateStatusCheckStarted);
        // Does nothing when no check is pending, so error paths and fotaFinished may call it more
        // than once.
        if (isDeviceUpdateStatusCheckStarted) {
            handlerDeviceUpdateStatusCheck.removeCallbacks(runnableDeviceUpdateStatus);
            isDeviceUpdateStatusCheckStarted = false;
            TLog.d(TAG, "stopDeviceUpdateStatusCheck isDeviceUpdateStatusCheckStarted:" + isDeviceUpdateStatusCheckStarted);
        }
    }

    /**
     * The firmware file name must contain the model name without the "Philips" prefix,
     * with spaces replaced by underscores.
     */
    private boolean isFirmwareNameValid(String firmwareNameCheck) {
        TLog.d(TAG, "firmwareNameCheck:" + firmwareNameCheck);
        // Example: once the prefix is removed, a remaining " AB 12" trims to "AB 12" and becomes
        // "AB_12".
        String modelName = BaseApplication.getContext().getModelName().replace("Philips", "").trim().replace(" ", "_").trim();
        TLog.d(TAG, "modelName:" + modelName);
        // A substring test on the whole path, so the model text may appear in a directory name as
        // well as in the file name.
        boolean isValid = firmwareNameCheck.contains(modelName);
        TLog.d(TAG, "FirmwareName" + " isValid:" + isValid);
        return isValid;
    }
}

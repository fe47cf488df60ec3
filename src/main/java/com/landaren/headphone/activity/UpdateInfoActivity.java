/*
 * Runs the firmware update screen for a connected headphone: it reads the server's LatestFirmWare
 * from the launching intent and decides whether a new package zip must be downloaded or the copy
 * already recorded in ServiceDeviceInfoDb can be used. Download progress comes back as
 * "DOWNLOAD_APK_PROGRESS" events on EventBus. Reaching 100, like the stored-copy path, leads to a
 * right-ear battery check, and only a high enough level goes on to update(), which unzips the
 * package under the app files directory and hands it to HeadPhoneSdkController. mListener turns
 * the SDK's progress and result into the progress bar and the completed layout. mIsUpdating keeps
 * a second flash from starting, and the static mPreActivity lets this screen close the one that
 * opened it.
 */
package com.landaren.headphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.DeviceUpdateHelper;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.ResultBean;
import com.landaren.headphone.blesdk.ResultCallBack;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.utils.ZipUtils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.MyProgressBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class UpdateInfoActivity extends BaseActivity {

    private static final String TAG = "HP." + UpdateInfoActivity.class.getSimpleName();

    @BindView(R.id.updateCompletedLinearLayout)
    LinearLayout updateCompletedLinearLayout;
    @BindView(R.id.updatingLinearLayout)
    LinearLayout updatingLinearLayout;

    @BindView(R.id.versionInfo)
    TextView versionInfo;

    @BindView(R.id.progressBar)
    MyProgressBar progressBar;

    @BindView(R.id.speedOfProgress)
    TextView speedOfProgress;

    @BindView(R.id.pleaseWaitTv)
    TextView pleaseWaitTv;

    @BindView(R.id.pleaseWaitHintTv)
    TextView waitHint;

    /**
     * Static so that enterUpdateInfoActivity can record the caller before this instance exists; it
     * is finished by the done button, by onDestroy and by the close branch of initData.
     */
    private static Activity mPreActivity;
    private LatestFirmWare mServiceLatestFirmWare;
    /**
     * Last download percentage read from a progress event, 0 when the bundle lacks the key.
     */
    private int mCurrentDownloadServiceProgress = 0;
    /**
     * Set at the start of update() and never cleared in this instance, so repeated 100% events or
     * battery callbacks cannot start a second flash, even after a failed unzip.
     */
    private boolean mIsUpdating = false;
    /**
     * Public static flag, true from the moment update() starts flashing until this screen is
     * destroyed.
     */
    public static boolean iSInUpgradeActivity = false;

    private HeadPhoneSdkController mHeadPhoneSdkController;

    public static void enterUpdateInfoActivity(Activity activity, LatestFirmWare serviceLatestFirmWare) {
        Intent intent = new Intent(activity, UpdateInfoActivity.class);
        intent.putExtra("SERVICE_LATEST_FIRMWARE", serviceLatestFirmWare);
        activity.startActivity(intent);
        // Stored after startActivity so the new screen can finish the caller when it closes.
        mPreActivity = activity;
    }

    /**
     * Loads the firmware description placed by enterUpdateInfoActivity; the result reflects only
     * whether an intent exists, not whether the extra was present.
     */
    private Boolean getParam() {
        Intent intent = getIntent();
        if (intent != null) {
            mServiceLatestFirmWare = (LatestFirmWare) intent.getSerializableExtra("SERVICE_LATEST_FIRMWARE");
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.setting_fota));
        // The hint is two string resources joined with no separator.
        waitHint.setText(getString(R.string.please_keep_your) + getString(R.string.connected));
        mIsUpdating = false;
        if (getParam()) {
            initData();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_update_info;
    }

    /**
     * Picks the path from what is stored for this model. If no version or path is stored, it
     * downloads. If the stored version equals the server's, it uses the stored copy when no
     * download is reported running. If they differ and the stored one is numerically lower, it
     * downloads; otherwise it uses the stored copy. An empty server version closes both screens.
     */
    private void initData() {
        updatingLinearLayout.setVisibility(View.VISIBLE);
        updateCompletedLinearLayout.setVisibility(View.GONE);

        String localApkVersion = ServiceDeviceInfoDb.getInstance(this).getApkVersion(mServiceLatestFirmWare.getModelname());
        String localApkPath = ServiceDeviceInfoDb.getInstance(this).getApkPtah(mServiceLatestFirmWare.getModelname());
        String currentModelName = BaseApplication.getContext().getModelName();
        TLog.d(TAG, " localVersion  = " + localApkVersion + " localApkPath  = " + localApkPath);
        // Either value missing means there is no usable package, so a download starts and the flow
        // continues from the progress events.
        if (TextUtils.isEmpty(localApkVersion) || TextUtils.isEmpty(localApkPath)) { //如果本地没有安装包，进行下载
            DownLoadUtils.downLoadServiceData(this, currentModelName, mServiceLatestFirmWare.getDownloadurl(), "FILE_NAME_HEAD_PHONE_APK", ".zip", 2, mServiceLatestFirmWare.getFwversion(),0);
        } else { //有安装包的情况下，判断版本
            String serviceApkVersion = mServiceLatestFirmWare.getFwversion();
            TLog.d(TAG, " serviceApkVersion  = " + serviceApkVersion);
            if (TextUtils.equals(serviceApkVersion, localApkVersion)) { //服务器上的升级包与本地文件版本相同，判断之前下载是否完成
                TLog.d(TAG, " get IsApkDownloadState  = " + BaseApplication.getContext().getIsApkDownloadState());
                // While a download is still reported running, nothing starts here; the 100%
                // progress event triggers the battery check instead.
                if (!BaseApplication.getContext().getIsApkDownloadState()) {
                    getBattery();
                }
            } else { //服务器上升级包与本地文件版本不同，判断下载文件版本变化过没有
                if (TextUtils.isEmpty(localApkVersion)) {
                    DownLoadUtils.downLoadServiceData(this, currentModelName, mServiceLatestFirmWare.getDownloadurl(), "FILE_NAME_HEAD_PHONE_APK", ".zip", 2, mServiceLatestFirmWare.getFwversion(),0);
                } else if (!TextUtils.isEmpty(localApkVersion) && !TextUtils.isEmpty(serviceApkVersion)) {
                    // Example: stored "1.2.0" against server "1.3.0" gives 120 < 130, so the newer
                    // package is downloaded.
                    if (compareVersion(localApkVersion, serviceApkVersion)) {
                        DownLoadUtils.downLoadServiceData(this, currentModelName, mServiceLatestFirmWare.getDownloadurl(), "FILE_NAME_HEAD_PHONE_APK", ".zip", 2, mServiceLatestFirmWare.getFwversion(),0);
                    } else {
                        if (!BaseApplication.getContext().getIsApkDownloadState()) {
                            getBattery();
                        }
                    }
                } else {
                    // Without a server version no comparison is possible, so the caller and this
                    // screen are both closed.
                    TLog.d(TAG, " finish activity ");
                    mPreActivity.finish();
                    finish();
                }
            }
        }
        // The label shows the server's version, which is the one about to be installed.
        String version = getResources().getString(R.string.version) + mServiceLatestFirmWare.getFwversion();
        versionInfo.setText(version);
    }

    /**
     * 判断本地版本号是否小于服务器版本号
     */
    private boolean compareVersion(String localVersionName, String serviceVersionName) {
        boolean compare = false;
        // Dots are removed and the remaining digits are compared as integers, e.g. "2.0.1" becomes
        // 201. A non-digit character makes Integer.valueOf throw NumberFormatException, which this
        // method does not catch.
        localVersionName = localVersionName.replace(".", "");
        serviceVersionName = serviceVersionName.replace(".", "");
        compare = Integer.valueOf(localVersionName) < Integer.valueOf(serviceVersionName);
        return compare;
    }

    /**
     * Only Bundle messages of the download progress type are handled; any other event type or
     * payload is ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()) {
            case "DOWNLOAD_APK_PROGRESS":
                Object message = messageEvent.getMessage();
                if (!(message instanceof Bundle)) {
                    return;
                }

                mCurrentDownloadServiceProgress = ((Bundle) message).getInt("UPDATE_DOWNLOAD_APK_PROGRESS", 0);
                // View changes are posted to the UI thread. The bar follows the download only
                // while the application reports a download in progress, and 100% starts the
                // battery check once, unless an update is already running.
                runOnUiThread(() -> {
                    TLog.d(TAG, "onEventMainThread  get IsApkDownloadState  = " +
                            BaseApplication.getContext().getIsApkDownloadState());
                    TLog.d(TAG, " mIsUpdating  = " + mIsUpdating);
                    if (BaseApplication.getContext().getIsApkDownloadState()) {
                        speedOfProgress.setText(mCurrentDownloadServiceProgress + "%");
                        progressBar.setProgress(mCurrentDownloadServiceProgress);
                        TLog.d(TAG, " message Progress  = " + mCurrentDownloadServiceProgress);
                    }
                    // Several 100% events can each call getBattery before update() sets
                    // mIsUpdating, and the guard in update() absorbs the extras.
                    if (mCurrentDownloadServiceProgress == 100 && !mIsUpdating) {
                        speedOfProgress.setText(mCurrentDownloadServiceProgress + "%");
                        progressBar.setProgress(mCurrentDownloadServiceProgress);
                        getBattery();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void getBattery() {
        // The right-ear battery query runs after a 1000 ms delay through a Handler on the calling
        // thread's looper; both callers reach here on the UI thread.
        new Handler().postDelayed(() -> HeadPhoneSdkController.getRightEarBatteryLevel(new ResultCallBack.GetBleCallBack() {
            @Override
            public void success(ResultBean bean) {
                // A null speedOfProgress means the view bindings were cleared, so a late reply
                // does nothing.
                if (bean != null && speedOfProgress != null) {
                    JSONObject data = (JSONObject) bean.getData();
                    // optString gives "" when the key is absent, and parsing "" throws
                    // NumberFormatException, which is caught and logged below.
                    String rBatLevel = data.optString("RIGHTEAR_BATTERY_LEVEL_VALUE");
                    TLog.d(TAG, "getRightEarBatteryLevel, success:" + data.toString() + ", rBatLevel:" + rBatLevel);
                    try {
                        // The value is parsed as hexadecimal. "5" gives 5, and 5 × 10 = 50 ≥ 40
                        // starts the update; "3" gives 30, so it is only logged; "0A" gives 10,
                        // which passes.
                        int rBatLevelInt = Integer.valueOf(rBatLevel, 16);
                        if (rBatLevelInt * 10 >= 40) {
                            UpdateInfoActivity.this.update();
                        }else{
                            TLog.d(TAG, "  battery_charge_status  error = " + "电量不足");
                        }
                    } catch (NumberFormatException n) {
                        TLog.d(TAG, "getRightEarBatteryLevel, ex:" + n.toString());
                    }
                }
            }

            @Override
            public void error(int errorCode) {
                // A failed query only logs, and the update does not start.
                TLog.d(TAG, "getRightEarBatteryLevel, errorCode:" + errorCode);
            }
        }), 1000);
    }

    /**
     * Starts the flash once per screen instance. It resets the progress display and unpacks the
     * stored zip into <filesDir>/device/<model>/update. Only on successful unzip does it pass that
     * folder to the SDK with mListener. Any exception is logged, and mIsUpdating stays set.
     */
    private void update() {
        if(mIsUpdating){
            return;
        }
        iSInUpgradeActivity = true;
        mIsUpdating = true;
        speedOfProgress.setText("0%");
        progressBar.setProgress(0);
        pleaseWaitTv.setText(getResources().getString(R.string.updating));
        String updatePathZipPath = ServiceDeviceInfoDb.getInstance(this).getApkPtah(mServiceLatestFirmWare.getModelname());
        TLog.d(TAG, " updatePathZipPath = " + updatePathZipPath);
        String modelName = BaseApplication.getContext().getModelName();
        String deviceName = BaseApplication.getContext().getDeviceName();
        String prePath = getFilesDir().getAbsoluteFile() + "/device/";
        String updatePath = prePath + modelName + File.separator + "update";
        File fileRm = new File(updatePath);
        // Clears the previous unpack target before extracting again.
        if (fileRm.exists()) {
            fileRm.delete();
        }
        TLog.d(TAG, " updatePath = " + updatePath);
        TLog.d(TAG, " deviceName = " + deviceName);
        try {
            boolean updatePathResult = ZipUtils.unZipFolder(updatePathZipPath, updatePath);
            if (updatePathResult) {
                // The folder passed to the SDK ends with a separator, unlike the one given to the
                // unzip.
                updatePath = prePath + modelName + File.separator + "update" + File.separator;
                mHeadPhoneSdkController = HeadPhoneSdkController.getInstance(this);
                mHeadPhoneSdkController.startFWUpdate(deviceName, this, updatePath, mListener);
            }
        } catch (Exception e) {
            TLog.d(TAG, "un Zip Folder error " + e);
        }
    }

    /**
     * Posts an "UPDATE_VERSION" event for other EventBus subscribers before this screen closes.
     */
    private void updateNewBleVersion() {
        MessageEvent message = new MessageEvent();
        message.setEventType("UPDATE_VERSION");
        EventBus.getDefault().post(message);
    }

    /**
     * The done button lives in the completed layout. It announces the new version and then closes
     * the caller and this screen.
     */
    @OnClick({R.id.done})
    public void onClick(View view) {
        if (view.getId() == R.id.done) {
            updateNewBleVersion();
            if (mPreActivity != null) {
                mPreActivity.finish();
            }
            finish();
        }
    }

    /**
     * Each callback switches to the UI thread before touching views. The null check on
     * updatingLinearLayout skips work once bindings are cleared.
     */
    private DeviceUpdateHelper.OTAUpdateInterface mListener = new DeviceUpdateHelper.OTAUpdateInterface() {
        @Override
        public void success() {
            TLog.d(TAG, "startFWUpdate, success");
            runOnUiThread(() -> {
                if (updatingLinearLayout != null) {
                    updatingLinearLayout.setVisibility(View.GONE);
                    updateCompletedLinearLayout.setVisibility(View.VISIBLE);
                    // The completed label reads the locally stored version for the current model,
                    // not the server version.
                    String currentVersion = getString(R.string.version) + ServiceDeviceInfoDb.getInstance(UpdateInfoActivity.this).getApkVersion(BaseApplication.getContext().getModelName());
                    versionInfo.setText(currentVersion);
                }
            });
        }

        @Override
        public void error(String msg) {
            TLog.d(TAG, "startFWUpdate, error:" + msg);
            runOnUiThread(() -> {
                // On error the SDK's OTA device is released, but the screen stays on the updating
                // layout with its last progress.
                if (mHeadPhoneSdkController != null) {
                    mHeadPhoneSdkController.destroyOTADevice();
                }
            });
        }

        @Override
        public void progress(int progress) {
            runOnUiThread(() -> {
                if (updatingLinearLayout != null) {
                    // 100% is treated the same as success and shows the completed layout and
                    // version.
                    if (progress == 100) {
                        updatingLinearLayout.setVisibility(View.GONE);
                        updateCompletedLinearLayout.setVisibility(View.VISIBLE);
                        String currentVersion = getString(R.string.version) + ServiceDeviceInfoDb.getInstance(UpdateInfoActivity.this).getApkVersion(BaseApplication.getContext().getModelName());
                        versionInfo.setText(currentVersion);
                    } else {
                        progressBar.setProgress(progress);
                        speedOfProgress.setText(progress + "%");
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Closing this screen by any route also finishes the caller, so the user returns past the
        // version screen.
        iSInUpgradeActivity = false;
        if (mPreActivity != null) {
            mPreActivity.finish();
        }
        super.onDestroy();
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }
}

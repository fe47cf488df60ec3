/*
 * Runs the headphone firmware update screen: it downloads the package named in the stored update
 * bean, hands it to a BaseFotaUpdate chosen by SupportConfig, and shows progress while blocking
 * exit. initView enables the button only when the ear-presence and battery checks pass. btnAction
 * reads the button label to decide whether to start, retry or finish. A finished download leads to
 * startFota one second later, and the updater then reports back through the FotaCallback methods.
 * After a commit, isFotaInfoUpdated links the classic-reconnect event, the BLE reconnect in
 * Connect_Result_Callback, the queued "8012" command and the version check in cmdCallback, which
 * ends on the Done state.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.FotaConfig;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.mgr.ConnectMgr;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;

import java.io.File;
import java.text.MessageFormat;

public class SoftwareUpdateActivity extends BaseActivity implements FotaCallback, BleServiceCallback {

    private static final String TAG = "SoftwareUpdateActivity";

    @BindView(R.id.fl_new_version)
    FrameLayout mLayoutNewVersion;

    @BindView(R.id.tv_new_in_version)
    CustomTextView mTvNewInVersion;

    @BindView(R.id.tv_new_version_info)
    CustomTextView mTvNewVersionInfo;

    @BindView(R.id.fl_begin_update)
    FrameLayout mLayoutBeginUpdate;

    @BindView(R.id.tv_software_action)
    CustomTextView mTvSoftwareAction;

    @BindView(R.id.tv_persent)
    CustomTextView mTvPersent;

    @BindView(R.id.tv_keep_connected)
    CustomTextView mTvKeepConnected;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.fl_update_completed)
    FrameLayout mLayoutUpdateCompleted;

    @BindView(R.id.tv_latest_version)
    CustomTextView mTvLatestVersion;

    @BindView(R.id.btn_update)
    CustomTextView mBtnUpdate;

    /**
     * Set only in onFotaCommitSucceed and never cleared here; until it is true, the reconnect
     * event, Connect_Result_Callback and cmdCallback all ignore their input.
     */
    private boolean isFotaInfoUpdated = false; //fota升级成功标记
    /**
     * Cleared when Update is pressed and set again by onFotaFailed or by a passing version check;
     * both the toolbar back button and onBackPressed read it.
     */
    private boolean isAllowExit = true; //是否允许退出界面

    /**
     * Created once in initView; download paths, the FOTA flag and the lifecycle forwarding all go
     * through this instance.
     */
    private BaseFotaUpdate mFotaUpdate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_software_update;
    }

    @Override
    public void initView() {
        //不让屏幕黑屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 动态请求权限
        requestExternalStoragePermission();
        // Disabled first so that it stays disabled unless one of the battery branches below turns
        // it on.
        mBtnUpdate.setEnabled(false);
        mTvTitle.setText(getString(R.string.software_update));
        //fota升级页面
        if (BluetoothConfig.getInstance().getUpdateBean() != null) {
            String version = BluetoothConfig.getInstance().getUpdateBean().getFriendlyVersion();
            mTvNewInVersion.setText(String.format("%s %s", getString(R.string.new_in_version), version));
            mTvLatestVersion.setText(String.format("%s %s", getString(R.string.version), version));
            // Replaces each backslash-backslash-n-space sequence in the description with a blank
            // line.
            mTvNewVersionInfo.setText(BluetoothConfig.getInstance().getUpdateBean().getDescription().replace("\\\\n ", "\n\n"));//new version info
        }
        // Registers for cmdCallback and Connect_Result_Callback; onDestroy removes it again.
        CommandManager.get().addCallback(this);

        //判断电量,小于40则提示电量不足无法升级
        if (SupportConfig.isTWS()) {
            if (isLeftEarOff() || isRightEarOff()) {
                ToastUtils.show(R.string.keep_both_headphones_on);
                mBtnUpdate.setEnabled(false);
            } else {
                if (getLeftBattery() >= 40 && getRightBattery() >= 40) {
                    mBtnUpdate.setEnabled(true);
                } else {
                    ToastUtils.show(R.string.battery_level_low);
                    mBtnUpdate.setEnabled(false);
                }
            }
        } else {
            if (getLeftBattery() < 40) {
                ToastUtils.show(R.string.battery_level_low);
                mBtnUpdate.setEnabled(false);
            } else {
                mBtnUpdate.setEnabled(true);
            }
        }
        // The null check keeps the existing updater and its callback if initView runs again.
        if (mFotaUpdate == null) {
            mFotaUpdate = SupportConfig.getUpdateClass(this);
            mFotaUpdate.setFotaCallback(this);
        }
        mLayoutBack.setOnClickListener(view -> {
            if (isAllowExit) {
                finish();
            } else {
                ToastUtils.show(R.string.do_not_operate_update);
            }
        });
        //删除存在的fw升级包
        FileUtils.recursionDeleteFile(new File(mFotaUpdate.getDownloadFolderPath()));

        //升级提交后经典蓝牙重连时, 重新连接BLE以检查版本
        LiveEventBus.get("classic_buletooth_connected").observe(this, object -> {
            if (isFotaInfoUpdated) {
                // Some updaters must be torn down before the reconnect. Detaching the callback
                // first stops the torn-down updater from reporting to this screen.
                if (mFotaUpdate != null && mFotaUpdate.isDestoryBeforeReconnect()) {
                    mFotaUpdate.setFotaCallback(null);
                    mFotaUpdate.onDestroy();
                }
                //延迟重连
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // One exact device name reconnects through ConnectMgr; all others reconnect
                    // BLE to the MAC that CommandManager keeps. The two-second delay is applied to
                    // both.
                    if ("Philips Fidelio L3".equals(BluetoothConfig.getInstance().getDeviceName())) {
                        ConnectMgr.get().start();
                    } else {
                        CommandManager.get().BleConnect(CommandManager.get().getBleMac());
                    }
                }, 2 * 1000);
            }
        });
    }

    /**
     * Returns 100 when the charge status is "01" or "03". Otherwise it parses the left level as
     * hex and multiplies by 10, so "0A" gives 100 and "4" gives 40. An empty value gives 0, and a
     * value that is not hex throws NumberFormatException.
     */
    private int getLeftBattery() {
        int battery = 0;
        if ("01".equals(PhilipsAPI.Battery_Charge_Status) || "03".equals(PhilipsAPI.Battery_Charge_Status)) {
            battery = 100;
        } else {
            if (!TextUtils.isEmpty(PhilipsAPI.LeftEar_Battery_Level_Value)) {
                battery = 10 * Integer.parseInt(PhilipsAPI.LeftEar_Battery_Level_Value, 16);
            }
        }
        return battery;
    }

    /**
     * Same as the left version, except that the status codes giving 100 are "02" and "03".
     */
    private int getRightBattery() {
        int battery = 0;
        if ("02".equals(PhilipsAPI.Battery_Charge_Status) || "03".equals(PhilipsAPI.Battery_Charge_Status)) {
            battery = 100;
        } else {
            if (!TextUtils.isEmpty(PhilipsAPI.RightEar_Battery_Level_Value)) {
                battery = 10 * Integer.parseInt(PhilipsAPI.RightEar_Battery_Level_Value, 16);
            }
        }
        return battery;
    }

    /**
     * An ear counts as off when its MAC is empty or all zeros. One exact device name always
     * reports both ears as present.
     */
    private boolean isLeftEarOff() {
        boolean flag;
        if ("Philips TAT3216".equals(BluetoothConfig.getInstance().getDeviceName())) {
            return false;
        }
        if (TextUtils.isEmpty(PhilipsAPI.LeftEar_Mac)
                || "00:00:00:00:00:00".equals(PhilipsAPI.LeftEar_Mac)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private boolean isRightEarOff() {
        boolean flag;
        if ("Philips TAT3216".equals(BluetoothConfig.getInstance().getDeviceName())) {
            return false;
        }
        if (TextUtils.isEmpty(PhilipsAPI.RightEar_Mac)
                || "00:00:00:00:00:00".equals(PhilipsAPI.RightEar_Mac)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @OnClick(R.id.btn_update)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update: //update | done | try again
                btnAction();
                break;
        }
    }

    /**
     * Only on API 23 and above, it asks for both storage permissions if either one is missing,
     * using request code 0. initView carries on without waiting for the answer.
     */
    private void requestExternalStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionResult1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionResult == PackageManager.PERMISSION_GRANTED
                    && permissionResult1 == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
    }

    /**
     * The button label is the screen state: Update, Done or Try again. The label is compared with
     * the same string resources that set it, so any new label must come from those resources too.
     */
    private void btnAction() {
        if (getString(R.string.update).equals(mBtnUpdate.getText().toString())) {
            // Exit is locked before the download begins, so the user cannot back out of the
            // transfer.
            isAllowExit = false;
            //Update, show begin update ui
            mLayoutNewVersion.setVisibility(View.GONE);
            mLayoutBeginUpdate.setVisibility(View.VISIBLE);
            mLayoutUpdateCompleted.setVisibility(View.GONE);
            mBtnUpdate.setVisibility(View.GONE);
            mTvSoftwareAction.setText(R.string.please_wait);
            mTvKeepConnected.setText(String.format("%s %s %s", getString(R.string.please_keep_your),
                    BluetoothConfig.getInstance().getDeviceName(), getString(R.string.connected).toLowerCase()));
            startDownload();
        } else if (getString(R.string.done).equals(mBtnUpdate.getText().toString())) {
            finish();
        } else if (getString(R.string.try_again).equals(mBtnUpdate.getText().toString())) {
            mBtnUpdate.setVisibility(View.GONE);
            startDownload();
        }
    }

    /**
     * Calls init on the updater before every attempt, including retries. The URL is empty when no
     * update bean exists, and the file goes to the path the updater supplies.
     */
    void startDownload() {
        // 从FOTA url下载到本地, 然后调用原方法开始升级
        mFotaUpdate.init();
        mTvSoftwareAction.setText(R.string.downloading_point);//Downloading...
        String url = BluetoothConfig.getInstance().getUpdateBean() == null ? "" : BluetoothConfig.getInstance().getUpdateBean().getUrl();
        FileDownloader.getImpl().create(url).setPath(mFotaUpdate.getDownloadFilePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Integer percentage; the multiplication comes first, so 512000 of 2048000 bytes
                // gives 25.
                int result = soFarBytes * 100 / totalBytes;
                mProgressBar.setProgress(result);
                mTvPersent.setText(result + "%");
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                mProgressBar.setProgress(100);
                mTvPersent.setText("100%");
                // Posted on the progress bar's queue, so startFota runs on the main thread one
                // second after 100% is shown.
                mProgressBar.postDelayed(() -> startFota(), 1 * 1000);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.d(TAG, "download error : " + e.getMessage());
                // Download errors take the same failure path as updater failures and end on the
                // Try again label.
                onFotaFailed();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    /**
     * If DoFota returns false, the attempt fails at once. Otherwise the FOTA flag is set to false
     * (logged as not finished) and the bar is reset, so onFotaProgress can drive it for the
     * transfer phase.
     */
    void startFota() {
        if (!mFotaUpdate.DoFota()) {
            onFotaFailed();
            return;
        }
        RLog.d(TAG, "SET FOTA FLAG NO FINISH");
        mFotaUpdate.setFotaFlag(false);
        mTvSoftwareAction.setText(getString(R.string.fota_updating));//Updating...
        mProgressBar.setProgress(0);
        mTvPersent.setText("0%");
    }

    @Override
    public void onFotaFailed() {
        Log.i(TAG, "fota failed");
        ToastUtils.show(R.string.fota_failed);
        mBtnUpdate.setText(getString(R.string.try_again));
        mBtnUpdate.setVisibility(View.VISIBLE);
        isAllowExit = true;
    }

    @Override
    public void onFotaCommitSucceed() {//Commit回调里提示文案并设置fota标记待重连后即为成功
        isFotaInfoUpdated = true;
        mProgressBar.setMax(100);
        mProgressBar.setProgress(100);
        mTvPersent.setText("100%");
        ToastUtils.show(R.string.writing_to_file);
        mFotaUpdate.setFotaFlag(true);
    }

    @Override
    public void onFotaProgress(int progress, int fileSize) {
        // The bar's maximum becomes the file size, so progress is set in raw units, while the text
        // uses a float ratio; for example, 300 of 1200 shows 25%.
        mProgressBar.setMax(fileSize);
        mProgressBar.setProgress(progress);
        mTvPersent.setText(MessageFormat.format("{0}%", (int) ((float) progress / (float) fileSize * 100)));
        if (mBtnUpdate.getVisibility() == View.VISIBLE) {//重新开始本来就隐藏不管了
            mBtnUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the current version with BluetoothUtil.strToInt and compares it with the latest
     * version (a long). Equal or newer switches to the completed layout with Done and allows exit.
     * Otherwise nothing changes and the progress layout stays up.
     */
    void chekcFotaStatus() {
        long latestVer = BluetoothConfig.getInstance().getLatestVersion();
        int nowVer = BluetoothUtil.strToInt(BluetoothConfig.getInstance().getCurrentVersion());
        if (nowVer >= latestVer) {
            mBtnUpdate.setText(getString(R.string.done));
            mBtnUpdate.setVisibility(View.VISIBLE);
            mLayoutNewVersion.setVisibility(View.GONE);
            mLayoutBeginUpdate.setVisibility(View.GONE);
            mLayoutUpdateCompleted.setVisibility(View.VISIBLE);
            isAllowExit = true;
        }
    }

    @Override
    public void Connect_Result_Callback(int state) {
        // Acts only on state 0 after a commit. It sets the FOTA flag again and queues "8012" after
        // 500 ms; the reply arrives in cmdCallback.
        if (state == 0 && isFotaInfoUpdated) {
            //fota锁升结束后重连成功获取fw结果后再判断
            RLog.d("FOTA reconnected ble and get fw version");
            mFotaUpdate.setFotaFlag(true);
            mLayoutBack.postDelayed(() -> CommandExecutors.getInstance().addCommand("8012"), 500);
        }
    }

    @Override
    public void onBackPressed() {
        if (isAllowExit) {//false:升级中, 禁止退出
            super.onBackPressed();
        } else {
            ToastUtils.show(R.string.do_not_operate_update);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches and releases the updater, unregisters from CommandManager, drops all download
        // task data and resets FotaConfig.isReboot.
        if (mFotaUpdate != null) {
            mFotaUpdate.setFotaCallback(null);
            mFotaUpdate.onDestroy();
        }
        CommandManager.get().removeCallback(this);
        FileDownloader.getImpl().clearAllTaskData();
        //升级标记位复位
        FotaConfig.isReboot = false;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        if (mFotaUpdate != null) {
            // Forwards the lifecycle event to the updater before the base class handles it.
            mFotaUpdate.onRestart();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        if (mFotaUpdate != null) {
            // Forwards the pause to the updater before the base class pauses.
            mFotaUpdate.onPause();
        }
        super.onPause();
    }

    @Override
    public void cmdCallback(String command) {
        // Sleeps 500 ms on whichever thread delivers the callback, then checks the version.
        // Nothing happens before a commit.
        if (command.equals("8012") && isFotaInfoUpdated) {
            SystemClock.sleep(500);
            chekcFotaStatus();
        }
    }

}

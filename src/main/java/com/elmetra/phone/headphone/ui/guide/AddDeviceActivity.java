/*
 * Drives the screen that gets a supported headphone connected. It leads the user through turning
 * Bluetooth on, turning location (GPS) on, and granting the location and storage permissions, then
 * decides where to go next. Each step either passes at once or starts a system screen or a
 * permission request. Its result comes back through onActivityResult or
 * onRequestPermissionsResult, which run the remaining checks in the same order. Connection events
 * from ClassicBTManager go to the view model's LiveData, and its observer checks the device name
 * before calling beginPair.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.mgr.ClassicBTManager;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.ui.notconnect.NotConnectViewModel;
import com.elmetra.phone.headphone.ui.notconnect.NotConnectedActivity;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.DeviceRegisterListUtil;
import com.elmetra.phone.headphone.util.GpsUtil;
import com.elmetra.phone.headphone.util.PermissionUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;
import com.elmetra.phone.headphone.util.ToastUtils;

import java.util.List;

public class AddDeviceActivity extends BaseActivity<NotConnectViewModel> implements ClassicBTManager.BluetoothCallBack {

    @BindView(R.id.ll_tip_connect)
    LinearLayout mLayoutTipConnect;
    @BindView(R.id.layout_not_support)
    LinearLayout mLayoutNotSupport;
    @BindView(R.id.tv_supporr_list)
    CustomTextView mTvSupportList;
    private ClassicBTManager mClassicBTManager;
    /**
     * These request codes serve both startActivityForResult and requestPermissions. The location
     * and storage codes are also reused when the app settings page is opened, so onActivityResult
     * knows which permission to check again.
     */
    final int PERMISSION_CODE_LOCATION = 1001;
    final int REQUEST_ENABLE_BT = 1002;
    final int PERMISSION_CODE_WRITE_READ = 1003;
    final int REQUEST_GPS_ENABLE = 1004;
    final String TAG = "AddDeviceActivity";
    Handler mHandler = new Handler();
    /**
     * Holds the request code that mRunnable passes when it opens the app settings page.
     */
    int mCurrentPermission;

    @Override
    public Class<NotConnectViewModel> initViewModelClass() {
        return NotConnectViewModel.class;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The manager is created and its receiver registered only once here; onDestroy unregisters
        // it.
        if (mClassicBTManager == null) {
            mClassicBTManager = new ClassicBTManager(this);
            mClassicBTManager.setBluetoothCallBack(this);
            mClassicBTManager.registerReceiver();
        }
        // Handles devices posted by onConnected. The GPS and permission checks repeat here because
        // a connection can arrive while one of them is still pending. If GPS is off, the event is
        // dropped without any prompt.
        mViewModel.getMutableLiveData().observe(this, o -> {
            if (o == null) {
                return;
            }
            if (o instanceof BluetoothDevice) {
                BluetoothDevice data = (BluetoothDevice) o;
                if (!GpsUtil.isOPen(this)) { //GPS未打开
                    return;
                }
                if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                    PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                    return;
                }
                if (!requestExternalStoragePermission())
                    return;
                // For a supported name, the name and address are stored in BluetoothConfig and the
                // name is saved as latest_connected_device before beginPair(true). Otherwise only
                // the not-supported layout is shown.
                if (BluetoothUtil.isSupport(data.getName())) {
                    BluetoothConfig.getInstance().setDeviceName(data.getName());
                    BluetoothConfig.getInstance().setClassicMac(data.getAddress());
                    SharedPreferencesUtils.putString("latest_connected_device", data.getName());
                    beginPair(true);
                    mLayoutTipConnect.setVisibility(View.VISIBLE);
                    mLayoutNotSupport.setVisibility(View.GONE);
                } else {
                    mLayoutTipConnect.setVisibility(View.GONE);
                    mLayoutNotSupport.setVisibility(View.VISIBLE);
                }
            }
        });
        // Start-up chain. If Bluetooth is off, ask to enable it. If GPS is off, open the GPS
        // settings. If location permission is missing, request it. If storage permission is
        // missing, the helper asks for it. Once all of these pass, route on the result of the
        // connected-device check. Each branch that leaves the screen resumes in the result
        // callbacks.
        if (!mClassicBTManager.isBluetoothEnable()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            if (!GpsUtil.isOPen(this)) {
                GpsUtil.gotoGps(this, REQUEST_GPS_ENABLE);
            } else {
                if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                    PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                } else {
                    if (!requestExternalStoragePermission())
                        return;
                    beginPair(isPhilipsDevice());
                }
            }
        }
    }

    /**
     * Blocks the calling thread for one second, then routes. A supported device whose name is
     * already registered opens MainActivity and refreshes its registration. A new name opens
     * GuideActivity and is added to the list. In both cases AppManager.popBeforeActivity is called
     * with the class just started.
     */
    private void beginPair(boolean isSupport) {
        SystemClock.sleep(1000);
        if (isSupport) {
            if (DeviceRegisterListUtil.isRegistered(BluetoothConfig.getInstance().getDeviceName())) {
                startActivity(new Intent(this, MainActivity.class));
                AppManager.getAppManager().popBeforeActivity(MainActivity.class);
                DeviceRegisterListUtil.updateRegisteredList(BluetoothConfig.getInstance().getDeviceName());
            } else {
                startActivity(new Intent(this, GuideActivity.class));
                AppManager.getAppManager().popBeforeActivity(GuideActivity.class);
                DeviceRegisterListUtil.addRegisteredList(BluetoothConfig.getInstance().getDeviceName());
            }
        } else {
            if (mLayoutNotSupport.getVisibility() == View.VISIBLE) {
                return;
            }
            String deviceName = SharedPreferencesUtils.getString("latest_connected_device");
            if (deviceName != null && !deviceName.isEmpty()) {
                startActivity(new Intent(this, NotConnectedActivity.class));
                AppManager.getAppManager().popBeforeActivity(NotConnectedActivity.class);
            }
        }
    }

    /**
     * Walks the connected devices from BluetoothUtil and stops at the first supported name, which
     * it stores the same way the observer does before showing the connect tip. If devices are
     * connected but none is supported, the not-supported layout is shown. A null or empty list
     * leaves both layouts unchanged and returns false.
     */
    private boolean isPhilipsDevice() {
        List<BluetoothDevice> list = BluetoothUtil.getConnectedDevice();
        if (list != null && list.size() > 0) {
            for (BluetoothDevice device : list) {
                if (BluetoothUtil.isSupport(device.getName())) {
                    BluetoothConfig.getInstance().setDeviceName(device.getName());
                    BluetoothConfig.getInstance().setClassicMac(device.getAddress());
                    SharedPreferencesUtils.putString("latest_connected_device", device.getName());
                    mLayoutTipConnect.setVisibility(View.VISIBLE);
                    mLayoutNotSupport.setVisibility(View.GONE);
                    return true;
                }
            }
            mLayoutTipConnect.setVisibility(View.GONE);
            mLayoutNotSupport.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @OnClick({R.id.btn_pair_device_activity_search_device, R.id.tv_supporr_list})
    void OnClick(View view) {
        int res = view.getId();

        switch (res) {
            // The search button runs the same enable, GPS and permission chain. Once all checks
            // pass, it shows a toast and opens the system Bluetooth settings 600 ms later, so
            // pairing happens there and comes back through onConnected.
            case R.id.btn_pair_device_activity_search_device:
                if (!mClassicBTManager.isBluetoothEnable()) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                } else {
                    if (!GpsUtil.isOPen(this)) {
                        GpsUtil.gotoGps(this, REQUEST_GPS_ENABLE);
                    } else {
                        if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                            PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                            return;
                        }
                        if (!requestExternalStoragePermission())
                            return;
                        ToastUtils.show(R.string.please_connect_philips);
                        view.postDelayed(() -> {
                            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        }, 600);

                    }
                }
                break;
            case R.id.tv_supporr_list:
                showSupportList();
                break;
        }
    }

    /**
     * Shows the supported model names in a dialog whose items have no click handling. The window
     * is then sized to 85% of the screen width and 70% of its height; for example, a 1080 by 2340
     * screen gives 918 by 1638.
     */
    private void showSupportList() {
        String[] supportHeadphone = BluetoothUtil.getSupportModelName();
        final AlertDialog alert = new AlertDialog.Builder(this, R.style.HAlertDialog)
                .setTitle(R.string.support_headphones)
                .setNegativeButton(R.string.cancel, null)
                .setItems(supportHeadphone, null)
                .create();
        alert.show();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        alert.getWindow().setLayout(screenWidth * 85 / 100, screenHeight * 7 / 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission results are handled alike, and the first denied permission ends the
        // handling. If the system will no longer show a rationale for it, the code records the
        // request code, shows a toast, and 1.5 s later opens this app's settings page through
        // mRunnable. An empty permissions array, which the platform sends when the request is
        // interrupted, does nothing.
        switch (requestCode) {
            case PERMISSION_CODE_LOCATION:
                if (permissions.length == 0) {
                    return;
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean isPrompt = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!isPrompt) {
                            mCurrentPermission = PERMISSION_CODE_LOCATION;
                            ToastUtils.show(R.string.must_allow_permission);
                            // Removing before posting leaves only one settings launch pending when
                            // several results arrive close together.
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, 1500);
                        }
                        return;
                    }
                }
                // Once location is granted, the storage check runs next. If that check starts a
                // request, handling continues in the PERMISSION_CODE_WRITE_READ branch.
                if (!requestExternalStoragePermission())
                    return;
                beginPair(isPhilipsDevice());
                break;
            case PERMISSION_CODE_WRITE_READ:
                if (permissions.length == 0) {
                    return;
                }
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        boolean isPrompt = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                        if (!isPrompt) {
                            mCurrentPermission = PERMISSION_CODE_WRITE_READ;
                            ToastUtils.show(R.string.must_allow_permission);
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, 1500);
                        }
                        return;
                    }
                }
                beginPair(isPhilipsDevice());
                break;
        }
    }

    /**
     * Opens this app's details page in the system settings. It passes mCurrentPermission as the
     * request code, so onActivityResult checks that permission again when the user returns.
     */
    private Runnable mRunnable = () -> {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
        startActivityForResult(intent, mCurrentPermission);
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picks up the start-up chain from whichever step just returned. The permission codes
        // arrive here because mRunnable reuses them for the settings page.
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                // If the user declines to enable Bluetooth, the chain stops until the search
                // button is pressed again.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                if (!GpsUtil.isOPen(this)) { //GPS未打开
                    GpsUtil.gotoGps(this, REQUEST_GPS_ENABLE);
                } else {
                    if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                        PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                        return;
                    }
                    if (!requestExternalStoragePermission())
                        return;
                    beginPair(isPhilipsDevice());
                }
                break;
            case REQUEST_GPS_ENABLE:
                // If GPS is still off after the settings screen, the chain stops quietly and the
                // screen is not reopened.
                if (!GpsUtil.isOPen(this)) { //GPS未打开
                    return;
                }
                if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                    PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                    return;
                }
                if (!requestExternalStoragePermission())
                    return;
                beginPair(isPhilipsDevice());
                break;
            case PERMISSION_CODE_LOCATION:
                // Rechecks location after the settings screen and asks again if it is still
                // missing.
                if (!PermissionUtils.isLocPermission(AddDeviceActivity.this)) {
                    PermissionUtils.requestLocalPermission(AddDeviceActivity.this, PERMISSION_CODE_LOCATION);
                    return;
                }
                if (!requestExternalStoragePermission())
                    return;
                beginPair(isPhilipsDevice());
                break;
            case PERMISSION_CODE_WRITE_READ:
                if (!requestExternalStoragePermission())
                    return;
                beginPair(isPhilipsDevice());
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when both storage permissions are granted, or when the device runs below API
     * 23, where no check is made. When it returns false it has already started a request, so
     * callers just return and carry on in onRequestPermissionsResult.
     */
    private boolean requestExternalStoragePermission() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check1 = ActivityCompat.checkSelfPermission(AddDeviceActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int check2 = ActivityCompat.checkSelfPermission(AddDeviceActivity.this, "android.permission.READ_EXTERNAL_STORAGE");
            hasPermission = (check1 == PackageManager.PERMISSION_GRANTED && check2 == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(AddDeviceActivity.this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                        PERMISSION_CODE_WRITE_READ);
            }
        }
        return hasPermission;
    }

    @Override
    public void onBuletoothOpened() {

    }

    @Override
    public void onBuletoothClosed() {

    }

    @Override
    public void onConnected(BluetoothDevice device) {
        RLog.d(TAG, "onConnected");
        // postValue hands the device to the observer from initView, which runs on the main thread.
        // Unlike setValue, it does not need this callback to run on the main thread.
        mViewModel.getMutableLiveData().postValue(device);
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {

    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration from initView and removes any pending mRunnable, so the
        // settings page cannot open after destruction.
        mClassicBTManager.unregisterReceiver();
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }
}

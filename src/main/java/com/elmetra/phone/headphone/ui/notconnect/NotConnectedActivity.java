/*
 * Screen shown while no headphone is connected. initView shows the last connected device's name
 * and picture from shared preferences and asks the user to turn Bluetooth on if it is off. It then
 * starts a polling loop on mHandler that runs every 2000 ms. Each poll asks ClassicBTManager for a
 * connected device; a device that is found is posted to the view model's LiveData. The observer
 * stores the device's name and address, then opens MainActivity for an already registered name or
 * GuideActivity for a new one. onDestroy removes the observer and any pending poll.
 */
package com.elmetra.phone.headphone.ui.notconnect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.DefaultPicConfig;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.mgr.ClassicBTManager;
import com.elmetra.phone.headphone.mgr.GlideManager;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.guide.GuideActivity;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.util.DeviceRegisterListUtil;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

public class NotConnectedActivity extends BaseActivity<NotConnectViewModel> {

    @BindView(R.id.iv_device_pic)
    ImageView mIvDevicePic;
    @BindView(R.id.tv_device_name)
    CustomTextView mTvDeviceName;

    /**
     * Created in initView before the first poll, which runs 2000 ms later, so mRunnable can rely
     * on it.
     */
    ClassicBTManager mClassicBTManager;

    Handler mHandler = new Handler();
    final int REQUEST_ENABLE_BT = 1001;

    RequestOptions options;

    @Override
    public Class<NotConnectViewModel> initViewModelClass() {
        return NotConnectViewModel.class;
    }

    @Override
    public void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        String lastDeviceName = SharedPreferencesUtils.getString("latest_connected_device");
        mTvDeviceName.setText(String.format("%s %s", getString(R.string.not_connected_to), lastDeviceName));

        int defaultPicResId = DefaultPicConfig.getDefaultPicResId(NotConnectedActivity.this, lastDeviceName);
        options = new RequestOptions();
        // The default picture for this device name is shown if loading colorUrl fails.
        options.error(defaultPicResId);
        String colorUrl = SharedPreferencesUtils.getString("last_device_color_url");
        GlideManager.displayImage(mIvDevicePic, colorUrl, options);

        mClassicBTManager = new ClassicBTManager(this);

        // Receives the device posted by mRunnable and ignores null or non-device values. The name
        // is saved to preferences so that the next visit to this screen shows it.
        mViewModel.getMutableLiveData().observe(this, o -> {
            if (o != null && o instanceof BluetoothDevice) {
                BluetoothDevice connectedDevice = (BluetoothDevice) o;
                SharedPreferencesUtils.putString("latest_connected_device", connectedDevice.getName());
                BluetoothConfig.getInstance().setDeviceName(connectedDevice.getName());
                BluetoothConfig.getInstance().setClassicMac(connectedDevice.getAddress());
                // In both branches, AppManager pops the activities before the newly started
                // screen, so the new screen replaces this flow.
                if (DeviceRegisterListUtil.isRegistered(BluetoothConfig.getInstance().getDeviceName())) {
                    //已注册进主页
                    DeviceRegisterListUtil.updateRegisteredList(BluetoothConfig.getInstance().getDeviceName());
                    startActivity(new Intent(this, MainActivity.class));
                    AppManager.getAppManager().popBeforeActivity(MainActivity.class);
                } else {
                    //引导页面
                    DeviceRegisterListUtil.addRegisteredList(BluetoothConfig.getInstance().getDeviceName());
                    startActivity(new Intent(this, GuideActivity.class));
                    AppManager.getAppManager().popBeforeActivity(GuideActivity.class);
                }
            }
        });

        // This only prompts; polling starts whether or not the user agrees.
        if (!mClassicBTManager.isBluetoothEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        // The first poll runs after 2000 ms, and mRunnable keeps rescheduling itself until a
        // device is found.
        mHandler.postDelayed(mRunnable, 2000);
    }

    /**
     * Polls once. On success it posts the device and does not reschedule, which ends the loop;
     * otherwise it queues itself again for 2000 ms later. postValue also works off the main
     * thread.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mClassicBTManager.getConnectedPhilipsDevice() != null) {
                mViewModel.getMutableLiveData().postValue(mClassicBTManager.getConnectedPhilipsDevice());
            } else {
                mHandler.postDelayed(mRunnable, 2000);
            }
        }
    };

    @OnClick({R.id.btn_connect})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_connect:
                //打开系统的蓝牙设置
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.getMutableLiveData().removeObservers(this);
        // Stops a queued poll from running, and posting to the view model, after the activity is
        // gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_no_connected;
    }
}

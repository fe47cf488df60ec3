/*
 * Screen shown when the headphone could not be connected. It shows the saved device name and its
 * picture and lets the user retry through Utils.connectBlue. A retry can come from the Continue
 * button, from a BT_PRECONN event, or from NBT_CONNECTED while this screen is on top; each
 * event-driven retry waits 1000 ms on the application Handler. APP_EXIT finishes the screen, and a
 * MAC change is handled on the UI thread. The enable-Bluetooth result leads to either a MAC lookup
 * or a BLE connect, and the support dialog is shown on resume and closed on stop.
 */
package com.landaren.headphone.activity.initialpage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.ble.ConnectBleApiUtils;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import org.greenrobot.eventbus.Subscribe;

public class ConnectDeviceFailActivity extends BaseActivity {
    @BindView(R.id.noConnectToDevice)
    TextView noConnectToDevice;
    @BindView(R.id.iv_dev_pic)
    ImageView ivDevPic;
    private BluetoothAdapter mBluetoothAdapter;
    private static final String TAG="HP.ConnectDeviceFailActivity";

    @Override
    public int getLayoutResID() {
        return R.layout.activity_connect_device_fail;
    }

    @Override
    public void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar!= null) {
            supportActionBar.hide();
        }
        initData();
    }

    private void initData() {
        // Falls back to the literal "device" when no name was saved. For a saved name N, the label
        // becomes the not_connected_to string, a space, then N, and N also selects the picture
        // resource.
        String name = Utils.readString("CONNECTED_DEVICE_NAME", "device");
        int resId = BaseApplication.getContext().getDevPicResId(name);
        String s = this.getResources().getString(R.string.not_connected_to) + " "+ name;
        ivDevPic.setImageResource(resId);
        noConnectToDevice.setText(s);
    }

    @OnClick(R.id.btn_continue)
    public void onClick(View v) {
        TLog.d(TAG, " view btnNext onClick  = " + v.toString());
        int i = v.getId();
        // The id check limits the handler to Continue, the only view bound to it.
        if (i == R.id.btn_continue) {
            Utils.connectBlue(this);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "BT_PRECONN":
                // Unlike NBT_CONNECTED, this retry runs whether or not this screen is on top.
                TLog.d(TAG,"recv BT_PRECONN");
                BaseApplication.getContext().getHandler().postDelayed(()-> {
                    Utils.connectBlue(this);
                }, 1000);
                break;
            case "NBT_CONNECTED":
                // The topmost activity is read when the event arrives; the delayed retry does not
                // check it again.
                Activity top = BaseApplication.getContext().getMgr().getCurrentActivity();
                if (top instanceof ConnectDeviceFailActivity) {
                    BaseApplication.getContext().getHandler().postDelayed(() -> {
                        Utils.connectBlue(ConnectDeviceFailActivity.this);
                    }, 1000);
                }
                break;
            case "APP_EXIT":
                TLog.d(TAG,"recv APP_EXIT:" + this);
                finish();
                break;
            case "DEVICE_CHANGE_MAC_ADDRESS":
                // Under EventBus's default posting mode this method runs on the poster's thread,
                // so the MAC change handling is moved onto the UI thread here.
                runOnUiThread(()->{
                    Utils.handleMacChange(ConnectDeviceFailActivity.this, TAG);
                });
                break;
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.d(TAG,"ConnectDeviceFailActivity, onResume.");
        showOpenSupportDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.d(TAG,"onStop");
        // Closes the dialog opened in onResume so it does not stay up while the screen is hidden.
        closeSupportDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the enable-Bluetooth prompt
        if (requestCode == 4951) {
            TLog.d(TAG, "ENABLE_CODE, resultCode:" + resultCode);
            openConnectQuickStartGuideActivityNoConnect();
        }
    }

    private void openConnectQuickStartGuideActivityNoConnect() {
        String temp = BaseApplication.getContext().getMacAddress();
        TLog.d(TAG, "deviceChangeMacAddress 2 = " + temp);
        // Same choice as ConnectBluetoothActivity: look up the MAC when none is known, otherwise
        // reuse it. Here, though, connectBle is called with false.
        if (TextUtils.isEmpty(temp)) {
            BleUtils.getDeviceMacAddress();
        } else {
            TLog.d(TAG, "deviceChangeMacAddress 3 = " + temp);
            BaseApplication.getContext().setMacAddress(temp);
            ConnectBleApiUtils.connectBle(this, false);
        }
    }
}

/*
 * Screen that drives the first Bluetooth connection attempt. It calls Utils.connectBlue when the
 * view is set up and again from the Next button. It handles EventBus messages by retrying the
 * connection, finishing, or handling a changed MAC address. The support dialog is shown in
 * onResume and closed in onStop. When the enable-Bluetooth prompt returns, it either asks BleUtils
 * for the device MAC or connects over BLE with the MAC the application already holds.
 */
package com.landaren.headphone.activity.initialpage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;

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

public class ConnectBluetoothActivity extends BaseActivity {
    private final String TAG = "HP.ConnectBluetoothActivity";
    private boolean mIsOpenLoc;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_connect_bluetooth;
    }

    @Override
    public void initView() {
        // The screen runs without an action bar; hiding is skipped when the theme supplies none.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.hide();
        Utils.connectBlue(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLog.d(TAG,"onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.d(TAG,"onResume");
        // Paired with closeSupportDialog in onStop, so the dialog appears only while this screen
        // is in the foreground.
        showOpenSupportDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TLog.d(TAG,"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.d(TAG,"onStop");
        closeSupportDialog();
        mIsOpenLoc = true;
    }



    @Override
    public boolean registerEventBus() {
        return true;
    }

    @OnClick(R.id.btnNext)
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnNext) {
            // Saves HAVECONNECTED as true through the application before retrying the connection.
            BaseApplication.getContext().saveBoolean("HAVECONNECTED", true);
            Utils.connectBlue(this);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "NBT_CONNECTED":
                // The top-activity check happens when the event arrives, so a background instance
                // starts no retry. The retry itself runs 1000 ms later on the application Handler
                // and does not check again.
                Activity top = BaseApplication.getContext().getMgr().getCurrentActivity();
                if (top instanceof ConnectBluetoothActivity) {
                    BaseApplication.getContext().getHandler().postDelayed(()-> {
                        Utils.connectBlue(ConnectBluetoothActivity.this);
                    }, 1000);
                }
                break;
            case "APP_EXIT":
                finish();
                break;
            case "DEVICE_CHANGE_MAC_ADDRESS":
                TLog.d(TAG, "received DEVICE_CHANGE_MAC_ADDRESS msg.");
                Utils.handleMacChange(this, TAG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code of the enable-Bluetooth prompt
        if (requestCode == 4951) {
            TLog.d(TAG, "ENABLE_CODE, resultCode:" + resultCode + " data:" + data);
            // Runs whatever the user answered to the prompt; resultCode is only logged.
            openConnectQuickStartGuideActivityNoConnect();
        }
    }

    private void openConnectQuickStartGuideActivityNoConnect() {
        String temp = BaseApplication.getContext().getMacAddress();
        TLog.d(TAG, "deviceChangeMacAddress 2 = " + temp);
        // With no MAC known yet, BleUtils is asked for the device MAC instead of connecting.
        // Otherwise the known address is set again and connectBle is called with true, whereas the
        // failure screen passes false.
        if (TextUtils.isEmpty(temp)) {
            BleUtils.getDeviceMacAddress();
        } else {
            TLog.d(TAG, "deviceChangeMacAddress 3 = " + temp);
            BaseApplication.getContext().setMacAddress(temp);
            ConnectBleApiUtils.connectBle(this, true);
        }
    }
}

/*
 * Diagnostic screen whose buttons, bound to onViewClicked through ButterKnife, run device checks
 * and send headset commands. The LE Audio check builds a text report of OS release, API level,
 * manufacturer and model plus the adapter's LE Audio status, and shows it in mTvEcho. One button
 * sends a one-byte preset value through HeadPhoneSdkController and advances it for the next tap,
 * and another requests the now-playing media title. Three of the six bound buttons take no action.
 */
package com.landaren.headphone.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.adapter.BaseRecyclerAdapter;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_echo)
    TextView mTvEcho;
    private String TAG = "HP.TestActivity";
    private BaseRecyclerAdapter mAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private List<ScanResult> mScanResultList = new ArrayList<>();
    private BleService mBleService;



    /**
     * Next preset value to send; it persists across taps and the send button cycles it through 0
     * to 4.
     */
    private byte presetValue = 0;

    public static void enterTestActivity(Activity activity) {
        Intent intent = new Intent(activity, TestActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        // The title is set only when an action bar exists and the title view is present; otherwise
        // it is left unchanged.
        if (supportActionBar != null && mTvTitle != null) {
            mTvTitle.setText("test page");
        }
    }

    @OnClick({R.id.connectionStateChangesListener, R.id.connectionBle, R.id.notifyOn, R.id.setPhilipsAPICommand,R.id.getGetPhilipsAPICommand,R.id.checkLeAudioSupport})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.checkLeAudioSupport:
                    try {
                        getPackageManager().getPackageInfo(getPackageName(), 1);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // For release 13 at API level 33 this starts with OS_Api:13_33, followed by
                    // the manufacturer and model, and forms the first line of the report.
                    String OS_Api= "OS_Api:" + String.format("%s_%d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
                            + ","
                            + "man:" + Build.MANUFACTURER + ",model:" + Build.MODEL;
                    String ECHO_CMD="";
                    ECHO_CMD+=OS_Api+"\n";
                    // isLeAudioSupported exists only from API level 33, so older systems get a
                    // fixed not-supported line instead of the call.
                    if (Build.VERSION.SDK_INT>=33){

                        try{
                            TLog.e(TAG,"BluetoothAdapter.getDefaultAdapter().isLeAudioSupported()="+BluetoothAdapter.getDefaultAdapter().isLeAudioSupported());
                            ECHO_CMD+="isLeAudioSupported() return value:"+BluetoothAdapter.getDefaultAdapter().isLeAudioSupported();
                            ECHO_CMD+="\n";
                            // Any result other than FEATURE_SUPPORTED, including error codes such
                            // as Bluetooth being off, is reported as not supported.
                            if (BluetoothAdapter.getDefaultAdapter().isLeAudioSupported() == BluetoothStatusCodes.FEATURE_SUPPORTED) {
                                TLog.e(TAG,"LE Audio support !");
                                ECHO_CMD+="LE Audio support !";
                                ECHO_CMD+="\n";

                            } else {
                                TLog.e(TAG,"LE Audio not support !");
                                ECHO_CMD+="LE Audio not support !";
                                ECHO_CMD+="\n";
                            }

                        }catch (Exception e) {
                            // Any exception, for example from a null default adapter on hardware
                            // without Bluetooth, is also reported as not supported.
                            TLog.e(TAG,"LE Audio not support,exception e="+e.toString());
                            ECHO_CMD+="LE Audio not support !";
                            ECHO_CMD+="\n";
                        }
                    }
                    else{
                        ECHO_CMD+="OS Api <33, LE Audio not support !";
                        ECHO_CMD+="\n";
                    }

                    mTvEcho.setText(ECHO_CMD);

                break;
            case R.id.connectionStateChangesListener:
                break;

            case R.id.connectionBle:

                break;

            case R.id.notifyOn:
                break;

            case R.id.setPhilipsAPICommand:

                byte presetPayload[] = new byte[1];
                presetPayload[0] = presetValue;
                TLog.e(TAG, "value=" + presetPayload[0]);
                // The application's shared callback is passed, so the headset's reply is handled
                // there rather than in this activity.
                HeadPhoneSdkController.SetPsapPresetValue(presetPayload, BaseApplication.getContext().getCallback());
                // Cycle the preset value through 0..4
                presetValue += 1;
                // After 4 is sent the value becomes 5, which is reset here, so successive taps
                // send 0, 1, 2, 3, 4, 0 and so on.
                if (presetValue > 4) {
                    presetValue = 0;
                }
                break;


            case R.id.getGetPhilipsAPICommand:
                TLog.e(TAG, "getGetPhilipsAPICommand: ");
                // Requests the now-playing media title; as with the preset command, the result
                // goes to the application's callback rather than to this screen.
                HeadPhoneSdkController.getNowPlaying2MediaTitle(BaseApplication.getContext(), BaseApplication.getContext().getCallback(), false);
                break;
            default:
                break;
        }
    }
}

package com.github.mikephil.charting.model;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothCodecStatus;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.landaren.headphone.utils.log.TLog;

/**
 * The app's own A2DP codec probe (kept under this package name by the app). init obtains the A2DP
 * profile proxy; getCodecType reports the codec in use with a device: 0 SBC, 1 AAC, 2 aptX,
 * 3 aptX HD, 4 and above LDAC and others (BluetoothCodecConfig's SOURCE_CODEC_TYPE_* numbers),
 * or -1 when it cannot be told (no device, no proxy yet, no codec status).
 */
public class Bluetooth {
    private static final String TAG = "HP.Bluetooth";
    private static volatile BluetoothA2dp sA2dp;

    public static void init(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            TLog.e(TAG, "init: no Bluetooth adapter");
            return;
        }
        adapter.getProfileProxy(context.getApplicationContext(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                TLog.d(TAG, "A2DP proxy connected");
                sA2dp = (BluetoothA2dp) proxy;
            }

            @Override
            public void onServiceDisconnected(int profile) {
                TLog.d(TAG, "A2DP proxy disconnected");
                sA2dp = null;
            }
        }, BluetoothProfile.A2DP);
    }

    public static int getCodecType(BluetoothDevice device) {
        BluetoothA2dp a2dp = sA2dp;
        if (device == null || a2dp == null) {
            return -1;
        }
        try {
            BluetoothCodecStatus status;
            if (Build.VERSION.SDK_INT >= 33) {
                status = a2dp.getCodecStatus(device);
            } else {
                // Hidden before API 33, same method.
                status = (BluetoothCodecStatus) BluetoothA2dp.class
                        .getMethod("getCodecStatus", BluetoothDevice.class).invoke(a2dp, device);
            }
            if (status == null || status.getCodecConfig() == null) {
                return -1;
            }
            return status.getCodecConfig().getCodecType();
        } catch (Throwable e) {
            TLog.e(TAG, "getCodecType ex:" + e);
            return -1;
        }
    }
}

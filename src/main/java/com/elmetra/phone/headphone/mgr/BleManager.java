/*
 * Runs a low-latency BLE scan and reports the first advertisement in each scan whose device name
 * equals "le-" plus the configured device name, ignoring case. The constructor resolves the
 * adapter, the scanner and the scan settings. When LE support or an adapter is missing, it leaves
 * the scanner null, and then startLeScan and stopLeScan do nothing. A caller sets a LeScanCallBack
 * and then calls startLeScan, which clears the once-per-scan flag; stopLeScan unregisters the scan
 * callback.
 */
package com.elmetra.phone.headphone.mgr;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.config.BluetoothConfig;

import java.util.List;

/**
 * <p>
 * Bluetooth management
 */
public class BleManager {
    final String TAG = BleManager.class.getSimpleName();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mBluetoothLeScanner;
    private ScanSettings mScanSettings;

    public BleManager() {
        // These early returns leave mBluetoothLeScanner null, which is the state the null checks
        // in startLeScan and stopLeScan rely on.
        if (!CustomApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "LE is not support");
            return;
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            Log.d(TAG, "Bluetooth is not support");
            return;
        }

        ScanSettings.Builder builder = new ScanSettings.Builder();
        // high performance
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        // setCallbackType and setMatchMode need API 23, so older releases keep the builder's
        // defaults for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Report every matching advertisement
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
            // sticky
            builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
        }

        mScanSettings = builder.build();
        // getBluetoothLeScanner returns null while Bluetooth is off, and then scanning stays
        // disabled for the life of this instance.
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Only the first matching device of a scan is reported
            if (result.getDevice() != null && result.getDevice().getName() != null
                    && result.getDevice().getName().equalsIgnoreCase("le-" + BluetoothConfig.getInstance().getDeviceName())) {
                // isResult turns the repeated CALLBACK_TYPE_ALL_MATCHES reports into a single
                // delivery, and only startLeScan resets it. A match that arrives before a callback
                // is set is dropped without setting the flag, so a callback set later still
                // receives the next match.
                if (mLeScanCallBack != null && !isResult) {
                    isResult = true;
                    mLeScanCallBack.onLeScanResult(result);
                }
            }

        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            Log.d(TAG, "onBatchScanResults: " + results.size());
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.d(TAG, "onScanFailed: " + errorCode);
        }
    };

    /**
     * True once a match has been delivered in the current scan.
     */
    private boolean isResult;

    private LeScanCallBack mLeScanCallBack;

    /**
     * Set scan callback
     *
     * @param leScanCallBack callback
     */
    public void setLeScanCallBack(LeScanCallBack leScanCallBack) {
        mLeScanCallBack = leScanCallBack;
    }

    /**
     * Start BLE scan
     */
    public void startLeScan() {
        // The flag is reset before starting so that each scan can report one new match. The null
        // filter list lets every advertisement reach onScanResult, where the name check does the
        // filtering.
        isResult = false;
        if (mBluetoothLeScanner != null) {
            Log.d(TAG, "startLeScan");
            mBluetoothLeScanner.startScan(null, mScanSettings, mScanCallback);
        }
    }

    /**
     * Stop BLE scan
     */
    public void stopLeScan() {
        // Calls stopScan only while the adapter exists and is enabled; with Bluetooth off or
        // unsupported this method does nothing.
        if (mBluetoothLeScanner != null && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "stopLeScan");
            mBluetoothLeScanner.stopScan(mScanCallback);
        }
    }

    /**
     * Scanning callback
     */
    public interface LeScanCallBack {
        /**
         * Called at most once per startLeScan, with the first result whose name matched.
         */
        void onLeScanResult(ScanResult result);
    }
}

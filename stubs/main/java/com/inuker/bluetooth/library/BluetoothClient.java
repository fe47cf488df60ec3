// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here from the callers and the
// library's public docs (not the library's code). A BLE GATT client over the plain android.bluetooth
// API: LE search, connect with retries and timeouts, service discovery, characteristic writes and
// notifications (CCC descriptor), adapter on/off broadcasts. Requests to one device run one at a
// time; all work and every callback happen on the main thread.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothClient {
    private static final String TAG = "BluetoothClient";
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** A write or notify request with no answer within this time fails with REQUEST_TIMEDOUT. */
    private static final int REQUEST_TIMEOUT = 10000;
    /** Returned by Request.start while the answer is still to come from the GATT callback. */
    private static final int PENDING = 1;

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, Link> mLinks = new ConcurrentHashMap<>();
    private final List<BluetoothStateListener> mStateListeners = new ArrayList<>();
    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                for (BluetoothStateListener listener : new ArrayList<>(mStateListeners)) {
                    listener.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };
    private ScanCallback mScanCallback;
    private SearchResponse mSearchResponse;
    private final Runnable mSearchEnd = () -> endSearch(false);

    public BluetoothClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void connect(final String mac, final BleConnectOptions options, final BleConnectResponse response) {
        onMain(() -> {
            Link link = mLinks.get(mac);
            if (link == null) {
                link = new Link(mac);
                mLinks.put(mac, link);
            }
            link.connect(options, response);
        });
    }

    /** Closes the link; requests still waiting on it are dropped without an answer. */
    public void disconnect(final String mac) {
        onMain(() -> {
            Link link = mac == null ? null : mLinks.remove(mac);
            if (link != null) {
                link.mWaiting.clear();
                link.mQueue.clear();
                link.mCurrent = null;
                link.drop();
            }
        });
    }

    /** BluetoothProfile.STATE_CONNECTED (2) while the GATT link is up. */
    public int getConnectStatus(String mac) {
        Link link = mac == null ? null : mLinks.get(mac);
        // This stub returns BluetoothProfile connection states (STATE_DISCONNECTED,
        // STATE_CONNECTING, STATE_CONNECTED), unlike BluetoothKit, whose getConnectStatus reports
        // its own Constants.STATUS_DEVICE_* codes, so callers comparing with those codes see other
        // values here.
        return link == null ? BluetoothProfile.STATE_DISCONNECTED : link.mState;
    }

    public void write(final String mac, final UUID service, final UUID character, final byte[] value,
                      final BleWriteResponse response) {
        onMain(() -> request(mac, new Request(service, character) {
            @Override
            int start(Link link, BluetoothGattCharacteristic ch) {
                ch.setValue(value);
                return link.mGatt.writeCharacteristic(ch) ? PENDING : Constants.REQUEST_FAILED;
            }

            @Override
            void done(Link link, int code) {
                if (response != null) {
                    mMain.post(() -> response.onResponse(code));
                }
            }
        }));
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        onMain(() -> request(mac, new Request(service, character) {
            @Override
            int start(Link link, BluetoothGattCharacteristic ch) {
                if (!link.mGatt.setCharacteristicNotification(ch, true)) {
                    return Constants.REQUEST_FAILED;
                }
                link.mNotifies.put(key(service, character), response);
                BluetoothGattDescriptor ccc = ch.getDescriptor(CLIENT_CONFIG);
                if (ccc == null) {
                    return Constants.REQUEST_SUCCESS;
                }
                ccc.setValue((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                return link.mGatt.writeDescriptor(ccc) ? PENDING : Constants.REQUEST_FAILED;
            }

            @Override
            void done(Link link, int code) {
                if (code != Constants.REQUEST_SUCCESS && link != null) {
                    link.mNotifies.remove(key(service, character));
                }
                mMain.post(() -> response.onResponse(code));
            }
        }));
    }

    /** Scans for LE devices for the request's duration; each device is reported once. */
    public void search(final SearchRequest request, final SearchResponse response) {
        onMain(() -> {
            endSearch(true);
            BluetoothAdapter adapter = adapter();
            BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
            if (scanner == null) {
                Log.w(TAG, "search: no LE scanner (adapter off?)");
                response.onSearchCanceled();
                return;
            }
            final Set<String> found = new HashSet<>();
            mSearchResponse = response;
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    final BluetoothDevice device = result.getDevice();
                    final byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                    final int rssi = result.getRssi();
                    mMain.post(() -> {
                        if (mScanCallback == this && found.add(device.getAddress())) {
                            response.onDeviceFounded(new SearchResult(device, rssi, record));
                        }
                    });
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log.w(TAG, "scan failed: " + errorCode);
                    mMain.post(() -> {
                        if (mScanCallback == this) {
                            endSearch(true);
                        }
                    });
                }
            };
            response.onSearchStarted();
            scanner.startScan(mScanCallback);
            mMain.postDelayed(mSearchEnd, request.getLeDuration());
        });
    }

    public void stopSearch() {
        onMain(() -> endSearch(true));
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (mStateListeners.isEmpty()) {
            mContext.registerReceiver(mStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        mStateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (mStateListeners.remove(listener) && mStateListeners.isEmpty()) {
            mContext.unregisterReceiver(mStateReceiver);
        }
    }

    private void endSearch(boolean canceled) {
        if (mScanCallback == null) {
            return;
        }
        mMain.removeCallbacks(mSearchEnd);
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(mScanCallback);
        }
        SearchResponse response = mSearchResponse;
        mScanCallback = null;
        mSearchResponse = null;
        if (canceled) {
            response.onSearchCanceled();
        } else {
            response.onSearchStopped();
        }
    }

    private void request(String mac, Request request) {
        Link link = mLinks.get(mac);
        if (link == null) {
            request.done(null, Constants.REQUEST_FAILED);
        } else {
            link.mQueue.add(request);
            link.next();
        }
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMain.post(r);
        }
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    private abstract static class Request {
        final UUID mService;
        final UUID mCharacter;

        Request(UUID service, UUID character) {
            mService = service;
            mCharacter = character;
        }

        /** Starts the GATT operation: PENDING, or the result if it is already known. */
        abstract int start(Link link, BluetoothGattCharacteristic ch);

        /** Delivers the result; link is null when the device was never connected. */
        abstract void done(Link link, int code);
    }

    /** One device: its GATT connection, the request queue and the notification subscribers. */
    private final class Link extends BluetoothGattCallback {
        final String mMac;
        volatile int mState = BluetoothProfile.STATE_DISCONNECTED;
        BluetoothGatt mGatt;
        boolean mDiscovered;
        BleConnectOptions mOptions;
        int mConnectTries;
        int mDiscoverTries;
        final List<BleConnectResponse> mWaiting = new ArrayList<>();
        final ArrayDeque<Request> mQueue = new ArrayDeque<>();
        Request mCurrent;
        final Map<String, BleNotifyResponse> mNotifies = new HashMap<>();
        /** One timer serves the phase under way: connecting, discovering or the current request. */
        final Runnable mTimeout = this::onTimeout;

        Link(String mac) {
            mMac = mac;
        }

        void connect(BleConnectOptions options, BleConnectResponse response) {
            if (mDiscovered) {
                final BleGattProfile profile = new BleGattProfile(mGatt.getServices());
                mMain.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, profile));
                return;
            }
            mWaiting.add(response);
            if (mGatt == null) {
                mOptions = options;
                mConnectTries = 0;
                open();
            }
        }

        void open() {
            BluetoothAdapter adapter = adapter();
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(mMac)) {
                mGatt = adapter.getRemoteDevice(mMac).connectGatt(mContext, false, this, BluetoothDevice.TRANSPORT_LE);
            }
            if (mGatt == null) {
                finishConnect(Constants.REQUEST_FAILED);
                return;
            }
            mState = BluetoothProfile.STATE_CONNECTING;
            arm(mOptions.getConnectTimeout());
        }

        void discover() {
            arm(mOptions.getServiceDiscoverTimeout());
            if (!mGatt.discoverServices()) {
                discoverFailed(Constants.REQUEST_FAILED);
            }
        }

        void discoverFailed(int code) {
            if (mDiscoverTries++ < mOptions.getServiceDiscoverRetry()) {
                discover();
            } else {
                attemptFailed(code);
            }
        }

        void attemptFailed(int code) {
            drop();
            if (mConnectTries++ < mOptions.getConnectRetry()) {
                Log.w(TAG, mMac + " connect attempt failed (" + code + "), retrying");
                open();
            } else {
                finishConnect(code);
            }
        }

        void finishConnect(int code) {
            disarm();
            final BleGattProfile profile = code == Constants.REQUEST_SUCCESS ? new BleGattProfile(mGatt.getServices()) : null;
            for (final BleConnectResponse response : mWaiting) {
                mMain.post(() -> response.onResponse(code, profile));
            }
            mWaiting.clear();
        }

        /** Closes the GATT connection; notification subscriptions end with it. */
        void drop() {
            disarm();
            if (mGatt != null) {
                BluetoothGatt gatt = mGatt;
                mGatt = null;
                gatt.disconnect();
                gatt.close();
            }
            mState = BluetoothProfile.STATE_DISCONNECTED;
            mDiscovered = false;
            mNotifies.clear();
        }

        void next() {
            while (mCurrent == null && !mQueue.isEmpty()) {
                Request request = mQueue.poll();
                BluetoothGattService service = mDiscovered ? mGatt.getService(request.mService) : null;
                BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(request.mCharacter);
                int code = ch == null ? Constants.REQUEST_FAILED : request.start(this, ch);
                if (code == PENDING) {
                    mCurrent = request;
                    arm(REQUEST_TIMEOUT);
                } else {
                    request.done(this, code);
                }
            }
        }

        void finishRequest(int code) {
            Request request = mCurrent;
            mCurrent = null;
            disarm();
            request.done(this, code);
            next();
        }

        void arm(int ms) {
            mMain.removeCallbacks(mTimeout);
            mMain.postDelayed(mTimeout, ms);
        }

        void disarm() {
            mMain.removeCallbacks(mTimeout);
        }

        void onTimeout() {
            if (mCurrent != null) {
                finishRequest(Constants.REQUEST_TIMEDOUT);
            } else if (mState == BluetoothProfile.STATE_CONNECTING) {
                attemptFailed(Constants.REQUEST_TIMEDOUT);
            } else if (mState == BluetoothProfile.STATE_CONNECTED && !mDiscovered) {
                discoverFailed(Constants.REQUEST_TIMEDOUT);
            }
        }

        void linkChanged(BluetoothGatt gatt, int status, int newState) {
            if (gatt != mGatt) {
                return; // a connection already closed
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (mState == BluetoothProfile.STATE_CONNECTING) {
                    mState = BluetoothProfile.STATE_CONNECTED;
                    mDiscoverTries = 0;
                    discover();
                }
            } else if (newState != BluetoothProfile.STATE_CONNECTED) {
                if (!mDiscovered) {
                    attemptFailed(Constants.REQUEST_FAILED);
                    return;
                }
                Log.w(TAG, mMac + " link lost, status " + status);
                drop();
                List<Request> failed = new ArrayList<>(mQueue);
                if (mCurrent != null) {
                    failed.add(0, mCurrent);
                }
                mCurrent = null;
                mQueue.clear();
                for (Request request : failed) {
                    request.done(this, Constants.REQUEST_FAILED);
                }
            }
        }

        void servicesDiscovered(BluetoothGatt gatt, int status) {
            if (gatt != mGatt || mState != BluetoothProfile.STATE_CONNECTED || mDiscovered) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mDiscovered = true;
                finishConnect(Constants.REQUEST_SUCCESS);
            } else {
                discoverFailed(Constants.REQUEST_FAILED);
            }
        }

        void answered(BluetoothGatt gatt, int status) {
            if (gatt == mGatt && mCurrent != null) {
                finishRequest(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mMain.post(() -> linkChanged(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mMain.post(() -> servicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic ch, int status) {
            mMain.post(() -> answered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mMain.post(() -> answered(gatt, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch, byte[] value) {
            final UUID service = ch.getService().getUuid();
            final UUID character = ch.getUuid();
            final byte[] data = value.clone();
            mMain.post(() -> {
                BleNotifyResponse response = gatt == mGatt ? mNotifies.get(key(service, character)) : null;
                if (response != null) {
                    response.onNotify(service, character, data);
                }
            });
        }

        /** Before API 33 the value is read from the characteristic. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
            onCharacteristicChanged(gatt, ch, ch.getValue());
        }
    }
}

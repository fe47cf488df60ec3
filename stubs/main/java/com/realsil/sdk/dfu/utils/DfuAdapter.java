// Stand-in for Realtek's DFU SDK: base of the DFU adapters; holds the app's callback and calls it
// on the main thread (not the vendor's code).
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.Throughput;

public abstract class DfuAdapter {
    /** onStateChanged: adapter ready, link to the device open, link closed. */
    public static final int STATE_INIT_OK = 258;
    public static final int STATE_PREPARED = 527;
    public static final int STATE_DISCONNECTED = 4097;
    /** onProcessStateChanged: image being sent, image sent and active. */
    public static final int PROCESS_STATE_SENDING_IMAGE = 521;
    public static final int PROCESS_STATE_IMAGE_ACTIVE_SUCCESS = 258;
    /** onError types; the code is a DfuException error number. */
    public static final int ERROR_TYPE_CONNECTION = 1;
    public static final int ERROR_TYPE_OTA = 2;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile DfuHelperCallback mCallback;

    public boolean initialize(DfuHelperCallback callback) {
        mCallback = callback;
        notifyStateChanged(STATE_INIT_OK);
        return true;
    }

    protected boolean isInitialized() {
        return mCallback != null;
    }

    protected void release() {
        mCallback = null;
    }

    public abstract boolean connectDevice(BluetoothDevice device, boolean flag);

    public abstract OtaDeviceInfo getOtaDeviceInfo();

    public abstract boolean startOtaProcess(DfuConfig config);

    public abstract void abort();

    public abstract void disconnect();

    public abstract void destroy();

    protected void notifyStateChanged(final int state) {
        post(new Event() {
            public void on(DfuHelperCallback cb) {
                cb.onStateChanged(state);
            }
        });
    }

    protected void notifyError(final int type, final int code) {
        post(new Event() {
            public void on(DfuHelperCallback cb) {
                cb.onError(type, code);
            }
        });
    }

    protected void notifyProcessStateChanged(final int state, final Throughput throughput) {
        post(new Event() {
            public void on(DfuHelperCallback cb) {
                cb.onProcessStateChanged(state, throughput);
            }
        });
    }

    protected void notifyProgressChanged(final DfuProgressInfo info) {
        post(new Event() {
            public void on(DfuHelperCallback cb) {
                cb.onProgressChanged(info);
            }
        });
    }

    private void post(final Event event) {
        final DfuHelperCallback cb = mCallback;
        if (cb != null) {
            mMainHandler.post(new Runnable() {
                public void run() {
                    event.on(cb);
                }
            });
        }
    }

    private interface Event {
        void on(DfuHelperCallback cb);
    }

    public static class DfuHelperCallback {
        public void onStateChanged(int state) {
        }

        public void onError(int type, int code) {
        }

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
        }
    }
}

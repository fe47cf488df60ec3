// Stand-in for the Lorvevel SDK (not the vendor's code): opens an RFCOMM socket to the device's address (retrying
// as its ApiStrategy allows) and reports onStatusChanged on the main looper: 1012 connected, 1022 disconnected or
// failed to connect. While the reopen flag is set, a link the device drops is opened again.
package com.lorvevel.sdk;

import android.os.SystemClock;

import com.lorvevel.liblinker.host.RaceChannel;
import com.lorvevel.sdk.api.device.ApiStrategy;
import com.lorvevel.sdk.api.device.LorvevelDevice;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.utils.ConnectionUUID;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LorvevelConnector extends RaceChannel {
    public static final int STATUS_CONNECTED = 1012;
    public static final int STATUS_DISCONNECTED = 1022;

    public interface LorvevelConnectionListener {
        void onStatusChanged(int status);

        void onDataReceived(LorvevelBaseMsg msg);
    }

    final List<LorvevelConnectionListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mReopen = true;
    private LorvevelDevice mDevice;
    private ConnectionUUID mUuid;

    public void registerConnectionListener(LorvevelConnectionListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setReopenFlag(boolean reopen) {
        mReopen = reopen;
    }

    public void connect(LorvevelDevice device, ConnectionUUID uuid) {
        mDevice = device;
        mUuid = uuid;
        mReopen = true;
        work(this::openDevice);
    }

    public void disconnect() {
        if (close()) {
            report(STATUS_DISCONNECTED);
        }
    }

    private void openDevice() {
        ApiStrategy strategy = mDevice.apiStrategy;
        int tries = 1;
        if (strategy != null) {
            strategy.reset();
            tries += Math.max(0, strategy.getMaxRetryOnFail());
        }
        boolean ok = false;
        for (int i = 0; i < tries && !ok; i++) {
            if (i > 0) {
                SystemClock.sleep(300);
            }
            ok = open(mDevice.targetAddr, mUuid.uuid);
        }
        report(ok ? STATUS_CONNECTED : STATUS_DISCONNECTED);
    }

    private void report(int status) {
        post(() -> {
            for (LorvevelConnectionListener l : mListeners) {
                l.onStatusChanged(status);
            }
        });
    }

    @Override
    protected void onFrame(int id, byte[] payload) {
        LorvevelBaseMsg msg = new LorvevelBaseMsg(payload);
        post(() -> {
            for (LorvevelConnectionListener l : mListeners) {
                l.onDataReceived(msg);
            }
        });
    }

    @Override
    protected void onClosed() {
        report(STATUS_DISCONNECTED);
        if (mDevice != null) {
            work(() -> {
                if (mReopen) {
                    openDevice();
                }
            });
        }
    }
}

package com.elmetra.phone.headphone.ui.setting.fota.ws2000;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.elmetra.phone.headphone.tools.Define;
import com.elmetra.phone.headphone.util.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * The SPP (RFCOMM) link of a firmware update. It reports on EventBus: 201 once connected, 202
 * when the link is lost or fails, 203 with each block of bytes read.
 */
public class OTASPPFunction {
    private static final String TAG = "OTASPPFunction";
    private final String mMac;
    private volatile BluetoothSocket mSocket;
    private OutputStream mOutput;

    public OTASPPFunction(Context context, String mac) {
        mMac = mac;
    }

    /**
     * Connects on a background thread. Does nothing while a link is open.
     */
    public void connect() {
        if (mSocket != null) {
            return;
        }
        new Thread(() -> {
            try {
                BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mMac)
                        .createRfcommSocketToServiceRecord(Define.SPP_UUID);
                mSocket = socket;
                socket.connect();
                EventBus.getDefault().post(new EventBusReportItem(201));
            } catch (IOException | RuntimeException e) {
                RLog.d(TAG, "connect " + mMac + " failed: " + e);
                disconnect();
            }
        }, TAG).start();
    }

    /**
     * Takes the streams of the open link and starts reading; false without a link.
     */
    public boolean setParameter() {
        BluetoothSocket socket = mSocket;
        if (socket == null || !socket.isConnected()) {
            return false;
        }
        try {
            mOutput = socket.getOutputStream();
            InputStream input = socket.getInputStream();
            new Thread(() -> read(socket, input), TAG + "-read").start();
            return true;
        } catch (IOException e) {
            RLog.d(TAG, "streams failed: " + e);
            return false;
        }
    }

    private void read(BluetoothSocket socket, InputStream input) {
        byte[] buffer = new byte[1024];
        try {
            for (int n; (n = input.read(buffer)) > 0; ) {
                EventBus.getDefault().post(new EventBusReportItem(203, Arrays.copyOf(buffer, n)));
            }
        } catch (IOException e) {
            RLog.d(TAG, "read ended: " + e);
        }
        // A link closed by disconnect has already been reported.
        if (socket == mSocket) {
            disconnect();
        }
    }

    public boolean sendData(byte[] data) {
        OutputStream output = mOutput;
        if (output == null) {
            return false;
        }
        try {
            output.write(data);
            return true;
        } catch (IOException e) {
            RLog.d(TAG, "send failed: " + e);
            return false;
        }
    }

    /**
     * Pushes out the bytes written so far; false when the flush fails.
     */
    public boolean flushOutput() {
        try {
            if (mOutput != null) {
                mOutput.flush();
            }
            return true;
        } catch (IOException e) {
            RLog.d(TAG, "flush failed: " + e);
            disconnect();
            return false;
        }
    }

    /**
     * Closes the link and reports 202.
     */
    public void disconnect() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOutput = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                RLog.d(TAG, "close failed: " + e);
            }
        }
        EventBus.getDefault().post(new EventBusReportItem(202));
    }

    public void release() {
        disconnect();
    }
}

// Stand-in for the Bluetrum FOTA library (com.bluetrum.fota): written from the calls in this tree (not the vendor's code).
package com.bluetrum.fota.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/** OtaManager over an RFCOMM (SPP) socket to the given device. */
public class SppOtaManager extends OtaManager {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final BluetoothDevice mDevice;
    private volatile BluetoothSocket mSocket;

    public SppOtaManager(Context context, BluetoothDevice device, EventListener listener) {
        super(context, listener);
        mDevice = device;
    }

    @Override
    protected OutputStream connect() throws IOException {
        if (mDevice == null) {
            throw new IOException("no device");
        }
        BluetoothSocket socket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
        socket.connect();
        mSocket = socket;
        return socket.getOutputStream();
    }

    @Override
    protected void disconnect() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e("SppOtaManager", "close: " + e);
            }
        }
    }
}

/*
 * Classic Bluetooth (SPP) transport over an RFCOMM socket opened with Define.SPP_UUID. connect
 * blocks until the socket connects or fails and reports 0 or -1 to the listeners; on success,
 * notifyOn takes the input stream and starts ReadThread. The read thread turns incoming chunks
 * into hex strings in the static mCommandList. mFristSendHandler drains that list one entry per
 * message, scheduling the next delivery 150 ms later until the list is empty. Both sides lock
 * mCommandList; readThread, bThread and bRun coordinate stopping and starting the reader.
 */
package com.elmetra.phone.headphone.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.Define;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.util.RLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ProtocolSpp extends BaseProtocol {

    final String TAG = getClass().getSimpleName();

    /**
     * Static, so the queue is shared by every instance; entries are hex strings of received
     * packets, oldest first.
     */
    public static ArrayList<String> mCommandList = new ArrayList<>();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice = null;
    private BluetoothSocket mBluetoothSocket = null;

    private InputStream is;
    /**
     * bRun is set true by notifyOn and the reader; the reader spins while it is false. bThread
     * records whether a reader has been started, and clearing it makes the reader return.
     */
    boolean bRun = true;
    boolean bThread = false;

    Context mContext = CustomApplication.getContext();

    @Override
    public void connect(String mac) {
        mMacAddr = mac;
        RLog.d(TAG,"BleService : spp_connect");
        bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
        // A previous socket is closed and its reader stopped before a new socket replaces it.
        if(mBluetoothSocket!=null) {
            disconnect();
        }
        try {
            mBluetoothSocket = mBluetoothDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
        } catch (IOException e) {
            RLog.d(TAG,"BleService : spp_connect create socket service fail!");
            // A socket that cannot be created is reported as -1 and nothing further is attempted.
            if (!mBleServiceCallbackList.isEmpty()) {
                for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                    bleServiceCallback.Connect_Result_Callback(-1);
                }
            }
            return;
        }
        try {
            // Blocks the calling thread until the RFCOMM connection succeeds or throws.
            mBluetoothSocket.connect();
            RLog.d(TAG,"Connect SPP success! ");
            RLog.d(TAG,"BleService : spp_connect connected success!");
            if (!mBleServiceCallbackList.isEmpty()) {
                for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                    bleServiceCallback.Connect_Result_Callback(0);
                }
            }
            // Reading starts only after listeners have been told of success.
            notifyOn();
        } catch (IOException e) {
            try {
                RLog.d(TAG,"BleService : spp_connect connected fail 1!");
                if (!mBleServiceCallbackList.isEmpty()) {
                    for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                        bleServiceCallback.Connect_Result_Callback(-1);
                    }
                }
                // If close itself throws, the catch below reports -1 again, so listeners can
                // receive -1 twice for one attempt.
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            } catch (IOException e1) {
                RLog.d(TAG,"BleService : spp_connect connected fail 2!");
                if (!mBleServiceCallbackList.isEmpty()) {
                    for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                        bleServiceCallback.Connect_Result_Callback(-1);
                    }
                }
            }
        }
    }

    @Override
    public void disconnect(){
        RLog.d(TAG,"spp_disconnect");
        try {
            // Clearing bThread before stopping makes a running reader return at its next check.
            bThread = false;
            stopThread();
            if(mBluetoothSocket != null){
                mBluetoothSocket.close();
            }
            mBluetoothSocket = null;
        } catch (IOException e) {
            RLog.d(TAG,"spp_disconnect disconnected fail!");
        }
    }

    @Override
    public void destroy(){
        disconnect();
    }

    @Override
    public String getMac() {
        return mMacAddr;
    }

    @Override
    public void sendCommand(String commandName, byte[] values) {
        byte[] data = PhilipsAPI.Get_Philips_API_Command(commandName, values);
        // Writes a separate copy of the framed command bytes.
        byte[] temp = new byte[data.length];
        for(int i = 0; i < data.length;i++){
            temp[i] = data[i];
        }
        // Without a connected socket the command is dropped silently; write failures are only
        // printed.
        if(mBluetoothSocket==null) {
            return;
        }
        RLog.d(TAG,"spp_wirte_command");
        try{
            mBluetoothSocket.getOutputStream().write(temp);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public void notifyOn(){
        Log.e(TAG,"spp_notify_on");
        InputStream is = null;
        try {
            is = mBluetoothSocket.getInputStream();
            this.is = is;
        } catch (IOException e) {
            Log.e(TAG,"spp_notify_on spp_notify_on fail!");
            return;
        }
        // The first call starts the reader. Later calls only set bRun, until disconnect clears
        // bThread and a new reader can be started.
        if(!bThread){
            goThread();
            bThread = true;
        }else{
            bRun = true;
        }
    }

    private ReadThread readThread = null;

    /**
     * A new ReadThread is created when the field is null or its thread has finished; stopThread
     * nulls it only if the thread was alive.
     */
    private synchronized void goThread(){
        if(readThread == null || !readThread.isAlive())
            readThread = new ReadThread();
        readThread.start();
    }

    private synchronized void stopThread(){
        // Interrupting alone does not unblock a stream read; nulling readThread is what the read
        // loop checks to exit.
        if(readThread != null && readThread.isAlive()){
            readThread.interrupt();
            readThread = null;
        }
    }

    private class ReadThread extends Thread{
        @Override
        public void run() {
            super.run();
            int len;
            // At most 1024 bytes are taken per read.
            byte[] bytes= new byte[1024];
            byte[] temp;
            byte[] temp1;
            bRun = true;
            // The loop ends when stopThread nulls readThread or a read fails.
            while(readThread!=null) {
                try {
                    // Waits until the stream reports buffered data before reading.
                    while (is.available() == 0) {
                        while (!bRun) {
                        }
                    }
                    while (true) {
                        if(readThread==null){
                            break;
                        }
                        if (!bThread) {
                            return;
                        }
                        // Splitting works per read call, so a packet spanning two reads arrives as
                        // two entries.
                        len = is.read(bytes);
                        // 超过18字节时拆分为前18字节和剩余部分两条命令
                        if (len > 18) {
                            // Example: a 25-byte read yields an 18-byte entry and a 7-byte entry;
                            // a 40-byte read yields 18 and 22, because the remainder is not split
                            // again.
                            len = len - 18;
                            temp = new byte[18];
                            temp1 = new byte[len];
                            Message msg = new Message();
                            msg.what = 1;
                            System.arraycopy(bytes, 0, temp, 0, temp.length);
                            msg.obj = temp;
                            String command = Tool.bytesToHexString(temp);
                            synchronized (mCommandList) {
                                // A delivery is scheduled only when the queue was empty, since a
                                // non-empty queue already has a handler chain running; the handler
                                // reads from the queue, not from msg.obj.
                                if(mCommandList.size()==0){
                                    mFristSendHandler.sendMessageDelayed(msg,50);
                                }
                                mCommandList.add(command);
                                System.arraycopy(bytes, 18, temp1, 0, temp1.length);
                                msg.obj = temp1;
                                command = Tool.bytesToHexString(temp1);
                                mCommandList.add(command);
                            }
                        } else {
                            temp = new byte[len];
                            System.arraycopy(bytes, 0, temp, 0, temp.length);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = temp;
                            String command = Tool.bytesToHexString(temp);
                            synchronized (mCommandList) {
                                if(mCommandList.size()==0){
                                    mFristSendHandler.sendMessageDelayed(msg,30);
                                }
                                mCommandList.add(command);
                            }
                        }
                        // Once the stream is drained, control returns to the outer wait for more
                        // data.
                        if (is.available() == 0) {
                            break;
                        }
                    }
                } catch (IOException e) {
                    // Any read error ends the thread; a new one starts only through notifyOn after
                    // reconnecting.
                    RLog.d(TAG, "disconnected, error:" + e.getMessage());
                    return;
                }
            }
        }
    }
    // 按队列顺序逐条分发收到的命令，每条间隔150ms
    private Handler mFristSendHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each listener gets the raw bytes, plus the command id when the packet is a valid
            // return command, mirroring the BLE path.
            if(msg.what==1) {
                String str;
                synchronized (mCommandList) {
                // An empty queue ends the chain; the reader restarts it with the next packet.
                if(mCommandList.size()>0) {
                    str = mCommandList.get(0);
                    byte[] bytes = Tool.hexStringToBytes(str);
                    if (!mBleServiceCallbackList.isEmpty()) {
                        for (BleServiceCallback bleServiceCallback : mBleServiceCallbackList) {
                            bleServiceCallback.Notify_Callback(bytes);
                            if(PhilipsAPI.Check_API_Available(bytes)) {
                                if(PhilipsAPI.Read_Return_API_Command(bytes)) {
                                    bleServiceCallback.cmdCallback(PhilipsAPI.getCommadId(bytes));
                                }
                            }
                        }
                    }
                    // The entry is removed only after all listeners have seen it, and the next one
                    // follows 150 ms later.
                    mCommandList.remove(0);
                    Message msg1 = obtainMessage(1);
                    mFristSendHandler.sendMessageDelayed(msg1,150);
                }
                }
            }
        }
    };
}

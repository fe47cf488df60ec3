/*
 * Finds the connected bonded headset, matches its name against the supported lists and stores its
 * name and addresses in the application object. The MAC is either derived by rewriting the first
 * octet or, for names in Google_SupportList, read over an RFCOMM socket on Define.SPP_UUID after
 * writing the GET_BLE_ADDRESS command. Socket work runs on the single-thread executor mService and
 * shares the static mBluetoothSocket. The saved "GET_BLE_ADDRESS" boolean marks a request still
 * awaiting its reply, and results reach the app through Utils.sendMsg messages such as
 * "BT_CONNECTED".
 */
package com.landaren.headphone.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;
import android.widget.Toast;

import com.landaren.headphone.MainActivity;
import com.landaren.headphone.activity.QuickStartGuideActivity;
import com.landaren.headphone.activity.UnSupportActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.tool.Define;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleUtils {
    /**
     * Single worker thread for every SPP exchange, so only one request runs at a time. Once shut
     * down it rejects new tasks, which is why readBleMac, obtainGoogleDevice and getGoogleDevice
     * replace it with a fresh executor before submitting.
     */
    public static ExecutorService mService = Executors.newSingleThreadExecutor();
    /**
     * The one RFCOMM socket shared by all paths; closeSocket and the success path of
     * receiveBluetoothData set it back to null so the next request creates a new one.
     */
    private static BluetoothSocket mBluetoothSocket = null;
    /**
     * Hex text turned into bytes by Tool.hexStringToBytes and written as the request whose reply
     * carries the BLE MAC.
     */
    public static String GET_BLE_ADDRESS = "ff01080471800704";
    public static final String TAG = "HP.BleUtils";
    /**
     * Uses the hidden BluetoothDevice.isConnected through reflection to pick the bonded devices
     * that are currently connected, and passes each one to getMacAddress. A missing adapter, an
     * empty bonded set or no connected device all end with DEVICE_CHANGE_MAC_ADDRESS being sent,
     * and the last case also clears both stored addresses.
     */
    public static void getDeviceMacAddress() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            Utils.sendMsg("DEVICE_CHANGE_MAC_ADDRESS");
            return;
        }
        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        TLog.d(TAG, "bond devices hasNext:"+devices.iterator().hasNext());
        if (devices == null || !devices.iterator().hasNext()){
            Utils.sendMsg("DEVICE_CHANGE_MAC_ADDRESS");
            return;
        }
        boolean btConnectedFlag = false;
        for (BluetoothDevice bluetoothDevice : devices) {
            try {
                // The method is not public API, so it is looked up by name; if the lookup or the
                // call throws, the device is logged, skipped and counts as not connected.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                boolean isConnected = (boolean) isConnectedMethod.invoke(bluetoothDevice);
                if (isConnected) {
                    btConnectedFlag = true;
                    String deviceName = bluetoothDevice.getName();
                    String deviceAddress = bluetoothDevice.getAddress();
                    getMacAddress(deviceName, deviceAddress);
                    TLog.d(TAG,"deviceName:" + bluetoothDevice.getName() + ", 设备没有转换前的mac[" + deviceAddress +"]");
                }
            } catch (Exception e) {
                TLog.e(TAG,"getConnected status, ex:"+e.toString());
            }
        }
        if (!btConnectedFlag){
            TLog.d(TAG,"no connected BT device, will send DEVICE_CHANGE_MAC_ADDRESS");
            BaseApplication.getContext().setMacAddress(null);
            BaseApplication.getContext().setDeviceMacAddress(null);
            Utils.sendMsg("DEVICE_CHANGE_MAC_ADDRESS");
        }
    }
    /**
     * Exact, case-sensitive names matched with equals against BluetoothDevice.getName(); a null
     * name never matches.
     */
    public static final String[] Headphone_SupportList = {"Philips Fidelio L3", "Philips Fidelio L4", "Philips Fidelio T1",
            "Philips Fidelio T2", "Philips TAA4205", "Philips TAA5508", "Philips TAA5608", "Philips TAA6606", "Philips TAA6708",
            "Philips TAA7306", "Philips TAA7507", "Philips TAA7607", "Philips TAE4205", "Philips TAH4209",
            "Philips TAH5205", "Philips TAH5209", "Philips TAH6509", "Philips TAH7508", "Philips TAH8506", "Philips TAH8507",
            "Philips TAH8856", "Philips TAH9505", "Philips TAJT60", "Philips TAK4206", "Philips TAK4607",
            "Philips TAN7506", "Philips TAT1158", "Philips TAT2139", "Philips TAT3216", "Philips TAT3217",
            "Philips TAT3508", "Philips TAT3518", "Philips TAT4507", "Philips TAT5505", "Philips TAT5506", "Philips TAT5556",
            "Philips TAT6908", "Philips TAT8505", "Philips TAT8506"};
    /**
     * Names whose MAC is read over SPP instead of being derived; each also appears in
     * Headphone_SupportList, which getMacAddress checks first.
     */
    public static final String[] Google_SupportList = {"Philips Fidelio L3", "Philips TAT5505", "Philips TAT8505", "Philips TAH9505"};
    /**
     * Acts only on the first matching supported name and ignores unknown ones. It stores the name
     * and raw address, then either starts the asynchronous SPP read through getGoogleDevice with
     * direct connection on, or turns direct connection off, derives the MAC at once and sends
     * BT_CONNECTED; on the SPP path BT_CONNECTED is sent later by updateMac.
     */
    public static void getMacAddress(String deviceName, String deviceAddress) {
        for (int i = 0; i < Headphone_SupportList.length; i++) {
            if (Headphone_SupportList[i].equals(deviceName)) {
                TLog.e(TAG,"deviceName:" + deviceName + "["+ deviceAddress + "]" + ", supported:" + i);
                BaseApplication.getContext().setDeviceName(deviceName);
                BaseApplication.getContext().setDeviceMacAddress(deviceAddress);
                // 判断是不是google verification
                boolean isCoonectThisDevice = false;
                for (int j = 0; j < Google_SupportList.length; j++) {
                    if (Google_SupportList[j].equals(deviceName)) {
                        isCoonectThisDevice = true;
                        TLog.d(TAG,"This is google headphone:" + j);
                        BaseApplication.getContext().setDirectConn(true);
                        getGoogleDevice(deviceAddress);
                        break;
                    }
                }
                if (!isCoonectThisDevice) {
                    TLog.d(TAG,"This is normal headphone");
                    BaseApplication.getContext().setDirectConn(false);
                    // Overwrites the first two characters with "C0", e.g. "A4:12:34:56:78:9A"
                    // becomes "C0:12:34:56:78:9A".
                    StringBuffer myAaddress = new StringBuffer(deviceAddress);
                    StringBuffer replace = myAaddress.replace(0, 2, "C0");
                    deviceAddress = replace.toString();
                    BaseApplication.getContext().setMacAddress(deviceAddress);
                    Utils.sendMsg("BT_CONNECTED");
                }
                break;
            }
        }
    }

    /**
     * Membership test on Google_SupportList, except that the name which is also that list's first
     * entry returns false although it is listed.
     */
    public static boolean isGoogleHeadphone(String deviceName) {
        if ("Philips Fidelio L3".equals(deviceName)) {
            return false;
        } else {
            for (int i = 0; i < Google_SupportList.length; i++) {
                if (Google_SupportList[i].equals(deviceName)) {
                    TLog.d(TAG,"obtMacAddress, google headphone:" + i);
                    return true;
                }
            }
        }
        return false;
    }

    public  static  boolean isTpvHeadphone(String deviceName){
        for (int x = 0; x < Headphone_SupportList.length; x++){
            if (Headphone_SupportList[x].equals(deviceName))
                return true;
        }
        return false;
    }

    /**
     * For a supported name, stores the name and raw address, flips the first octet between "C0"
     * and "C1" to get the MAC, and opens the quick start guide on the first connection of that
     * name or the main screen afterwards; any other name opens UnSupportActivity. The address must
     * be in "XX:..." form, because substring(3) drops the first octet and its colon.
     */
    public static void obtainMacAddress(String deviceName, String deviceAddress) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothAdapter.getRemoteDevice(deviceAddress);
        // 过滤特投策耳机
        if (isTpvHeadphone(deviceName)) {
            TLog.d(TAG,"is TpvHeadphone, deviceName:" + deviceName + "[" + deviceAddress + "]");
            BaseApplication app = BaseApplication.getContext();
            app.setDeviceName(deviceName);
            app.setDeviceMacAddress(deviceAddress);
            // E.g. "C0:11:22:33:44:55" becomes "C1:11:22:33:44:55", and "A4:11:22:33:44:55"
            // becomes "C0:11:22:33:44:55".
            if(deviceAddress.startsWith("C0:")){
                deviceAddress = "C1:" + deviceAddress.substring(3);
            }else {
                deviceAddress = "C0:" + deviceAddress.substring(3);
            }
            app.setMacAddress(deviceAddress);
            Activity topActivity = app.getMgr().getCurrentActivity();
            // A boolean preference keyed by the device name records that the guide was shown. It
            // is set here before navigating, so later connections of the same name skip the guide.
            if (!Utils.readBoolean(deviceName, false)) {
                Utils.saveBoolean(deviceName, true);
                TLog.d(TAG,"first connect device:" + deviceName + ", will goto QSG. act:" + topActivity);
                QuickStartGuideActivity.enterQuickStartGuideActivity(topActivity, true);
            }else {
                TLog.d(TAG,"connect device:" + deviceName + ", will goto Main. act:" + topActivity);
                MainActivity.enterMainActivity(topActivity);
            }
        }else {
            TLog.d(TAG,"2 strange device:" + deviceName + ", will goto UnSupportActivity.");
            //跳转活动页面
            BaseApplication.getContext().gotoActivity(null, UnSupportActivity.class);
        }
    }

    /**
     * Reuses mBluetoothSocket if one exists, so the passed device only matters when none is open;
     * connect() blocks on the calling thread. On IOException the socket is closed and nulled so
     * that a later call starts over. readBleMac expects this method to have opened the socket
     * first.
     */
    public static void createConnection(BluetoothDevice  bluetoothDevice, String deviceAddress) {
        try {
            if (mBluetoothSocket == null) {
                mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
            }
            if (!mBluetoothSocket.isConnected()) {
                TLog.d(TAG,"will connect SPP for BLE MAC");
                mBluetoothSocket.connect();

            }

        }catch (IOException e){
            TLog.e(TAG,"createConnection, ex:"+e.getMessage());
            closeSocket();
        }
    }

    /**
     * Queues readBleMacThread on mService, recreating the executor if an earlier read shut it
     * down; exceptions from the task are only logged.
     */
    public static void readBleMac() {
        if (mService.isShutdown()) {
            mService = Executors.newSingleThreadExecutor();
            TLog.d(TAG,"readBleMac, new thread created:"+(mService!=null));
        }
        mService.execute(() -> {
            try {
                readBleMacThread();

            } catch (Exception e) {
               TLog.d(TAG,"readBleMac, execute, ex:"+e.getMessage());

            }
        });
    }

    /**
     * Sets the pending flag before writing, so the watchdog in obtainGoogleDevice can see an
     * unanswered request. If the write or the read fails, including when no socket is open, the
     * flag is cleared. The socket is closed after readData returns.
     */
    private static void readBleMacThread() {
        BaseApplication context = BaseApplication.getContext();
        try {
            context.saveBoolean("GET_BLE_ADDRESS",true );
            OutputStream os = mBluetoothSocket.getOutputStream();
            byte[] send = Tool.hexStringToBytes(GET_BLE_ADDRESS);
            os.write(send);
            TLog.d(TAG,"readBleMacThread, command[GET_BLE_ADDRESS:8007] was sent.");
            readData();
            closeSocket();
        } catch (Exception e) {
            TLog.e(TAG,"readBleMacThread, ex:"+e.getMessage());
            BaseApplication.getContext().saveBoolean("GET_BLE_ADDRESS",false );
        }
    }

    /**
     * Collects bytes until the stream reports nothing more available, treats them as one reply and
     * parses it. It keeps reading until a parse yields an address other than empty or all zeros,
     * which is then stored through saveMac. An IOException clears the pending flag, and in both
     * cases the executor is shut down afterwards.
     */
    private static void readData() {
        String googleBleAddress = "";
        try {
            InputStream is = mBluetoothSocket.getInputStream();
            byte[] buffer = new byte[1024];
            int byteNum = 0;
            int wp = 0;
            while (true) {
                // wp is the write position, so a reply split across several reads is appended
                // after its earlier part; read blocks until data arrives.
                byteNum = is.read(buffer, wp, buffer.length - wp);
                wp += byteNum;
                int len = is.available();
                // An available() of zero is taken as the end of one reply.
                if (len == 0) {
                    TLog.d(TAG,"wp:" + wp);
                    byte[] data = new byte[wp];
                    for (int i = 0; i < wp; i++) {
                        data[i] = buffer[i];
                    }
                    try {
                        String ble_mac = Get_Ble_Mac_Address(data);
                        googleBleAddress = wordChange(ble_mac);
                        // wp is reset only after a successful parse; if parsing throws, the next
                        // read appends to the same bytes.
                        wp = 0;
                    }catch (Exception e){
                        TLog.e(TAG,"Get_Ble_Mac_Address, ex:"+e.getMessage());
                    }
                    if (!TextUtils.equals(googleBleAddress, "") && !TextUtils.equals(googleBleAddress, "00:00:00:00:00:00")) {
                        TLog.e(TAG,"readData, will save MAC[" + googleBleAddress +"]");
                        saveMac(googleBleAddress);
                        break;
                    }
                }
            }
        } catch (IOException e) {
            TLog.e(TAG,"readData, ex:"+e.getMessage());
            BaseApplication.getContext().saveBoolean("GET_BLE_ADDRESS",false );
        }
        TLog.e(TAG,"readData, googleBleAddress[" + googleBleAddress + "]");
        if (!mService.isShutdown()) {
            mService.shutdown();
        }
    }

    /**
     * Starts the SPP read on mService and arms a 5000 ms check on the application handler. If the
     * pending flag is still set at that point and the executor is still running, the executor is
     * shut down, the socket is closed and the whole call repeats 1000 ms later. Retries therefore
     * continue about every 6 seconds until a reply clears the flag or a finished read has already
     * shut the executor down.
     */
    public static void obtainGoogleDevice(BluetoothDevice bluetoothDevice, String deviceAddress) {
        BaseApplication context = BaseApplication.getContext();
        context.getHandler().postDelayed(() -> {
            //如果在5秒后，没有从BLE上获取到MAC，则从SPP上再次获取MAC
            if (context.readBoolean("GET_BLE_ADDRESS",false)){
                if (!mService.isShutdown()) {
                    mService.shutdown();
                    TLog.d(TAG,"will obtainGoogleDevice again.");
                    closeSocket();
                    context.getHandler().postDelayed(() -> {
                        //第二次从SPP中获取BLE MAC
                        obtainGoogleDevice(bluetoothDevice, deviceAddress);
                    },1000);
                }
            }else {
                TLog.d(TAG,"get BLE MAC from SPP over, so do nothing.");
            }
        },5000);

        if (mService.isShutdown()) {
            mService = Executors.newSingleThreadExecutor();
            TLog.d(TAG,"obtainGoogleDevice, new thread created:"+(mService!=null));
        }
        mService.execute(() -> {
            try {
                TLog.d(TAG,"running Thread" + "  macAddress[" + deviceAddress + "]");
                obtainGoogleDeviceThread(bluetoothDevice, deviceAddress);

            } catch (Exception e) {
                TLog.d(TAG,"execute, ex:"+e.getMessage());
            }
        });
    }

    private static void closeSocket() {
        try {
            if (mBluetoothSocket != null){
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }
        }catch (Exception e){
            TLog.e(TAG,"close SPP, ex:"+e.getMessage());
        }
    }

    /**
     * Does nothing unless the saved "BTCON_STATUS" is 1. Otherwise it closes any previous socket,
     * opens a fresh one, sets the pending flag, writes the command and hands off to rxData. Any
     * failure closes the socket but leaves the flag set, so the 5 s watchdog retries.
     */
    private static void obtainGoogleDeviceThread(BluetoothDevice bluetoothDevice, String deviceAddress) {
        BaseApplication context = BaseApplication.getContext();
        if (context.readInt("BTCON_STATUS",0) != 1){
            TLog.d(TAG,"BT not connected");
            return;
        }
        try {
            //先close原有连接，在重新连接
            closeSocket();
            context.saveBoolean("GET_BLE_ADDRESS",true );
            TLog.d(TAG,"obtainGoogleDeviceThread, will get BLE MAC from SPP.");
            mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
            mBluetoothSocket.connect();
            OutputStream os = mBluetoothSocket.getOutputStream();
            byte[] send = Tool.hexStringToBytes(GET_BLE_ADDRESS);
            os.write(send);
            TLog.d(TAG,"obtainGoogleDeviceThread, command[GET_BLE_ADDRESS:8007] was sent.");
            rxData(null, bluetoothDevice, deviceAddress);
            closeSocket();
        }
        catch (Exception e) {
            TLog.e(TAG,"obtain BLE from SPP, ex:"+e.getMessage());
            closeSocket();
        }
    }

    /**
     * 读取连接数据
     */
    private static void rxData(InputStream is,BluetoothDevice bluetoothDevice,String deviceAddress) {
        // Uses the same framing as readData: bytes are appended at wp until available() is zero,
        // then parsed, and a non-empty, non-zero address is stored with saveMac. Parse failures
        // are not caught here and propagate to obtainGoogleDeviceThread.
        String googleBleAddress = "";
        int wp = 0;
        byte[] buffer = new byte[1024];
        try {
            is = mBluetoothSocket.getInputStream();
            while (true) {
                int byteNum = is.read(buffer, wp, buffer.length - wp);
                wp += byteNum;
                int len = is.available();
                if (len == 0) {
                    byte[] data = new byte[wp];
                    for (int i = 0; i < wp; i++) {
                        data[i] = buffer[i];
                    }
                    String ble_mac = Get_Ble_Mac_Address(data);
                    googleBleAddress = wordChange(ble_mac);
                    wp = 0;
                    TLog.d(TAG,"rxData, ble_mac[" + googleBleAddress + "]");
                    if (!TextUtils.equals(googleBleAddress, "") && !TextUtils.equals(googleBleAddress, "00:00:00:00:00:00")) {
                        TLog.e(TAG,"rxData, will save MAC[" + googleBleAddress +"]");
                        saveMac(googleBleAddress);
                        break;
                    }
                }
            }

        } catch (IOException e) {
            TLog.e(TAG,"rxData, ex:"+e.getMessage());
        }
        TLog.e(TAG,"rxData, googleBleAddress[" + googleBleAddress + "]" );
        // Shutting down lets this task finish, and it also stops the watchdog from retrying,
        // because the watchdog only retries while the executor is running.
        if (!mService.isShutdown()) {
            mService.shutdown();
        }
    }

    /**
     * Clears the pending flag and stores the MAC without sending any message, unlike updateMac.
     */
    private static void saveMac(String googleBleAddress) {
        BaseApplication context = BaseApplication.getContext();
        context.saveBoolean("GET_BLE_ADDRESS",false );
        context.setMacAddress(googleBleAddress);
    }

    /**
     * Follows the same executor reuse rule as readBleMac; the task reads the BLE MAC of the device
     * at macAddress.
     */
    private static void getGoogleDevice(String macAddress) {
        //当线程池shutDown后，我们应该重新获取
        if (mService.isShutdown()){
            mService = Executors.newSingleThreadExecutor();
            TLog.d(TAG," Executors" + " mService " + mService);
        }
        mService.execute(() -> {
            try {
                TLog.d(TAG,"getGoogleDeviceThread" + "  macAddress[" + macAddress + "]");
                getGoogleDeviceThread(macAddress);

            } catch (Exception e) {
                TLog.d(TAG,e.toString());
            }
        });
    }

    /**
     * Opens its own socket to the device at macAddress and waits 600 ms after connecting before
     * writing the command, then reads the reply in receiveBluetoothData. On any failure the socket
     * is closed and a short failure toast is posted to the application handler, so it shows on
     * that handler's thread.
     */
    private static void getGoogleDeviceThread(String macAddress) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(macAddress);
        try {
            TLog.d(TAG,"getGoogleDeviceThread, will connect SPP.");
            mBluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(Define.SPP_UUID);
            mBluetoothSocket.connect();
            Thread.sleep(600);
            byte[] buffer = new byte[GET_BLE_ADDRESS.length()];
            byte[] send = Tool.hexStringToBytes(GET_BLE_ADDRESS);
            OutputStream os = mBluetoothSocket.getOutputStream();
            os.write(send);
            TLog.d(TAG,"getGoogleDeviceThread, command[GET_BLE_ADDRESS:8007] was sent.");

            receiveBluetoothData();
        }
        catch (Exception e) {
            TLog.e(TAG,"getGoogleDeviceThread，Exception[" + e.getMessage() +"]");
            try {
                if (mBluetoothSocket != null){
                    mBluetoothSocket.close();
                    mBluetoothSocket = null;
                }
            } catch (IOException e1) {
            } finally {
               BaseApplication.getContext().getHandler().post(() -> Toast.makeText(BaseApplication.getContext(), "连接失败！", Toast.LENGTH_SHORT).show());
            }
        }
    }

    private static void receiveBluetoothData() {
        int wp = 0;
        byte[] buffer = new byte[1024];
        String googleBleAddress = "";
        try {
            InputStream is = mBluetoothSocket.getInputStream();
            TLog.d(TAG,"receiveBluetoothData, is:" + is.toString());
            while (true) {
               int byteNum = is.read(buffer, wp, buffer.length - wp);
                wp += byteNum;
                int len = is.available();
                if (len == 0) {
                    byte[] data = new byte[wp];
                    for (int i = 0; i < wp; i++) {
                        data[i] = buffer[i];
                    }
                    String data1 = Get_Ble_Mac_Address(data);
                    googleBleAddress = wordChange(data1);
                    wp = 0;
                    TLog.d(TAG,"Google BLE MAC address[" + data1 + "][" + googleBleAddress+"]");
                    // On a valid address, the socket is closed before updateMac so the field is
                    // null for the next request; if close throws, the loop keeps reading.
                    if (!TextUtils.equals(googleBleAddress, "") && !TextUtils.equals(googleBleAddress, "00:00:00:00:00:00")) {
                        try{
                            TLog.e(TAG,"11 googleBleAddress[" + googleBleAddress + "]," + " will update MAC");
                            mBluetoothSocket.close();
                            mBluetoothSocket = null;
                            updateMac(googleBleAddress);
                            return;
                        }catch(IOException e){
                            TLog.e(TAG," 断开连接失败！ =  " + e.toString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A stream error closes the socket and shuts the executor down, so no further reads
            // run until a new request recreates it.
            TLog.e(TAG," 22 googleBleAddress[" + googleBleAddress + "]");
            closeSocket();
            if (!mService.isShutdown()) {
                mService.shutdown();
            }
        }
    }

    /**
     * Stores the final MAC, sends BT_CONNECTED and stops the executor; unlike saveMac, it leaves
     * the pending flag untouched.
     */
    private static void updateMac(String googleBleAddress) {
        //正式保存BLE MAC
        BaseApplication context = BaseApplication.getContext();
        context.setMacAddress(googleBleAddress);
        Utils.sendMsg("BT_CONNECTED");

        if (!mService.isShutdown()) {
            mService.shutdown();
        }

    }

    //根据蓝牙返回的数据获取对应的蓝牙MAC地址
    private static String Get_Ble_Mac_Address(byte[] data) {
        // Takes bytes 7 through 12 of the reply in reverse order and joins their hex forms with
        // colons, so the reply must hold at least 13 bytes or an ArrayIndexOutOfBoundsException is
        // thrown. E.g. bytes 7..12 = 11 22 33 44 55 66 give "66:55:44:33:22:11", in whatever
        // letter case Tool.bytesToHexString uses.
        byte[] ble_mac = new byte[6];
        for (int i = 6; i > 0; i--) {
            ble_mac[6 - i] = data[i + 6];
        }
        byte[] ble_mac1 = new byte[1];
        String result = "";
        for (int i = 0; i < 6; i++) {
            ble_mac1[0] = ble_mac[i];
            result = result + Tool.bytesToHexString(ble_mac1);
            if (i != 5)
                result = result + ":";
        }
        return result;
    }

    //将字符串的大小写互换
    private static String wordChange(String data) {
        // Swaps ASCII letter case by adding or subtracting 32 and keeps every other character,
        // e.g. "aB:3c" becomes "Ab:3C"; the empty and all-zero checks that follow are unaffected
        // by the swap.
        StringBuilder builder = new StringBuilder();
        char[] data1 = data.toCharArray();
        for (int i = 0; i < data1.length; i++) {
            if (data1[i] >= 65 && data1[i] <= 90) {
                data1[i] = (char) (data1[i] + 32);
                builder.append(data1[i]);
            } else if (data1[i] >= 97 && data1[i] <= 122) {
                data1[i] = (char) (data1[i] - 32);
                builder.append(data1[i]);
            } else {
                builder.append((char)data1[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Parses the fixed UUID text anew on each call.
     */
    public static UUID getCurrentUUID() {
        UUID current_uuid = UUID.fromString("00000000-0000-0000-0099-AABBCCDDEEFF");
        return current_uuid;
    }


}

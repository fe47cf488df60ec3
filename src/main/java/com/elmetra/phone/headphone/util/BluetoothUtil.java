/*
 * Answers questions about Bluetooth headsets and the supported-model list. Connection checks walk
 * the default adapter's bonded devices and call BluetoothDevice's isConnected method by
 * reflection, treating any reflection failure as not connected. Model lookups read the list saved
 * under "supportlist" and fall back to the list read from the SP.xml asset when the saved one is
 * null or empty; isSupport and getSupportListBean match model names case-insensitively. The
 * remaining helpers format version numbers, pull digits out of strings, and record or derive MAC
 * addresses.
 */
package com.elmetra.phone.headphone.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.elmetra.phone.headphone.model.BluetoothMacModel;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BluetoothUtil {

    /**
     * 得到当前已连接蓝牙耳机
     *
     * @return
     */
    public static List<BluetoothDevice> getConnectedDevice() {
        // An empty list is returned when the device has no Bluetooth adapter. Otherwise each
        // bonded device is checked on its own, and a device whose reflective call throws is logged
        // and left out rather than stopping the scan.
        List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return list;
        }
        Set localSet = bluetoothAdapter.getBondedDevices();
        Iterator localIterator = localSet.iterator();
        while (localIterator.hasNext()) {
            BluetoothDevice localBluetoothDevice = (BluetoothDevice) localIterator.next();
            try {
                // isConnected is looked up by reflection because it is not part of the public
                // BluetoothDevice API.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                boolean isConnected = (Boolean) isConnectedMethod.invoke(localBluetoothDevice);
                if (isConnected) {
                    list.add(localBluetoothDevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 判断蓝牙是否连接
     *
     * @param macAddress
     * @return
     */
    public static boolean isConnectedByMac(String macAddress) {
        // Only the first bonded device whose address equals macAddress, ignoring case, is checked;
        // a null macAddress matches nothing. The result is false when there is no adapter, no
        // match, or the reflective call fails.
        BluetoothDevice result = null;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            return false;
        }
        Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            if (device.getAddress().equalsIgnoreCase(macAddress)) {
                result = device;
                break;
            }
        }
        /**
         * if have a device that matching the mac address .
         * invok the mothod isConnected() by reflig.
         */
        if (result != null) {
            try {
                Method isConnectedMothod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[])null);
                isConnectedMothod.setAccessible(true);
                boolean isConnected = (boolean) isConnectedMothod.invoke(result, (Object[])null);
                return isConnected;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * * 使用Java反射机制判断设备是否连接
     *
     * @param device
     * @return
     */
    public static boolean isConnected(BluetoothDevice device) {
        // A null device and any reflection failure both report false, so callers cannot tell
        // disconnected from unknown.
        if (device == null) {
            return false;
        }
        try {
            //使用反射调用被隐藏的方法
            Method isConnectedMothod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
            //开启权限
            isConnectedMothod.setAccessible(true);
            //得到连接状态的方法
            return (boolean) isConnectedMothod.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 蓝牙计数，去除字符串中多余的字符
     *
     * @param str
     * @return
     */
    public static int strToInt(String str) {
        // Keeps only the ASCII digits 0-9 (codes 48-57) in their original order and parses them as
        // one number, so "AB12C3" gives 123. Null, empty or digit-free input gives 0; more digits
        // than an int can hold make Integer.parseInt throw NumberFormatException.
        String result = "";
        int num = 0;
        if (str != null && str.length() > 0) {
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                    result += str.charAt(i);
                }
            }
            if (result.length() > 0) {
                num = Integer.parseInt(result);
            }
        }
        return num;

    }

    /**
     * 将构建信息还原为版本号
     *
     * @param time
     * @return
     */
    public static String converseToVersion(long time) {
        // Puts a dot between every decimal digit and prefixes "V": 123 becomes "V1.2.3", and a
        // single digit such as 5 becomes "V5".
        String s = Long.toString(time);
        char[] times = s.toCharArray();
        StringBuffer sb = new StringBuffer();
        sb.append("V");
        for (int i = 0; i < times.length; i++) {
            if (i == times.length - 1) {
                sb.append(times[i] + "");

            } else {
                sb.append(times[i] + ".");
            }
        }
        return sb.toString();
    }

    /**
     * 得到保存的支持蓝牙耳机列表(没有直接在配置xml文件)
     */
    public static List<SupportlistBean> getSupportList() {
        // The asset file is read only when the saved list is null or empty; the raw List is
        // returned as List<SupportlistBean> without a type check.
        List list = SharedPreferencesUtils.getList("supportlist");
        if (null != list && !list.isEmpty()) {
        } else {
            list = SharedPreferencesUtils.getAssetsList("SP.xml", "supportlist");
        }
        return list;
    }

    /**
     * 得到耳机名称数组数据
     *
     * @return
     */
    public static String[] getSupportModelName() {
        // Names come out in list order, one per entry.
        List list = SharedPreferencesUtils.getList("supportlist");
        if (null != list && !list.isEmpty()) {
        } else {
            list = SharedPreferencesUtils.getAssetsList("SP.xml", "supportlist");
        }
        String[] data = new String[list.size()];
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                data[i] = ((SupportlistBean) list.get(i)).getModel_name();
            }
        }
        return data;
    }


    public static boolean isSupport(String name) {
        if (name == null) {
            return false;
        }
        List list = SharedPreferencesUtils.getList("supportlist");
        if (null != list && !list.isEmpty()) {
        } else {
            list = SharedPreferencesUtils.getAssetsList("SP.xml", "supportlist");
        }
        // Entries that are not SupportlistBean are skipped, and the first case-insensitive
        // model-name match ends the search.
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof SupportlistBean) {
                    if (name.equalsIgnoreCase(((SupportlistBean) o).getModel_name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Same lookup as isSupport, but returns the matching bean itself, or null for a null name or
     * no match.
     */
    public static SupportlistBean getSupportListBean(String name) {
        if (name == null) {
            return null;
        }
        List list = SharedPreferencesUtils.getList("supportlist");
        if (null != list && !list.isEmpty()) {
        } else {
            list = SharedPreferencesUtils.getAssetsList("SP.xml", "supportlist");
        }
        if (list != null && list.size() > 0) {
            for (Object o : list) {
                if (o instanceof SupportlistBean) {
                    if (name.equalsIgnoreCase(((SupportlistBean) o).getModel_name())) {
                        return ((SupportlistBean) o);
                    }
                }
            }
        }
        return null;
    }


    /**
     * Appends a new classic/BLE pair on each call with no duplicate check, so saving the same pair
     * twice stores two entries under "connected_bluetooth_mac".
     */
    public static void saveMacAddress(String classicMac, String leMac) {
        BluetoothMacModel bluetoothMacModel = new BluetoothMacModel();
        bluetoothMacModel.setClassicMac(classicMac);
        bluetoothMacModel.setBleMac(leMac);
        List<BluetoothMacModel> macModels = SharedPreferencesUtils.getList("connected_bluetooth_mac");
        if (macModels == null){
            macModels = new ArrayList<>();
        }
        macModels.add(bluetoothMacModel);
        SharedPreferencesUtils.putList("connected_bluetooth_mac",macModels);
    }


    /**
     * Derives the BLE address by replacing the first two characters and keeping the rest: a
     * classic MAC starting with "C0" in any case gets "C1", and any other prefix gets "C0". Null
     * or empty input returns "".
     */
    public static String getBleMacByClassicMac(String classicMac){
        if (TextUtils.isEmpty(classicMac)) return "";
        String replace;
        if (classicMac.toUpperCase().startsWith("C0")){
            replace = "C1";
        }else {
            replace = "C0";
        }
        StringBuffer stringBuffer = new StringBuffer(classicMac);
        String bleMac = stringBuffer.replace(0,2,replace).toString();
        RLog.d("固定ble mac: " + bleMac);
        return bleMac;
    }
}

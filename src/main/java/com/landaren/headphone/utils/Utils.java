/*
 * Collects static helpers shared across the app: activity navigation, the Bluetooth connection
 * entry flow, Wi-Fi and network queries, preference storage, and labels and version strings keyed
 * by device model. The connection flow runs connectBlue or checkPosAndPermission, then
 * checkAndRequestPermission, doRequest, preConnect and realConnect. Each step either calls the
 * next one or hands off to a system screen or dialog whose result the calling activity must
 * handle. Static state is shared by every caller: the cached default SharedPreferences, the last
 * click time, and lazily built label arrays. Model-name arrays group devices by feature and
 * release year, and isIncludeIn tests membership against them.
 */
package com.landaren.headphone.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothStatusCodes;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.AppOpsManagerCompat;

import com.github.mikephil.charting.model.Bluetooth;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.FotaActivity;
import com.landaren.headphone.activity.UnSupportActivity;
import com.landaren.headphone.activity.initialpage.ConnectBluetoothActivity;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.ble.ConnectBleApiUtils;
import com.landaren.headphone.model.MusicBean;
import com.landaren.headphone.permissionUtils.PermissionUtils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.TipsDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class Utils {
    private static final String TAG = "HP.Utils";
    /**
     * Exact device names used as model identifiers. Every feature and year array below is built
     * from these, and isIncludeIn matches with case-sensitive equals, so a name reported with
     * other spacing or case falls into no group.
     */
    public static final String T1 = "Philips T1";
    public static final String TAT8505 = "Philips TAT8505";
    public static final String TAT5505 = "Philips TAT5505";
    public static final String TAH5205 = "Philips TAH5205";
    public static final String TAA4205 = "Philips TAA4205";
    public static final String TAT8506 = "Philips TAT8506";
    public static final String TAT5506 = "Philips TAT5506";
    public static final String TAA7507 = "Philips TAA7507";
    public static final String TAA7607 = "Philips TAA7607";
    public static final String TAA7306 = "Philips TAA7306";
    public static final String TAT5556 = "Philips TAT5556";
    public static final String TAH8506 = "Philips TAH8506";
    public static final String TAH8507 = "Philips TAH8507";
    public static final String TAA6507 = "Philips TAA6507";
    public static final String TAA5508 = "Philips TAA5508";
    public static final String TAA5608 = "Philips TAA5608";
    public static final String TAA6708 = "Philips TAA6708";
    public static final String TAH8856 = "Philips TAH8856";
    public static final String TAH9505 = "Philips TAH9505";
    public static final String FidelioT1 = "Philips Fidelio T1";
    public static final String FidelioT2 = "Philips Fidelio T2";
    public static final String FidelioL3 = "Philips Fidelio L3";
    public static final String FidelioL4 = "Philips Fidelio L4";
    public static final String TAT6908 = "Philips TAT6908";
    public static final String TAT2139 = "Philips TAT2139";
    public static final String TAT1158 = "Philips TAT1158";
    public static final String JT60 = "Philips JT60";
    public static final String TAJT60 = "Philips TAJT60";
    public static final String TAT3217 = "Philips TAT3217";
    public static final String TAK4206 = "Philips TAK4206";
    public static final String TAK4607 = "Philips TAK4607";
    public static final String TAA6606 = "Philips TAA6606";
    public static final String TAH7508 = "Philips TAH7508";
    public static final String TAE4205 = "Philips TAE4205";
    public static final String TAT3518 = "Philips TAT3518";
    public static final String TAT3509 = "Philips TAT3509";
    public static final String TAT4507 = "Philips TAT4507";
    public static final String TAH4209 = "Philips TAH4209";
    public static final String TAH5209 = "Philips TAH5209";
    public static final String TAH6509 = "Philips TAH6509";
    public static final String TAN7506 = "Philips TAN7506";
    public static final String TAT4807 = "Philips TAT4807";
    public static final String TAT3216 = "Philips TAT3216";
    public static final String TAT3508 = "Philips TAT3508";
    private static final boolean isNeedComment = true;
    public static final boolean OLTOUPS = false;
    public static final boolean GMS = false;
    /**
     * One timestamp for the whole process, read and updated by isFastClick, so quick taps on two
     * different views also throttle each other.
     */
    private static long lastClickTime;

    /**
     * Feature groups of model names, tested with isIncludeIn. The arrays are public and are not
     * copied when read, so a caller writing into one changes the group for every other reader.
     */
    public static final String[] name155x = {TAT8505, TAT5505, TAH5205, TAA4205, TAH8856};
    public static final String[] name156x = {TAT8506,TAT5506,FidelioT1,TAA7507,FidelioL4, FidelioT2};
    public static final String[] name156b = {"Undefined"};
    public static final String[] nameColors = {TAT5506,TAT8506,TAH8506,FidelioT1,TAT5556,TAT3217,TAH8856,TAT4507,
            TAK4607,TAA6606,TAT3508,TAH7508,TAT1158,TAT3518,TAH4209,TAT2139,TAH5209,TAT3509};
    public static final String[] nameSpp = {TAT8506,FidelioT1,TAT3217,TAH8507,TAT4507,TAA7507,TAA7607,TAK4607,TAT3508,
            TAA5508,TAA6708,FidelioL4,TAA5608,FidelioT2,TAT6908,TAH7508,TAT1158,TAT3518,TAH4209,TAT2139,TAH5209,TAH6509,TAT3509};
    public static final String[] nameLeAudioSupport = {TAT3508};
    /**
     * Empty, so isIncludeIn against this group is always false for any model name.
     */
    public static final String[] nameAmbStyleA7507 = {};
    public static final String[] nameAmbStyleT3508 = {TAA7507,TAT3508,TAA5508,TAT6908, FidelioL4,FidelioT2,TAT3518,TAH6509,TAT3509};
    public static final String[] nameOffEarDisableAmbUI = {TAA7507, TAT6908, FidelioL4, FidelioT2};
    public static final String[] nameBatteryChargeDisableAmbUI = {TAT3508, TAA5508, TAT3518,TAT3509};

    /**
     * Release-year groups read only by getProductYear and getFullFirmwareVersion. A model in none
     * of them keeps its firmware version string unchanged.
     */
    private static final String[] YEAR_2K22 = {TAT3217,TAT4507,TAH8507,TAA7607,TAA7507,TAK4607};
    private static final String[] YEAR_2K23 = {TAT3508,TAA5508,TAA5608,TAA6708,TAT6908, FidelioL4, FidelioT2, TAH7508, TAT1158, TAT3518};
    private static final String[] YEAR_2K24 = {TAH4209, TAT2139, TAH5209, TAH6509, TAT3509};
    public static final String RELEASE_YEAR = "2021";
    public static final String SALES_REGION_GLOBAL = "0";
    public static final String SALES_REGION_CHINA = "93";
    public static final String SALES_REGION_UNKNOWN = "97";
    public static final String SALES_REGION_AP = "98";

    private HashMap<String, Object> sMap = new HashMap<String, Object>();
    /**
     * Created on the first preference read or write and then reused by all the save and read
     * helpers below.
     */
    private static SharedPreferences sPref = null;

    /**
     * Starts the target from the application context and then finishes the caller, so pressing
     * back does not return to the calling screen.
     */
    public static void moveToActivity(Activity act, Class<?> aClass) {
        TLog.d(TAG, "move From:" + act.getClass().getSimpleName() + " To:" + aClass.getSimpleName());
        act.startActivity(new Intent(act.getApplication(), aClass));
        act.finish();
    }
    /**
     * Unlike moveToActivity, the caller stays open and on the back stack beneath the new screen.
     */
    public static void jumpToActivity(Activity act, Class<?> aClass) {
        TLog.d(TAG, "jump From:" + act.getClass().getSimpleName() + " To:" + aClass.getSimpleName());
        act.startActivity(new Intent(act, aClass));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because the given context need not be an activity, and
     * starting an activity from a non-activity context needs that flag.
     */
    public static void gotoActivity(Context context, Class<?> aClass) {
        TLog.d(TAG, "goto:" + aClass.getSimpleName());
        Intent intent = new Intent(context, aClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An empty stored MAC sends the user to the system Bluetooth settings with request code 4660,
     * which the activity's result handling must pick up. Otherwise the connection is started
     * directly through ConnectBleApiUtils.
     */
    public static void handleMacChange(BaseActivity ctx, String tag) {
        String bleMAC = BaseApplication.getContext().getMacAddress();
        TLog.d(tag, "handleMacChange, bleMAC[" + bleMAC+ "], ctx:" + ctx);
        if (TextUtils.isEmpty(bleMAC)) {
            TLog.d(tag, "bleMAC is empty, will go to BT setting.");
            ctx.startActivityForResult(new Intent("android.settings.BLUETOOTH_SETTINGS"),
                    4660);
        } else {
            TLog.d(tag, "will connect bleMAC[" + bleMAC+ "].");
            ConnectBleApiUtils.connectBle(ctx, false);
        }
    }

    /**
     * Returns the SSID with its quotes removed. The range check matches
     * only API 27, where the name is taken from the active network's extra info. On API 27 with no
     * connected network this gives an empty string. Every other API level reads
     * WifiInfo.getSSID().
     */
    public static String getWifiSSID(final Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected() && info.getExtraInfo() != null) {
                    return info.getExtraInfo().replace("\"", "");
                }
            }
            return "";
        } else {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // WifiInfo reports a known SSID wrapped in double quotes. replace removes every quote
            // character, including any inside the name itself.
            return wifiInfo.getSSID().replace("\"", "");
        }
    }

    /**
     * Returns the name of the connected network, not its BSSID. It first looks the network up
     * among the configured networks by networkId, and falls back to getWifiSSID. Without fine
     * location permission it shows a toast and returns the literal "00". It gives null when no
     * usable name is found.
     */
    public static String getBSSID(Context context) {
        String wifiName = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // 只有WifiConfiguration有ssid，而WifiInfo则没有ssid
            int networkId = wifiInfo.getNetworkId();

            // The permission is checked before getConfiguredNetworks, which is the call that needs
            // it.
            int permission1 = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "no WiFi permission", Toast.LENGTH_SHORT).show();
                return "00";
            }

            boolean find = false;
            WifiConfiguration wifiConfiguration = null;
            // 找到当前连接的wifi
            for (WifiConfiguration configuration : wifiManager.getConfiguredNetworks()) {
                if (configuration.networkId == networkId) {
                    find = true;
                    wifiConfiguration = configuration;
                    break;
                }
            }

            if (find == true) {
                wifiName = wifiConfiguration.SSID;
                // The stored configuration SSID carries surrounding quotes, and substring drops
                // the first and last character to remove them.
                if (wifiName != null)
                    wifiName = wifiName.substring(1, wifiName.length() - 1); //去掉引号
            } else {
                wifiName = getWifiSSID(context);
                // An empty name or the platform's "<unknown ssid>" placeholder is turned into
                // null, so callers only need to test for null.
                if (!TextUtils.isEmpty(wifiName) && !wifiName.equals("<unknown ssid>")) {
                    // 得到wifi名称
                } else {
                    wifiName = null;
                }
            }
        } catch (Exception e) {
            // On any exception the value assigned so far is returned. This is null if the failure
            // happened before a name was set.
            return wifiName;
        }
        return wifiName;
    }

    /**
     * Walks the network list in order, and the first CONNECTED entry of type Wi-Fi, mobile or
     * ethernet decides the result. Only Wi-Fi gives true. If a connected mobile entry comes before
     * a connected Wi-Fi entry, the method returns false. Connected entries of other types are
     * skipped.
     */
    public static boolean isHasWifiEnable() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        } else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            return false;
                        } else if (info[i].getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isHasWifiEnable, but a connected Wi-Fi, mobile or ethernet entry all count. The
     * method returns false only when none of these three types is connected.
     */
    public static boolean isHasNetEnable() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        } else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        } else if (info[i].getType() == ConnectivityManager.TYPE_ETHERNET) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * The fixed address the platform reports when it withholds the real Wi-Fi MAC. It is also this
     * helper's fallback result.
     */
    private static final String marshmallowMacAddress = "02:00:00:00:00:00";
    /**
     * The sysfs file that holds the wlan0 interface's hardware address.
     */
    private static final String fileAddressMac = "/sys/class/net/wlan0/address";

    /**
     * If WifiInfo reports the placeholder address, the real one is read from the wlan0 network
     * interface, and then from the sysfs file. Otherwise the reported address is returned. The
     * placeholder is returned when WifiInfo is null, has no address, or when the lookups throw.
     */
    public static String getMacAddress() {
        WifiManager wifiMan = (WifiManager) BaseApplication.getContext()
                .getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        if (wifiInfo != null && marshmallowMacAddress.equals(wifiInfo.getMacAddress())) {
            String result = null;
            try {
                result = getAdressMacByInterface();

                // Only a null result, meaning no wlan0 interface or a failure, moves on to the
                // file. An empty string, meaning wlan0 has no hardware address, is returned as it
                // is.
                if (result != null) {
                    return result;
                } else {
                    result = getAddressMacByFile(wifiMan);
                    return result;
                }
            } catch (Exception e) {
                TLog.e(TAG, "getMacAddress, ex:" + e.getMessage());
            }
        } else {
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress();
            } else {
                return marshmallowMacAddress;
            }
        }

        // Reached only when an exception is caught in the lookup branch above.
        return marshmallowMacAddress;
    }

    /**
     * Finds the interface named wlan0, ignoring case, and formats its hardware address. It returns
     * "" when the address is null and null when there is no such interface or the lookup throws.
     */
    private static String getAdressMacByInterface()
    {
        try
        {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all)
            {
                if (nif.getName().equalsIgnoreCase("wlan0"))
                {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null)
                    {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes)
                    {
                        // Each byte becomes two uppercase hex digits followed by a colon. For
                        // example, bytes 0x0A and 0xFF build "0A:FF:", and the trailing colon is
                        // then deleted to give "0A:FF".
                        res1.append(String.format("%02X:",b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    TLog.d(TAG, "getAdressMacByInterface, MAC:" + res1.toString());
                    return res1.toString();
                }
            }

        }
        catch (Exception e)
        {
            TLog.e(TAG, "getAdressMacByInterface, ex:" + e.getMessage());
        }
        return null;
    }

    /**
     * Records the current Wi-Fi state, turns Wi-Fi on while the address file is read, then
     * restores the state in the finally block. Only a recorded state of ENABLED leaves Wi-Fi on
     * afterwards. Any other recorded state, including ENABLING, ends with Wi-Fi switched off. The
     * file text is returned unchanged.
     */
    private static String getAddressMacByFile(WifiManager wifiMan) throws Exception {
        String ret;
        int wifiState = wifiMan.getWifiState();

        wifiMan.setWifiEnabled(true);
        try {
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            ret = crunchifyGetStringFromStream(fin);
            fin.close();
        } finally {
            boolean enabled = WifiManager.WIFI_STATE_ENABLED == wifiState;
            wifiMan.setWifiEnabled(enabled);
        }

        TLog.d(TAG, "getAddressMacByFile, MAC:" + ret);
        return ret;
    }

    // Java function to convert InputStream to String using BufferedReader
    private static String crunchifyGetStringFromStream(InputStream crunchifyStream) throws IOException {

        // Reads the whole stream as UTF-8 in chunks of 2048 characters until read returns -1. The
        // stream is closed in the finally block even if reading fails. A null stream gives the
        // literal "No Contents" rather than throwing.
        if (crunchifyStream != null) {
            Writer crunchifyWriter = new StringWriter();

            char[] crunchifyBuffer = new char[2048];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(crunchifyStream, "UTF-8"));
                int counter;
                while ((counter = reader.read(crunchifyBuffer)) != -1) {
                    crunchifyWriter.write(crunchifyBuffer, 0, counter);
                }
            } finally {
                crunchifyStream.close();
            }

            return crunchifyWriter.toString();
        } else {
            return "No Contents";
        }

    }

    /**
     * 防止快速点击
     */
    public static boolean isFastClick() {
        // Returns false and stores the time when more than 500 ms have passed since the last call.
        // Otherwise it returns true, but still stores the time. For example, calls at 1000, 1300,
        // 1700 and 2300 ms give false, true, true, false, because each rejected call also restarts
        // the 500 ms window.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) > 500) {
            flag = false;
            lastClickTime = currentClickTime;
        } else {
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    /**
     * 查询音乐
     *
     * @param context context
     */
    public static List<MusicBean> getMusicInfo(Context context) {
        // Queries external audio whose DURATION, in milliseconds, is at least 20000, so tracks
        // shorter than 20 seconds are left out. Results are sorted by TITLE_KEY. Each row is
        // copied into a MusicBean, and the cursor is closed once every row has been read.
        List<MusicBean> list = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Audio.Media.DURATION + ">=?",
                new String[]{"20000"},
                MediaStore.Audio.Media.TITLE_KEY);

        while (cursor.moveToNext()) {
            MusicBean music = new MusicBean();
            music.setTitle(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.TITLE)));
            music.setName(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
            String singer = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));

            // A null, empty or "<unknown>" artist is replaced with a fixed placeholder label, so
            // setSinger never receives an empty value.
            if (singer == null || "".equals(singer) || "<unknown>".equals(singer)) {
                singer = "未知艺术家";
            }
            music.setSinger(singer);
            music.setAlbum(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.ALBUM)));
            music.setSize(cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.SIZE)));
            music.setTime(cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DURATION)));
            music.setUrl(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Audio.Media.DATA)));

            list.add(music);
        }
        cursor.close();
        return list;
    }

    public static void printThread(String msg) {
        TLog.d(TAG, msg + (" pid:" + android.os.Process.myPid()) + " tid:" + android.os.Process.myTid());
    }

    /**
     * 跳转界面连接蓝牙
     */
    public static void connectBlue(Activity act) {
        // Does nothing while the caller is the firmware-update screen and its static in-progress
        // flag is set, so an update is not interrupted. Otherwise it enters the permission and
        // location checks with need set to true.
        TLog.d(TAG, "connectBlue:" + act + " will goto connecting");
        if (act.getClass().equals(FotaActivity.class) && FotaActivity.iSInFotaActivity) {
            TLog.e(TAG, act + "iSInFotaActivity, will not goto connecting");
            return;
        }

        checkPosAndPermission(act, true);
    }


    /**
     * True on API 31 and above.
     */
    public static boolean isA12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * On API 31 and above, location is not checked and permissions are checked directly. Below
     * that, an enabled GPS or network location provider leads to the permission check. When
     * location is off and need is true, the location settings screen is opened. Nothing here
     * resumes the connection afterwards.
     */
    public static void checkPosAndPermission(final Activity act, boolean need) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkAndRequestPermission(act);
        } else {
            boolean posEnabled = isLocServiceEnable(act);
            if (!posEnabled) {
                TLog.d(TAG, "POS is disable, will try to open it. need:" +need);
                if (need) {
                    showLocServiceDialog(act);
                } else {
                    TLog.d(TAG, "onDeny, cp&p");
                    Toast.makeText(act, R.string.must_allow_permission, Toast.LENGTH_LONG).show();
                    // When need is false, a toast is shown and the app's settings page opens one
                    // second later, so the toast appears before the screen changes.
                    new Handler().postDelayed(() -> {
                        gotoPermissionSetting(act);
                    }, 1000);
                }
            } else {
                checkAndRequestPermission(act);
            }
        }
    }

    /**
     * Request code ConnectBleApiUtils.ENABLE_CODE is used when asking the user to turn Bluetooth on.
     * The caller's result handling has to continue the connection flow.
     */
    public static void preConnect(Activity act) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            TLog.d(TAG, "BT is OFF, will request to enable it.");
            act.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    ConnectBleApiUtils.ENABLE_CODE);
        } else {
            realConnect(act);
        }
    }

    /**
     * Runs only after Bluetooth is on and permissions are granted. It inspects the device the
     * application reports as connected and routes to a connection, the Bluetooth settings, the
     * failure screen, or the unsupported-device screen.
     */
    public static void realConnect(Activity act) {
        TLog.d(TAG, "realConnect, preConn is good, will go next.");

        if (Utils.isA12()) {
            // On API 31 and above, Bluetooth.init runs on a new background thread with the
            // application context, so the caller is not blocked and the rest of this method does
            // not wait for it.
            new Thread(() -> {
                TLog.d(TAG, "will call Bluetooth.init(this);[late]");
                Bluetooth.init(BaseApplication.getContext());
            }).start();
        }

        BaseApplication app = BaseApplication.getContext();
        BluetoothDevice dev = app.getConnectedDevice();

        // With no connected device, these cases apply in order. On the failure screen itself, the
        // Bluetooth settings open with request code 4660. If a previous device name is stored, the
        // user is moved to the failure screen. On the connect screen, with the app's HAVECONNECTED
        // flag set, the settings open. Any other case does nothing.
        if (dev == null) {
            if (act instanceof ConnectDeviceFailActivity) {
                act.startActivityForResult(new Intent("android.settings.BLUETOOTH_SETTINGS"),
                        4660);
            } else {
                String remoteDevice = Utils.readString("CONNECTED_DEVICE_NAME", null);
                if ( remoteDevice != null) {
                    Utils.moveToActivity(act, ConnectDeviceFailActivity.class);
                } else {
                    if (act instanceof ConnectBluetoothActivity
                            && app.readBoolean("HAVECONNECTED",false)) {
                        act.startActivityForResult(new Intent("android.settings.BLUETOOTH_SETTINGS"),
                                4660);
                    }
                }
            }
        } else {
            // The device name decides the route. Names accepted by BleUtils.isTpvHeadphone are
            // passed to app.connected, and any other name goes to UnSupportActivity.
            if (BleUtils.isTpvHeadphone(dev.getName())) {
                TLog.d(TAG, "realConnect, will call app.connected(dev);");
                app.connected(dev);
            } else {
                TLog.d(TAG, "1 strange device:" + dev.getName() + ", will goto UnSupportActivity.");
                BaseApplication.getContext().gotoActivity(null, UnSupportActivity.class);
            }
        }
    }

    /**
     * Only reports whether the permissions are granted and never requests them. On API 33 and
     * above, the Bluetooth scan and connect permissions are included and storage is not. From API
     * 23 to 32, storage is checked instead. Below API 23 the result is always true. The first
     * missing permission gives false.
     */
    public static boolean checkPermission(Context context) {
        String[] perms;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            perms = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.INTERNET,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
        } else {
            return true;
        }
        for (int i = 0; i < perms.length; i++) {
            if (context.checkSelfPermission(perms[i]) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the permissions for the OS level: scan and connect on API 33+, plus storage on API 31
     * and 32, and location plus storage below that. The first missing permission triggers a
     * request, on API 33+ at once and otherwise after the user confirms a tips dialog. When
     * nothing is missing, or the OS is below API 23, the flow goes on to preConnect.
     */
    public static void checkAndRequestPermission(Activity act) {
        TLog.d(TAG, "android OS:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            String[] perms;
            if (Build.VERSION.SDK_INT >= 33) {
                perms = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                perms = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
            } else {
                perms = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                };
            }

            // doRequest is given the whole perms array, not just the permission found missing, so
            // one system request covers every permission in the set.
            for (int i = 0; i < perms.length; i++) {
                if (act.checkSelfPermission(perms[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        TLog.i(TAG, "permissions:" + i);
                        doRequest(act, perms);
                    } else {

                        String title;
                        String msg;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            title = act.getString(R.string.perm_tips_title1);
                            msg = act.getString(R.string.perm_storage_tips);
                        } else {
                            title = act.getString(R.string.perm_tips_title);
                            msg = act.getString(R.string.perm_location_tips) + "\n\n"
                                    + act.getString(R.string.perm_storage_tips);
                        }

                        showTips(act, title, msg, new ISelect() {
                            @Override
                            public void onSelected(int index) {
                                doRequest(act, perms);
                            }
                        });
                    }
                    // Stops after the first missing permission, so only one request or dialog
                    // starts. preConnect then runs from the request's success callback instead of
                    // here.
                    return;
                }
            }
        }
        preConnect(act);
    }

    /**
     * Grant leads to preConnect, which continues the connection flow. Denial shows a toast and
     * opens the app's settings page one second later, so the user can grant the permissions by
     * hand.
     */
    private static void doRequest(Activity act, String[] perms) {
        TLog.d(TAG, "will doRequest.");
        PermissionUtils.requestPermission(act, perms, new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess() {
                TLog.d(TAG, "PERMISSIONS_GRANTED, onSuccess.");
                preConnect(act);
            }

            @Override
            public void onDeny(String msg) {
                TLog.e(TAG, "onDeny, msg:" + msg);
                Toast.makeText(act, R.string.must_allow_permission, Toast.LENGTH_LONG).show();
                new Handler().postDelayed(() -> {
                    gotoPermissionSetting(act);
                }, 1000);
            }
        });
    }


    /**
     * Opens the system details page for this package. FLAG_ACTIVITY_NEW_TASK is added so the
     * settings screen opens in its own task.
     */
    public static void gotoPermissionSetting(Activity act) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", act.getPackageName(), null);
        intent.setData(uri);
        act.startActivity(intent);
    }

    /**
     * Location counts as enabled when either the GPS provider or the network provider is on.
     */
    public static boolean isLocServiceEnable(Context context){
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return (gps || network);
    }

    /**
     * No dialog is shown. The location source settings screen is opened directly, and if no
     * activity handles that action, the intent is retried with the general settings action. A
     * failure of the retry is only logged.
     */
    public static void showLocServiceDialog(final Context context) {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // The location settings activity was not found, so show the general settings.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                TLog.e(TAG, "showLocServiceDialog, ex:" + e.getMessage());
            }
        }
    }

    /**
     * Shows a cancelable alert with fixed texts. The positive button opens this app's details
     * settings page, and NEW_TASK is added because the context given may not be an activity. The
     * negative button only dismisses the alert.
     */
    public static void showLocIgnoredDialog(final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 (将位置权限打开))");

        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri localUri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(localUri);
                context.startActivity(intent);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Calls the AppOpsManager method checkOp(int, int, String) through reflection, passing the op
     * code, the uid from Binder.getCallingUid() and this package's name. If reflection or the call
     * fails, on API 23 and above it uses AppOpsManagerCompat.noteOp with the app's own uid and the
     * permission string. Otherwise it returns -1.
     */
    public static int checkOp(Context context, int op, String permissionStr) {
        Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
        Class<?> aClass = systemService.getClass();
        try {
            Class[] arg = { int.class, int.class, String.class };
            Method checkOp = aClass.getDeclaredMethod("checkOp", arg);
            int ret = (int)checkOp.invoke(systemService, op, android.os.Binder.getCallingUid(), context.getPackageName());
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // noteOp both checks the op and records it as used, unlike the reflective checkOp call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return AppOpsManagerCompat.noteOp(context, permissionStr, context.getApplicationInfo().uid,
                    context.getPackageName());
        }
        return -1;
    }

    /**
     * Posts an event on the default EventBus whose type is the given string. Subscribers tell
     * events apart by that type.
     */
    public static void sendMsg(String str) {
        TLog.d(TAG, "will sendMsg0:" + str);
        MessageEvent event = new MessageEvent();
        event.setEventType(str);
        EventBus.getDefault().post(event);
    }
    /**
     * Same as sendMsg(String), but the event also carries a payload object for subscribers to
     * read.
     */
    public static void sendMsg(String str, Object msg) {
        TLog.d(TAG, "@PPP@ will sendMsg1:" + str);
        MessageEvent event = new MessageEvent();
        event.setEventType(str);
        event.setMessage(msg);
        EventBus.getDefault().post(event);
    }

    /**
     * commit writes synchronously before returning, so a readString right after it sees the new
     * value. Its boolean result is not checked, and the same pattern holds for saveInt and
     * saveBoolean.
     */
    public static void saveString(String key, String value){
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        SharedPreferences.Editor e = sPref.edit();
        e.putString(key,value);
        e.commit();
    }

    /**
     * Returns defaultValue when the key is absent. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException. readInt and readBoolean behave the same way.
     */
    public static String readString(String key, String defaultValue){
        String value;
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        if (sPref.contains(key)) {
            value = sPref.getString(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    public static void saveInt(String key, int value){
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        SharedPreferences.Editor e = sPref.edit();
        e.putInt(key,value);
        e.commit();
    }

    public static int readInt(String key, int defaultValue){
        int value;
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        if (sPref.contains(key)) {
            value = sPref.getInt(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    public static void saveBoolean(String key, boolean value){
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        SharedPreferences.Editor e = sPref.edit();
        e.putBoolean(key,value);
        e.commit();
    }

    public static boolean readBoolean(String key, boolean defaultValue){
        boolean value;
        if (sPref == null) sPref = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        if (sPref.contains(key)) {
            value = sPref.getBoolean(key, defaultValue);
        } else {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Indexes outside 0 to 5 are clamped to 0, the "never" label. For example, 3 gives the
     * two-hour label and 7 gives "never".
     */
    public static String getApoString(int index) {
        BaseApplication app = BaseApplication.getContext();
        String ret;
        if (index < 0 || index > 5) index = 0;
        switch (index) {
            case 0:
            default:
                ret = app.getString(R.string.never);
                break;
            case 1:
                ret = app.getString(R.string.apo_30m);
                break;
            case 2:
                ret = app.getString(R.string.apo_1h);
                break;
            case 3:
                ret = app.getString(R.string.apo_2h);
                break;
            case 4:
                ret = app.getString(R.string.apo_4h);
                break;
            case 5:
                ret = app.getString(R.string.apo_6h);
                break;
        }
        return ret;
    }

    /**
     * Built on first use and kept for the life of the process, so the localized "never" entry
     * keeps the language in effect when it was first built.
     */
    private static String[] mVolLimitStr;
    /**
     * Indexes outside 0 to 5 fall back to 0. For example, 3 gives "70%" and -1 gives the "never"
     * label.
     */
    public static String getVolLimitString(int index) {
        if (mVolLimitStr == null) mVolLimitStr = genVolLimitStrings();
        if (index < 0 || index > 5) index = 0;
        return mVolLimitStr[index];
    }

    /**
     * Returns the cached array itself, so a caller that changes an element changes what
     * getVolLimitString returns afterwards.
     */
    public static String[] getVolLimitStrings() {
        if (mVolLimitStr == null) mVolLimitStr = genVolLimitStrings();
        return mVolLimitStr;
    }

    private static String[] genVolLimitStrings() {
        BaseApplication app = BaseApplication.getContext();
        return new String[] {
                app.getString(R.string.never),
                "50%",
                "60%",
                "70%",
                "80%",
                "90%"
        };
    }

    private static String[] mTimeLimitStr;
    /**
     * Same caching and clamping as getVolLimitString. Here index 4 gives the three-hour label and
     * index 5 the four-hour label, so the order differs from getApoString beyond index 3.
     */
    public static String getTimeLimitString(int index) {
        if (mTimeLimitStr == null) mTimeLimitStr = genTimeLimitStrings();
        if (index < 0 || index > 5) index = 0;
        return mTimeLimitStr[index];
    }

    public static String[] getTimeLimitStrings() {
        if (mTimeLimitStr == null) mTimeLimitStr = genTimeLimitStrings();
        return mTimeLimitStr;
    }

    private static String[] genTimeLimitStrings() {
        BaseApplication app = BaseApplication.getContext();
        return new String[] {
                app.getString(R.string.never),
                app.getString(R.string.apo_30m),
                app.getString(R.string.apo_1h),
                app.getString(R.string.apo_2h),
                app.getString(R.string.apo_3h),
                app.getString(R.string.apo_4h)
        };
    }

    /**
     * pixel from dp。
     */
    public static int dp2px(int dpValue) {
        // The density-scaled value is truncated toward zero by the int cast. For example, 10 dp at
        // a density of 2.75 gives 27.5 and returns 27.
        BaseApplication app = BaseApplication.getContext();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, app.getResources().getDisplayMetrics());
    }

    /**
     * Returns "22", "23" or "24" for the first year group containing the current model name, and
     * "00" when none does. From getFullFirmwareVersion, "00" is never reached, because that method
     * calls this one only after a membership check.
     */
    private static String getProductYear() {
        String modelName = BaseApplication.getContext().getModelName();

        if (isIncludeIn(modelName, YEAR_2K22)) {
            return "22";
        } else if (isIncludeIn(modelName, YEAR_2K23)) {
            return "23";
        } else if (isIncludeIn(modelName, YEAR_2K24)) {
            return "24";
        } else {
            return "00";
        }
    }

    /**
     * Maps the stored SALES_REGION int to a one-digit code, with 2 and 3 swapped: 0 gives "0", 1
     * gives "1", 2 gives "3", and 3 gives "2". Any other stored value gives "0".
     */
    private static String getSalesRegionString() {
        BaseApplication app = BaseApplication.getContext();
        int salesRegion = app.readInt("SALES_REGION", 0);
        String regionStr = "0";
        if (0 == salesRegion) {
            regionStr = "0";
        } else if (1 == salesRegion) {
            regionStr = "1";
        } else if (2 == salesRegion) {
            regionStr = "3";
        } else if (3 == salesRegion) {
            regionStr = "2";
        }
        return regionStr;
    }

    /**
     * Maps the chip vendor name to a two-digit code with exact, case-sensitive matches. A null or
     * unrecognized name gives "00", the same code as the first vendor in the chain.
     */
    private static String getSocCodeString() {
        BaseApplication app = BaseApplication.getContext();
        String chipVendor = app.getChipVendor();
        String ret = "00";
        if (chipVendor == null) {
            ret = "00";
        } else if (chipVendor.equals("Qualcomm")) {
            ret = "00";
        } else if (chipVendor.equals("Lorvevel")) {
            ret = "01";
        } else if (chipVendor.equals("BES")) {
            ret = "02";
        } else if (chipVendor.equals("Actions")) {
            ret = "03";
        } else if (chipVendor.equals("Bluetrum")) {
            ret = "04";
        } else if (chipVendor.equals("Sunplus")) {
            ret = "05";
        } else if (chipVendor.equals("Mediatek")) {
            ret = "06";
        } else if (chipVendor.equals("Jieli")) {
            ret = "07";
        } else if (chipVendor.equals("NXP")) {
            ret = "08";
        } else if (chipVendor.equals("ST")) {
            ret = "09";
        } else if (chipVendor.equals("Ali")) {
            ret = "10";
        } else if (chipVendor.equals("Realtek")) {
            ret = "11";
        }
        return ret;
    }

    private static String getShortFirmwareVersion(String verionString) {
        String[] string = verionString.split("\\.");
        String ret = "";
        if (4 == string.length) {
            ret = string[0] + "." + string[1] + string[2] + string[3];
        }
        return ret;
    }

    public static String getFullFirmwareVersion(String verionString){
        if (verionString != null) {
            String modelName = BaseApplication.getContext().getModelName();
            if (isIncludeIn(modelName, YEAR_2K22)) {
                verionString = getProductYear() + getSalesRegionString() + "." + getSocCodeString() + "." + getShortFirmwareVersion(verionString);
            } else if (isIncludeIn(modelName, YEAR_2K23)) {
                verionString = getProductYear() + getSalesRegionString() + "." + getSocCodeString() + "." + getShortFirmwareVersion(verionString);
            } else if (isIncludeIn(modelName, YEAR_2K24)) {
                verionString = getProductYear() + getSalesRegionString() + "." + getSocCodeString() + "." + getShortFirmwareVersion(verionString);
            }
        } else {
            verionString = "null";
        }

        return verionString;
    }

    private static final String HARMONY_OS = "harmony";
    /**
     * Loads a vendor build class through reflection and continues only when its class loader has
     * no parent. It then compares the static getOsBrand() result with HARMONY_OS. A missing class
     * or method, or a null brand, makes the logging call throw, and the catch leaves the result
     * false.
     */
    public static boolean isHarmonyOS(){
        boolean retVal = false;
        try {
            Class<?> clz = Class.forName("com.huawei.system.BuildEx");
            Method method = clz.getMethod("getOsBrand");
            ClassLoader cl = clz.getClassLoader();
            TLog.d(TAG, "classLoader: " + cl);
            if (cl != null && cl.getParent() == null) {// 说明该类由 bootClassLoader加载，系统类是由bootClassLoader加载的
                TLog.d(TAG, "method.invoke(clz):" + method.invoke(clz).toString());
                retVal = HARMONY_OS.equals(method.invoke(clz));
                TLog.d(TAG, "retVal:" + retVal);
            }
        } catch (Exception e) {
            TLog.e(TAG, "isHarmonyOS, ex:" + e.getMessage());
        }

        TLog.d(TAG, "check isHarmonyOS:" + retVal);
        return retVal;
    }

    /**
     * Callback for the tips dialog. showTips and dismissTipsAndSelect always pass index 0.
     */
    public interface ISelect {
        void onSelected(int index);
    }

    /**
     * Resolves both string resource ids with the given context, then delegates to the String
     * overload.
     */
    public static void showTips(Context context, int title, int message, ISelect iselect){
        showTips(context, context.getString(title), context.getString(message), iselect);
    }

    /**
     * Builds a tips dialog with one OK button. The click calls the callback with index 0 only when
     * a callback was given.
     */
    public static void showTips(Context context, String title, String message, ISelect iselect){
        TipsDialog.Builder builder = new TipsDialog.Builder(context);
        //Create the builder
        builder.setTitle(title)
                .setMessage(message)
                .setButton(context.getString(R.string.ok), (view) -> {
                    if (null != iselect) iselect.onSelected(0);
                })
                .create()
                .show();
    }

    /**
     * Dismisses the dialog first, then notifies the callback with index 0 if one was given.
     */
    private static void dismissTipsAndSelect(AlertDialog d, ISelect iSelect, View v) {
        TLog.d(TAG, "clicked Close button.");
        d.dismiss();
        if (null != iSelect) iSelect.onSelected(0);
    }

    /**
     * Sets the checked state, then picks the track tint blend mode: SRC_OVER when checked and
     * SRC_IN when not. setTrackTintMode needs API 23, so below that only the checked state
     * changes.
     */
    public static void updateSwitchUi(Switch switchView, boolean needZoomIn) {
        switchView.setChecked(needZoomIn);
        if (needZoomIn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) switchView.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) switchView.setTrackTintMode(PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Linear scan using str.equals, so the match is exact and case-sensitive. An empty array
     * always gives false, and a null str throws as soon as the array has an element.
     */
    public static boolean isIncludeIn(String str, String[] all) {
        for (int i = 0; i < all.length; i++) {
            if (str.equals(all[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * 【获取类中所有属性的属性名和属性值】
     */
    public static String getObjectAllFieldsValue(Object o) {
        // Reads only the fields declared on the object's own class, not inherited ones, and makes
        // each accessible before reading it. The result is JSON-like but keeps a trailing comma,
        // so an object with int a = 1 gives {"a":"1",}. A reflection error returns the fields
        // built so far.
        String str = "";
        try {
            // 1.加载Class 对象
            Class<?> class1 = Class.forName(o.getClass().getName());
            // 2.获取所有的属性
            Field[] field = class1.getDeclaredFields();
            for (Field fild : field) {
                // 4.设置私有属性可访问
                fild.setAccessible(true);
            }
            // The field name is the text after the last dot in Field.toString(). For example,
            // "private int com.x.Foo.a" yields "a". A null value appears as the text "null".
            for (Field fild : field) {
                // 3.获取属性名称
                str += "\""+ fild.toString().substring(fild.toString().lastIndexOf(".") + 1) +"\":";
                // 5.获取属性值
                str += "\""+fild.get(o) +"\",";
            }
            return "{" + str + "}";
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "{" + str + "}";
    }

    /**
     * Appends the country only for Chinese, and for French when the country is CA. For example, zh
     * with CN gives "zh-CN", fr with CA gives "fr-CA", and fr with FR gives just "fr". A zh locale
     * with an empty country gives "zh-".
     */
    public static String getLanguageCode() {
        String retLang = Locale.getDefault().getLanguage();
        TLog.d(TAG, "@@@@Locale.getDefault().getLanguage():" + retLang);
        String lang = Locale.getDefault().getCountry();
        TLog.d(TAG, "@@@Locale.getDefault().getCountry():" + lang);
        if (retLang.equals("zh")) {
            retLang = retLang + "-" +lang;
        } else if (retLang.equals("fr")) {
            if (lang.equals("CA")) {
                retLang = retLang + "-" +lang;
            }
        }
        TLog.d(TAG, "@@@retLang:" + retLang);
        return retLang;
    }

    /**
     * The declaration order fixes the ordinals 0 to 4, so reordering these constants changes any
     * value derived from ordinal().
     */
    public enum PSAP_PRESET_TYPE{
        /**
         * 自然
         */
        PSAP_PRESET_NATURAL,
        /**
         * 平衡
         */
        PSAP_PRESET_BALANCE,
        /**
         * 人声
         */
        PSAP_PRESET_VOCALS,
        /**
         * 提亮
         */
        PSAP_PRESET_BRIGHTNESS,
        /**
         * 听力定制
         */
        PSAP_PRESET_MY_HEARING
    }

    /**
     * Checked only on API levels above 33. isLeAudioSupported returns a status code, and only
     * FEATURE_SUPPORTED counts. Any other code, any exception, and any older API level all give
     * false.
     */
    public static boolean isPhoneLeAudioSupport() {
        boolean isSupport = false ;
        if (Build.VERSION.SDK_INT > 33) {
            try {
                // 获取本地蓝牙适配器
                BluetoothAdapter bluetoothAdapter = ((BluetoothManager)BaseApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                TLog.i(TAG, "bluetoothAdapter.isLeAudioBroadcastAssistantSupported ()=" + bluetoothAdapter.isLeAudioBroadcastAssistantSupported ());
                TLog.i(TAG, "bluetoothAdapter.isLeAudioBroadcastSourceSupported()=" + bluetoothAdapter.isLeAudioBroadcastSourceSupported());
                TLog.i(TAG, "bluetoothAdapter.isLeAudioSupported()=" + bluetoothAdapter.isLeAudioSupported());

                if (bluetoothAdapter.isLeAudioSupported() == BluetoothStatusCodes.FEATURE_SUPPORTED) {
                    TLog.i(TAG, "LE Audio support!!!!!!!!!!!!!!!!!!!!");
                    isSupport = true;
                } else {
                    TLog.i(TAG, "LE Audio not support!!!!!!!!!!!!!!!!!!!!");
                }
            } catch (Exception e) {
                TLog.e(TAG, "LE Audio not support,exception e=" + e.toString());
            }
        }
        return isSupport;
    }

    /**
     * Buckets the input in steps of four: up to 4 gives 0, 5 to 8 gives 1, 9 to 12 gives 2, 13 to
     * 16 gives 3, and above 16 gives 4. For example, 10 gives 2. Negative inputs fall into the
     * first bucket and give 0.
     */
    public static int convertValue(int in) {
        int out = 0;
        if (in <= 4) {
            out = 0;
        } else if (in <= 8) {
            out = 1;
        } else if (in <= 12) {
            out = 2;
        } else if (in <= 16) {
            out = 3;
        } else {
            out = 4;
        }
        return out;
    }
}

package com.elmetra.phone.headphone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.model.BluetoothMacModel;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartHistoryInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Settings of this tree in the preferences file "SP", reached through
 * CustomApplication.getContext(). A list is kept as a JSON array and read back as a list of the
 * element class its key stands for (LIST_TYPES).
 */
public class SharedPreferencesUtils {
    private static final String NAME = "SP";
    private static final Gson GSON = new Gson();
    private static final Map<String, Class<?>> LIST_TYPES = new HashMap<>();

    static {
        LIST_TYPES.put("supportlist", SupportlistBean.class);
        LIST_TYPES.put("registered_list", String.class);
        LIST_TYPES.put("heart_history_list", HeartHistoryInfo.class);
        LIST_TYPES.put("connected_bluetooth_mac", BluetoothMacModel.class);
    }

    private static SharedPreferences sp() {
        return CustomApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static float getFloat(String key) {
        return sp().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static <T> List<T> getList(String key) {
        return toList(key, getString(key, null));
    }

    public static void putList(String key, List list) {
        putString(key, GSON.toJson(list));
    }

    /**
     * A list shipped in an asset that has the form of a preferences file, e.g. SP.xml:
     * {@code <map><string name="supportlist">[{...}, ...]</string></map>}. An empty list when the
     * asset or the key is missing.
     */
    public static <T> List<T> getAssetsList(String fileName, String key) {
        try (InputStream in = CustomApplication.getContext().getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && key.equals(parser.getAttributeValue(null, "name"))) {
                    return toList(key, parser.nextText());
                }
            }
        } catch (Exception e) {
            RLog.e("getAssetsList " + fileName + ": " + e);
        }
        return new ArrayList<>();
    }

    private static <T> List<T> toList(String key, String json) {
        return json == null ? null : GSON.fromJson(json, TypeToken.getParameterized(List.class, LIST_TYPES.get(key)).getType());
    }
}

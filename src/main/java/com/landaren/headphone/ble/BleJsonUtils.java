/*
 * Converts org.json objects, string-to-boolean maps and Gson LinkedTreeMaps into model beans. Each
 * converter writes its input out as a JSON string with Gson and parses that string into the target
 * class. Keys are therefore matched to bean fields by name, unknown keys are dropped, and absent
 * fields keep their defaults. jsonToMap builds the boolean map that the map-based converters take.
 * Most converters log the resulting bean.
 */
package com.landaren.headphone.ble;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.model.service.PrivacyInfo;
import com.landaren.headphone.model.service.ServiceDownloadDeviceInfo;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.CustomizationEqSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.EqualizerSupport;
import com.landaren.headphone.model.support.KeyConfigureableSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.log.TLog;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 用于将json对象及map转换为相应的bean对象
 */
public class BleJsonUtils {

    private static final String TAG = "HP.BleJsonUtils";

    /**
     * Reads every key with getBoolean, which in org.json also accepts the strings "true" and
     * "false"; any other value throws, and the catch then returns the map filled so far, whose
     * contents depend on key iteration order. A null object is caught the same way and yields an
     * empty map.
     */
    public static HashMap<String, Boolean> jsonToMap(JSONObject jsonObject) {
        HashMap<String, Boolean> map = new HashMap<>();
        try {
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                map.put(key, jsonObject.getBoolean(key));
            }
            TLog.d(TAG, map.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Round trip by example: the map {x=true} is written as {"x":true}, which Gson assigns to a
     * field named x; an empty map gives "{}" and so a bean with all defaults.
     */
    public static DeviceSupport mapToDeviceSupport(HashMap<String, Boolean> map) {
        Gson gson = new Gson();
        DeviceSupport bean = gson.fromJson(gson.toJson(map), DeviceSupport.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }

    /**
     * Generic form of the jsonTo* converters below; unlike them it logs the result.
     */
    public static <T> T jsonToObject(JSONObject jsonObject, Class<T> classOfT) {
        T t = new Gson().fromJson(jsonObject.toString(), classOfT);
        TLog.d(TAG, t.toString());
        return t;
    }

    /**
     * Parses the object's string form directly, skipping the boolean map, so values of any JSON
     * type reach the bean; nothing is logged here.
     */
    public static Misc1Support jsonToMisc1Support(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), Misc1Support.class);
    }

    public static Misc2Support jsonToMisc2Support(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), Misc2Support.class);
    }

    public static KeyConfigureableSupport jsonToKeyConfigureableSupport(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), KeyConfigureableSupport.class);
    }

    public static DeviceSupport jsonToDeviceSupport(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), DeviceSupport.class);
    }

    public static AncSupport jsonToAncSupport(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), AncSupport.class);
    }

    public static EqualizerSupport getEqualizerSupport(HashMap<String, Boolean> map) {
        Gson gson = new Gson();
        EqualizerSupport bean = gson.fromJson(gson.toJson(map), EqualizerSupport.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }
    public static AncSupport getAncSupport(HashMap<String, Boolean> map) {
        Gson gson = new Gson();
        AncSupport bean = gson.fromJson(gson.toJson(map), AncSupport.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }
    public static CustomizationEqSupport getCustomizationEqSupport(HashMap<String, Boolean> map) {
        Gson gson = new Gson();
        CustomizationEqSupport bean = gson.fromJson(gson.toJson(map), CustomizationEqSupport.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }

    /**
     * The map comes from Gson parsing into an untyped target, so re-serializing lets Gson apply
     * the bean's field types: a whole number held as Double 3.0 is written as 3.0 and is still
     * read into an int field.
     */
    public static LatestFirmWare getLatestFirmWare(LinkedTreeMap<String, Object> map) {
        Gson gson = new Gson();
        LatestFirmWare bean = gson.fromJson(gson.toJson(map), LatestFirmWare.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }

    public static ServiceDownloadDeviceInfo getServiceDownloadDeviceInfo(LinkedTreeMap<String, Object> map) {
        Gson gson = new Gson();
        ServiceDownloadDeviceInfo bean = gson.fromJson(gson.toJson(map), ServiceDownloadDeviceInfo.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }

    public static PrivacyInfo getPrivacyInfo(LinkedTreeMap<String, Object> map) {
        Gson gson = new Gson();
        PrivacyInfo bean = gson.fromJson(gson.toJson(map), PrivacyInfo.class);
        TLog.d(TAG, bean.toString());
        return bean;
    }
}

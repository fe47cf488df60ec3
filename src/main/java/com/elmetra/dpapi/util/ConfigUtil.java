/*
 * Assembles the settings for requests to a remote API. The flavor string chooses one of three
 * tiers for the base URL, product id and brand id: debug and dev share the first tier, acc has its
 * own, and every other flavor gets the last. The other values come from the device when called,
 * through system properties, the default Locale and Build.VERSION. All methods are static and keep
 * no state.
 */
package com.elmetra.dpapi.util;

import android.os.Build;

import com.elmetra.dpapi.bean.BuildType;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.SvtMsd;
import com.elmetra.dpapi.brand.ToptechMsd;
import com.elmetra.dpapi.brand.ToptechMtk;
import com.elmetra.dpapi.brand.ToptechRtk;

import java.util.Locale;

/**
 * 接口请求基础配置
 */

public final class ConfigUtil {

    public static String getBaseUrl(String flavor) {
        String baseUrl;
        // flavor must be non-null because equals is called on it. An unknown or misspelled flavor
        // gets the last tier rather than an error.
        if (flavor.equals(BuildType.DEBUG.getBuildType()) || flavor.equals(BuildType.DEV.getBuildType())) {
            baseUrl = "https://api.service.example/devdirect/";
        } else if (flavor.equals(BuildType.ACC.getBuildType())) {
            baseUrl = "https://api.service.example/accdirect/";
        } else {
            baseUrl = "https://api.service.example/direct/";
        }
        return baseUrl;
    }

    public static String getProductId(String flavor) {
        String productId;
        if (flavor.equals(BuildType.DEBUG.getBuildType()) || flavor.equals(BuildType.DEV.getBuildType())) {
            productId = "63";
        } else if (flavor.equals(BuildType.ACC.getBuildType())) {
            productId = "40";
        } else {
            productId = "35";
        }
        return productId;
    }

    public static String getOsType() {
        return "android";
    }

    /**
     * Uses the same three-way split as getBaseUrl, but the number comes from the brand's own id
     * object. Each brand supplies dev, acc and pro values, and this method only turns the chosen
     * one into a string.
     */
    public static String getBrandId(String flavor, Brand brand) {
        String brandId;
        if (flavor.equals(BuildType.DEBUG.getBuildType()) || flavor.equals(BuildType.DEV.getBuildType())) {
            brandId = String.valueOf(brand.getBrandId().getDev());
        } else if (flavor.equals(BuildType.ACC.getBuildType())) {
            brandId = String.valueOf(brand.getBrandId().getAcc());
        } else {
            brandId = String.valueOf(brand.getBrandId().getPro());
        }
        return brandId;
    }

    public static String getDpValue(Brand brand) {
        //dpValue：如果是ToptechRtk，dpValue = <dpKey值><"_"><ro.tv.default.country>
        //dpValue：如果是ToptechMsd，dpValue = <dpKey值><persist.sys.elmetra_country>
        //dpValue：如果是ToptechMtk，dpValue = <dpKey值><"_"><mtk.elmetra.country>
        //dpValue：其他品牌，dpValue = <dpKey值>
        String dpValue = SystemPropUtil.get(brand.getDpKey(), "");
        // Example: a dpKey property of "AB" and a country of "DE" give "AB_DE" here, and "ABDE"
        // for ToptechMsd, which adds no separator. Each lookup passes an empty default, so a
        // missing country here still leaves "AB_".
        if (brand instanceof ToptechRtk) {
            dpValue = dpValue + "_" + SystemPropUtil.get("ro.tv.default.country", "");
        } else if (brand instanceof ToptechMsd) {
            dpValue = dpValue + SystemPropUtil.get("persist.sys.elmetra_country", "");
        } else if (brand instanceof ToptechMtk) {
            dpValue = dpValue + "_" + SystemPropUtil.get("mtk.elmetra.country", "");
        }
        return dpValue;
    }

    public static String getAppVersion() {
        return String.valueOf(1);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage(Brand brand) {
        String language = Locale.getDefault().getLanguage();
        if (brand instanceof SvtMsd) {
            // For SvtMsd the country is joined as a tag such as "en-US". An empty default country
            // leaves a trailing dash, as in "en-".
            language = language + "-" + getCountry();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getBaseHost() {
        return "api.service.example";
    }
}

/*
 * Translates a two-digit colour code into a colour name, then uses that name to choose the
 * matching product image from a SupportlistBean.
 */
package com.elmetra.phone.headphone.model;

import android.text.TextUtils;

import com.elmetra.phone.headphone.network.bean.SupportlistBean;

/**
 * 设备颜色
 */
public enum DeviceColor {
    BLACK("00", "black"),
    WHITE("01", "white"),
    BLUE("02", "blue"),
    GRAY("03", "gray"),
    GREEN("04", "green"),
    MAGENTA("05", "magenta"),
    RED("06", "red"),
    PINK("07", "pink"),
    SILVER("08", "silver");

    String value;
    String color;

    DeviceColor(String value, String color) {
        this.value = value;
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    /**
     * Null, empty and unknown codes all fall back to "black"; for example "03" returns "gray" and
     * "99" returns "black".
     */
    public static String getColor(String value){
        if(TextUtils.isEmpty(value)){
            return DeviceColor.BLACK.color;
        }
        for (DeviceColor eColor : DeviceColor.values()) {
            if (value.equals(eColor.getValue())) {
                return eColor.getColor();
            }
        }
        return DeviceColor.BLACK.color;
    }

    /**
     * Compares each image's imageSpec with the colour name, so "gray" picks the image whose spec
     * is "gray"; with no match it returns the first image, so the bean needs a non-null, non-empty
     * image list.
     */
    public static String getImageUrl(SupportlistBean bean, String color){
        for (SupportlistBean.Image image : bean.getImages()){
            if(image.getImageSpec().equals(color)){
                return image.getImageUrl();
            }
        }
        return bean.getImages().get(0).getImageUrl();
    }

}

package com.elmetra.phone.headphone.ui.setting;

/**
 * A row of the product-information list: title, subtitle and icon, the row's kind (null for a
 * plain information row) and the row's own data (nothing sets it yet, so it stays null).
 */
public class SettingsModel<T> {
    private String title;
    private String subTitle;
    private int icon;
    private SettingType type;
    private T data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public SettingType getType() {
        return type;
    }

    public void setType(SettingType type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }
}

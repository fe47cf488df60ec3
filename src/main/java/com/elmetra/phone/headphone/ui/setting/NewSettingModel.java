package com.elmetra.phone.headphone.ui.setting;

import android.view.View;
import android.widget.CompoundButton;

/**
 * One row of the settings tab (SettingBuilder): title, icon, optional subtitle and dot, and
 * either a click listener (arrow row) or a switch with its state and listener.
 */
public class NewSettingModel {
    private String title;
    private int icon;
    private String subTitle;
    private boolean showDot;
    private View.OnClickListener onItemClickListener;
    private boolean switchCheck;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public View.OnClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Makes this a switch row, checked or not, that reports toggles to the listener.
     */
    public void setSwitchInfo(boolean check, CompoundButton.OnCheckedChangeListener listener) {
        switchCheck = check;
        onCheckedChangeListener = listener;
    }

    public boolean isSwitchCheck() {
        return switchCheck;
    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }
}

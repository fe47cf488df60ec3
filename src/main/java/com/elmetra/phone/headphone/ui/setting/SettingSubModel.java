/*
 * Serializable pair of a subtitle string and a show-dot flag, each read and written through a
 * plain getter and setter; a new instance has a null subtitle and no dot.
 */
package com.elmetra.phone.headphone.ui.setting;

import java.io.Serializable;

public class SettingSubModel implements Serializable {

    private boolean showDot;
    private String subTitle;

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

/*
 * Setting-row layout kinds: one with an arrow, one with a switch.
 */
package com.elmetra.phone.headphone.ui.setting;

public enum NewSettingType {
    /**
     * 带箭头的布局类型
     */
    Arrow,
    /**
     * 带开关的布局类型
     */
    Switch;

    private NewSettingType() {

    }
}

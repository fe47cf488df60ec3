/*
 * A lazily created, process-wide holder for the state of the connected headset: version values,
 * device name, update component, classic MAC and an update flag. SupportConfig reads the device
 * name from here for every model check, so the name must be set before those checks run.
 */
package com.elmetra.phone.headphone.config;

import com.elmetra.dpapi.bean.Component;

/**
 * 维护蓝牙信息
 */
public class BluetoothConfig {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile BluetoothConfig mInstance;

    /**
     * These defaults, "0", 0 and an empty name, are what readers see until the setters run.
     */
    private String currentVersion = "0";
    private long latestVersion = 0;
    private String deviceName = "";
    private Component mUpdateBean = null;
    private String mClassicMac;
    private boolean isFotaed;

    public static BluetoothConfig getInstance() {
        if (mInstance == null) {
            synchronized (BluetoothConfig.class) {
                if (mInstance == null) {
                    mInstance = new BluetoothConfig();
                }
            }
        }
        return mInstance;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Component getUpdateBean() {
        return mUpdateBean;
    }

    public void setUpdateBean(Component mUpdateBean) {
        this.mUpdateBean = mUpdateBean;
    }

    public String getClassicMac() {
        return mClassicMac;
    }

    public void setClassicMac(String mClassicMac) {
        this.mClassicMac = mClassicMac;
    }

    public boolean isFotaed() {
        return isFotaed;
    }

    public void setFotaed(boolean fotaed) {
        isFotaed = fotaed;
    }

    /**
     * Clearing the static reference makes the next getInstance build a fresh object with default
     * values. Callers still holding the old object keep its fields.
     */
    public void destroy() {
        this.mUpdateBean = null;
        this.mInstance = null;
    }
}

/*
 * Holds one shared instance with the connected headset's capability objects and the firmware,
 * download and privacy data that goes with it. Callers get the instance through getInstance, store
 * each object with its setter and read it back later. The static helpers isAncSlideSupport and
 * isB_DANCE_SUPPORT read from that same instance and report false when the object they need is
 * absent. clear drops most cached objects but keeps key configuration, base device info and
 * privacy info.
 */
package com.landaren.headphone.model;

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
import com.landaren.headphone.service.BaseDeviceInfo;
import com.landaren.headphone.utils.log.TLog;

public class Device {
    private Misc1Support mMisc1Support;
    private Misc2Support mMisc2Support;
    private KeyConfigureableSupport mKeyConfigureableSupport;
    private DeviceSupport mDeviceSupport;
    private EqualizerSupport mEqualizerSupport;
    private CustomizationEqSupport mCustEqSupport;
    private AncSupport mAncSupport;

    private LatestFirmWare mLatestFirmWare;
    private ServiceDownloadDeviceInfo mServiceDownloadDeviceInfo;
    private PrivacyInfo mPrivacyInfo;

    private BaseDeviceInfo mBaseDeviceInfo;

    private final static String TAG = "HP.Device";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed Device
     * to other threads.
     */
    private static volatile Device device = null;

    /**
     * mKeyConfigureableSupport, mBaseDeviceInfo and mPrivacyInfo are not reset here. Their getters
     * keep returning the old values, while the others return null until they are set again.
     */
    public void clear() {
        mDeviceSupport = null;
        mMisc1Support = null;
        mMisc2Support = null;
        mEqualizerSupport = null;
        mCustEqSupport = null;
        mAncSupport = null;

        mLatestFirmWare = null;
        mServiceDownloadDeviceInfo = null;
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops two racing
     * threads from each creating one, so at most one Device is ever built.
     */
    public static Device getInstance() {
        if (device == null) {
            synchronized (Device.class) {
                if (device == null) {
                    device = new Device();
                }
            }
        }
        return device;
    }

    public void setMisc1Support(Misc1Support misc1Support) {
        this.mMisc1Support = misc1Support;
    }

    public Misc1Support getMisc1Support() {
        return mMisc1Support;
    }

    public void setMisc2Support(Misc2Support misc2Support) {
        this.mMisc2Support = misc2Support;
    }

    public Misc2Support getMisc2Support() {
        return mMisc2Support;
    }

    public void setKeyConfigureableSupport(KeyConfigureableSupport keyConfigureableSupport) {
        this.mKeyConfigureableSupport = keyConfigureableSupport;
    }
    public KeyConfigureableSupport getKeyConfigureableSupport() {
        return mKeyConfigureableSupport;
    }

    public void setDeviceSupport(DeviceSupport deviceSupport) {
        this.mDeviceSupport = deviceSupport;
    }

    public DeviceSupport getDeviceSupport() {
        return mDeviceSupport;
    }

    public void setEqualizerSupport(EqualizerSupport eqSupport) {
        this.mEqualizerSupport = eqSupport;
    }

    public EqualizerSupport getEqualizerSupport() {
        return mEqualizerSupport;
    }

    public void setCustomEqSupport(CustomizationEqSupport eqSupport) {
        this.mCustEqSupport = eqSupport;
    }

    public CustomizationEqSupport getCustomEqSupport() {
        return mCustEqSupport;
    }

    public void setAncSupport(AncSupport ancSupport) {
        this.mAncSupport = ancSupport;
    }

    public AncSupport getAncSupport() {
        return mAncSupport;
    }

    /**
     * This value survives clear(), unlike most of the support objects.
     */
    public void setBaseDeviceInfo(BaseDeviceInfo info) {
        this.mBaseDeviceInfo = info;
    }

    public BaseDeviceInfo getBaseDeviceInfo() {
        return mBaseDeviceInfo;
    }

    public void setLatestFirmWare(LatestFirmWare latestFirmWare) {
        this.mLatestFirmWare = latestFirmWare;
    }
    public LatestFirmWare getLatestFirmWare() {
        return mLatestFirmWare;
    }
    public void setServiceDownloadDeviceInfo(ServiceDownloadDeviceInfo downloadDeviceInfo) {
        this.mServiceDownloadDeviceInfo = downloadDeviceInfo;
    }
    public ServiceDownloadDeviceInfo getServiceDownloadDeviceInfo() {
        return mServiceDownloadDeviceInfo;
    }

    public void setPrivacyInfo(PrivacyInfo privacyInfo) {
        this.mPrivacyInfo = privacyInfo;
    }
    public PrivacyInfo getPrivacyInfo() {
        return mPrivacyInfo;
    }

    /**
     * Returns false when no AncSupport has been stored, for example before setAncSupport or after
     * clear().
     */
    public static boolean isAncSlideSupport() {

        AncSupport ancs = Device.getInstance().getAncSupport();
        if ((ancs != null) && ancs.isAncSlideSupport())
            return true;

        return false;
    }


    /**
     * Logs the current EqualizerSupport on every call. Like isAncSlideSupport, it treats a null
     * support object as unsupported.
     */
    public static boolean isB_DANCE_SUPPORT(){
        EqualizerSupport es=getInstance().getEqualizerSupport();
        TLog.d(TAG,"isB_DANCE_SUPPORT, es:"+es);
        if((es != null && es.isB_DANCE_SUPPORT()))
            return true;
        return false;
    }



}

/*
 * Mutable holder of string properties that describe a device: its type, model, chipset, firmware,
 * sales region, board and app version. Each field has one getter and one setter with no checks,
 * and every field is null until set.
 */
package com.landaren.headphone.service;

public class BaseDeviceInfo {


    private String deviceid;

    private String devicetype;

    private String modelname;

    private String chipsetvendor;

    private String chipsetsolution;

    private String fwversion;
    /**
     * 目的国
     */
    private String salesregion;
    /**
     * PCBA
     */
    private String pcba;

    private String appversion;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getChipsetvendor() {
        return chipsetvendor;
    }

    public void setChipsetvendor(String chipsetvendor) {
        this.chipsetvendor = chipsetvendor;
    }

    public String getChipsetsolution() {
        return chipsetsolution;
    }

    public void setChipsetsolution(String chipsetsolution) {
        this.chipsetsolution = chipsetsolution;
    }

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }

    /**
     * The accessor names differ from the field names here and for pcba. A tool that derives
     * property names from getters sees salesRegion and pcbaVersion, while one that reads fields
     * sees salesregion and pcba.
     */
    public String getSalesRegion() {
        return salesregion;
    }

    public void setSalesRegion(String salesregion) {
        this.salesregion = salesregion;
    }

    public String getPcbaVersion() {
        return pcba;
    }

    /**
     * The value is stored as given, whether null or empty.
     */
    public void setPcbaVersion(String pcba) {
        this.pcba = pcba;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }
}

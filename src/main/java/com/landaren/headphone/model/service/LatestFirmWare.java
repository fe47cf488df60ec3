/*
 * Holds one firmware release record as plain strings: a download URL, version, hash, number,
 * force-upgrade value, model name, what's-new text, device type and release date. Each value is
 * kept exactly as set, with no parsing or checks, so a null or empty value passes through
 * unchanged and callers decide what each text means. The class is Serializable, so all nine fields
 * travel together when an instance is written out in serialized form.
 */
package com.landaren.headphone.model.service;

import java.io.Serializable;

public class LatestFirmWare implements Serializable {

    private String downloadurl;
    private String fwversion;
    private String firmwarehash;
    private String firmwarenumber;
    /**
     * Stored as text rather than a boolean, and this class never reads it, so the values that mean
     * a forced upgrade are decided by the code that sets and reads it.
     */
    private String forceupgrade;
    private String modelname;
    private String whatsnew;
    public String devicetype;
    private String releasedate;

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getFwversion() {
        return fwversion;
    }

    public void setFwversion(String fwversion) {
        this.fwversion = fwversion;
    }

    public String getFirmwarehash() {
        return firmwarehash;
    }

    public void setFirmwarehash(String firmwarehash) {
        this.firmwarehash = firmwarehash;
    }

    public String getFirmwarenumber() {
        return firmwarenumber;
    }

    public void setFirmwarenumber(String firmwarenumber) {
        this.firmwarenumber = firmwarenumber;
    }

    public String getForceupgrade() {
        return forceupgrade;
    }

    public void setForceupgrade(String forceupgrade) {
        this.forceupgrade = forceupgrade;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getWhatsnew() {
        return whatsnew;
    }

    public void setWhatsnew(String whatsnew) {
        this.whatsnew = whatsnew;
    }
}

/*
 * Carries three strings exactly as set by callers: a version named touversion and two file URLs,
 * toufileurl and the privacy statement file URL. Nothing is validated or derived, and fields never
 * set read back as null.
 */
package com.landaren.headphone.model.service;

public class PrivacyInfo {

    private String touversion;
    private String toufileurl;
    private String privacystatementfileurl;

    public String getTouversion() {
        return touversion;
    }

    public void setTouversion(String touversion) {
        this.touversion = touversion;
    }

    public String getToufileurl() {
        return toufileurl;
    }

    public void setToufileurl(String toufileurl) {
        this.toufileurl = toufileurl;
    }

    public String getPrivacystatementfileurl() {
        return privacystatementfileurl;
    }

    public void setPrivacystatementfileurl(String privacystatementfileurl) {
        this.privacystatementfileurl = privacystatementfileurl;
    }
}

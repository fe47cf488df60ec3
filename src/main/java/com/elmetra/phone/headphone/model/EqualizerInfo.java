/*
 * Holds one equalizer preset: a name, a type, an enabled flag and six band gains, each starting at
 * 0f so a new instance is flat until set.
 */
package com.elmetra.phone.headphone.model;

public class EqualizerInfo {
    /**
     * No format or allowed values are enforced for name and type; any string, including null, is
     * stored as given.
     */
    private String equalizName;
    private String equalizType;
    /**
     * Exposed through isEnalbe and setEnalbe; the flag is only stored and nothing here reacts to
     * it.
     */
    private boolean isEnalbe;

    /**
     * Each band is named by its centre frequency with an underscore for the decimal point, so
     * _2_5kHz is 2.5 kHz and _15_6kHz is 15.6 kHz; setters accept any float without range checks.
     */
    private float _100Hz = 0f;
    private float _400Hz = 0f;
    private float _1kHz = 0f;
    private float _2_5kHz = 0f;
    private float _6_3kHz = 0f;
    private float _15_6kHz = 0f;

    public String getEqualizName() {
        return equalizName;
    }

    public void setEqualizName(String equalizName) {
        this.equalizName = equalizName;
    }

    public String getEqualizType() {
        return equalizType;
    }

    public void setEqualizType(String equalizType) {
        this.equalizType = equalizType;
    }

    public boolean isEnalbe() {
        return isEnalbe;
    }

    public void setEnalbe(boolean enalbe) {
        isEnalbe = enalbe;
    }

    public float get_100Hz() {
        return _100Hz;
    }

    public void set_100Hz(float _100Hz) {
        this._100Hz = _100Hz;
    }

    public float get_400Hz() {
        return _400Hz;
    }

    public void set_400Hz(float _400Hz) {
        this._400Hz = _400Hz;
    }

    public float get_1kHz() {
        return _1kHz;
    }

    public void set_1kHz(float _1kHz) {
        this._1kHz = _1kHz;
    }

    public float get_2_5kHz() {
        return _2_5kHz;
    }

    public void set_2_5kHz(float _2_5kHz) {
        this._2_5kHz = _2_5kHz;
    }

    public float get_6_3kHz() {
        return _6_3kHz;
    }

    public void set_6_3kHz(float _6_3kHz) {
        this._6_3kHz = _6_3kHz;
    }

    public float get_15_6kHz() {
        return _15_6kHz;
    }

    public void set_15_6kHz(float _15_6kHz) {
        this._15_6kHz = _15_6kHz;
    }

}

package com.landaren.headphone.model;

import java.io.Serializable;

/**
 * Serializable device entry holding a display name and whether its switch is selected.
 */
public class DeviceU implements Serializable {
    public String name;
    public boolean isSelect;

    public DeviceU(String s, boolean selected){
        name=s;
        isSelect=selected;
    }

}

/*
 * Serializable record for one assistant choice: name, description, an int image resource id, and
 * whether it is selected.
 */
package com.landaren.headphone.model;

import java.io.Serializable;

public class Assistant implements Serializable {
    public String name;
    public boolean isSelect;
    public String description;
    public int imageUrl;


    public Assistant(String s, String d, int i, boolean selected){
        name=s;
        description=d;
        imageUrl=i;
        isSelect=selected;
    }

}

/*
 * Serializable selectable sound option holding its index, display name, two int image values for
 * the normal and disabled states, and a selected flag.
 */
package com.landaren.headphone.model;

import java.io.Serializable;

public class SoundType implements Serializable {
    public String name;
    public int imageUrl;
    public int disableimageUrl;
    public int index;
    public boolean isSelect;


    public SoundType(int index, String s, int i ,int j ,boolean selected){
        this.index=index;
        name=s;
        imageUrl=i;
        disableimageUrl = j;
        isSelect=selected;
    }

}

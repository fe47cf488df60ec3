package com.elmetra.phone.headphone.network.bean;

/**
 * One guide picture; pages are shown by sort, a number as text. Filled by Gson.
 */
public class HpGuideImageList {
    private String sort;
    private String imagePath;

    public String getSort() {
        return sort;
    }

    public String getImagePath() {
        return imagePath;
    }
}

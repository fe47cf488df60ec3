package com.elmetra.phone.headphone.network.bean;

import java.util.List;

/**
 * 使用指南: the guide pictures of a device (reply of guide/detail). Filled by Gson.
 */
public class GuideDetailBean {
    private List<HpGuideImageList> hpGuideImageList;

    public List<HpGuideImageList> getHpGuideImageList() {
        return hpGuideImageList;
    }
}

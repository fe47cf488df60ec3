/*
 * Describes one supported headphone model from the support-list request: model name, UUID strings,
 * platform, type and per-colour images. Gson fills it by field name, and DeviceColor.getImageUrl
 * reads images to pick the picture for a colour.
 */
package com.elmetra.phone.headphone.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 支持的设备列表
 */
public class SupportlistBean implements Serializable {
    /**
     * Field names are the JSON keys Gson maps by default, so renaming one stops that key from
     * being read.
     */
    private String WUUID;
    private String model_name;
    private String imageUrl;
    private String RUUID;
    private String platform;
    private String SUUID;
    private String type;

    /**
     * Returns the list itself, not a copy; it is null when the reply has no images key.
     */
    public List<Image> getImages() {
        return images;
    }

    /**
     * One product image; imageSpec holds a colour name such as "gray" that DeviceColor.getImageUrl
     * compares against, and with no setters its values come only from parsing.
     */
    public final class Image implements Serializable {
        String imageSpec;
        String imageUrl;
        String imageColor;

        public String getImageSpec() {
            return imageSpec;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageColor(){
            return imageColor;
        }
    }

    public List<Image> images;

    public void setWUUID(String WUUID) {
        this.WUUID = WUUID;
    }

    public String getWUUID() {
        return this.WUUID;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_name() {
        return this.model_name;
    }

    /**
     * Read-only: imageUrl has no setter and is filled only by parsing.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setRUUID(String RUUID) {
        this.RUUID = RUUID;
    }

    public String getRUUID() {
        return this.RUUID;
    }

    public void setSUUID(String SUUID) {
        this.SUUID = SUUID;
    }

    public String getSUUID() {
        return this.SUUID;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return this.platform;
    }

}

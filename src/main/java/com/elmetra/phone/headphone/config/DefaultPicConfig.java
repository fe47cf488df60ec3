/*
 * Maps a product name to a mipmap resource id by normalizing the name into a resource name, with
 * an optional resolution suffix. Any id of zero or below is treated as missing, and the shared
 * default picture is used instead.
 */
package com.elmetra.phone.headphone.config;

import android.content.Context;

import com.elmetra.phone.headphone.util.ResourceUtil;

public class DefaultPicConfig {

    public static int getDefaultPicResId(Context context, String productName) {
        // Example: " Model X1 " becomes "model_x1". Each single space becomes one underscore, so a
        // double space gives two underscores.
        productName = productName.trim().replaceAll(" ", "_").toLowerCase();
        int productPic = ResourceUtil.getMipmapId(context, productName);
        if (productPic <= 0) {
            productPic = ResourceUtil.getMipmapId(context, Config.PIC_DEFAULT);
        }
        return productPic;
    }

    public static int getPicResId(Context context, String productName, String screenResolution) {
        productName = productName.trim().replaceAll(" ", "_").toLowerCase();
        // A resolution of "HD" adds "_hd", giving "model_x1_hd".
        screenResolution = "_" + screenResolution.toLowerCase();
        int productPic = ResourceUtil.getMipmapId(context, productName + screenResolution);
        if (productPic <= 0) {
            productPic = ResourceUtil.getMipmapId(context, Config.PIC_DEFAULT);
        }
        return productPic;
    }

    interface Config {
        String PIC_DEFAULT = "philips_pic_default";
    }
}

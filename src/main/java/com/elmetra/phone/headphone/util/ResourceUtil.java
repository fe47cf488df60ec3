package com.elmetra.phone.headphone.util;

import android.content.Context;

public class ResourceUtil {

    /**
     * Id of the mipmap with this name, 0 when there is none.
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}

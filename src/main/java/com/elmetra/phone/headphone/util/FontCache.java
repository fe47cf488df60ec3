/*
 * Loads typefaces from the app's assets once per file name and keeps them in a static map for
 * later calls.
 */
package com.elmetra.phone.headphone.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    // 以typeFace的名字作为key存储字体
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();
    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);
        if(typeface == null){
            // A failed load returns null and is not cached, so the next call with the same name
            // tries the asset again.
            try{
                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            }catch(Exception e){
                return null;
            }
            fontCache.put(fontname,typeface);
        }
        return typeface;
    }
}

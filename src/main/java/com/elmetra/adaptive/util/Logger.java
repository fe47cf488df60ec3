/*
 * Writes messages to the Android log at error level under the tag "Adaptive" while the static
 * DEBUG_ENABLE flag, initially true, stays set.
 */
package com.elmetra.adaptive.util;

import android.util.Log;

public class Logger {

    public static boolean DEBUG_ENABLE = true;

    public static void print(String message){
        if(DEBUG_ENABLE){
            Log.e("Adaptive",message);
        }

    }

    public static void debugEnable(){
        DEBUG_ENABLE = true;
    }
}

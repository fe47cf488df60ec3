/*
 * Chooses an EQ handler by testing a device name against two Utils name lists; name155x is tested
 * first, so a name found in both gets NornezaEQDevice.
 */
package com.landaren.headphone.blesdk;

import android.content.Context;

import com.landaren.headphone.EQDevice.NornezaEQDevice;
import com.landaren.headphone.EQDevice.Lorvevel156xEQDevice;
import com.landaren.headphone.utils.Utils;

public class EQDeviceFactory {

    public static EQHandlerHelper getEQDevice(String name, Context context) {

        if(Utils.isIncludeIn(name,Utils.name155x)){
            return new NornezaEQDevice(context);
        }else if(Utils.isIncludeIn(name,Utils.name156x)){
            return new Lorvevel156xEQDevice(context);
        }else{
            // Names matching neither list yield null, so callers must check before use.
            return null;
        }
    }
}

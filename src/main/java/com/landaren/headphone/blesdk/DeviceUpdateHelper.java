/*
 * Contract for firmware updates started from a file path, with progress, success and error text
 * reported to a registered OTAUpdateInterface.
 */
package com.landaren.headphone.blesdk;

import android.app.Activity;

public  interface DeviceUpdateHelper {

    public void startFWUpdate(Activity context, String path);
    public void onDestroy();
    public void setUpdateListener(OTAUpdateInterface onUpdateInterface);

    public interface OTAUpdateInterface{
        public void progress(int progress);
        public void success();
        public void error(String error);
    }

}

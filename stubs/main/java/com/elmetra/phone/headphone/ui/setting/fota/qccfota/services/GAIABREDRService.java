// Stand-in for the older Qualcomm GAIA upgrade services used by Qcc3034HeadsetUpdate: written from the calls in this tree (not the vendor's code).
package com.elmetra.phone.headphone.ui.setting.fota.qccfota.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The BR/EDR upgrade service: the link of BluetoothService. */
public class GAIABREDRService extends BluetoothService {
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public GAIABREDRService getService() {
            return GAIABREDRService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}

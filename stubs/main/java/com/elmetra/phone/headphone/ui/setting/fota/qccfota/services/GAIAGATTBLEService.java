// Stand-in for the older Qualcomm GAIA upgrade services used by Qcc3034HeadsetUpdate: written from the calls in this tree (not the vendor's code).
package com.elmetra.phone.headphone.ui.setting.fota.qccfota.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The BLE upgrade service; GATT is not modelled here: it works over the same RFCOMM link. */
public class GAIAGATTBLEService extends BluetoothService {
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public GAIAGATTBLEService getService() {
            return GAIAGATTBLEService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}

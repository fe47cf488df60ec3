/*
 * Maps a chip solution string to the FotaDeviceUpdateHelper for that chip, returning a new
 * instance on each call. Matching is exact and case-sensitive through TextUtils.equals, which also
 * accepts null. Several strings share one implementation, and SBS2000N or any unlisted string
 * yields null, so callers must check the result.
 */
package com.landaren.headphone.fota;

import android.text.TextUtils;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.fota.device.Lorvevel153xHpFotaDevice;
import com.landaren.headphone.fota.device.NornezaTWSFotaDevice;
import com.landaren.headphone.fota.device.Lorvevel1561MFotaDevice;
import com.landaren.headphone.fota.device.Lorvevel1562ATWSFotaDevice;
import com.landaren.headphone.fota.device.Lorvevel1565AMHpFotaDevice;
import com.landaren.headphone.fota.device.Lorvevel1565AMTWSFotaDevice;
import com.landaren.headphone.fota.device.BES2300ypHptFotaDevice;
import com.landaren.headphone.fota.device.BlueTrumFotaDevice;
import com.landaren.headphone.fota.device.JieliTWSUpdate;
import com.landaren.headphone.fota.device.Qcc3034FotaDevice;
import com.landaren.headphone.fota.device.Qcc3046TWSFotaDevice;
import com.landaren.headphone.fota.device.RtkTWSFotaDevice;
import com.landaren.headphone.utils.log.TLog;

/**
 * Picks the FOTA update implementation for a chip solution.
 */
public class FotaDeviceFactory {

    private static final String TAG = "HP.FotaDeviceFactory";

    public static FotaDeviceUpdateHelper getFotaDevice(String chipSolution) {
        TLog.d(TAG, "chipSolution: " + chipSolution);
        if (TextUtils.equals(chipSolution, "AB1552")) {
            return new NornezaTWSFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8892C")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8892D")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8992D")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8925D")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8951")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT8952")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BT5636F")) {
            return new BlueTrumFotaDevice();
        } else if (TextUtils.equals(chipSolution, "SBS2000N")) {
            // Returns null, the same result as an unlisted string.
            return null;
        } else if (TextUtils.equals(chipSolution, "AB1531")) {
            return new Lorvevel153xHpFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BES2300YP")) {
            return new BES2300ypHptFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BES2300")) {
            return new BES2300ypHptFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BES2500IU")) {
            return new BES2300ypHptFotaDevice();
        } else if (TextUtils.equals(chipSolution, "BES2500HP")) {
            return new BES2300ypHptFotaDevice();
        } else if (TextUtils.equals(chipSolution, "Qcc3034")) {
            return new Qcc3034FotaDevice();
        } else if (TextUtils.equals(chipSolution, "AB1561M")) {
            return new Lorvevel1561MFotaDevice();
        } else if (TextUtils.equals(chipSolution, "AB1562A")) {
            return new Lorvevel1562ATWSFotaDevice();
        } else if (TextUtils.equals(chipSolution, "AB1565AM")) {
            // Reads a stored boolean under IS_TWS, false when unset: true picks
            // Lorvevel1565AMTWSFotaDevice, false picks Lorvevel1565AMHpFotaDevice.
            boolean isTws = BaseApplication.getContext().readBoolean("IS_TWS", false);
            if (isTws) {
                return new Lorvevel1565AMTWSFotaDevice();
            }
            return new Lorvevel1565AMHpFotaDevice();
        } else if (TextUtils.equals(chipSolution, "Qcc3046")) {
            return new Qcc3046TWSFotaDevice();
        } else if (TextUtils.equals(chipSolution, "8873CO")) {
            return new RtkTWSFotaDevice();
        } else if (TextUtils.equals(chipSolution, "8763ES")) {
            return new RtkTWSFotaDevice();
        } else if (TextUtils.equals(chipSolution, "JL7006F8")) {
            return new JieliTWSUpdate();
        } else if (TextUtils.equals(chipSolution, "AC7006F")) {
            return new JieliTWSUpdate();
        } else if (TextUtils.equals(chipSolution, "JL7018F")) {
            return new JieliTWSUpdate();
        } else if (TextUtils.equals(chipSolution, "JL7016G")) {
            return new JieliTWSUpdate();
        }

        // Reached for any string not listed above, including null.
        return null;
    }

}

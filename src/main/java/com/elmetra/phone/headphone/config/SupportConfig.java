/*
 * Chooses per-device behaviour from two global sources: the chipset id and capability flags in
 * PhilipsAPI's static fields, and the device name in the BluetoothConfig singleton. The factory
 * methods map a chipset id to an equalizer or firmware-update class through String switches. Each
 * falls back to a generic class for a null or unlisted id. The predicates test the stored name
 * against fixed model lists. Every method reads these fields when it is called, so they must be
 * filled first, and the results change if the name or chipset changes.
 */
package com.elmetra.phone.headphone.config;

import android.content.Context;

import com.elmetra.phone.headphone.network.bean.SupportlistBean;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.equalizer.common.LorvevelEqualizer;
import com.elmetra.phone.headphone.ui.home.equalizer.common.BaseEqualizer;
import com.elmetra.phone.headphone.ui.home.equalizer.common.NewNormalEqualizer;
import com.elmetra.phone.headphone.ui.home.equalizer.common.NotSupportCustomEqualizer;
import com.elmetra.phone.headphone.ui.home.equalizer.oldcommon.LorvevelCustomEqWithLib;
import com.elmetra.phone.headphone.ui.home.equalizer.oldcommon.BaseCustomEq;
import com.elmetra.phone.headphone.ui.home.equalizer.oldcommon.NormalEqualizer;
import com.elmetra.phone.headphone.ui.setting.fota.Lorvevel153xHeadsetUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.NornezaTWSUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.Lorvevel1561HpUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.Lorvevel1562TWSUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.Lorvevel1565TWSUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.BES2300ypHeadsetUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.BaseFotaUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.BluetrumUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.NormalFota;
import com.elmetra.phone.headphone.ui.setting.fota.Qcc3034HeadsetUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.Qcc3046TWSUpdate;
import com.elmetra.phone.headphone.ui.setting.fota.WS2000HeadsetUpdate;
import com.elmetra.phone.headphone.util.BluetoothUtil;

public class SupportConfig {
    /**
     * These are exact, case-sensitive chipset ids. Both factory methods for equalizers treat the
     * two alike, but getUpdateClass maps them to different update classes.
     */
    public static final String CHIPSET_SOLUTION_LORVEVEL1531 = "AB1531";
    public static final String CHIPSET_SOLUTION_LORVEVEL1552 = "AB1552";

    public static BaseCustomEq getEqualizerClass(Context context) {
        // A null chipset would make the String switch throw NullPointerException, so it returns
        // the plain equalizer first. Only the two listed chipset ids get library-backed custom EQ,
        // any other chipset with custom EQ gets NormalEqualizer, and without custom EQ it is
        // BaseCustomEq.
        if (PhilipsAPI.Chipset_Solution == null) {
            return new BaseCustomEq();
        }
        // The flag is only checked after the null test. With the flag set, "AB1531" gives
        // LorvevelCustomEqWithLib and "Qcc3034" gives NormalEqualizer. With the flag clear, any
        // chipset gives BaseCustomEq.
        if (PhilipsAPI.b_CUSTOMIZATION_EQ_SUPPORT) {
            switch (PhilipsAPI.Chipset_Solution) {
                case CHIPSET_SOLUTION_LORVEVEL1552:
                case CHIPSET_SOLUTION_LORVEVEL1531:
                    return new LorvevelCustomEqWithLib(context);
                default:
                    return new NormalEqualizer();
            }
        }
        // normal eq
        return new BaseCustomEq();
    }

    public static BaseEqualizer buildEqualizer(Context context) {
        // A null chipset must be handled before the switch. The two listed chipsets share
        // LorvevelEqualizer, and any other id gets NewNormalEqualizer.
        if (PhilipsAPI.Chipset_Solution == null) {
            return new NotSupportCustomEqualizer();
        }
        // Unlike getEqualizerClass, this method ignores the custom-EQ flag, so a listed chipset
        // gets LorvevelEqualizer whether or not the flag is set.
        switch (PhilipsAPI.Chipset_Solution) {
            case CHIPSET_SOLUTION_LORVEVEL1552:
            case CHIPSET_SOLUTION_LORVEVEL1531:
                return new LorvevelEqualizer(context);
            default:
                return new NewNormalEqualizer();
        }
    }

    // fota升级方式
    public static BaseFotaUpdate getUpdateClass(Context context) {
        // A null id and an unlisted id end the same way. The switch has no default, so an
        // unmatched id falls through to NormalFota at the end.
        if (PhilipsAPI.Chipset_Solution != null) {
            switch (PhilipsAPI.Chipset_Solution) {
                case CHIPSET_SOLUTION_LORVEVEL1531:
                    return new Lorvevel153xHeadsetUpdate(context);
                case CHIPSET_SOLUTION_LORVEVEL1552:
                    return new NornezaTWSUpdate(context);
                // Labels are matched exactly, so "QCC3034" in another case would fall through to
                // NormalFota.
                case "Qcc3034":
                    return new Qcc3034HeadsetUpdate(context);
                case "Qcc3046":
                    return new Qcc3046TWSUpdate(context);
                // These two chip variants share BluetrumUpdate, and the two BES ids below share
                // one class in the same way.
                case "BT8892C":
                case "BT8892D":
                    return new BluetrumUpdate(context);
                case "SBS2000N":
                    return new WS2000HeadsetUpdate(context);
                case "BES2300YP":
                case "BES2300":
                    return new BES2300ypHeadsetUpdate(context);
                case "AB1561M":
                    return new Lorvevel1561HpUpdate(context);
                case "AB1562A":
                    return new Lorvevel1562TWSUpdate(context);
                case "AB1565AM":
                    return new Lorvevel1565TWSUpdate(context);
            }
        }
        return new NormalFota(context);
    }

    // 获取机型名称 ("Philips TAH9505"支持腾讯时为"Philips TAH9505"+"93"；"Philips TAT3216"为V3.0时为"Philips TAT3216"+"30"；其他机型销售地区为"01"时加"93")
    public static String getDeviceType() {
        // The branches exclusive. The two models tested first only get a suffix from their own
        // flag: "93" for the first when b_Tencent_Support is set, and "30" for the second when
        // PCBA_Version equals "V3.0", ignoring case. They never get the region suffix. Any other
        // name, for example "X", becomes "X93" only when Sales_Region is exactly "01".
        String deviceType = BluetoothConfig.getInstance().getDeviceName();
        if (PhilipsDeviceConfig.PHILIPS_TAH9505.equals(deviceType)) {
            if (PhilipsAPI.b_Tencent_Support) {
                deviceType = deviceType + "93";
            }
        } else if (PhilipsDeviceConfig.PHILIPS_TAT3216.equals(deviceType)) {
            if ("V3.0".equalsIgnoreCase(PhilipsAPI.PCBA_Version)) {
                deviceType = deviceType + "30";
            }
        } else if ("01".equals(PhilipsAPI.Sales_Region)) {
            deviceType = deviceType + "93";
        }
        return deviceType;
    }

    //旧eq设备
    public static boolean isOldEqalizer() {
        String deviceName = BluetoothConfig.getInstance().getDeviceName();
        // setDeviceName can store null, and a switch on a null String throws NullPointerException.
        // The null check therefore returns false first, and the predicates below use the same
        // guard.
        if (deviceName == null) return false;
        switch (deviceName) {
            case PhilipsDeviceConfig.PHILIPS_TAT8505:
            case PhilipsDeviceConfig.PHILIPS_TAT5505:
            case PhilipsDeviceConfig.PHILIPS_JT60:
            case PhilipsDeviceConfig.PHILIPS_TAJT60:
            case PhilipsDeviceConfig.PHILIPS_TAE4205:
            case PhilipsDeviceConfig.PHILIPS_TAH5205:
            case PhilipsDeviceConfig.PHILIPS_TAA4205:
            // Four of these names also appear in isGoogleDevice. The lists are separate, so
            // editing one does not change the other.
            case PhilipsDeviceConfig.PHILIPS_TAH9505:
            case PhilipsDeviceConfig.PHILIPS_Fidelio_L3:
                return true;
            default:
                return false;
        }
    }

    //是否支持spp
    public static boolean isSppSupport() {
        String deviceName = BluetoothConfig.getInstance().getDeviceName();
        if (deviceName == null) return false;
        switch (deviceName) {
            // Matching is exact, so a name that differs in case or spacing returns false.
            case PhilipsDeviceConfig.PHILIPS_TAT8506:
            case PhilipsDeviceConfig.PHILIPS_Fidelio_T1:
                return true;
            default:
                return false;
        }
    }

    //google device
    public static boolean isGoogleDevice() {
        String deviceName = BluetoothConfig.getInstance().getDeviceName();
        if (deviceName == null) return false;
        switch (deviceName) {
            case PhilipsDeviceConfig.PHILIPS_TAT8505:
            case PhilipsDeviceConfig.PHILIPS_TAT5505:
            case PhilipsDeviceConfig.PHILIPS_TAH9505:
            case PhilipsDeviceConfig.PHILIPS_Fidelio_L3:
                return true;
            default:
                return false;
        }
    }

    /**
     * True for four listed names, none of which appear in the other name lists in this class.
     */
    public static boolean isScanDevice() {
        String deviceName = BluetoothConfig.getInstance().getDeviceName();
        if (deviceName == null) return false;
        switch (deviceName) {
            case PhilipsDeviceConfig.PHILIPS_TAA6606:
            case PhilipsDeviceConfig.PHILIPS_TAT5506:
            case PhilipsDeviceConfig.PHILIPS_TAK4206:
            case PhilipsDeviceConfig.PHILIPS_TAA7306:
                return true;
            default:
                return false;
        }
    }

    public static boolean isTWS() {
        // Unlike the name-list checks, this looks the name up through BluetoothUtil's support
        // list. A null result gives false, and the type comparison ignores case, so "tws" also
        // counts.
        SupportlistBean supportBean = BluetoothUtil.getSupportListBean(BluetoothConfig.getInstance().getDeviceName());
        if (supportBean == null) {
            return false;
        }
        return DeviceType.TWS.equalsIgnoreCase(supportBean.getType());
    }
}

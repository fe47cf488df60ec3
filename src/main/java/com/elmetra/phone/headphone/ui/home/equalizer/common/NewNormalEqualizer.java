/*
 * A six-band backend driven by BLE commands through CommandManager. The constructor sends "80a1"
 * with no payload and registers for command callbacks. When "80a1" comes back, six hex band
 * strings are read from static fields, decoded into gains of -10..10 and reported through
 * mEqCallback. Gains are pushed with "80a2" and one byte per band. Nothing needs saving, and
 * release unregisters the callback.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.common;

import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;

public class NewNormalEqualizer extends BaseEqualizer implements BleServiceCallback {
    private int[] mFloatGains = {0, 0, 0, 0, 0, 0};

    public NewNormalEqualizer() {
        CommandManager.get().WriteBleData("80a1", null);
        CommandManager.get().addCallback(this);
    }

    public boolean isNeedSaveEq() {
        return false;
    }

    @Override
    protected void resetCustomEqualizer(int[] gains) {

        byte[] param = new byte[6];
        // Loops over gains.length: more than six gains overflow param, and fewer leave the
        // remaining bytes at 0. Each gain goes to Tool.StringNumberToByte as decimal text with the
        // arguments 10 and -10.
        for (int i = 0; i < gains.length; i++) {
            int gain = gains[i];
            param[i] = (byte) Tool.StringNumberToByte(gain + "", 10, -10);
        }
        CommandManager.get().WriteBleData("80a2", param);
    }

    @Override
    public void cmdCallback(String cmd) {
        // Only "80a1" is handled; every other command is ignored.
        switch (cmd) {
            case "80a1":
                mFloatGains[0] = convertProgress(PhilipsAPI.Brand0_Value);
                mFloatGains[1] = convertProgress(PhilipsAPI.Brand1_Value);
                mFloatGains[2] = convertProgress(PhilipsAPI.Brand2_Value);
                mFloatGains[3] = convertProgress(PhilipsAPI.Brand3_Value);
                mFloatGains[4] = convertProgress(PhilipsAPI.Brand4_Value);
                mFloatGains[5] = convertProgress(PhilipsAPI.Brand5_Value);
                if (mEqCallback != null) {
                    mEqCallback.updateEqUi(mFloatGains);
                }
                break;
        }
    }

    /**
     * The low 4 bits hold the magnitude and bit 7 the sign: b4 is 0 or -128, shifting -128 right
     * by 8 keeps -1, and -1 & 1 gives 1. For example, "83" gives magnitude 3, sign set, b = -3,
     * index 7, result -3. The magnitude must be 0..10, otherwise the table lookup throws. A null
     * string yields 0.
     */
    private int convertProgress(String progress) {
        if (progress == null) {
            return 0;
        }
        int intValue = Integer.valueOf(progress, 16);
        byte b = (byte) (intValue & 0xf);
        byte b2 = (byte) (intValue & 0xff);
        byte b4 = (byte) (b2 & 0x80);
        byte b5 = (byte) (b4 >> 8);
        byte b6 = (byte) (b5 & 1);
        boolean sign = (b6 == 1);
        if (sign) {
            b = (byte) (b * (-1));
        }
        int temp = b + 10;
        return convertProgressBar(temp);
    }

    private int convertProgressBar(int progress) {
        // Maps index i to i - 10, so the lookup returns the signed value itself.
        int[] progressValue = {-10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        return progressValue[progress];
    }
    public void saveCustomEqualizer() {

    }

    @Override
    public void release() {
        super.release();
        // After this, the manager no longer calls back into this instance.
        CommandManager.get().removeCallback(this);
    }
}

/*
 * Drives the equalizer of older devices through BLE commands. Construction sends a read request
 * and registers for command callbacks. The reply handler converts six band values from shared
 * fields into signed gains and passes them to the UI callback, while changeCustomEq sends the
 * gains as a six-byte write.
 */
package com.elmetra.phone.headphone.ui.home.equalizer.oldcommon;

import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;

/**
 * 此类内部是旧设备的均衡器逻辑的相关操作
 */
public class NormalEqualizer extends BaseCustomEq implements BleServiceCallback {
    private float[] mFloatGains = new float[]{0f, 0f, 0f, 0f, 0f, 0f};

    public NormalEqualizer() {
        CommandManager.get().WriteBleData("80a1", null);
        CommandManager.get().addCallback(this);
    }

    /**
     * Each gain is truncated to an int and converted by the tool with bounds 10 and -10. The
     * payload has six bytes, so gains must have at most six entries.
     */
    @Override
    public void changeCustomEq(float[] gains) {
        int len = gains.length;
        byte[] data = new byte[6];
        for (int i = 0; i < len; i++) {
            data[i] = Tool.StringNumberToByte(String.valueOf((int) gains[i]), 10, -10);
        }
        CommandManager.get().WriteBleData("80a2", data);
    }

    @Override
    public void resetCustomEq() {
        super.resetCustomEq();
    }

    @Override
    public void saveCustomEq() {
        super.saveCustomEq();

    }

    @Override
    public void onDestroy() {
        CommandManager.get().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void cmdCallback(String command) {
        // Only the read reply is handled; other commands are ignored.
        switch (command) {
            case "80a1":
                mFloatGains[0] = covertToProgress(PhilipsAPI.Brand0_Value);
                mFloatGains[1] = covertToProgress(PhilipsAPI.Brand1_Value);
                mFloatGains[2] = covertToProgress(PhilipsAPI.Brand2_Value);
                mFloatGains[3] = covertToProgress(PhilipsAPI.Brand3_Value);
                mFloatGains[4] = covertToProgress(PhilipsAPI.Brand4_Value);
                mFloatGains[5] = covertToProgress(PhilipsAPI.Brand5_Value);
                if (mEqCallback != null) {
                    mEqCallback.updateEqUi(mFloatGains);
                }
                break;
        }
    }


    /**
     * 低4bit为值，bit7为符号位，转换为带符号的增益值
     */
    private int covertToProgress(String strHex2) {
        // A missing value yields 0.
        if (strHex2 == null) {
            return 0;
        }
        int value = Integer.valueOf(strHex2, 16);
        byte temp = (byte) (value & 0xff);
        // Example: "85" gives low nibble 5 with bit 7 set. The sign byte -128 shifted right by 8
        // is -1, whose low bit is 1, so b4 becomes -5, then 5 after adding 10, and the table
        // returns -5.
        byte b4 = (byte) (temp & 0x0F);
        byte signBit = (byte) (temp & 0x80);
        signBit = (byte) (signBit >> 8);
        boolean negative = (signBit & 0x01) == 1;
        if (negative) {
            b4 *= -1;
        }
        // Shifts the value to an index from 0 to 20; the low nibble must be at most 10 for the
        // index to stay within the table.
        b4 += 10;
        return convertProgressBar(b4);
    }

    /**
     * 0~20-->-10~10
     */
    private int convertProgressBar(int progress) {
        // Entry i holds i - 10, so the lookup undoes the offset the caller added.
        int[] index = new int[]{
                -10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10
        };
        return index[progress];
    }
}

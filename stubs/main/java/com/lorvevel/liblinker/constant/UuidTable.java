// Stand-in for the Lorvevel link library (not the vendor's code): the SPP service UUID, the one this tree's own
// code uses for the vendor's SPP link (BleUtils.getCurrentUUID).
package com.lorvevel.liblinker.constant;

import java.util.UUID;

public class UuidTable {
    public static final UUID LORVEVEL_SPP_UUID = UUID.fromString("00000000-0000-0000-0099-AABBCCDDEEFF");
}

// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): RACE_FOTA_INTEGRITY_CHECK
// command, carrying the storage type (not the vendor's code).
package com.norneza.android.lib.RaceCommand.packet.fota.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;

public class RaceCmdFotaIntegrityCheck extends RacePacket {
    public RaceCmdFotaIntegrityCheck(byte[] storageType) {
        super((byte) 0x5A, 0x1C01, storageType);
    }
}

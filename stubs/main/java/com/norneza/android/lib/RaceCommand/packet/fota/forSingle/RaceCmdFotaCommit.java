// Stand-in for the Norneza FOTA/PEQ library (com.norneza.android.lib): RACE_FOTA_COMMIT command
// (not the vendor's code).
package com.norneza.android.lib.RaceCommand.packet.fota.forSingle;

import com.norneza.android.lib.RaceCommand.packet.RacePacket;

public class RaceCmdFotaCommit extends RacePacket {
    public RaceCmdFotaCommit() {
        super((byte) 0x5A, 0x1C02);
    }
}

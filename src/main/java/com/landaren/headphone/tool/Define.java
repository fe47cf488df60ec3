package com.landaren.headphone.tool;

import java.util.UUID;

/**
 * UUIDs of the headphone link. SPP_UUID is the standard Serial Port Profile UUID used for the
 * RFCOMM socket. uuid1 (GATT service), uuid2 (write characteristic, write_command) and uuid3
 * (notify characteristic, NotifyOn) are not given anywhere in the tree: these three values are
 * this build's own choice, and the headphone side must use the same ones.
 */
public class Define {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final UUID uuid1 = UUID.fromString("4c2d0001-5a3b-4e1f-9c6d-7b8a9e0f1a2b");
    public static final UUID uuid2 = UUID.fromString("4c2d0002-5a3b-4e1f-9c6d-7b8a9e0f1a2b");
    public static final UUID uuid3 = UUID.fromString("4c2d0003-5a3b-4e1f-9c6d-7b8a9e0f1a2b");
}

package com.elmetra.phone.headphone.tools;

import java.util.UUID;

/**
 * UUIDs of the headphone link, the same as the program's (com.landaren.headphone.tool.Define), so
 * one headphone serves both: SPP_UUID for the RFCOMM socket; uuid1 the GATT service, uuid2 the
 * characteristic this tree writes to and is notified on.
 */
public class Define {
    public static final UUID SPP_UUID = com.landaren.headphone.tool.Define.SPP_UUID;
    public static final UUID uuid1 = com.landaren.headphone.tool.Define.uuid1;
    public static final UUID uuid2 = com.landaren.headphone.tool.Define.uuid2;
}

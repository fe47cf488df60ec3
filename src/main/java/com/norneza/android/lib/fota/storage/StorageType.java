/*
 * Holds two byte constants that label storage types: INT is 0x00 and EXT is 0x01.
 */
package com.norneza.android.lib.fota.storage;

public class StorageType {
    public static final byte INT = 0x00;
    public static final byte EXT = 0x01;
}

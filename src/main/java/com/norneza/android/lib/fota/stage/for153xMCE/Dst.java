/*
 * Holds a type byte and an id byte, serialized in that order.
 */
package com.norneza.android.lib.fota.stage.for153xMCE;

public class Dst {
    public byte Type;
    public byte Id;

    public byte[] toRaw(){
        return new byte[]{Type, Id};
    }

    public Dst() {
    }

}

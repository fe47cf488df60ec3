/*
 * ArrayList that makes removeRange public, so the parser can drop a leading run of buffered bytes
 * in one call.
 */
package com.norneza.android.lib.logdump.onlinedump;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoggerList<E> extends ArrayList<E>
{
    @Override
    public void removeRange(int fromIndex, int toIndex)
    {
        super.removeRange(fromIndex, toIndex);
    }

    /**
     * Copies elements start (inclusive) to end (exclusive) of all, not of this list, into a new
     * byte array whose length is end - start.
     */
    public byte[] subArray(int start, int end,LoggerList<Byte> all) {
        List<Byte> list;
        list = (List<Byte>) all.subList(start, end);
        byte[] a = new byte[end - start];
        Iterator<Byte> iter = list.iterator();
        int index = 0;
        while (iter.hasNext()) {
            Byte b = (Byte) iter.next();
            a[index] = b.byteValue();
            index++;
        }
        return a;
    }
}

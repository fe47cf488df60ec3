package com.norneza.android.lib.fota.nvr;

import com.norneza.android.lib.util.Converter;

public class NvrDescriptor
{

    /**
     * NV key as a hex string.
     */
    private String mNvKey;
    /**
     * NV value as a hex string.
     */

    private String mNvValue;

    private int mIntNvKey;
    private byte[] mBytesNvValue;

    /**
     * @param mNvKey key Id of NV item for FOTA,
     */
    public NvrDescriptor(String mNvKey, String mNvValue)
    {
        this.mNvKey = mNvKey;
        this.mNvValue = mNvValue;
    }


    /**
     * Parses the hex key on every call; "F23A" gives 62010. Non-hex text throws
     * NumberFormatException.
     */
    public int getNvKey()
    {
        return Integer.valueOf(mNvKey, 16);
    }

    public byte[] getNvValue()
    {
        return Converter.hexStringToByteArray(mNvValue);
    }


}

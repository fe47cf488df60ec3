// Stand-in for Realtek's DFU SDK: a loaded firmware image (not the vendor's code).
package com.realsil.sdk.dfu.model;

public class BinInfo {
    private final String mPath;
    private final int mSize;

    public BinInfo(String path, int size) {
        mPath = path;
        mSize = size;
    }

    @Override
    public String toString() {
        return "BinInfo{path=" + mPath + ", size=" + mSize + "}";
    }
}

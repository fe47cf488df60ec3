// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import android.net.Uri;

/** The file to send and the transfer settings; a chunk size of 0 or less means the default. */
public class UpdateOptions {
    private final Uri mFile;
    private final boolean mLogged;
    private final boolean mUploadFlowControl;
    private final boolean mAcknowledged;
    private final int mChunkSize;

    public UpdateOptions(Uri file, boolean logged, boolean uploadFlowControl, boolean acknowledged, int chunkSize) {
        mFile = file;
        mLogged = logged;
        mUploadFlowControl = uploadFlowControl;
        mAcknowledged = acknowledged;
        mChunkSize = chunkSize;
    }

    public Uri getFile() {
        return mFile;
    }

    public int getChunkSize() {
        return mChunkSize;
    }

    @Override
    public String toString() {
        return "UpdateOptions{" + mFile + ", logged=" + mLogged + ", flowControl=" + mUploadFlowControl
                + ", acknowledged=" + mAcknowledged + ", chunkSize=" + mChunkSize + "}";
    }
}

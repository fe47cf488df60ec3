// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/** One upgrade publication: upload percentage, a confirmation the device asks for, or the end. */
public class UpgradeProgress {
    private final UpgradeInfoType mType;
    private final double mUploadProgress;
    private final UpgradeConfirmation mConfirmation;

    public UpgradeProgress(UpgradeInfoType type, double uploadProgress, UpgradeConfirmation confirmation) {
        mType = type;
        mUploadProgress = uploadProgress;
        mConfirmation = confirmation;
    }

    public UpgradeInfoType getType() {
        return mType;
    }

    public double getUploadProgress() {
        return mUploadProgress;
    }

    public UpgradeConfirmation getConfirmation() {
        return mConfirmation;
    }

    @Override
    public String toString() {
        return "UpgradeProgress{" + mType + ", " + mUploadProgress + ", " + mConfirmation + "}";
    }
}

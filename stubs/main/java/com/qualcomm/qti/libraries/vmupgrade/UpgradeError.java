// Stand-in for Qualcomm's VM upgrade library (com.qualcomm.qti.libraries.vmupgrade): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.libraries.vmupgrade;

/** An upgrade failure reported by the upgrade service, identified by its error code. */
public class UpgradeError {
    private final int mError;

    public UpgradeError(int error) {
        mError = error;
    }

    public int getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "UpgradeError{" + mError + "}";
    }
}

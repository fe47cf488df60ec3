// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public class UpgradeFail {
    private final UpgradeErrorStatus mStatus;
    private final String mMessage;

    public UpgradeFail(UpgradeErrorStatus status, String message) {
        mStatus = status;
        mMessage = message;
    }

    public UpgradeErrorStatus getStatus() {
        return mStatus;
    }

    @Override
    public String toString() {
        return "UpgradeFail{" + mStatus + ", " + mMessage + "}";
    }
}

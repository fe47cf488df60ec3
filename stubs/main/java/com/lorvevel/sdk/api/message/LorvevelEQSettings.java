// Stand-in for the Lorvevel SDK (not the vendor's code): one EQ table entry (status 1 = running).
package com.lorvevel.sdk.api.message;

public class LorvevelEQSettings {
    private final int mCategoryId;
    private final int mStatus;
    private final LorvevelEQPayload mPayload;

    public LorvevelEQSettings(int categoryId, int status, LorvevelEQPayload payload) {
        mCategoryId = categoryId;
        mStatus = status;
        mPayload = payload;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public int getStatus() {
        return mStatus;
    }

    public LorvevelEQPayload getEqPayload() {
        return mPayload;
    }
}

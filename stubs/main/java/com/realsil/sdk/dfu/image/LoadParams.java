// Stand-in for Realtek's DFU SDK: what to load a firmware image from (not the vendor's code).
// Only the file path is used; work mode, IC type, device info and the IC/version checks are
// accepted and not examined.
package com.realsil.sdk.dfu.image;

import android.content.Context;

import com.realsil.sdk.dfu.model.OtaDeviceInfo;

public class LoadParams {
    private final String mFilePath;

    private LoadParams(Builder builder) {
        mFilePath = builder.filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public static class Builder {
        private String filePath;

        public Builder with(Context context) {
            return this;
        }

        public Builder setWorkMode(int workMode) {
            return this;
        }

        public Builder setPrimaryIcType(int icType) {
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setOtaDeviceInfo(OtaDeviceInfo otaDeviceInfo) {
            return this;
        }

        public Builder setIcCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder versionCheckEnabled(boolean enabled, int mode) {
            return this;
        }

        public LoadParams build() {
            return new LoadParams(this);
        }
    }
}

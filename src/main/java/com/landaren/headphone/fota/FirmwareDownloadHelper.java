package com.landaren.headphone.fota;

import android.app.Activity;

public interface FirmwareDownloadHelper {
    /**
     * load ota file from http
     */
    void startDownload(Activity activity,String fileURL,String firmwareName,FirmwareDownloadStatusInterface firmwareDownloadStatusInterface);

    /**
     * callback when download ota file status
     */
    interface FirmwareDownloadStatusInterface {

        void success(String downloadFirmwarePath);

        void error(String err);

        void progress(int value);
    }

    void onDestroy();
}

/*
 * Shared contract for update strategies: start, download paths, callback, cleanup.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

public interface IFota {
     boolean DoFota();
     String getDownloadFolderPath();
     String getDownloadFilePath();
     void setFotaCallback(FotaCallback callback);
     void onDestroy();
}

/*
 * Holds one download record: the name used as its key, a version string, the local file path, the
 * source URL, the bytes written so far and the total expected size. FirmwareDownloadInfoDb stores
 * and loads it as a table row, and FirmwareDownload reads and updates its fields while resuming.
 */
package com.landaren.headphone.fota;

public class FirmwareDownloadInfo {
    private String mModelName;
    private String mVersion;
    private String mPath;
    private String mUrl;

    /**
     * Position counts the bytes already written and size is the expected total; position 0 with
     * size 0 marks a blank record.
     */
    private int mDownloadPos;
    private int mDownloadSize;

    public FirmwareDownloadInfo(String modelName, String version, String path, String url, int downloadPos, int downloadSize) {
        this.mModelName = modelName;
        this.mVersion = version;
        this.mPath = path;
        this.mDownloadPos = downloadPos;
        this.mDownloadSize = downloadSize;
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public String getDLVersion() {
        return mVersion;
    }

    public void setDLVersion(String ver) {
        this.mVersion = ver;
    }

    public String getModelName() {
        return mModelName;
    }

    public void setModelName(String name) {
        this.mModelName = name;
    }

    public int getDownloadPos() {
        return mDownloadPos;
    }

    public void setDownloadPos(int downloadPos) {
        this.mDownloadPos = downloadPos;
    }

    public int getDownloadSize() {
        return mDownloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.mDownloadSize = downloadSize;
    }

    @Override
    public String toString() {
        // Lists every field except the total size.
        return "FirmwareDownloadInfo [mDownloadPos=" + mDownloadPos +", mPath =" + mPath + ", mUrl=" + mUrl + ", mVersion =" + mVersion + ", mModelName =" + mModelName + "]";
    }
}

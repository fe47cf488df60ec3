/*
 * Downloads a firmware image over HTTP into a folder under external storage on a background
 * thread, reporting progress, success and failure through a FirmwareDownloadStatusInterface
 * callback. startDownload stores the activity and callback, then runs forceDownloadFile, which
 * writes a new time-stamped file from byte 0. downloadFile instead resumes from a byte position
 * kept in FirmwareDownloadInfoDb. Both workers end in checkAndNotify, which compares the file's
 * checksum with the latest firmware hash held by Device. One volatile stop flag, set by
 * stopDownloadFW or onDestroy, is shared with whichever worker is running and is reset to false
 * each time a download starts.
 */
package com.landaren.headphone.fota;

import android.app.Activity;
import android.os.Environment;

import com.landaren.headphone.model.Device;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.FileUtils;
import com.landaren.headphone.utils.log.TLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FirmwareDownload implements FirmwareDownloadHelper {
    private static final String TAG = "HP.FirmwareDownload";
    private static final String DOWNLOAD_FOLDER = "/Download/HpFotaDownload/";

    /**
     * Written by stopDownloadFW on the caller's thread and read by the worker after every chunk;
     * volatile makes that write visible to the worker. After a break on this flag, checkAndNotify
     * reports an interrupt instead of success.
     */
    private volatile boolean mStopDownload = false;
    /**
     * Set by the worker to the file it is writing and passed to the success callback, so it holds
     * the path of the most recently started download.
     */
    private String mDownloadFirmwarePath;
    /**
     * Used only as the Context for opening FirmwareDownloadInfoDb in downloadFile.
     */
    private Activity mActivity;
    private FirmwareDownloadStatusInterface mFirmwareDownloadStatusInterface;
    /**
     * Built once per instance from the external storage root plus the folder constant; file names
     * are appended directly, so the trailing slash must stay.
     */
    private String mDownloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOAD_FOLDER;

    private static FirmwareDownload mFirmwareDownload;

    /**
     * Creates the instance lazily while the static field is null and otherwise returns the stored
     * one, so the stop flag, callback and paths live on that shared object.
     */
    public static FirmwareDownload getInstance() {
        if (mFirmwareDownload == null) {
            synchronized (FirmwareDownload.class) {
                mFirmwareDownload = new FirmwareDownload();
            }
        }
        TLog.d(TAG, "mFirmwareDownload: " + mFirmwareDownload);
        return mFirmwareDownload;
    }
    /**
     * Stores the activity and callback in fields the worker reads later, then starts a full
     * download; a second call replaces the callback used by any download still running.
     */
    @Override
    public void startDownload(Activity activity, String firmwareUrl,String fileName, FirmwareDownloadStatusInterface firmwareDownloadStatusInterface) {
        TLog.d(TAG, "startDownload url: " + firmwareUrl);
        mActivity = activity;
        mFirmwareDownloadStatusInterface = firmwareDownloadStatusInterface;
        forceDownloadFile(firmwareUrl,fileName);
    }

    /**
     * Only raises the stop flag; the worker notices it after finishing its current chunk.
     */
    @Override
    public void onDestroy() {
        stopDownloadFW();
    }

    public String getDownloadPath() {
        return mDownloadPath;
    }

    // always downloads from the start into a new, time-stamped file
    public void forceDownloadFile(String firmwareUrl, String fileName) {
        // Cleared before the thread starts so that a stop requested for an earlier download does
        // not cancel this one.
        mStopDownload = false;
        Date date = new Date();
        // The prefix is year_month_day_hour_minute_second_ with a trailing underscore, taken on
        // the calling thread, so two downloads of the same URL started in the same second share
        // one file name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_");
        String str_time = simpleDateFormat.format(date);
        TLog.d(TAG,"str_time = " + str_time);
        // Everything below runs on a new thread, so every callback arrives off the calling thread.
        new Thread(() -> {
            InputStream is = null;
            RandomAccessFile saveFile = null;
            HttpURLConnection connection = null;
            try {
                int downloadSize;
                long startTime = 0;
                startTime = System.currentTimeMillis();
                TLog.d(TAG, "startTime=" + startTime);
                downloadSize = 0;
                // Takes the text after the last slash, e.g. a URL ending in /fw.bin gives fw.bin;
                // a URL with no slash keeps its whole text because lastIndexOf returns -1.
                String name = firmwareUrl.substring(firmwareUrl.lastIndexOf("/") + 1);
                int fileSize;
                TLog.d(TAG, "download filename: " + name);
                mDownloadFirmwarePath = mDownloadPath + str_time + name;
                checkFileExist(mDownloadPath);
                URL url = new URL(firmwareUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                is = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length, which isStreamValid
                // rejects.
                fileSize = connection.getContentLength();
                TLog.d(TAG, "fileSize: " + fileSize);
                if (!isStreamValid(is, fileSize)) {
                    is.close();
                    mFirmwareDownloadStatusInterface.error("download fw fail!");
                    return;
                }
                // Mode rwd writes file content to storage synchronously, and seek(0) starts
                // writing at the beginning of the file.
                saveFile = new RandomAccessFile(mDownloadFirmwarePath, "rwd");
                saveFile.seek(0);
                byte[] buffer = new byte[1024];
                int len;
                int lastprogress = 0;
                while (((len = is.read(buffer)) != -1)) {
                    saveFile.write(buffer, 0, len);
                    downloadSize += len;
                    // Percentage of fileSize written so far, e.g. 512 of 2048 bytes gives 25; the
                    // float factor stops integer division from truncating to 0 before the
                    // multiply.
                    int progress = (int) (1.0f * downloadSize / fileSize * 100);
                    lastprogress = notifyProgressChange(lastprogress, progress);
                    // Checked after the chunk is written, so a stop keeps the bytes already saved.
                    if (mStopDownload) {
                        break;
                    }
                }
                saveFile.close();
                // Also runs after a stop-triggered break; checkAndNotify then reports the
                // interrupt.
                checkAndNotify(mDownloadFirmwarePath);
                long endTime = System.currentTimeMillis();
                TLog.i(TAG, "totalTime=" + (endTime - startTime));
                is.close();
            } catch (Exception e) {
                TLog.e(TAG, "error: " + e.getMessage() + e);
                mFirmwareDownloadStatusInterface.error("download fw fail!");
            } finally {
                FileUtils.closeQuietly(saveFile);
                FileUtils.closeQuietly(is);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    // resumes a previous download using the position stored in the database
    public void downloadFile(String firmwareUrl,String fileName) {
        // Reset for this run for the same reason as in forceDownloadFile.
        mStopDownload = false;
        new Thread(() -> {
            InputStream is = null;
            RandomAccessFile saveFile = null;
            HttpURLConnection connection = null;
            try {
                int downloadSize;
                long startTime = 0;
                startTime = System.currentTimeMillis();
                TLog.d(TAG, "startTime=" + startTime);
                downloadSize = 0;
                String name = firmwareUrl.substring(firmwareUrl.lastIndexOf("/") + 1);
                int fileSize;
                TLog.d(TAG, "download filename: " + name);
                // No time stamp here: the fixed name lets a later call find and continue the same
                // file.
                mDownloadFirmwarePath = mDownloadPath + name;

                FirmwareDownloadInfoDb firmwareDownloadInfoDb = new FirmwareDownloadInfoDb(mActivity);
                checkFileExist(mDownloadPath);
                // Yields the stored record for fileName, or a blank one with position and size 0
                // when nothing usable is stored.
                FirmwareDownloadInfo firmwareDownloadInfo = prepareDownloadInfo(firmwareUrl,fileName,firmwareDownloadInfoDb);

                // A record whose position already equals its nonzero size skips the network and
                // only verifies the file.
                if (isDownloadComplete(firmwareDownloadInfo)) {
                    checkAndNotify(mDownloadFirmwarePath);
                    return;
                }
                URL url = new URL(firmwareUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Requests only the remaining bytes, e.g. position 1000 and stored size 5000 send
                // bytes=1000-5000; position 0 sends no header and fetches the whole file.
                if (firmwareDownloadInfo.getDownloadPos() != 0) {
                    connection.setRequestProperty("Range", "bytes=" + firmwareDownloadInfo.getDownloadPos() + "-" + firmwareDownloadInfo.getDownloadSize());
                }
                connection.connect();
                is = connection.getInputStream();
                fileSize = connection.getContentLength();
                TLog.d(TAG, "fileSize: " + fileSize);
                if (!isStreamValid(is, fileSize)) {
                    is.close();
                    mFirmwareDownloadStatusInterface.error("download fw fail!");
                    return;
                }
                // Creates a record with position 0 and the server length as total size only when
                // none exists; an existing record keeps its stored size, because on a ranged
                // response fileSize is only the remaining length.
                updateDatabase(firmwareDownloadInfoDb, fileSize, fileName,firmwareUrl, mDownloadFirmwarePath, firmwareDownloadInfo);
                saveFile = new RandomAccessFile(mDownloadFirmwarePath, "rwd");
                // Continues writing after the bytes already on disk.
                saveFile.seek(firmwareDownloadInfo.getDownloadPos());
                byte[] buffer = new byte[1024];
                int len;
                int lastprogress = 0;
                // Starts the count at the stored position so the saved position and the progress
                // both cover the whole file.
                downloadSize = firmwareDownloadInfo.getDownloadPos();
                while (((len = is.read(buffer)) != -1)) {
                    saveFile.write(buffer, 0, len);
                    downloadSize += len;
                    // Persists the position after every chunk of up to 1024 bytes; the update
                    // matches model and URL, so the next call resumes from this point.
                    firmwareDownloadInfoDb.updateInfo(fileName, downloadSize, firmwareUrl);
                    // Divides by the stored total rather than fileSize, e.g. 3000 of a stored 5000
                    // gives 60.
                    int progress = (int) (1.0f * downloadSize / firmwareDownloadInfo.getDownloadSize() * 100);
                    lastprogress = notifyProgressChange(lastprogress, progress);
                    if (mStopDownload) {
                        break;
                    }
                }
                saveFile.close();
                checkAndNotify(mDownloadFirmwarePath);
                long endTime = System.currentTimeMillis();
                TLog.i(TAG, "totalTime=" + (endTime - startTime));
                is.close();
            } catch (Exception e) {
                TLog.e(TAG, "error: " + e.getMessage() + e);
                mFirmwareDownloadStatusInterface.error("download fw fail!");
            } finally {
                FileUtils.closeQuietly(saveFile);
                FileUtils.closeQuietly(is);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void updateDatabase(FirmwareDownloadInfoDb firmwareDownloadInfoDb, int fileSize, String fileName,String firmwareUrl, String mDownloadFirmwarePath, FirmwareDownloadInfo firmwareDownloadInfo) {
        if (!firmwareDownloadInfoDb.isHasInfo(fileName)) {
            firmwareDownloadInfo.setDLVersion("1");
            firmwareDownloadInfo.setDownloadPos(0);
            firmwareDownloadInfo.setDownloadSize(fileSize);
            firmwareDownloadInfo.setModelName(fileName);
            firmwareDownloadInfo.setUrl(firmwareUrl);
            firmwareDownloadInfo.setPath(mDownloadFirmwarePath);
            firmwareDownloadInfoDb.saveInfo(firmwareDownloadInfo);
        }
    }

    /**
     * Creates the folder and any missing parents; an existing folder is left unchanged.
     */
    private void checkFileExist(String mDownloadPath) {
        File dir = new File(mDownloadPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * A blank record (0 of 0) counts as incomplete, so a first download goes to the network.
     */
    private boolean isDownloadComplete(FirmwareDownloadInfo firmwareDownloadInfo) {
        return firmwareDownloadInfo.getDownloadSize() == firmwareDownloadInfo.getDownloadPos() && firmwareDownloadInfo.getDownloadSize() != 0;
    }

    /**
     * A stored record is dropped when its URL differs from firmwareUrl, ignoring case, or its file
     * is gone: the file is deleted, every row with the stored URL is removed, and a blank record
     * is returned so the download restarts from 0.
     */
    private FirmwareDownloadInfo prepareDownloadInfo(String firmwareUrl,String fileName, FirmwareDownloadInfoDb firmwareDownloadInfoDb) {
        FirmwareDownloadInfo firmwareDownloadInfo = new FirmwareDownloadInfo("", "", "", "", 0, 0);
        if (firmwareDownloadInfoDb.isHasInfo(fileName)) {
            firmwareDownloadInfo = firmwareDownloadInfoDb.getInfo(fileName);
            File file = new File(firmwareDownloadInfo.getPath());
            if (!firmwareUrl.equalsIgnoreCase(firmwareDownloadInfo.getUrl()) || !file.exists()) {
                //OR it's another firmware file
                boolean isDeleted = file.delete();
                if(!isDeleted) {
                    TLog.d(TAG, "error while delete file:" + firmwareDownloadInfo.getPath());
                }
                if (firmwareDownloadInfo.getUrl() != null) {
                    firmwareDownloadInfoDb.delete(firmwareDownloadInfo.getUrl());
                }
                firmwareDownloadInfo = new FirmwareDownloadInfo("", "", "", "", 0, 0);
            }
        }
        return firmwareDownloadInfo;
    }

    /**
     * Calls progress only when the value rises, so a percentage repeated across small chunks is
     * reported once; the new value is returned to become the next lastprogress.
     */
    private int notifyProgressChange(int lastprogress, int progress) {
        if (lastprogress < progress) {
            TLog.d(TAG, "download fw progress: " + progress);
            mFirmwareDownloadStatusInterface.progress(progress);
        }
        return progress;
    }

    /**
     * Hashes the finished file with Tool.md5sum and compares it, ignoring case, with the hash of
     * Device's latest firmware. Success needs a match and no stop request; a stop gives the
     * interrupt error, and a mismatch or a null stored hash gives the fail error.
     */
    private void checkAndNotify(String downloadFirmwarePath) {
        String localFWChecksum = Tool.md5sum(downloadFirmwarePath);
        String firmApkUrl = Device.getInstance().getLatestFirmWare().getFirmwarehash();

        if (firmApkUrl != null) {
            if (firmApkUrl.equalsIgnoreCase(localFWChecksum) && mStopDownload == false) {
                TLog.d(TAG, "download fw complete: " + localFWChecksum);
                mFirmwareDownloadStatusInterface.success(mDownloadFirmwarePath);
            } else {
                TLog.d(TAG, "incorrect checksum: " + localFWChecksum);
                if (mStopDownload) {
                    TLog.d(TAG, "download fw INTERRUPT! ");
                    mFirmwareDownloadStatusInterface.error("download fw INTERRUPT!");
                } else {
                    TLog.d(TAG, "download fw fail!");
                    mFirmwareDownloadStatusInterface.error("download fw fail!");
                }
            }
        } else {
            TLog.d(TAG, "download fw fail!");
            mFirmwareDownloadStatusInterface.error("download fw fail!");
        }
    }

    public void stopDownloadFW() {
        mStopDownload = true;
    }

    /**
     * Treats an unknown (-1) or zero content length, or a null stream, as a failed download.
     */
    private boolean isStreamValid(InputStream is, int fileSize) {
        return fileSize > 0 && is != null;
    }
}

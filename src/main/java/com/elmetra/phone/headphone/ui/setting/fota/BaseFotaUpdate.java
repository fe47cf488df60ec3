/*
 * Provides the shared file layout and lifecycle hooks for firmware-update flows. Each instance
 * reads the device name and classic MAC once from BluetoothConfig at construction and keeps all
 * its files in a per-device folder under the app's external cache directory. Subclasses implement
 * DoFota and turn on behaviour by overriding the three protected hooks, which all return false
 * here, so init and setFotaFlag do nothing unless a subclass enables them. onDestroy removes the
 * whole folder, so every path built here points at files only until then.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.content.Context;
import android.util.Log;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ZipUtils;

import java.io.File;

abstract public class BaseFotaUpdate implements IFota {
    protected Context mContext;
    public static final String FOTA_PACKAGE_BIN = "_FotaPackage.bin";
    public final String FOTA_ZIPFILENAME = "_update.zip";
    public final String Root_Directory = CustomApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/";
    protected FotaCallback mFotaCallback;
    protected String mReplaceName;
    protected String macAddress;

    public BaseFotaUpdate(Context mContext) {
        this.mContext = mContext;
        // The name is trimmed and then each space becomes an underscore, so " My Buds " yields
        // "My_Buds" and the zip path becomes Root_Directory + "My_Buds/My_Buds_update.zip".
        mReplaceName = BluetoothConfig.getInstance().getDeviceName().trim().replaceAll(" ", "_");
        macAddress = BluetoothConfig.getInstance().getClassicMac();
    }

    public void setFotaCallback(FotaCallback mFotaCallback) {
        this.mFotaCallback = mFotaCallback;
    }

    public String getDownloadFolderPath() {
        String mPath = Root_Directory + mReplaceName + "/";
        RLog.d("getDownloadFolderPath: " + mPath);
        return mPath;
    }

    public String getDownloadFilePath() {
        String path = getDownloadFolderPath() + mReplaceName + FOTA_ZIPFILENAME;
        RLog.d("getDownloadFilePath: " + path);
        return path;
    }

    /**
     * Returns true at once if the extracted file is already there. Otherwise it extracts the whole
     * zip into the folder and returns ZipUtils' result, and any exception yields false. A
     * successful extraction does not check that fileName was in the archive.
     */
    protected boolean doUnZip(String fileName, String tag) {
        try {
            String binFile = getDownloadFolderPath() + mReplaceName + fileName;
            if (new File(binFile).exists()) {
                Log.d(tag, mReplaceName + fileName + " file already exist");
                return true;
            }

            if (ZipUtils.UnZipFolder(getDownloadFilePath(), getDownloadFolderPath())) {
                Log.d(tag, mReplaceName + fileName + " doUnZip Success");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "doUnZip error:" + e.getMessage());
        }

        return false;
    }


    public boolean isFotaBinExist() {
        if (!new File(getFotaPackageBinPath()).exists()) {
            return false;
        }

        return true;
    }

    public String getFotaPackageBinPath() {

        return getDownloadFolderPath() + mReplaceName + FOTA_PACKAGE_BIN;
    }

    public String getFotaPackageBinPath(String str) {

        return getDownloadFolderPath() + mReplaceName + str;
    }

    @Override
    public void onDestroy() {
        // Deletes the downloaded zip along with everything extracted from it.
        FileUtils.recursionDeleteFile(new File(getDownloadFolderPath()));
    }

    public void init() {
        if (isNeedDisBle()) {
            CommandManager.get().BleDisConnect();
        }
    }

    /**
     * @param isFinished if upgrade finish
     */
    public void setFotaFlag(boolean isFinished) {
        // Writes only when a subclass enables it, and isFinished picks which of the two PhilipsAPI
        // values is sent.
        if (isNeedSetFotaFlag()) {
            CommandManager.get().WriteBleData("8015", isFinished ? PhilipsAPI.SET_FOTA_FINISHED : PhilipsAPI.SET_FOTA_NOT_FINISH);
        }
    }

    public void onPause() {

    }

    public void onRestart() {
    }

    protected boolean isDestoryBeforeReconnect() {
        return false;
    }

    protected boolean isNeedDisBle() {
        return false;
    }

    protected boolean isNeedSetFotaFlag() {
        return false;
    }

    public abstract boolean DoFota();
}

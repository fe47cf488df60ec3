/*
 * Downloads the update APK on a background thread into the app's private files directory, then
 * opens the system installer on it, reporting progress and outcomes as Handler messages.
 * InstallAPK reads back the URL that the version check saved. DownloadAPK opens the HTTP
 * connection, AnalDataByInputstream writes the stream and sends percentages, and GneInstall checks
 * the file against the installed app before launching the installer. Every message goes through
 * sendMsg to the Handler passed to the constructor, and the code that owns that Handler decides
 * what each message code does.
 */
package com.landaren.headphone.ForceUpdateApp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadAndInstallApk {
    public Handler mHandler;
    public static String TAG = "HP.DownloadAndInstallApk";
    /**
     * These are message codes placed in Message.what. Each message also carries an int under
     * "per", which holds a percentage only for ShowPer and is 0 for every other code.
     */
    public static final int BtnUpdateMsg = 18;
    public static final int ShowPer = 19;
    public static final int CreateDialog = 20;
    public static final int LatestVer = 21;
    public static final int NetErr = 22;
    public static final int ErrCode = 23;
    public static final int FinsDown = 24;

    /**
     * Shared by all instances and overwritten at the start of each install run from the saved
     * "downloadApkUrl" setting.
     */
    public static String m_downloadapkurl = "";


    public DownloadAndInstallApk(Handler handler) {
        this.mHandler = handler;
    }

    public void InstallAPK(Context context) {
        // new thread of DOWMLOAD APK & install
        Thread updateThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The key equals ForceUpdateAppUtil.DOWNLOAD_APK_URL, so this reads the last URL
                // the version check stored; the empty default means none has been stored.
                m_downloadapkurl = BaseApplication.getContext().readString("downloadApkUrl","");
                TLog.i(TAG, "run: initial m_downloadapkurl" +m_downloadapkurl);
                // There are three outcomes: a real URL is downloaded; the literal "errMsg" reports
                // ErrCode; an empty or null value is treated as already up to date and reports
                // LatestVer. Every path ends up sending BtnUpdateMsg.
                if(!"".equals(m_downloadapkurl) && !"errMsg".equals(m_downloadapkurl) && m_downloadapkurl != null) {
                    // Display win which show percentage of download apk
                    sendMsg(CreateDialog, 0);
                    // On false, DownloadAPK has already sent NetErr and BtnUpdateMsg, so nothing
                    // more is sent here.
                    boolean flag = DownloadAPK(context,m_downloadapkurl);
                    TLog.i(TAG, "run -  flag: " + flag);
                    if (flag) {
                        TLog.i(TAG, "run:  apk upgrade");
                        // On success the handler sees CreateDialog, the ShowPer updates,
                        // BtnUpdateMsg, then FinsDown, and only after that is the install
                        // attempted.
                        sendMsg(BtnUpdateMsg, 0);
                        sendMsg(FinsDown, 0);
                        // install the new app
                        GneInstall(context);
                    }
                } else if ("errMsg".equals(m_downloadapkurl)){
                    sendMsg(ErrCode, 0);
                    sendMsg(BtnUpdateMsg, 0);
                }else {
                    sendMsg(LatestVer, 0);
                    sendMsg(BtnUpdateMsg, 0);
                }
            }
        };
        updateThread.start();
    }

    //  Send msg to thread handler
    public void sendMsg(int flag, int per) {
        // sendMessage queues the message to the Handler's looper, so the handler's code runs on
        // that looper's thread and not on the download thread.
        Message msg = new Message();
        msg.what = flag;
        Bundle data = new Bundle();
        data.putInt("per", per);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    // DOWMLOAD APK
    public boolean DownloadAPK(Context context,String url) {
        long fl = 0;
        long cl = 0;
        boolean bool = false;
        HttpURLConnection connection = null;
        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            // Sets a 3-second connect timeout. getContentLength below connects and returns -1 when
            // the server sends no length.
            connection.setConnectTimeout(3000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            fl = connection.getContentLength();
            TLog.i(TAG, "filelength = " + fl);

            int code = connection.getResponseCode();
            // Any status other than 200 is thrown as an IOException, so it takes the same NetErr
            // path as a connection failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http err code " + code);
            }
            InputStream input = connection.getInputStream();

            // A short read leaves a partial file on disk but returns false, so no install is
            // attempted. With no length given (-1), anything read counts.
            cl = AnalDataByInputstream(context,input, fl);
            // Example: an expected length of 5,000,000 with a stream that ends at 4,200,000 gives
            // cl != fl, which counts as failure; a length of -1 with 0 bytes read also fails.
            if (fl >= 0 ? cl != fl : cl <= 0) {
                sendMsg(NetErr, 0);
                sendMsg(BtnUpdateMsg, 0);
                return bool;
            }
            TLog.i(TAG, "AnalDataByInputstream: file write succes~~~~~");
            bool = true;
        } catch (Exception e) {
            //  neterr
            TLog.e(TAG, "DownloadAPK: neterr occurer");
            sendMsg(NetErr, 0);
            sendMsg(BtnUpdateMsg, 0);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return after a short read.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bool;
    }

    // Write the stream to the APK file
    public long AnalDataByInputstream(Context context,InputStream input, long fl) {
        // Returns the number of bytes written, which DownloadAPK compares with the expected
        // length. An exception returns the count reached so far, so a failure in the middle of the
        // stream shows up there as a short read.
        long cl = 0;
        FileOutputStream fos = null;
        try {
            TLog.i(TAG, "analDataByInputstream: start");
            byte[] bt = new byte[10240];
            // FileOutputStream truncates any earlier file at this path, and GneInstall reads from
            // the same path.
            String path = context.getFilesDir().getPath() + "/Philips_Headphones.apk";
            TLog.i(TAG, "path = " + path);
            File file = new File(path);
            fos = new FileOutputStream(file);
            int len = 0;
            // A length of -1 means the server gave none, so the stream is read to its end.
            while (fl < 0 || cl < fl) {
                len = input.read(bt);
                // read all the datas, break
                if (len == -1) {
                    break;
                }
                fos.write(bt, 0, len);
                // cl is a long, so cl * 100 cannot overflow for an int-sized length. For example,
                // 2,500,000 of 10,000,000 bytes gives 25; with no length the percentage stays 0.
                cl += len;
                // calculate percentage
                int per = fl > 0 ? (int) ((cl * 100) / fl) : 0;
                // refresh percentage progress
                sendMsg(ShowPer, per);
            }
            fos.close();
        } catch (Exception e) {
            // DownloadAPK reports the short count as NetErr, so nothing is sent here.
            TLog.e(TAG, "AnalDataByInputstream: err wifi download");
            e.printStackTrace();
        } finally {
            // Closes the file if an exception skipped the close inside the try.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return cl;
    }

    // CALL Package installer intent
    public void GneInstall(Context context) {
        // Must match the path that AnalDataByInputstream writes.
        String fn = context.getFilesDir().getPath() + "/Philips_Headphones.apk";
        TLog.i(TAG, "GneInstall: path " + fn);
        File file = new File(fn);
        if (!file.exists()) {
            TLog.e(TAG, "GneInstall: err apk file not exist!!!");
            return;
        }
        TLog.i(TAG, "GneInstall: APK exist -------  debug");
        // A file whose package name or signing certificates differ from this app's is deleted and
        // never offered to the installer.
        if (!matchesInstalledApp(context, fn)) {
            TLog.e(TAG, "GneInstall: err apk package or signature does not match installed app");
            file.delete();
            return;
        }
        // A FileProvider content URI lets the installer read a file in app-private storage through
        // the read-URI grant below; the authority must match the provider's configured authority,
        // otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, "com.landaren.headphone.fileprovider", file);
        TLog.i(TAG, "GneInstall: uri path " + uri);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets startActivity work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }catch (Exception e) {
            // If no activity can handle the intent, or the start fails, the exception is only
            // printed and the file stays in place.
            e.printStackTrace();
        }
    }

    // Check that the APK is this app and signed with the same certificates
    private boolean matchesInstalledApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // Reads the downloaded archive's package name and signatures without installing it; a
            // null result means the file could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSigs = archive.signatures;
            Signature[] installedSigs = installed.signatures;
            // Arrays.equals compares the Signature objects pairwise in order, so both arrays need
            // the same count and order. An archive with no signatures fails the check.
            return archiveSigs != null && archiveSigs.length > 0 && Arrays.equals(archiveSigs, installedSigs);
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure counts as a mismatch, which makes GneInstall delete the file.
            return false;
        }
    }
}

/*
 * Checks a remote service for a newer app build, downloads the APK into the app's internal files
 * directory and opens the system package installer, reporting each step to a caller-supplied
 * Handler. InstallAPK runs on its own thread and, when no URL is cached, calls GetApkDowloadUrl,
 * which runs a second thread and joins it. That thread first requests a device token keyed by this
 * device's network hardware address, then requests the upgrade info with that token.
 * getInfoFromElmetra returns either a nested JSON value or the sentinel strings "errMsg" and
 * "netErr", and InstallAPK branches on what lands in the static m_downloadapkurl. DownloadAPK
 * streams the body through AnalDataByInputstream, and GneInstall then hands the file to the
 * installer through a FileProvider URI.
 */
package com.landaren.headphone.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.landaren.headphone.utils.log.TLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class Unused_Headphone_app_Upgrade {

    private static final String MESSAGES_CHANNEL = "messages";
    /**
     * Receives every status message; sendMsg dereferences it directly, so it must be non-null
     * before any other method runs.
     */
    public Handler mHandler = null;
    private NotificationManager notificationManager;
    /**
     * Message.what codes sent to mHandler; only ShowPer carries a real value (a 0 to 100 percent
     * under "per"), the others send 0.
     */
    public final static int BtnUpdateMsg = 18;
    public final static int ShowPer = 19;
    public final static int CreateDialog = 20;
    public final static int LatestVer = 21;
    public final static int NetErr = 22;
    public final static int ErrCode = 23;
    public final static int FinsDown = 24;
    /**
     * Static and shared by all instances: "" before a lookup, then a download URL, "errMsg",
     * "netErr", or null when the JSON path was missing. Only "netErr" is reset to "" by
     * InstallAPK, so a URL or "errMsg" stays cached and skips later lookups.
     */
    public static String m_downloadapkurl = "";
    /**
     * Set to true by GetApkDowloadUrl when a real URL arrives; no method here sets it back to
     * false.
     */
    public static Boolean Updateflag = false;// false - lastest else has new need updated
    public static String TAG ="HP.Headphone_app_Upgrade";


    public Unused_Headphone_app_Upgrade(Handler mhand) {
        this.mHandler = mhand;
    }

    /**
     * Keeps all network and file work off the caller's thread. On success the handler sees
     * CreateDialog, a series of ShowPer, then BtnUpdateMsg and FinsDown, and the installer opens;
     * on a download failure DownloadAPK has already sent NetErr and BtnUpdateMsg, so nothing more
     * is sent here.
     */
    public void InstallAPK(final Context context){
        new Thread() {
            public void run() {
                super.run();
                TLog.i(TAG, "run: initial m_downloadapkurl" + m_downloadapkurl);
                // GetApkDowloadUrl blocks this thread until its own worker finishes, so
                // m_downloadapkurl is filled in before the checks below.
                if (m_downloadapkurl == "") {
                    GetApkDowloadUrl();
                }
                if (m_downloadapkurl != ""
                        && m_downloadapkurl != "errMsg"
                        && m_downloadapkurl != "netErr"
                        && m_downloadapkurl != null
                ) {
                    sendMsg(CreateDialog, 0);
                    boolean flag = DownloadAPK(context, m_downloadapkurl);
                    TLog.i(TAG, "run: @mark@ flag "+ flag);
                    if(flag) {
                        TLog.i(TAG, "run:  apk upgrade");
                        sendMsg(BtnUpdateMsg, 0);
                        sendMsg(FinsDown, 0);
                        GneInstall(context);
                    }
                } else if (m_downloadapkurl == "netErr") {
                    m_downloadapkurl = "";
                    sendMsg(NetErr, 0);
                    sendMsg(BtnUpdateMsg, 0);
                } else if (m_downloadapkurl == "errMsg") {
                    sendMsg(ErrCode, 0);
                    sendMsg(BtnUpdateMsg, 0);
                } else {
                    sendMsg(LatestVer, 0);
                    sendMsg(BtnUpdateMsg, 0);
                }//check version

            }
        }.start();
    }

    /**
     * Builds a fresh Message per call because a Message may not be reused once sent; the Handler
     * delivers it on its own looper thread.
     */
    public void sendMsg(int type,int per){
        Message msg = new Message();
        msg.what = type;
        Bundle bundle = new Bundle();
        bundle.putInt("per", per);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Sends a GET with a 3 second connect timeout, joins the body lines without separators and
     * parses the result as JSON. A non-200 status or any exception yields "netErr"; a nonzero
     * errorCode yields "errMsg". Otherwise it returns info1.info2, e.g.
     * {"errorCode":"0","data":{"token":"abc"}} with "data","token" gives "abc", and "" when info1
     * is absent.
     */
    public String  getInfoFromElmetra(String url,String info1,String info2){
        String downloadurl = "";
        URL myfileUrl = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        BufferedReader in = null;
        try{
            myfileUrl = new URL(url);
            conn = (HttpURLConnection)myfileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            int len = conn.getContentLength();
            int respCode = conn.getResponseCode();
            if(respCode != HttpURLConnection.HTTP_OK){
                throw new IOException("http err code "+ respCode);
            }
            is = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
            String str = null;
            String information = "";
            while((str = in.readLine())!= null){
                information = information + str;
                TLog.i(TAG, str);
            }
            JSONObject jsonObjectrsp =new JSONObject(information);
            // errorCode is read as a string and parsed; a missing or non-numeric value throws and
            // ends up as "netErr".
            int errcode = Integer.parseInt(jsonObjectrsp.getString("errorCode"));
            TLog.i(TAG, "errCode = "+ errcode);
            if(errcode != 0)
            {
                String errMsg =jsonObjectrsp.getString("errorMsg");
                return "errMsg";
            }
            if(jsonObjectrsp.has(info1))
                downloadurl = ArrayJsonList(information,info1,info2);

        }catch(Exception e){
            e.printStackTrace();
            return "netErr";
        }finally{
            // Closing the reader also closes the stream it wraps, so only one of the two is
            // closed.
            try{
                if(in != null)
                    in.close();
                else if(is != null)
                    is.close();
            }catch(IOException e){
                e.printStackTrace();
            }
            if(conn != null)
                conn.disconnect();
        }
        return downloadurl;
    }


    /**
     * Returns true only when the bytes written equal the Content-Length. If the server sends no
     * length, getContentLength is -1, the copy loop never runs, 0 differs from -1, and the result
     * is false.
     */
    public boolean DownloadAPK(Context context,String downloadurl ){
        URL myfileUrl = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        long filelen = 0;
        boolean res = false;
        try{
            myfileUrl = new URL(downloadurl);
            conn = (HttpURLConnection)myfileUrl.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            filelen = conn.getContentLength();
            TLog.i(TAG, "filelength = "+filelen);
            int respCode = conn.getResponseCode();

            if(respCode != HttpURLConnection.HTTP_OK){
                throw new IOException("http err code "+ respCode);
            }
            is = conn.getInputStream();

            long realratio = AnalDataByInputstream(context,is,filelen);
            // For example, a declared length of 5000 with the stream ending at 3000 bytes reports
            // NetErr and returns false.
            if(realratio != filelen){
                sendMsg(NetErr,0);
                sendMsg(BtnUpdateMsg,0);
                return res;
            }
            TLog.i(TAG, "AnalDataByInputstream: file write succes~~~~~");
            res = true;
            return res;

        }catch(Exception e){
            TLog.e(TAG,"DownloadAPK: neterr occurer");
            sendMsg(NetErr,0);
            sendMsg(BtnUpdateMsg,0);
            e.printStackTrace();
        }finally{
            if(is != null){
                try{
                    is.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
            if(conn != null)
                conn.disconnect();
        }
        return res;
    }

    /**
     * Overwrites a fixed file in the files directory and copies in 10 KB reads until filelen bytes
     * are written or the stream ends. The percentage uses long arithmetic, e.g. 10240 of 40960
     * bytes gives 25. On an exception it still returns the partial count, which DownloadAPK treats
     * as a mismatch.
     */
    public long AnalDataByInputstream(Context context,InputStream is,long filelen){
        long realratio = 0;
        FileOutputStream fos = null;
        try{
            TLog.i(TAG, "analDataByInputstream: start");
            byte[] tempbuf = new byte[10*1024]; // 10KB
            int readbytes = -1;
            String fielpath = context.getFilesDir().getPath() + "/Philips_Headphones.apk";
            TLog.i(TAG, "path = "+ fielpath);
            File file = new File(fielpath);
            fos = new FileOutputStream(file);
            while(realratio < filelen&&(readbytes = is.read(tempbuf)) != -1){
                fos.write(tempbuf,0,readbytes);
                realratio = realratio + readbytes;
                sendMsg(ShowPer,(int)(realratio*100/filelen));
            }
            fos.close();
        }catch(Exception e){
            TLog.e(TAG,"AnalDataByInputstream: err wifi download @mark@ test");
            sendMsg(NetErr,0);
            sendMsg(BtnUpdateMsg,0);
            e.printStackTrace();
        }finally{
            if(fos != null){
                try{
                    fos.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return realratio;
    }


    /**
     * Needs the file written by AnalDataByInputstream; the authority string must match a
     * FileProvider declared for the app, and an exception from getUriForFile is not caught here.
     */
    public void  GneInstall(Context context){
        String path = context.getFilesDir().getPath() + "/Philips_Headphones.apk";;
        TLog.i(TAG, "GneInstall: path "+ path);
        File file = new File(path);
        if(!file.exists()) {
            TLog.e(TAG, "GneInstall: err apk file not exist!!!");
            return;
        }
        TLog.i(TAG, "GneInstall: APK exist -------mark  debug");
        Uri fileUri = FileProvider.getUriForFile(context, "com.landaren.headphone.fileprovider", file);
        TLog.i(TAG, "GneInstall: uri path " + fileUri);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the context may not be an Activity; the read grant lets
            // the installer open the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri,"application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the "messages" channel only when SDK_INT is strictly greater than O.
     */
    private void createMessageNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(MESSAGES_CHANNEL,
                    "headphone_app", NotificationManager.IMPORTANCE_HIGH);
            notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Tries interface "eth1", then "wlan0", and formats each hardware address byte as two
     * uppercase hex digits joined by colons, e.g. {0x0A,0x1B} gives "0A:1B". With no interface or
     * no address it returns the fixed fallback string; if an exception is thrown it returns null.
     */
    public String getWifimac(){
        String nearBssid=null;
        StringBuffer sb = new StringBuffer();
        try {
            NetworkInterface netface = NetworkInterface.getByName("eth1");
            if(netface == null)
                netface = NetworkInterface.getByName("wlan0");


            if(netface == null) {
                TLog.i(TAG, "getWifimac" + " netface: " + " null");
                nearBssid = "02:00:00:00:00:02";
                return nearBssid;
            }
            byte[] macByte = netface.getHardwareAddress();
            if(macByte == null) {
                nearBssid = "02:00:00:00:00:02";
                return nearBssid;
            }
            for (byte b : macByte) {
                sb.append(String.format("%02X:",b));
            }
            // Drops the trailing colon; the guard covers an empty address array.
            if (sb.length()>0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            nearBssid = sb.toString();
            TLog.i(TAG, "getWifimac"  + ": "+ nearBssid);
        }catch (Exception e){
            e.printStackTrace();
        }
        return nearBssid;
    }
    /**
     * Reparses the whole response and returns the string at tag.optinfo; a missing key or invalid
     * JSON logs and returns null.
     */
    public String ArrayJsonList(String jsonStr, String tag,String optinfo)
    {
        String downloadurl = null;
        try
        {
            JSONObject jsonObj = new JSONObject(jsonStr);
            jsonObj = jsonObj.getJSONObject(tag);
            downloadurl = jsonObj.getString(optinfo);
            TLog.i(TAG,optinfo+"  : "+downloadurl);
        }
        catch (JSONException e)
        {
            TLog.e(TAG,"ArrayJsonList: json parse err");
            e.printStackTrace();
        }
        return downloadurl;
    }

    /**
     * Runs the token request and then the upgrade request, embedding the first result in the
     * second query even when it is a sentinel or empty. Joining makes the call synchronous, so the
     * result can be read here and returned as true only for a real URL.
     */
    public Boolean GetApkDowloadUrl(){
        Thread t = new Thread() {
            public void run() {
                super.run();
                String url = "https://saas.elmetra.tv/auth-api/api/v1/auth/deviceSign?" +
                        "brandId=5&productId=672&mac=" + getWifimac();
                String token = getInfoFromElmetra(url,"data","token");
                TLog.i(TAG, "token received: " + (token != null && !token.isEmpty()));
                String sourceurl = "https://saas.elmetra.tv/sp/api/device/v1/clientUpg?" +
                        "channelId=1&token="+ token +"&pkg=com.landaren.headphone&" +
                        "versionNum=1022600";

                TLog.i(TAG, "run: clientUpg request");
                String downloadurl = getInfoFromElmetra(sourceurl,"data","downloadUrl");
                m_downloadapkurl = downloadurl;
            }
        };
        t.start();
        try{
            // If this wait is interrupted, the check below may read m_downloadapkurl before the
            // worker has stored its result.
            t.join();
        }catch (Exception e){
            e.printStackTrace();
        }
        TLog.i(TAG, "GetApkDowloadUrl: m_downloadapkurl" + m_downloadapkurl);
        if(m_downloadapkurl != ""&&m_downloadapkurl != null&&m_downloadapkurl != "errMsg"&&m_downloadapkurl != "netErr" )
            Updateflag = true;
        else
            return false;
        return true;
    }



}

/*
 * Talks to a remote service through asynchronous Retrofit calls, each started from the callback of
 * the one before. One chain runs getRegister, then getSignon1, which stores a token, then
 * getServiceDownloadDeviceInfo, which queues the QSG pictures and the user-manual download and
 * then asks for the latest firmware. A second chain runs getSignon2 and then getPrivacyStatement,
 * which downloads the privacy statement and terms-of-use files. Every file download goes through
 * downLoadServiceData onto the shared single-thread executor, is saved under the app's files
 * directory by mkDir, and is recorded in a database only when it succeeds. Callers learn the
 * outcome through DownLoadState. getRegister must run before getLatestFirmWareHardCode, because it
 * sets the static fotaDeviceMac that the latter sends.
 */
package com.landaren.headphone.downloadUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.internal.LinkedTreeMap;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleJsonUtils;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.database.TouVersionPrivacyDb;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.model.service.PrivacyInfo;
import com.landaren.headphone.model.service.ServiceDownloadDeviceInfo;
import com.landaren.headphone.service.BaseDeviceInfo;
import com.landaren.headphone.utils.FileUtils;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.SharedPreferencesUtils;
import com.landaren.headphone.utils.log.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds static network and download helpers. The only state they share is the executor and
 * fotaDeviceMac; each method takes its own DownLoadState callback.
 */
public class DownLoadUtils {
    public static final String TAG = "HP.DownLoadUtils";
    /**
     * Has one worker thread, so queued downloads run one at a time in the order they were
     * submitted. downLoadServiceData replaces it with a new executor if closeThread has shut it
     * down.
     */
    public static ExecutorService mService = Executors.newSingleThreadExecutor();
    public DownLoadState mDownLoadState;
    /**
     * Bundle key for the integer percentage that downloadUrlFromService posts while the file named
     * FILE_NAME_HEAD_PHONE_APK downloads.
     */
    public static final String UPDATE_DOWNLOAD_APK_PROGRESS = "UPDATE_DOWNLOAD_APK_PROGRESS";
    /**
     * Set by getRegister to the phone MAC followed by the device MAC, and sent as the device id by
     * getLatestFirmWareHardCode. It stays null until getRegister has run in this process.
     */
    public static String fotaDeviceMac;

    /* des:File name corresponding to the service side */
    public static final String FILE_NAME_HEAD_PHONE_APK = "FILE_NAME_HEAD_PHONE_APK";
    public static final String FILE_NAME_TERMS_OF_USE = "FILE_NAME_TERMS_OF_USE";
    public static final String FILE_NAME_PRIVACY_STATEMENT = "FILE_NAME_PRIVACY_STATEMENT";
    public static final String FILE_NAME_MODEL_ICON_FILE_URL = "FILE_NAME_MODEL_ICON_FILE_URL";
    public static final String FILE_NAME_UM = "User_Manual";
    /**
     * Base names for QSG pictures. getServiceDownloadDeviceInfo maps loop index i to
     * FILE_NAME_PICTUREi, and mkDir matches the same name to record the saved path.
     * downloadUrlFromService tests the "swUrl" prefix to send QSG_DOWNLOADED after each picture.
     */
    public static final String FILE_NAME_PICTURE1 = "swUrl1";
    public static final String FILE_NAME_PICTURE2 = "swUrl2";
    public static final String FILE_NAME_PICTURE3 = "swUrl3";
    public static final String FILE_NAME_PICTURE4 = "swUrl4";
    public static final String FILE_NAME_PICTURE5 = "swUrl5";
    public static final String FILE_NAME_PICTURE6 = "swUrl6";
    public static final String FILE_NAME_PICTURE7 = "swUrl7";
    public static final String FILE_NAME_PICTURE8 = "swUrl8";
    public static final String FILE_NAME_PICTURE9 = "swUrl9";
    public static final String FILE_NAME_PICTURE10 = "swUrl10";
    public static final String FILE_NAME_PICTURE11 = "swUrl11";
    public static final String FILE_NAME_PICTURE12 = "swUrl12";
    public static final String FILE_NAME_PICTURE13 = "swUrl13";
    public static final String FILE_NAME_PICTURE14 = "swUrl14";
    public static final String FILE_NAME_PICTURE15 = "swUrl15";
    public static final String FILE_NAME_PICTURE16 = "swUrl16";
    public static final String FILE_NAME_PICTURE17 = "swUrl17";
    public static final String FILE_NAME_PICTURE18 = "swUrl18";
    public static final String FILE_NAME_PICTURE19 = "swUrl19";

    /**
     * mkDir appends these suffixes to the base name, so FILE_NAME_PICTURE3 with NAME_TYPE_PICTURE
     * is saved as swUrl3.png.
     */
    public static final String NAME_TYPE_PICTURE = ".png";
    public static final String NAME_TYPE_DOCX = ".docx";
    public static final String NAME_TYPE_PDF = ".pdf";
    public static final String NAME_TYPE_ZIP = ".zip";
    /**
     * The catalogue sets the folder depth in mkDir: 1 saves under device/, 2 under
     * device/<model>/, and 3 under device/<model>/swurlFile/.
     */
    public static final int CATALOGUE_ONE = 1;
    public static final int CATALOGUE_TWO = 2;
    public static final int CATALOGUE_THREE = 3;

    /**
     * First step of the device chain. It writes the default APP_TOKEN, which getSignon1 later
     * overwrites, records the model name, builds the device id and posts the registration. The
     * reply body is never read; only the HTTP status decides whether the chain goes on.
     */
    public static void getRegister(Context context, String version, final DownLoadState mDownLoadState) {
        SharedPreferencesUtils.setParam(BaseApplication.getContext(), "APP_TOKEN", "DEFAULT_APP_TOKEN");
        BaseDeviceInfo mBaseDeviceInfo = new BaseDeviceInfo();
        String modelName = BaseApplication.getContext().getModelName();
        ServiceDeviceInfoDb.getInstance(BaseApplication.getContext()).addModelName(modelName);
        String deviceMac = BaseApplication.getContext().getDeviceMacAddress();
        // The id is a plain string join with no separator, so a phone part "A" and a device part
        // "B" give "AB". The same value is kept in fotaDeviceMac for later firmware queries.
        String mac = Utils.getMacAddress() + deviceMac;
        fotaDeviceMac = mac;
        TLog.d(TAG, " modelName[" + modelName + "], mac[" + mac + "], version[" + version + "]");
        mBaseDeviceInfo.setDeviceid(mac);
        mBaseDeviceInfo.setDevicetype("Headset");
        mBaseDeviceInfo.setModelname(modelName);
        mBaseDeviceInfo.setFwversion(version);
        String body = new Gson().toJson(mBaseDeviceInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        TLog.d(TAG, "getRegister body:" + body);
        // Service index 1. Any failure, whether a network error or a non-2xx status, hides the
        // loading dialog when the context is a BaseActivity and reports onError.
        HttpUtils.getLoadDataService(1).register(requestBody).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                TLog.d(TAG, "getRegister Success");
                // isSuccessful is true only for status codes 200 to 299. The same mac, modelName
                // and version are passed on, so the next steps describe the same device.
                if (response.isSuccessful()) {
                    TLog.d(TAG, "getRegister response:" + response.toString());
                    getSignon1(context, mac, modelName, version, mDownLoadState);
                } else {
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                TLog.d(TAG, " getRegister  error " + t.toString());
                hideLoadingDialog(context);
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /*
    get token
     */
    public static void getSignon1(Context context, String mac, String modelName, String version, final DownLoadState mDownLoadState) {
        // The sign-on body carries only the device id built in getRegister. The other
        // BaseDeviceInfo fields are left at their defaults.
        BaseDeviceInfo mBaseDeviceInfo = new BaseDeviceInfo();
        mBaseDeviceInfo.setDeviceid(mac);
        String body = new Gson().toJson(mBaseDeviceInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        TLog.d(TAG, "getSignon1, body:" + body);
        // Service index 2. On success, the token from the result is saved as APP_TOKEN before the
        // next request is enqueued, so the device-info call runs after the token is stored.
        HttpUtils.getLoadDataService(2).signon1(requestBody).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, "getSignon1, Success");
                if (response.isSuccessful()) {
                    TLog.d(TAG, "getSignon1, response:" + response.toString());
                    ResultResponse resultResponse = response.body();
                    if (resultResponse != null) {
                        Object data = resultResponse.getResult();
                        try {
                            TLog.d(TAG, "getSignon1, data:" + data.toString());
                            // The result is re-parsed from its toString() form. If the result is
                            // null or not valid JSON, the chain stops and onError is reported. A
                            // 2xx reply with a null body ends here without a callback.
                            JSONObject json = new JSONObject(data.toString());
                            // optString returns an empty string when "token" is missing, so an
                            // empty token is stored and the chain still continues instead of
                            // failing.
                            String token = json.optString("token");
                            SharedPreferencesUtils.setParam(BaseApplication.getContext(), "APP_TOKEN", token);
                            // Continues the chain with the original arguments. Any exception
                            // thrown while scheduling it is caught below and reported as onError.
                            getServiceDownloadDeviceInfo(context, mac, modelName, version, mDownLoadState);
                        } catch (Exception ex) {
                            TLog.d(TAG, "getSignon1,ex:" + ex.toString());
                            hideLoadingDialog(context);
                            if (mDownLoadState != null) {
                                mDownLoadState.onError();
                            }
                        }
                    }
                } else {
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                TLog.d(TAG, " getSignon1 error " + t.toString());
                hideLoadingDialog(context);
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /**
     * Queries the latest firmware of the device and stores it.
     */
    public static void getLatestFirmWare(Context context, String deviceUniqueId, String modelName, String version,  DownLoadState mDownLoadState)
    {
        // Unlike registration, this body also carries a fixed app version string, the device type
        // "headphone" and the PCBA version read from the application.
        BaseDeviceInfo mBaseDeviceInfo = new BaseDeviceInfo();
        mBaseDeviceInfo.setAppversion("android1.2.26");
        mBaseDeviceInfo.setDeviceid(deviceUniqueId);
        mBaseDeviceInfo.setModelname(modelName);
        mBaseDeviceInfo.setFwversion(version);
        mBaseDeviceInfo.setDevicetype("headphone");
        mBaseDeviceInfo.setPcbaVersion(BaseApplication.getContext().getPcbaVersion());
        // Chooses the sales region. For this one model the voice-assistant value decides:
        // "support" sends region "93", any other non-null value sends the app's sales region, and
        // null leaves the region unset. Every other model always sends the app's sales region.
        if("Philips TAH9505".equals(modelName))
        {
            if(BaseApplication.getContext().getTencentVoiceAssistant() != null)
            {
                if(BaseApplication.getContext().getTencentVoiceAssistant().equals("support"))
                {
                    mBaseDeviceInfo.setSalesRegion("93");
                }
                else
                {
                    mBaseDeviceInfo.setSalesRegion(BaseApplication.getContext().getSalesRegion());
                }
            }
        }
        else {
            mBaseDeviceInfo.setSalesRegion(BaseApplication.getContext().getSalesRegion());
        }

        String body = new Gson().toJson(mBaseDeviceInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        TLog.d(TAG, "getLatestFirmWare, body:" + body);
        // Service index 3. A successful reply only updates the shared Device state and never calls
        // onSuccess. A null result returns early, and any parse exception is only logged.
        HttpUtils.getLoadDataService(3).getLatestFirmWare(requestBody).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, "getLatestFirmWare, Success");
                if (response.isSuccessful()) {
                    TLog.d(TAG, "getLatestFirmWare, response:" + response.toString());
                    ResultResponse resultResponse = response.body();
                    try {
                        if (resultResponse != null) {
                            Object data =  resultResponse.getResult();
                            if(null == data) return;
                            TLog.d(TAG, "getLatestFirmWare, data:" + data.toString());
                            // Gson deserializes a JSON object held in an Object field as
                            // LinkedTreeMap. A result of any other shape, such as a string or
                            // array, is ignored without a callback.
                            if (data instanceof LinkedTreeMap) {
                                LatestFirmWare latestFirmWare = BleJsonUtils.getLatestFirmWare((LinkedTreeMap) data);
                                if (latestFirmWare != null) {
                                    TLog.d(TAG, "latestFirmWare, data:" + latestFirmWare.toString());
                                    // The firmware info is stored on the Device singleton either
                                    // way. The tips are shown only when the main screen reports
                                    // ready and its instance exists; otherwise later code has to
                                    // read the stored value.
                                    Device.getInstance().setLatestFirmWare(latestFirmWare);
                                    if(BaseApplication.getContext().isMainReady() && MainActivity.getInst() != null) {
                                        MainActivity.getInst().showLatestFwTips();
                                    }
                                }
                            }
                        }
                    }catch (Exception ex)
                    {
                        TLog.d(TAG, "getLatestFirmWare,ex:" + ex);
                    }
                } else {
                    // A non-2xx status hides the dialog and reports onError. Transport failures
                    // below report onError but leave the dialog alone.
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                TLog.d(TAG, " getLatestFirmWare  error1:" + t.toString());
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /**
     * Queries the latest firmware with a fixed firmware version and the given sales region.
     */
    public static void getLatestFirmWareHardCode(Context context, String salesRegion, DownLoadState mDownLoadState)
    {
        BaseDeviceInfo mBaseDeviceInfo = new BaseDeviceInfo();
        mBaseDeviceInfo.setAppversion("android1.2.26");
        mBaseDeviceInfo.setDeviceid(fotaDeviceMac);
        mBaseDeviceInfo.setModelname(BaseApplication.getContext().getModelName());
        mBaseDeviceInfo.setFwversion("0.0.0.1");
        mBaseDeviceInfo.setDevicetype("headphone");
        mBaseDeviceInfo.setPcbaVersion(BaseApplication.getContext().getPcbaVersion());
        mBaseDeviceInfo.setSalesRegion(salesRegion);

        String body = new Gson().toJson(mBaseDeviceInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        TLog.d(TAG, "getLatestFirmWare, body:" + body);
        HttpUtils.getLoadDataService(3).getLatestFirmWare(requestBody).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, "getLatestFirmWare, Success");
                if (response.isSuccessful()) {
                    TLog.d(TAG, "getLatestFirmWare, response:" + response.toString());
                    ResultResponse resultResponse = response.body();
                    try {
                        if (resultResponse != null) {
                            Object data =  resultResponse.getResult();
                            // data is logged before the null check, which is safe because string
                            // concatenation turns null into "null".
                            TLog.d(TAG, "getLatestFirmWare, data:" + data);
                            if(null != data) {
                                if (data instanceof LinkedTreeMap) {
                                    LatestFirmWare latestFirmWare = BleJsonUtils.getLatestFirmWare((LinkedTreeMap) data);
                                    if (latestFirmWare != null) {
                                        TLog.d(TAG, "latestFirmWare, data:" + latestFirmWare.toString());
                                        Device.getInstance().setLatestFirmWare(latestFirmWare);
                                        if (BaseApplication.getContext().isMainReady() && MainActivity.getInst() != null) {
                                            // Differs from getLatestFirmWare by clearing the
                                            // already-shown flag first, so showLatestFwTips runs
                                            // with that flag reset.
                                            MainActivity.getInst().clearLatestFwTipsEverShowFlag();
                                            MainActivity.getInst().showLatestFwTips();
                                        }
                                    }
                                }
                            }
                        }
                    }catch (Exception ex)
                    {
                        TLog.d(TAG, "getLatestFirmWare,ex:" + ex);
                    }
                } else {
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                TLog.d(TAG, " getLatestFirmWare  error1:" + t.toString());
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /*
  get data from service side
   */
    public static void getServiceDownloadDeviceInfo(Context context, String mac, final String modelName, String version, final DownLoadState mDownLoadState) {
        // The same language code is used for the request query and, below, for comparing against
        // the cached user-manual language. Both sides of that comparison must come from
        // Utils.getLanguageCode.
        final String language = Utils.getLanguageCode();
        ServiceDeviceInfoDb.getInstance(BaseApplication.getContext()).addModelName(modelName);
        // Service index 4, queried by model name and language. Any reply with a non-null body ends
        // by calling getLatestFirmWare, whether or not the device info parsed or the cache check
        // skipped the downloads.
        HttpUtils.getLoadDataService(4).getDeviceInfoExtra(modelName, language).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, " DownloadDeviceInfo  Success ");
                if (response.isSuccessful()) {
                    TLog.d(TAG, " DownloadDeviceInfo  response  = " + response.toString());
                    ResultResponse resultResponse = response.body();
                    if (resultResponse != null) {
                        TLog.d(TAG, " DownloadDeviceInfo resultResponse  = " + resultResponse.toString());
                        Object data = resultResponse.getResult();
                        if (data != null) {
                            TLog.d(TAG, " DownloadDeviceInfo  data  = " + data.toString());
                            if (data instanceof LinkedTreeMap) {
                                ServiceDownloadDeviceInfo deviceInfo = BleJsonUtils.getServiceDownloadDeviceInfo((LinkedTreeMap) data);
                                if (deviceInfo != null) {
                                    TLog.d(TAG, " DownloadDeviceInfo serviceDownloadDeviceInfo:" + Utils.getObjectAllFieldsValue(deviceInfo));
                                    Device.getInstance().setServiceDownloadDeviceInfo(deviceInfo);

                                    // The cached values are looked up by the application's current
                                    // model name, not by the modelName argument. The two must
                                    // agree for the cache check to match what the downloads later
                                    // stored.
                                    String userManumalLanguageCache = ServiceDeviceInfoDb.getInstance(BaseApplication.getContext()).getUserManumalLanguage(BaseApplication.getContext().getModelName());
                                    String userManumalLanguageVersionCache = ServiceDeviceInfoDb.getInstance(BaseApplication.getContext()).getUserManumalVersion(BaseApplication.getContext().getModelName());
                                    String swVersionCache = ServiceDeviceInfoDb.getInstance(BaseApplication.getContext()).getSwUrlVersion(BaseApplication.getContext().getModelName());

                                    //Skip the download when all is ready and the cached QSG & UM match the service versions
                                    if (BaseApplication.getContext().isAllReady()
                                            && !TextUtils.isEmpty(userManumalLanguageCache)
                                            && !TextUtils.isEmpty(userManumalLanguageVersionCache)
                                            && !TextUtils.isEmpty(swVersionCache)
                                            && userManumalLanguageCache.equals(language)
                                            && userManumalLanguageVersionCache.equalsIgnoreCase(deviceInfo.getUsermanumalversion())
                                            && swVersionCache.equalsIgnoreCase(deviceInfo.getSwversion())) {
                                        // The skip needs all three cached values to be non-empty
                                        // and equal to the current language and the service's
                                        // versions. Otherwise everything is downloaded again, for
                                        // example after a language change.
                                        TLog.d(TAG, "QSG & UM cached, no need to download it.");
                                    }else
                                    {
                                        TLog.d(TAG, "start download qsg and usermanumal");
                                        // Each loop pass only queues work on the single-thread
                                        // executor, so the pictures download in order 1 to count,
                                        // and then the FILE_NAME_UM PDF queued after the loop. The
                                        // switch has cases only for 1 to 19, so with a count of 25
                                        // only the first 19 pictures are queued. A count of 0 or
                                        // less queues only the user manual.
                                        int QSGCount = deviceInfo.getCount();
                                        TLog.d(TAG, "QSG count:" + QSGCount);
                                        if(QSGCount > 0)
                                        {
                                            //down load pictures
                                            for (int i = 1; i <= QSGCount ; i++) {
                                                switch (i) {
                                                    case 1:
                                                        // Every picture passes the shared swversion and the
                                                        // total count, which mkDir saves with each picture's
                                                        // path.
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl1(), FILE_NAME_PICTURE1, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 2:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl2(), FILE_NAME_PICTURE2, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 3:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl3(), FILE_NAME_PICTURE3, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 4:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl4(), FILE_NAME_PICTURE4, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 5:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl5(), FILE_NAME_PICTURE5, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 6:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl6(), FILE_NAME_PICTURE6, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 7:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl7(), FILE_NAME_PICTURE7, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 8:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl8(), FILE_NAME_PICTURE8, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 9:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl9(), FILE_NAME_PICTURE9, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 10:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl10(), FILE_NAME_PICTURE10, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 11:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl11(), FILE_NAME_PICTURE11, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 12:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl12(), FILE_NAME_PICTURE12, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 13:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl13(), FILE_NAME_PICTURE13, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 14:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl14(), FILE_NAME_PICTURE14, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 15:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl15(), FILE_NAME_PICTURE15, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 16:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl16(), FILE_NAME_PICTURE16, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 17:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl17(), FILE_NAME_PICTURE17, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 18:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl18(), FILE_NAME_PICTURE18, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                    case 19:
                                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getSwurl19(), FILE_NAME_PICTURE19, NAME_TYPE_PICTURE, CATALOGUE_THREE, deviceInfo.getSwversion(), QSGCount);
                                                        break;
                                                }
                                            }
                                        }

                                        //down load User Manumal
                                        downLoadServiceData(BaseApplication.getContext(), modelName, deviceInfo.getUsermanumalfileurl(), FILE_NAME_UM, NAME_TYPE_PDF, CATALOGUE_TWO, deviceInfo.getUsermanumalversion(), 0);
                                    }
                                }
                            }
                        }

                        // Passes a null callback, so firmware query errors never reach this
                        // method's caller. A successful result is only stored on Device.
                        getLatestFirmWare(context, mac, modelName, version, null);
                    }
                    // onSuccess("") fires as soon as the reply is handled, before any queued
                    // download finishes. It also fires when the body was null or the result could
                    // not be parsed.
                    if (mDownLoadState != null) {
                        mDownLoadState.onSuccess("");
                    }
                } else {
                    // A non-2xx status reports onError without hiding the dialog. Only onFailure
                    // below hides it.
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                hideLoadingDialog(context);
                TLog.d(TAG, " DownloadDeviceInfo  error " + t.toString());
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /**
     * get auth token
     */
    public static void getSignon2(Context context, final DownLoadState mDownLoadState) {
        // Sends the fixed value "temptoken", stores the returned Authtoken under APP_AUTH_TOKEN,
        // and then fetches the privacy statement. A null or non-JSON result stops the chain and
        // reports onError.
        HttpUtils.getLoadDataService(6).signon2("temptoken").enqueue(new Callback<ResultResponse>() {
            // The token is saved before getPrivacyStatement is called, so that request is enqueued
            // only after APP_AUTH_TOKEN has been written.
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, " getSignon2  Success ");
                if (response.isSuccessful()) {
                    TLog.d(TAG, " getSignon2  response  = " + response.toString());
                    ResultResponse resultResponse = response.body();
                    // A 2xx reply with a null body skips the whole block, so neither onSuccess nor
                    // onError is called and the chain stops quietly.
                    if (resultResponse != null) {
                        Object data = resultResponse.getResult();
                        try {
                            TLog.d(TAG, " getSignon2  data  = " + data.toString());
                            JSONObject json = new JSONObject(data.toString());
                            // A missing "Authtoken" key gives an empty string through optString.
                            // That value is stored and the privacy request still goes out.
                            String token = json.optString("Authtoken");
                            SharedPreferencesUtils.setParam(BaseApplication.getContext(), "APP_AUTH_TOKEN", token);
                            getPrivacyStatement(context, mDownLoadState);
                        } catch (Exception ex) {
                            TLog.d(TAG, ex.toString());
                            hideLoadingDialog(context);
                            if (mDownLoadState != null) {
                                mDownLoadState.onError();
                            }
                        }

                    }
                } else {
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                TLog.d(TAG, " getSignon  error " + t.toString());
                hideLoadingDialog(context);
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }


    /**
     * get privacy statement info
     * download privacy statement and terms of use files
     *
     */
    public static void getPrivacyStatement(Context context, final DownLoadState mDownLoadState) {
        // Service index 5, queried with the fixed type "headPhone". The result is turned into
        // PrivacyInfo by BleJsonUtils.
        HttpUtils.getLoadDataService(5).getPrivacyStatement("headPhone").enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, " getPrivacyStatement  Success ");
                if (response.isSuccessful()) {
                    TLog.d(TAG, " getPrivacyStatement  response  = " + response.toString());
                    ResultResponse resultResponse = response.body();
                    if (resultResponse != null) {
                        Object data = resultResponse.getResult();
                        if (data != null && data instanceof LinkedTreeMap) {
                            PrivacyInfo privacyInfo = BleJsonUtils.getPrivacyInfo((LinkedTreeMap) data);
                            if (privacyInfo != null) {
                                Device.getInstance().setPrivacyInfo(privacyInfo);
                                // The terms-of-use version is added to the database before either
                                // file downloads. Later, mkDir updates the row for that same
                                // version with each file path.
                                TouVersionPrivacyDb.getInstance(BaseApplication.getContext()).addVersion(privacyInfo.getTouversion());
                                // Both documents use catalogue one with an empty model name, so
                                // they land directly in device/. Both are tagged with the
                                // terms-of-use version, which is also what mkDir records for the
                                // privacy statement.
                                downLoadServiceData(BaseApplication.getContext(), "", privacyInfo.getPrivacystatementfileurl(), FILE_NAME_PRIVACY_STATEMENT, NAME_TYPE_DOCX, CATALOGUE_ONE, privacyInfo.getTouversion(), 0);
                                downLoadServiceData(BaseApplication.getContext(), "", privacyInfo.getToufileurl(), FILE_NAME_TERMS_OF_USE, NAME_TYPE_DOCX, CATALOGUE_ONE, privacyInfo.getTouversion(), 0);
                            }
                        }
                        //Debug code
                        if (data != null) {
                            TLog.d(TAG, " getPrivacyStatement  data  = " + data.toString());
                        }
                    }
                    // onSuccess("") is reported once the reply is handled, before the two queued
                    // downloads run. Completion comes later through the EventBus events that mkDir
                    // posts.
                    if (mDownLoadState != null) {
                        mDownLoadState.onSuccess("");
                    }
                } else {
                    // A non-2xx status reports onError without hiding the loading dialog.
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                hideLoadingDialog(context);
                TLog.d(TAG, " getPrivacyStatement  error " + t.toString());
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }


    /*
   resource files download from service
    */
    public static void downLoadServiceData(Context context, String modelName, String url, String fileName, String nameType, int catalogue, String version,int count) {
        // Only queues work and returns at once. The caller gets no success flag; results show up
        // as database rows and events from mkDir.
        TLog.d(TAG, "downLoadServiceData,url:" + url);
        if (mService != null) {
            // After closeThread, a new single-thread executor is created here, so downloads
            // requested after shutdown still run.
            if (mService.isShutdown()) {
                mService = Executors.newSingleThreadExecutor();
            }
            mService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any exception from directory creation or database updates is logged and
                        // swallowed on the worker thread, so one failed file does not stop the
                        // downloads queued behind it.
                        mkDir(context, modelName, url, fileName, nameType, catalogue, version,count);
                    } catch (Exception ex) {
                        TLog.d(TAG, ex.toString());
                    }
                }
            });
        }
    }

    /**
     * Creates the target directory, downloads the file and records it.
     *
     * @param context
     * @param url     url
     * @param catalogue    1:privacy statement or terms of use, 2:user manual, 3:swUrl1-swUrl19
     */
    private static void mkDir(Context context, String modelName, String url, String fileName, String nameType, int catalogue, String version,int count) {
        // File.mkdir creates only one level. The folders are built parent first (device, then
        // model, then swurlFile) so each call has an existing parent.
        String filePath = context.getFilesDir().getAbsoluteFile() + "/device/";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdir();
        }
        // For catalogue 3, model "M" and FILE_NAME_PICTURE2, the path goes device/ to device/M/ to
        // device/M/swurlFile/, and the file becomes swUrl2.png.
        if (catalogue >= CATALOGUE_TWO) {
            String filePath3 = file + "/" + modelName + "/";
            file = new File(filePath3);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        if (catalogue == CATALOGUE_THREE) {
            String filePath2 = file + "/swurlFile/";
            file = new File(filePath2);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        TLog.d(TAG, "download dir = " + file);
        File newFile = new File(file, fileName + nameType);
        // Any old copy is deleted before the download. A failed download therefore leaves no stale
        // file, and the database keeps its previous row because updates happen only on success.
        if (newFile.exists()) {
            newFile.delete();
        }
        TLog.d(TAG, "will download file:" + newFile);
        TLog.d(TAG, "weburl:" + url);
        // The database is updated only when downloadUrlFromService returns true. Each name is
        // recorded with the version (and, for pictures, the count) passed in by the caller.
        if (downloadUrlFromService(fileName, newFile, url)) {
            String filePathName = newFile.toString();
            switch (fileName) {
                case FILE_NAME_PICTURE1:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE1, filePathName);
                    break;
                case FILE_NAME_PICTURE2:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE2, filePathName);
                    break;
                case FILE_NAME_PICTURE3:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE3, filePathName);
                    break;
                case FILE_NAME_PICTURE4:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE4, filePathName);
                    break;
                case FILE_NAME_PICTURE5:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE5, filePathName);
                    break;
                case FILE_NAME_PICTURE6:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE6, filePathName);
                    break;
                case FILE_NAME_PICTURE7:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE7, filePathName);
                    break;
                case FILE_NAME_PICTURE8:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE8, filePathName);
                    break;
                case FILE_NAME_PICTURE9:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version, count,FILE_NAME_PICTURE9, filePathName);
                    break;
                case FILE_NAME_PICTURE10:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE10, filePathName);
                    break;
                case FILE_NAME_PICTURE11:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE11, filePathName);
                    break;
                case FILE_NAME_PICTURE12:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE12, filePathName);
                    break;
                case FILE_NAME_PICTURE13:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE13, filePathName);
                    break;
                case FILE_NAME_PICTURE14:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE14, filePathName);
                    break;
                case FILE_NAME_PICTURE15:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE15, filePathName);
                    break;
                case FILE_NAME_PICTURE16:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE16, filePathName);
                    break;
                case FILE_NAME_PICTURE17:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE17, filePathName);
                    break;
                case FILE_NAME_PICTURE18:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE18, filePathName);
                    break;
                case FILE_NAME_PICTURE19:
                    ServiceDeviceInfoDb.getInstance(context).updateSwInfo(modelName, version,count,FILE_NAME_PICTURE19, filePathName);
                    break;
                case FILE_NAME_UM:
                    // The language saved is the one active when the download finishes.
                    // getServiceDownloadDeviceInfo compares it with the current language to decide
                    // whether to download again.
                    String userManumalLanguage = Utils.getLanguageCode();
                    ServiceDeviceInfoDb.getInstance(context).updateUserManumalInfo(modelName, userManumalLanguage,version, filePathName);
                    break;
                case FILE_NAME_MODEL_ICON_FILE_URL:
                    ServiceDeviceInfoDb.getInstance(context).updateModelIconInfo(modelName, version,filePathName);
                    break;
                case FILE_NAME_HEAD_PHONE_APK:
                    ServiceDeviceInfoDb.getInstance(context).updateBinInfo(modelName, version, filePathName);
                    break;
                // After the path is stored, an event is posted so that listeners on EventBus can
                // reload the privacy statement.
                case FILE_NAME_PRIVACY_STATEMENT:
                    TouVersionPrivacyDb.getInstance(context).updatePrivacy(version, filePathName);
                    MessageEvent messageEvent1 = new MessageEvent();
                    messageEvent1.setEventType("PRIVACY_STATEMENT_UPDATE_COMPLETE");
                    EventBus.getDefault().post(messageEvent1);
                    break;
                // The terms-of-use path is stored under the given version, and a "TERMS_OF_USE"
                // event is posted to announce it.
                case FILE_NAME_TERMS_OF_USE:
                    TouVersionPrivacyDb.getInstance(context).updateTermsOfUse(version, filePathName);
                    MessageEvent messageEvent2 = new MessageEvent();
                    messageEvent2.setEventType("TERMS_OF_USE");
                    EventBus.getDefault().post(messageEvent2);
                    break;
            }
        }
    }

    /**
     * download file from service
     */
    private static Boolean downloadUrlFromService(String fileName, File newFile, String url) {
        // Returns true only when the whole body was written to newFile. Every early return or
        // exception yields false.
        boolean status = false;
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();

            //set header
            conn.setRequestProperty("Accept-Encoding", "identity");

            conn.connect();
            input = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, for example with
            // chunked transfer. The check below then rejects the response.
            int fileSize = conn.getContentLength();
            if (input == null) {
                TLog.e(TAG, "downloadUrlFromService is == null");
                return status;
            }

            // A missing or zero length aborts before the output file is created, so responses
            // without a declared size are never saved.
            if (fileSize <= 0) {
                input.close();
                TLog.e(TAG, "fileSize <= 0");
                return status;
            }
            output = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];
            long total = 0;
            int lenth;
            while ((lenth = input.read(buffer)) != -1) {
                total += lenth;
                output.write(buffer, 0, lenth);
                // The APK download flag is cleared after every chunk. For the
                // FILE_NAME_HEAD_PHONE_APK file it is set again right after the progress event, so
                // it stays true between chunks of that download only.
                BaseApplication.getContext().setIsApkDownloadState(false);
                if (TextUtils.equals(fileName, FILE_NAME_HEAD_PHONE_APK)) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setEventType("DOWNLOAD_APK_PROGRESS");
                    Bundle bundle = new Bundle();
                    // Floating-point math avoids integer division; for example, 512 bytes read of
                    // 2048 gives 0.25 times 100, which is 25. fileSize is known to be positive
                    // here, so there is no division by zero.
                    bundle.putInt(UPDATE_DOWNLOAD_APK_PROGRESS, (int) (total * 1.0f / fileSize * 100));
                    messageEvent.setMessage(bundle);
                    EventBus.getDefault().post(messageEvent);
                    BaseApplication.getContext().setIsApkDownloadState(true);
                }
            }
            output.flush();
            output.close();
            input.close();
            // Cleared once the loop ends, so a finished APK download does not leave the flag set.
            BaseApplication.getContext().setIsApkDownloadState(false);
            TLog.d(TAG, "downloaded:" + newFile.getCanonicalFile());
            // Sends QSG_DOWNLOADED once for each picture, not once per batch.
            if(fileName.startsWith("swUrl"))
            {
                Utils.sendMsg("QSG_DOWNLOADED");
            }
            status = true;
        } catch (Exception ex) {
            TLog.e(TAG, " downloadUrlFromService,ex:" + ex.getMessage());
            newFile.delete();
        } finally {
            // Closes again in finally, which covers the exception paths. On the normal path the
            // streams are already closed, and closeQuietly is called on them once more.
            FileUtils.closeQuietly(output);
            FileUtils.closeQuietly(input);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return status;
    }


    /**
     * Sends only device id, model name and firmware version. Unlike getLatestFirmWare, it stores
     * nothing and passes the result straight to the caller.
     */
    public static void checkLatestFirmWare(Context context, String deviceUniqueId, String modelName, String version, DownLoadState mDownLoadState) {
        BaseDeviceInfo mBaseDeviceInfo = new BaseDeviceInfo();
        mBaseDeviceInfo.setDeviceid(deviceUniqueId);
        mBaseDeviceInfo.setModelname(modelName);
        mBaseDeviceInfo.setFwversion(version);
        String body = new Gson().toJson(mBaseDeviceInfo);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        HttpUtils.getLoadDataService(3).getLatestFirmWare(requestBody).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                TLog.d(TAG, " getLatestFirmWare  Success ");
                if (response.isSuccessful()) {
                    // The dialog is hidden on any 2xx reply, before the body is inspected.
                    hideLoadingDialog(context);
                    TLog.d(TAG, " getLatestFirmWare  response  = " + response.toString());
                    ResultResponse resultResponse = response.body();
                    try {
                        if (resultResponse != null) {
                            Object data = resultResponse.getResult();
                            TLog.d(TAG, " getLatestFirmWare  data  = " + data);
                            if (null != data) {
                                if (data instanceof LinkedTreeMap) {
                                    LatestFirmWare latestFirmWare = BleJsonUtils.getLatestFirmWare((LinkedTreeMap) data);
                                    if (latestFirmWare != null) {
                                        if (mDownLoadState != null) {
                                            // The callback gets a LatestFirmWare when the result
                                            // is a JSON object that parses. If parsing returns
                                            // null, no callback is made.
                                            mDownLoadState.onSuccess(latestFirmWare);
                                        }
                                    }
                                } else {
                                    // A non-null result that is not a JSON object reports
                                    // onSuccess(true). A null body or a null result reports
                                    // nothing at all.
                                    if (mDownLoadState != null) {
                                        mDownLoadState.onSuccess(true);
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A parse exception is only logged, so the caller gets neither onSuccess
                        // nor onError.
                        TLog.d(TAG, "" + ex);
                    }
                } else {
                    hideLoadingDialog(context);
                    if (mDownLoadState != null) {
                        mDownLoadState.onError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                TLog.d(TAG, " getLatestFirmWare  error2: " + t.toString());
                hideLoadingDialog(context);
                if (mDownLoadState != null) {
                    mDownLoadState.onError();
                }
            }
        });
    }

    /**
     * shutdown lets already queued downloads finish but refuses new ones. downLoadServiceData
     * creates a fresh executor when the next download is requested.
     */
    public static void closeThread() {
        if (!mService.isShutdown()) {
            mService.shutdown();
        }
    }

    /**
     * Stores a callback on the instance. All the static methods here use their own callback
     * argument instead.
     */
    public void DownlaodState(DownLoadState mDownLoadState) {
        this.mDownLoadState = mDownLoadState;
    }

    /**
     * The static methods use this as a raw type, so the value passed to onSuccess depends on the
     * caller: "" for the chain steps, and LatestFirmWare or Boolean true for checkLatestFirmWare.
     */
    public interface DownLoadState<T> {
        void onSuccess(T success);

        void onError();
    }

    /**
     * Does nothing for a null context or one that is not a BaseActivity, such as the application
     * context.
     */
    private static void showLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog("");
        }
    }

    /**
     * Same guard as showLoadingDialog. The chain methods call this with whatever context started
     * them, so application-context callers never get a dialog change.
     */
    private static void hideLoadingDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).hideLoadingDialog("Dl");
        }
    }
}

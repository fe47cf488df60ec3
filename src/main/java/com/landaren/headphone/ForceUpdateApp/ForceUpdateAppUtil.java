/*
 * Checks the update server for a newer build through three chained asynchronous Retrofit calls:
 * register the device, sign on to get a token, then post the current version with that token. Each
 * call starts the next one only from its success callback; an error or failure is only logged,
 * which ends the chain. When the reported latest version is higher than the reported current one,
 * the download URL and an upgrade flag are saved in application settings, and the main screen and
 * the front activity are told to show an upgrade hint. Static helpers supply the device ID and
 * installed version name, a time-zone check, and a way to open a fixed web page.
 */
package com.landaren.headphone.ForceUpdateApp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.activity.AboutActivity;
import com.landaren.headphone.activity.UnSupportActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.TLog;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ForceUpdateAppUtil {
    private static final String TAG = "HP.ForceUpdateAppUtil";
    public static final String APP_NAME = "headphone";
    public static final String PLATFORM = "android";
    private Context mContext;
    private Retrofit retrofit;
    private ApiService apiService;
    /**
     * Settings key that DownloadAndInstallApk.InstallAPK reads back as the literal
     * "downloadApkUrl", so the two strings must stay equal.
     */
    public static final String DOWNLOAD_APK_URL = "downloadApkUrl";
    public static final String LATEST_APP_FLAG = "latestAppFlag";
    /**
     * Shared in memory across instances. In this class it only goes from false to true, and the
     * same value is also persisted under LATEST_APP_FLAG.
     */
    public static Boolean latestAppFlag = false;
    public ForceUpdateAppUtil(Context context) {
        mContext = context;

        //initialise retrofit & apiservice
        retrofit = RetrofitClient.getClient();
        // The client and its converter come from RetrofitClient, and one ApiService per instance
        // serves all three calls.
        apiService = retrofit.create(ApiService.class);
    }

    public static Boolean ChinaTimeZoneChecker(){
        // true if the default time zone is one of the China time zones
        String timezoneID = TimeZone.getDefault().getID();
        // Uses exact ID matching, so only these two IDs return true; any other ID returns false,
        // even one at the same UTC offset.
        if(timezoneID.equals("Asia/Shanghai") ||
                timezoneID.equals("Asia/Urumqi")){
            return true;
        }
        return false;
    }

    public static String getAppVersion(Context context){
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Returns null when the lookup fails, and callers pass that null into the request
            // objects unchanged.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context context){
        // ANDROID_ID is used in all three requests, so registration, sign-on and the version check
        // all name the same device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void checkNewApp(){
        // Only starts registration; sign-on and the version check follow from its callbacks.
        callAppUpdateRegisterAPI(mContext);
    }

    public static void openPlayStore(Context context, String appName, Boolean isForcedUpdate){
        String URL_PLAYSTORE = "https://apps.vendor.example/home";
        Intent rateIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(URL_PLAYSTORE));
        // NEW_TASK lets this start an activity from a non-Activity context.
        rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rateIntent);
    }

    private boolean checkValidResponse(String responseBody) {
        // This is a substring test, not a parse. Any body that contains "success" or "deviceid"
        // anywhere passes on to Gson; null and all other bodies are rejected and logged by the
        // caller.
        if(responseBody != null &&
                (responseBody.contains("success") || responseBody.contains("deviceid"))){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Packs a dotted version into one int: drop ".acc", keep the major part as is, then add minor,
     * patch and an optional fourth part as two digits each. For example, "1.2.3" gives 1020300 and
     * "2.10.5.7.acc" gives 2100507. Fewer than three parts, a null input or a non-numeric part
     * throws, the exception is caught, and the method returns 0.
     */
    private int calculateVersionCode(String latestAppVersion) {
        int newVersion = 0;
        try {
            latestAppVersion = latestAppVersion.replace(".acc", "");
            TLog.i("HP.ForceUpdateAppUtil", "calculaterVersionCode:" + latestAppVersion);
            String[] version = latestAppVersion.split("\\.");
            // Codes compare in the same order as versions only while the minor, patch and fourth
            // parts stay between 0 and 99. With five or more parts, everything after the third
            // part is dropped and "00" is used.
            newVersion = Integer.parseInt(
                    String.format("%01d", Integer.parseInt(version[0])) +
                            String.format("%02d", Integer.parseInt(version[1])) +
                            String.format("%02d", Integer.parseInt(version[2])) +
                            ((4 == version.length)?String.format("%02d", Integer.parseInt((version[3]))): "00")
            );
        } catch (Exception e) {
            TLog.e(TAG,"Exception:" + e);
        }
        TLog.i(TAG,"retValue:" + newVersion);
        return newVersion;
    }

    public void callAppUpdateRegisterAPI(Context context){
        // Constructor order is device, platform, app name, version, which differs from
        // CheckAppVersionRequest.
        RegistrationRequest registrationRequest = new RegistrationRequest(getDeviceId(context), PLATFORM , APP_NAME, getAppVersion(mContext));
        // Make the API call
        apiService.registerApp(registrationRequest).enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                // isSuccessful means an HTTP 2xx status, and only then does the chain go on to
                // sign-on.
                if (response.isSuccessful()) {
                    // Handle the response
                    RegistrationResponse registrationResponse = response.body();
                    TLog.d(TAG, "registrationResponse" + registrationResponse.toString());
                    callAppUpdateSignOnAPI(mContext);
                } else {
                    // Handle error
                    String messageText = "";
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read once and used only for the log line below.
                            messageText = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TLog.d(TAG, "Unsuccessful registration response: " + messageText);
                }
            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                // Handle failure
                TLog.d(TAG, "onFailure : callAppUpdateRegisterAPI : " + t.getMessage());
            }
        });
    }

    public void callAppUpdateSignOnAPI(Context context){
        SignOnRequest signOnRequest = new SignOnRequest(getDeviceId(context));
        // Make the API call
        apiService.signOn(signOnRequest).enqueue(new Callback<SignOnResponse>() {
            @Override
            public void onResponse(Call<SignOnResponse> call, Response<SignOnResponse> response) {
                if (response.isSuccessful()) {
                    // Handle the response
                    String responseBody = response.body().getBody();

                    TLog.i(TAG,"responseBody:" + responseBody);
                    if (checkValidResponse(responseBody)) {
                        Gson gson = new Gson();
                        SignOnResponseBody responseData = gson.fromJson(responseBody, SignOnResponseBody.class);
                        boolean success = responseData.getSuccess();
                        // Without a true success flag the chain stops here with no log; with it,
                        // the token is handed to the version check.
                        if(success) {
                            String message = responseData.getMessage();
                            String token = responseData.getToken();
                            TLog.d(TAG, "message "  + message + " expires in " + responseData.getExpiresIn());
                            callAppUpdateCheckAppVersionAPI(mContext, token);
                        }
                    } else {
                        TLog.e(TAG, "error responseBody:" + responseBody);
                    }
                } else {
                    // Handle error
                    String messageText = "";
                    if (response.errorBody() != null) {
                        try {
                            messageText = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TLog.d(TAG, "Unsuccessful sign on response: " + messageText);
                }
            }

            @Override
            public void onFailure(Call<SignOnResponse> call, Throwable t) {
                // Handle failure
                Log.d(TAG, "onFailure callAppUpdateSignOnAPI  :" + t.getMessage());
            }
        });
    }


    public void callAppUpdateCheckAppVersionAPI(Context context, String token){
        // The sign-on token travels only in this Authorization header, in the form "Bearer
        // <token>".
        String authorizationHeader = "Bearer " + token;
        CheckAppVersionRequest checkAppVersionRequest = new CheckAppVersionRequest(getDeviceId(context), APP_NAME , getAppVersion(context), PLATFORM);
        apiService.checkAppVersion(checkAppVersionRequest, authorizationHeader).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Handle the response
                    ResponseBody responseBody = response.body();
                    try {
                        // string() consumes the body, so it is read once and the string is reused
                        // for logging and parsing; an IOException here ends the check with a
                        // printed stack trace.
                        String responseString = responseBody.string();
                        TLog.i(TAG,"responseString:" + responseString);
                        if (checkValidResponse(responseString)) {
                            Gson gson = new Gson();
                            CheckAppVersionResponseData responseData = gson.fromJson(responseString, CheckAppVersionResponseData.class);
                            // This statusCode comes from the JSON payload and is separate from the
                            // HTTP status checked above.
                            if(responseData.getStatusCode() == 200) {
                                String deviceid = responseData.getBody().getDeviceId();
                                String platform = responseData.getBody().getPlatform();
                                String appName = responseData.getBody().getAppName();
                                String currentVersion = responseData.getBody().getCurrentAppVersion();
                                String forcedVersion = responseData.getBody().getForcedAppVersion();
                                String latestAppVersion = responseData.getBody().getLatestAppVersion();
                                // The current version compared is the one in the reply, not a
                                // fresh local lookup. An unparseable or missing value becomes 0,
                                // so a missing latest version never triggers an upgrade, while a
                                // missing current version makes any parsed latest version look
                                // newer.
                                int currentAppVersion = calculateVersionCode(currentVersion);
                                int forcedAppVersion = calculateVersionCode(forcedVersion);
                                int latestApkVersion = calculateVersionCode(latestAppVersion);
                                boolean isForcedUpdate = responseData.getBody().isForcedUpdate();
                                String downloadApkUrl = responseData.getBody().getDownloadApkUrl();
                                // The upgrade decision depends only on latest versus current. For
                                // example, current "1.2.3" (1020300) against latest "1.3.0"
                                // (1030000) passes, while equal codes do not.
                                if (latestApkVersion > currentAppVersion) {
                                    TLog.i(TAG, "need downlaod latest app: latestAppVersion = " + latestAppVersion + ",downloadApkUrl=" + downloadApkUrl);
                                    // The URL is saved before any UI is told, so
                                    // DownloadAndInstallApk can find it once an install is
                                    // started.
                                    BaseApplication.getContext().saveString(DOWNLOAD_APK_URL, downloadApkUrl);
                                    latestAppFlag = true;
                                    BaseApplication.getContext().saveBoolean(LATEST_APP_FLAG, latestAppFlag);
                                    // getInst() can return null, and in that case the main screen
                                    // hint is skipped.
                                    if(MainActivity.getInst() != null) {
                                        MainActivity.getInst().showAppUpgrade();
                                    }

                                    // also show the upgrade hint on the activity currently in front
                                    if(BaseApplication.getContext().getMgr().getCurrentActivity() instanceof UnSupportActivity) {
                                        ((UnSupportActivity) BaseApplication.getContext().getMgr().getCurrentActivity()).showAppUpgrade();
                                    }
                                    // Each activity type has its own hint method; when the front
                                    // activity is neither of these types, only the MainActivity
                                    // call above applies.
                                    if(BaseApplication.getContext().getMgr().getCurrentActivity() instanceof AboutActivity) {
                                        ((AboutActivity) BaseApplication.getContext().getMgr().getCurrentActivity()).showUpdteIconPlayStore();
                                    }
                                }
                            }
                        } else {
                            TLog.e(TAG, "error responseString:" + responseString);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Handle error
                    String messageText = "";
                    if (response.errorBody() != null) {
                        try {
                            messageText = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    TLog.d(TAG, "Unsuccessful check app version response: " + messageText);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Handle failure
                TLog.d(TAG, "onFailure: callAppUpdateCheckAppVersionAPI : " + t.getMessage());
            }
        });
    }
}

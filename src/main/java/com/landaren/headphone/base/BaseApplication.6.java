package com.landaren.headphone.base;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.Toast;
import com.landaren.headphone.R;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.ResultCallBack;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.KidModData;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.ui.settings.SettingsFragment;
import com.landaren.headphone.utils.BitmapUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * 全局的数据
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {

    /**
     * Keyed by command string, at most one task per command.
     */
    private ArrayMap<String, HeadPhoneSdkController.MyTask> mTaskMap = new ArrayMap<>();
    /**
     * Second store with its own keys. A key saved here never collides with the same key in mMap.
     */
    private HashMap<String, Object> mMap2 = new HashMap<>();
    /**
     * Main in-memory key/value store. It is not persisted, so values last only as long as the
     * process.
     */
    private HashMap<String, Object> mMap = new HashMap<>();

    private void handleFwVersion(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleFwVersion, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        printCurrentWFlagsName();

        BaseApplication.getContext().saveBoolean("Got_All_DeviceParas",true);
        // The full settings refresh runs only on API 23 and above, and only while the fragment
        // exists.
        if(SettingsFragment.getInst() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            SettingsFragment.getInst().updateAllUi();
        }

        // The flag is cleared before handling, so only the first notification after the flag was
        // set does anything. Repeats are ignored. The Got_All_DeviceParas save and the UI refresh
        // above still run on every call.
        if (checkFlag(SdkApi.WF_FLAGS.WF_FW_VERSION.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_FW_VERSION.ordinal());
            String version = joObj.optString("CHIPSET_VERSION");
            TLog.d("HP.App", "got SdkApi.CHIPSET_VERSION:" + version);
            if (!TextUtils.isEmpty(version)) {
                // Drops the first character, turns each run of whitespace into a single tab, then
                // trims the ends. For example "x1.0  2 " becomes "1.0\t2". An empty string skips
                // this and reports ERR_fwVersion instead.
                version = version.substring(1, version.length()).replaceAll("\\s+", "\t").trim();
                setVersionCode(version);
                TLog.d("HP.App", "will getRegister, version:" + version);
                DownLoadUtils.getRegister(BaseApplication.this, version, new DownLoadUtils.DownLoadState() {
                    @Override
                    public void onSuccess(Object t) {
                        TLog.d("HP.App", "getRegister, onSuccess, BaseApplication:" + BaseApplication.this);
                    }

                    @Override
                    public void onError() {
                        TLog.d("HP.App", "getRegister, onError, BaseApplication:" + BaseApplication.this);
                        Utils.sendMsg("ERR_getRegister");
                    }
                });
            } else {
                Utils.sendMsg("ERR_fwVersion");
            }
        }
    }

    private void handleEnhanceVoiceStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@amb@ handleEnhanceVoiceStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_ENHANCE_VOICE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_ENHANCE_VOICE.ordinal());
            boolean enabled = joObj.optBoolean("ENHANCE_VOICE_STATUS");
            Utils.saveBoolean("ENHANCE_VOICE", enabled);
            if (MyHome.getInst() != null) {
                // With slide support only the speech-focus control is refreshed. Otherwise the
                // awareness label or the transparency controls are refreshed, depending on the new
                // state.
                if (Device.isAncSlideSupport()) {
                    MyHome.getInst().updateSpeechFocus();
                } else {
                    if (enabled) {
                        MyHome.getInst().updateAwareness(getString(R.string.voice_mode));
                    } else {
                        MyHome.getInst().updateTransparencyAll();
                    }
                }
            }
        }
    }

    private void handleAwarenessValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@amb@ handleAwarenessValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_AWARENESS_VALUE.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_AWARENESS_VALUE.ordinal());
            int nnewAwn = joObj.optInt("AWARENESS_VALUE");
            nnewAwn = Utils.convertValue(nnewAwn);
            TLog.d("HP.App", "@amb@ save awn value:" + nnewAwn);
            Utils.saveInt("trans_seekbar", nnewAwn);
            if (MyHome.getInst() != null) {
                MyHome.getInst().updateTransparencyAll();
            }
        }
    }

    private void handleVoiceAssistantSupportList(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleVoiceAssistantSupportList, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        if (checkFlag(SdkApi.WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal())) {
            delFlag(SdkApi.WF_FLAGS.WF_VA_SUPPORT_LIST.ordinal());

            joObj.optBoolean("B_ALEXA_SUPPORT");
            boolean mGoogleEnable = joObj.optBoolean("B_GOOGLE_SUPPORT");
            boolean mTencentEnable = joObj.optBoolean("B_TENCENT_SUPPORT");
            // The push-to-talk status is fetched only when Google or Tencent assistants are
            // supported.
            if (mGoogleEnable || mTencentEnable) {
                saveBoolean("DEFAULT_VA", true);
                HeadPhoneSdkController.getPushAndTalkStatus(BaseApplication.this, mCallback);
            }

            if (mTencentEnable) {
                setTencentVoiceAssistant("support");
            } else {
                setTencentVoiceAssistant("not");
            }
        }
    }

    /**
     * dayn 0..6 selects WF_KM_DAY1..WF_KM_DAY7. Any other dayn leaves b false, so nothing is
     * recorded. Each flag is deleted even when it was not set.
     */
    private void handleKidModDayn(String ntcCmd, JSONObject joObj, int dayn) {
        boolean b = false;
        switch (dayn) {
            case 0:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY1.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY1.ordinal());
                break;
            case 1:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY2.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY2.ordinal());
                break;
            case 2:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY3.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY3.ordinal());
                break;
            case 3:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY4.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY4.ordinal());
                break;
            case 4:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY5.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY5.ordinal());
                break;
            case 5:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY6.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY6.ordinal());
                break;
            case 6:
                b = checkFlag(SdkApi.WF_FLAGS.WF_KM_DAY7.ordinal());
                delFlag(SdkApi.WF_FLAGS.WF_KM_DAY7.ordinal());
                break;
        }
        if (b) {
            TLog.d("HP.App", "@km@ handleKidModDayn, index:" + dayn + ", cmd:" + ntcCmd + ", jsonObject:" + joObj);
            final BaseApplication app = BaseApplication.getContext();
            String day1 = joObj.optString("KM_YEAR") + "/" + joObj.optString("KM_MONTH") + "/" + joObj.optString("KM_DAY");
            int daynum = joObj.optInt("KM_WK_DAY");
            // Keeps the weekday index non-negative and below 7. Out-of-range values fall back to
            // the first weekday name.
            if (daynum < 0 || daynum >= 7) {
                daynum = 0;
            }
            day1 += "/" + app.getWeekStr()[daynum];

            float minutes = joObj.optInt("KM_PLAYT");
            int maxvol = joObj.optInt("KM_MAX_VOL");
            int avgvol = joObj.optInt("KM_AVG_VOL");
            // The stored play time is half of KM_PLAYT as a float. For example 45 gives 22.5.
            KidModData data = new KidModData(day1, minutes / 2f, maxvol, avgvol);
            // The "now" index is set only while none is set yet (negative). It goes to the first
            // day whose date string matches getNow().
            if (app.getNowIdx() < 0) {
                if (day1.equals(app.getNow())) {
                    app.setToNow(dayn);
                }
            }
            app.addKidModData(data, dayn);
        }

    }

    private void handleKidModVolLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModVolLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int vol = joObj.optInt("KM_VOL_LIMIT", 0);
        if (vol != 0) {
            // Maps the reported limit to steps 1..5: 50 gives 1, 58 gives 2, 75 gives 5. Zero
            // stays 0, and values above 75 are saved unchanged.
            if (vol <= 55) {
                vol = 1;
            } else if (vol <= 60) {
                vol = 2;
            } else if (vol <= 65) {
                vol = 3;
            } else if (vol <= 70) {
                vol = 4;
            } else if (vol <= 75) {
                vol = 5;
            }
        }
        saveInt("KM_VOL_LIMIT", vol);
        if (SettingsFragment.getInst() != null) {
            SettingsFragment.getInst().updateVolLimitUi();
        }
    }

    private void handleKidModPlayLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModPlayLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int vol = joObj.optInt("KM_PLAY_LIMIT", 0);
        // Indexes outside 0..8 fall back to 0, which keeps the table lookup in bounds. For example
        // 4 gives 3 and 8 gives 5.
        if (vol < 0 || vol > 8) {
            vol = 0;
        }
        int[] values = {0, 1, 2, 3, 3, 4, 4, 5, 5};
        saveInt("KM_PLAY_LIMIT", values[vol]);
    }

    private void handleKidModNewPlayTimeSupport(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModNewPlayTimeSupport, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = joObj.optBoolean("KM_NEWPLAY_SUPPORT", false);
        saveBoolean("KM_NEWPLAY_SUPPORT", b);
    }

    private void handleKidModNewPlayLimit(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "@km@ handleKidModNewPlayLimit, cmd:" + ntcCmd + ", jsonObject:" + joObj);
    }

    private void handleMedia(String ntcCmd, JSONObject joObj) {
        if ("80b6".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleMediaArtist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        }

        final BaseApplication app = BaseApplication.getContext();
        String flag = joObj.optString("B_MEDIA_STAR_FLAG");
        // The flag is compared as the string "true". When it matches, only the count and positions
        // are recorded, and the per-command handling below is skipped.
        if ("true".equals(flag)) {
            int mediaamt = joObj.optInt("I_MEDIA_COUNT");
            int start = joObj.optInt("I_START_POS");
            int end = joObj.optInt("I_END_POS");
            app.setMedia(mediaamt, start, end);
            return;
        } else if ("80b6".equals(ntcCmd)) {
            boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
            if (b) {
                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
                TLog.d("HP.App", "@PPP@ handleMediaArtist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
                saveString("80b6", app.getMediaData());
                if (MyHome.getInst() != null) {
                    MyHome.updateMediaArtist();
                }
                // The artist is stored first. Then the counter is cleared and the title is
                // requested, so the title request starts from a cleared count.
                app.getBleService().clearCount();
                HeadPhoneSdkController.getMediaTitle(app, mCallback, false);
                return;
            }
        } else if ("80b5".equals(ntcCmd)) {
            // The title is saved and shown on every 80b5 notification, with no flag check.
            saveString("80b5", app.getMediaData());
            MyHome.updateMediaTitle();
            return;
        }
    }

    private void handleNowPlaying2Media(String ntcCmd, JSONObject joObj) {
        final BaseApplication app = BaseApplication.getContext();
        if ("8185".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media title, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            String title = joObj.optString("NOWPLAYING2_MEDIA_TITLE");
            saveString("8185", title);
            MyHome.updateNowPlaying2MediaTitle();
        } else if ("8186".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media artist, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            String artist = joObj.optString("NOWPLAYING2_MEDIA_ARTIST");
            boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
            if (b) {
                delFlag(SdkApi.WF_FLAGS.WF_MEDIA_ARTIST.ordinal());
                saveString("8186", artist);
                if (MyHome.getInst() != null) {
                    MyHome.updateNowPlaying2MediaArtist();
                }
                // Same artist-then-title order as handleMedia, using the now-playing-2 requests.
                app.getBleService().clearCount();
                HeadPhoneSdkController.getNowPlaying2MediaTitle(app, mCallback, false);
            }
        } else if ("8187".equals(ntcCmd)) {
            TLog.d("HP.App", "@PPP@ handleNowPlaying2Media album, cmd:" + ntcCmd + ", jsonObject:" + joObj);
            joObj.optString("NOWPLAYING2_MEDIA_ALBUM");
        }
    }

    private void handleGetHeartRateStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetHeartRateStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        int heartRateStatus = joObj.optInt("HEART_RATE_STATUS");
        BaseApplication.getContext().setHeartRateStatus(heartRateStatus);
    }

    private void handleSetHeartRateStatus(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleSetHeartRateStatus, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        // delay, then read the status again
        try {
            // Blocks the calling thread for one second before reading the status again. If the
            // sleep is interrupted, the interrupt flag is restored and the read still happens.
            Thread.sleep(1000L);
        } catch (InterruptedException r4) {
            TLog.d("HP.App", "error");
            Thread.currentThread().interrupt();
        }
        HeadPhoneSdkController.getHeartRateStatus(mCallback);
    }

    private void handleGetHeartRateCurrentValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetHeartRateCurrentValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        // the value arrives as a hex string
        String ret = joObj.optString("HEART_RATE_CURRENT_VALUE");
        TLog.d("HP.App", "handleGetHeartRateCurrentValue string:" + ret);
        // Parsed as base 16, so "48" gives 72. An empty or non-hex string throws
        // NumberFormatException.
        int retInt = Integer.parseInt(ret, 16);
        TLog.d("HP.App", "handleGetHeartRateCurrentValue int:" + retInt);

        BaseApplication.getContext().setHeartRateCurrentValue(retInt);
    }

    private void handleGetPsapCurrentPresetAllValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapCurrentPresetAllValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        byte[] bytes = (byte[]) joObj.opt("PsapCurrentPresetAllValue");
        TLog.d("HP.App", "handleGetPsapCurrentPresetAllValue:" + Tool.bytesToHexString(bytes));

        // Drops the first 10 bytes and the last byte. For example a 30-byte payload keeps bytes
        // 10..28, which is 19 bytes. The payload must hold at least 11 bytes, or the array size
        // goes negative.
        byte[] bytes2 = new byte[bytes.length - 11];
        System.arraycopy(bytes, 10, bytes2, 0, bytes.length - 10 - 1);

        BaseApplication app = BaseApplication.getContext();
        app.saveString("PsapCurrentPresetAllValue", Tool.bytesToHexString(bytes2));
    }

    private void handleGetPsapHaAudioVolumeValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);

        // Both values must be present as Integer objects. A missing key gives null, and unboxing
        // it throws.
        int lValue = (Integer) joObj.opt("PsapHaAudioVolumeValueL");
        int rValue = (Integer) joObj.opt("PsapHaAudioVolumeValueR");

        saveInt("PsapHaAudioVolumeValueL", lValue);
        saveInt("PsapHaAudioVolumeValueR", rValue);

        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue lValue:" + lValue);
        TLog.d("HP.App", "handleGetPsapHaAudioVolumeValue rValue:" + rValue);
    }

    private void handleGetPsapHaSpeakerResponseValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);

        byte[] bytes = (byte[]) joObj.opt("PsapHaSpeakerResponseValue");

        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue:" + Tool.bytesToHexString(bytes));

        // Drops the first 7 bytes and the last byte. For example a 20-byte payload keeps bytes
        // 7..18, which is 12 bytes. The payload must hold at least 8 bytes.
        byte[] bytes2 = new byte[bytes.length - 8];
        System.arraycopy(bytes, 7, bytes2, 0, bytes.length - 7 - 1);
        BaseApplication app = BaseApplication.getContext();
        app.saveString("PsapHaSpeakerResponseValue", Tool.bytesToHexString(bytes2));
        TLog.d("HP.App", "handleGetPsapHaSpeakerResponseValue new value:" + Tool.bytesToHexString(bytes2));
    }

    private void handleMyHearingTestFlagValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleMyHearingTestFlagValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = checkFlag(SdkApi.WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal());
        if (b) {
            delFlag(SdkApi.WF_FLAGS.WF_MY_HEARING_TEST_FLAG_VALUE.ordinal());
            boolean value = joObj.optBoolean("MyHearingTestFlagValue");

            saveBoolean("MyHearingTestFlagValue", value);
        }
    }

    private void handleGetPsapPresetValue(String ntcCmd, JSONObject joObj) {
        TLog.d("HP.App", "handleGetPsapPresetValue, cmd:" + ntcCmd + ", jsonObject:" + joObj);
        boolean b = checkFlag(SdkApi.WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal());
        if (b) {
            delFlag(SdkApi.WF_FLAGS.WF_PSAP_PRESET_VALUE.ordinal());
            int presetvalue = joObj.optInt("PsapPresetValue");

            saveInt("PsapPresetValue", presetvalue);
            // A new preset clears the cached all-value string, so the previous preset's bytes are
            // not read back.
            saveString("PsapCurrentPresetAllValue", null);
        }
    }

    public boolean isNetworkAvaliable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        }
        // Shows a toast whenever it returns false, so each check without a network shows the
        // message again.
        Toast.makeText(this, getString(R.string.network_is_unavailable), Toast.LENGTH_SHORT).show();
        return false;
    }

    public ResultCallBack.GetBleCallBack getCallback() {
        return mCallback;
    }

    /**
     * 延时后若仍在等待蓝牙地址，则重新设置地址并触发重新扫描
     */
    public void waitFor(final long dly) {
        // The flag is set now and checked after dly ms. If something clears it first, the delayed
        // action does nothing. Otherwise the stored MAC address is applied again and a rescan is
        // requested.
        saveBoolean("GET_BLE_ADDRESS", true);
        mHandler.postDelayed(
                () -> {
                    BaseApplication app = BaseApplication.getContext();
                    boolean b = app.readBoolean("GET_BLE_ADDRESS", false);
                    if (b) {
                        app.saveBoolean("GET_BLE_ADDRESS", false);
                        app.setMacAddress(app.getDeviceMacAddress());
                        Utils.sendMsg("BLE_RESCAN");
                    }
                }, dly);
    }


    /**
     * One task is cached per command string. The first call creates it with a cleared counter;
     * later calls return that same task and ignore p.
     */
    public HeadPhoneSdkController.MyTask getTask(BaseApplication app, String ntcCmd, byte[] p) {
        HeadPhoneSdkController.MyTask task = mTaskMap.get(ntcCmd);
        if (task == null) {
            TLog.d("HP.App", "create a task for cmd:" + ntcCmd);
            task = new HeadPhoneSdkController.MyTask(app, SdkApi.getParam(ntcCmd).clearCnt(), p);
            mTaskMap.put(ntcCmd, task);
        }
        return task;
    }

    public void clearTasks() {
        // Clearing tasks also clears the bitmap cache.
        BitmapUtil.clear();
        mTaskMap.clear();
    }

    public void removeTask(String ntcCmd) {
        // Clears the command's wait flag as well, so a late notification for a removed task is not
        // handled.
        this.delFlag(SdkApi.getParam(ntcCmd).wflag);
        mTaskMap.remove(ntcCmd);
    }


    private void clear() {
        mMap.clear();
    }

    public void saveBoolean(String key, boolean value) {
        TLog.d("HP.App", "saveBoolean: " + key + "[" + value + "]");
        mMap.put(key, value);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        if (mMap.containsKey(key)) {
            // Reading a key with a different type than it was saved with throws
            // ClassCastException.
            return ((Boolean) mMap.get(key)).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public void saveInt(String key, int value) {
        TLog.d("HP.App", "saveInt: " + key + "[" + value + "]");
        mMap.put(key, value);
    }

    public int readInt(String key, int defaultValue) {
        if (mMap.containsKey(key)) {
            return ((Integer) mMap.get(key)).intValue();
        } else {
            return defaultValue;
        }
    }

    public void saveBoolean2(String key, boolean value) {
        TLog.d("HP.App", "saveBoolean2: " + key + "[" + value + "]");
        mMap2.put(key, value);
    }

    public boolean readBoolean2(String key, boolean defaultValue) {
        if (mMap2.containsKey(key)) {
            return ((Boolean) mMap2.get(key)).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public void saveInt2(String key, int value) {
        TLog.d("HP.App", "saveInt2: " + key + "[" + value + "]");
        mMap2.put(key, value);
    }

    public int readInt2(String key, int defaultValue) {
        if (mMap2.containsKey(key)) {
            return ((Integer) mMap2.get(key)).intValue();
        } else {
            return defaultValue;
        }
    }

    public void saveString(String key, String value) {
        // Title updates are saved often, so their logging is skipped.
        if (!"80b5".equals(key)) {
            TLog.d("HP.App", "@PPP@ saveString: " + key + "[" + value + "]");
        }
        mMap.put(key, value);
    }

    public String readString(String key, String defaultValue) {
        if (mMap.containsKey(key)) {
            // Keys saved through saveBoolean or saveInt are not Strings, so reading them here
            // throws ClassCastException. A key saved with null returns null, not the default.
            return (String) mMap.get(key);
        } else {
            return defaultValue;
        }
    }


}

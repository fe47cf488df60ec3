package com.landaren.headphone.base;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;

import com.github.mikephil.charting.model.Bluetooth;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.landaren.headphone.activity.initialpage.ConnectBluetoothActivity;
import com.landaren.headphone.activity.initialpage.WelcomeActivity;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.database.HeartRateHistoryRecordDb;
import com.landaren.headphone.model.HeartRateHistoryRecord;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.BitmapUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.utils.log.TxtFormatStrategy;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Application class holding global state: activity management, BLE service binding,
 * media data transfer buffer, heart rate measurement and the W_All_Flags bitmap.
 */
public class BaseApplication extends Application implements GlobalListener, BleService.NotificationBack {
    private static final String TAG = "HP.App";

    private static WeakReference<BaseApplication> sAppWref;

    // Bluetooth related fields
    private BluetoothDevice mDevice;                    // Connected device object
    private String mChipVendor;                         // Bluetooth chip vendor information
    private String mChipSolution;                       // Bluetooth chip solution information

    // Codec related fields
    private int mCodecType = -1;                        // Audio codec type identifier

    // Application mode and status
    private boolean mIsApkDownloadState = false;        // APK download state flag
    /**
     * Armed by setMedia for one frame and cleared by checkMedia or closeMedia.
     */
    private boolean mPickOn = false;                    // Media transfer active flag
    private boolean mMainReady;                         // Main UI ready state
    private boolean mCustom;                            // Custom mode active flag
    private boolean mIsInited;                          // Application initialization state

    // Data and communication fields
    private byte[] mData;                               // Raw data buffer
    private long mBt;                                   // Delay used for the playback status request
    private ServiceConnection mConn;                    // Service connection object
    private BleService mBleService;                     // Bluetooth Low Energy service
    private String mDeviceName;                         // Connected device name

    // Buffer and position tracking
    private int mAmt = 0;                               // Total amount of data
    private int mStart = 0;                             // Start position tracking
    private int mEnd = 0;                               // End position tracking
    /**
     * Next free position in mData. It goes back to 0 only when a transfer starts at offset 0.
     */
    private int mWRPOS = 0;                             // Write position for buffer operations

    // Date and time related
    String mNowDate;                                    // Current date string
    /**
     * Indexed by Time.weekDay, so the order must start at Sunday.
     */
    final String[] mStr = {"Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat"}; // Day of week strings

    // Threading and synchronization
    Object lock = new Object();                         // Thread synchronization lock

    // UI state flags
    private boolean isOpened = true;

    // Task and handler related
    Handler handlerHeartRate;                           // Heart rate task handler
    private Runnable mGetVolLimitTask;                  // Volume limit retrieval task
    private Runnable mGetPtLimitTask;                   // Playtime limit retrieval task
    private Runnable mBatTask;                          // Battery monitoring task
    private Runnable mGetNowPlayingTask;                // Current playback status task

    /**
     * Gets the chip vendor information
     *
     * @return String chip vendor identifier
     */
    public String getChipVendor() {
        TLog.d(TAG, "get chipVendor:" + mChipVendor);
        return mChipVendor;
    }

    /**
     * Sets the chip vendor information
     *
     * @param chipVendor String identifier for the chip vendor
     */
    public void setChipVendor(String chipVendor) {
        this.mChipVendor = chipVendor;
        TLog.d(TAG, "set chipVendor:" + chipVendor);
    }

    /**
     * get the chip solution info
     * @return String chip solution identifier
     */
    public String getChipSolution() {
        TLog.d(TAG, "get ChipSolution:" + mChipSolution);
        return mChipSolution;
    }

    /**
     * set the chip solution info
     * @param chipSolution String identifier for the chip solution
     */
    public void setChipSolution(String chipSolution) {
        this.mChipSolution = chipSolution;
        TLog.d(TAG, "set ChipSolution:" + chipSolution);
    }

    /**
     * Sets the APK download state flag
     *
     * @param isApkDownloadState boolean indicating download operation status
     */
    public void setIsApkDownloadState(boolean isApkDownloadState) {
        mIsApkDownloadState = isApkDownloadState;
    }

    /**
     * Gets the current APK download state flag
     *
     * @return boolean indicating if APK download is in progress
     */
    public boolean getIsApkDownloadState() {
        return mIsApkDownloadState;
    }

    /**
     * Initialize the application logging system with a file-based log adapter
     */
    private void initLog() {
        // Configure logging format and storage strategy
        TxtFormatStrategy formatStrategy = TxtFormatStrategy.newBuilder()
                .build();
        
        // Add file-based logging adapter to the logging system
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    /**
     * Utility method to forcefully terminate the application process
     */
    public void killAppProcess() {
        int id = android.os.Process.myPid();
        android.os.Process.killProcess(id);
        // Runs only if killProcess returns.
        System.exit(0);
    }

    // Finish all open activities using reflection to traverse the activity chain
    private void finishAll() {
        try {
            // Walks private Application, LoadedApk and ActivityThread fields by name. If any
            // lookup or cast fails, the exception is printed and the remaining activities are not
            // finished.
            Field mLoadedApkField = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mLoadedApk = mLoadedApkField.get(this);

            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object mActivityThread = mActivityThreadField.get(mLoadedApk);

            Field mActivitiesField = mActivityThread.getClass().getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Object mActivities = mActivitiesField.get(mActivityThread);

            if (mActivities instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<Object, Object> activities = (Map<Object, Object>) mActivities;
                for (Map.Entry<Object, Object> entry : activities.entrySet()) {
                    Object activityRecord = entry.getValue();
                    Field activityField = activityRecord.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Object activity = activityField.get(activityRecord);
                    TLog.e(TAG, "ACTIVITY:" + activity.getClass().getName());
                    ((Activity) activity).finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitLogin() {
        activityManager.exitLogin();

    }

    public void unConnectBle() {
        activityManager.unConnectBle();
    }

    @Override
    public void onRemoveLastActivity() {
        // Exits only when the removed activity was the last one.
        if (null == activityManager.getCurrentActivity()) {
            // When all Activities are finished, exit the app
            activityManager.exitApp();
        }
    }

    public void myWait() {
        synchronized (lock) {
            try {
                // No condition flag is kept, so a mySignal made before myWait is lost, and the
                // waiter blocks until the next one. An interrupt ends the wait early and is only
                // printed.
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void mySignal() {
        synchronized (lock) {
            // notify wakes a single waiting thread, and any other waiters keep blocking.
            lock.notify();
        }
    }

    private ActivityManager activityManager;

    /**
     * Routes to the first screen and binds the BLE service
     *
     * If the Terms of Use and Privacy Policy have not been accepted, the welcome
     * screen is shown; otherwise the Bluetooth connection screen is shown.
     * Also records whether a device has been connected before.
     *
     * @param activity Activity context for navigation
     */
    public void initService(Activity activity) {
        // Check if user has accepted Terms of Use and Privacy Policy
        if (!Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false)) {
            // User has not accepted legal policies - show welcome/onboarding
            new Thread(() -> {
                TLog.d(TAG, "tou&ps not accept, will getView()");
                
                // genAnView is called only on API 26 and above. The welcome screen is shown either
                // way.
                if (Build.VERSION.SDK_INT >= 26) {
                    getContext().genAnView();
                }
                
                // Posted to mHandler, so navigation runs on the handler's thread rather than this
                // worker thread, 10 ms after genAnView returns.
                mHandler.postDelayed(() -> {
                    // Navigate to welcome activity for user onboarding
                    Utils.moveToActivity(activity, WelcomeActivity.class);
                }, 10);
            }).start();
        } else {
            // User has already accepted policies - proceed to main app flow
            mHandler.postDelayed(() -> {
                // Navigate to Bluetooth connection screen for normal app usage
                Utils.moveToActivity(activity, ConnectBluetoothActivity.class);
            }, 500);
        }

        // check if have connected
        String deviceName = Utils.readString("CONNECTED_DEVICE_NAME", null);
        // HAVECONNECTED mirrors whether a device name was saved earlier.
        if (deviceName != null) {
            saveBoolean("HAVECONNECTED", true);
        } else {
            saveBoolean("HAVECONNECTED", false);
        }
        // Initialize Bluetooth Low Energy service binding regardless of navigation path
        binBleService();
    }

    /**
     * Binds the Bluetooth Low Energy service to the application
     *
     * Unbinds an existing connection first, then binds the BleService and
     * registers this application as its notification callback.
     */
    private void binBleService() {
        TLog.d(TAG, "binBleService, mBleService:" + mBleService);
        
        // Clean up existing service connection if present
        if (mBleService != null) {
            // The previous connection is unbound only when mBleService is already set.
            if (mConn != null) {
                unbindService(mConn);
                mConn = null;
            }
        }
        
        // Binding is asynchronous. The navigation posted by initService may run before
        // onServiceConnected sets mBleService.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mBleService = ((BleService.BleBinder) service).getService();
                // This application is registered as the callback on every connect, so a rebound
                // service also reports back here.
                TLog.d(TAG, " onServiceConnected  mBleService = " + mBleService);
                // Register this application as the notification callback handler
                mBleService.NotificationBack(BaseApplication.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // disConn is called before the reference is cleared, since it needs mBleService.
                TLog.d(TAG, " disconnect " + name);
                // Clean up service connection and references
                mBleService.disConn();
                mBleService = null;
            }
        };
        // Bind to the service with auto-create flag
        bindService(new Intent(this, BleService.class), mConn, BIND_AUTO_CREATE);
    }

    /**
     * Disconnects from the currently connected Bluetooth device
     */
    public void disConnBLe() {
        // mBleService is null before onServiceConnected and after onServiceDisconnected, so call
        // this only while connected.
        mBleService.disConn();
    }

    /**
     * Initializes Kid Mode by synchronizing time and retrieving all daily data
     *
     * This method performs the following operations:
     * 1. Clears cached Kid Mode data
     * 2. Synchronizes Kid Mode time with the device
     * 3. Retrieves Kid Mode data for days 1 through 7
     * 4. Volume and playback time limit settings
     */
    public void initKidMod() {
        TLog.d(TAG, "@km@ will sync km time and get km all data.");
        // The cache is cleared first so that replies to the requests below do not mix with data
        // from an earlier sync.
        clearKmDataCache();
        // The time sync goes out before the day requests. Days 1 to 7 and then the volume and play
        // limits are requested in this order.
        HeadPhoneSdkController.syncKmTime(mCallback);
        HeadPhoneSdkController.getKmDay1(this, mCallback);
        HeadPhoneSdkController.getKmDay2(this, mCallback);
        HeadPhoneSdkController.getKmDay3(this, mCallback);
        HeadPhoneSdkController.getKmDay4(this, mCallback);
        HeadPhoneSdkController.getKmDay5(this, mCallback);
        HeadPhoneSdkController.getKmDay6(this, mCallback);
        HeadPhoneSdkController.getKmDay7(this, mCallback);
        HeadPhoneSdkController.getKmVolLimit(this, mCallback);
        HeadPhoneSdkController.getKmPlayLimit(this, mCallback);
    }

    public void setOpened() {
        isOpened = true;
    }

    public Handler getHandler() {
        return mHandler;
    }

    // Message processing: Remove duplicate messages where msg.what is the same, then re-add a new delayed message
    public void sendMsg(Message msg, long delayMillis) {
        // Only one message per what is ever pending. A newer call replaces an older one not yet
        // delivered, and the delay starts again.
        mHandler.removeMessages(msg.what);
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    // Message processing: Remove duplicate messages, then add a new delayed message
    public void sendMsg(int what, long delayMillis) {
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what), delayMillis);
    }

    // Message processing: Remove duplicate messages, then add a new delayed message with object parameter
    public void sendMsg(int what, Object obj, long delayMillis) {
        mHandler.removeMessages(what);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(what, 0, 0, obj), delayMillis);
    }

    /**
     * Sets the custom flag
     *
     * @param custom Boolean value of the custom flag
     */
    public void setCustomFlag(boolean custom) {
        TLog.d(TAG, "setCustomFlag:" + custom);
        mCustom = custom;
    }

    /**
     * Returns the custom flag and resets it back to false
     */
    public boolean checkCustomFlag() {
        // One-shot read: the flag is reset, so each setCustomFlag(true) is seen by only one check.
        boolean isOn = mCustom;
        mCustom = false;
        return isOn;
    }

    /**
     * Sets up media transfer parameters for data operations
     *
     * @param total Total amount of data to be transferred
     * @param offset Starting offset for the transfer operation
     * @param wr_len End value for the transfer operation
     */
    public void setMedia(int total, int offset, int wr_len) {
        mPickOn = true;
        mAmt = total;
        mEnd = wr_len;
        mStart = offset;
        // The buffer and write position are reset only when a transfer starts at offset 0. Frames
        // with a later offset append to the existing buffer.
        if (offset == 0) {
            mData = new byte[total];
            mWRPOS = 0;
        }
    }

    /**
     * Closes the current media transfer operation
     */
    public void closeMedia() {
        mPickOn = false;
    }

    /**
     * Checks if a media transfer operation is currently active
     *
     * @return Boolean indicating if media transfer is active
     */
    public boolean isPickOn() {
        return mPickOn;
    }

    /**
     * Processes an incoming data frame during a media transfer operation
     *
     * Copies the part of the frame that follows the current write position into
     * the buffer and advances the write position.
     *
     * @param data Raw data frame to process
     * @return Boolean indicating if a transfer was active
     */
    public boolean checkMedia(byte[] data) {
        boolean isOn = mPickOn;
        if (mPickOn) {
            // Cleared on entry, so each setMedia call admits exactly one frame. A second frame
            // with no new setMedia is not copied, and the method returns false.
            mPickOn = false;
            // Calculate effective data offset and available space
            int ofs = mWRPOS - mStart;
            if (ofs < 0) {
                ofs = 0;
            }
            // If ofs lies past the end of the frame, len is negative and nothing is copied.
            int len = data.length - ofs;
            int amt = mAmt - mWRPOS;
            isSupportSpp(mDeviceName);
            // Clamps to the space left, so the copy never runs past mAmt bytes.
            if (len > amt) {
                len = amt;
            }
            // Copy data to buffer if there's available space
            if (len > 0) {
                // Move data to buffer at current write position
                System.arraycopy(data, ofs, mData, mWRPOS, len);
                // Update write position
                mWRPOS += len;
            }
        }
        return isOn;
    }

    /**
     * Retrieves the complete buffered media data as a UTF-8 string
     *
     * @return String representation of the media data, or null if decoding fails
     */
    public String getMediaData() {
        String tmp = null;
        try {
            // Convert binary data to UTF-8 string if available
            if (mData != null && mData.length != 0) {
                // Decodes the whole buffer of mAmt bytes, so bytes not yet written come out as
                // U+0000 characters.
                tmp = new String(mData, "utf-8");
            } else {
                // Return empty string instead of null if no data available
                tmp = "";
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this path is not expected; if it is hit, null
            // is returned.
            TLog.e(TAG, "getMediaData,ex:" + e.getMessage());
        }
        return tmp;
    }

    /**
     * Checks if the main application UI is ready and the specific device is prepared
     *
     * @return Boolean indicating if both general and device-specific readiness conditions are met
     */
    public boolean isMainReady() {
        // Also requires a per-device boolean stored under the device name. It is false when none
        // is stored.
        return mMainReady && Utils.readBoolean(mDeviceName, false);
    }

    /**
     * Checks if only the general application UI is ready
     *
     * @return Boolean indicating if the general application readiness condition is met
     */
    public boolean isOnlyMainReady() {
        return mMainReady;
    }

    /**
     * Only queries network availability
     */
    public void checkAppUpgrage() {
        Utils.isHasNetEnable();
    }

    /**
     * Sets the main UI readiness state
     *
     * When set to true, resolves the connected device if needed, reads its
     * codec type and broadcasts the readiness notification.
     *
     * @param main Boolean indicating if the main UI is ready
     */
    public void setMainReady(boolean main) {
        TLog.d(TAG, String.format("setMainReady:%d", main ? 1 : 0));
        // The flags are printed before the state changes.
        printWAllFlagsValue();
        mMainReady = main;
        if (main) {
            // Initialize device if needed
            if (mDevice == null) {
                // The device is resolved once and kept for later calls.
                mDevice = getConnectedDevice();
            }

            // The codec type is read on every true call, after mDevice is resolved.
            mCodecType = Bluetooth.getCodecType(mDevice);
            Utils.sendMsg("MREADY");
        }
    }

    /**
     * Sets the application initialization state
     *
     * @param init Boolean indicating if initialization is complete
     */
    public void setInited(boolean init) {
        mIsInited = init;
    }

    /**
     * Checks if the application has completed initialization
     *
     * @return Boolean indicating if initialization is complete
     */
    public boolean isInited() {
        return mIsInited;
    }

    // region Heart Rate Methods

    private boolean isHeartRateStarted;
    private List<Integer> heartRateDataList;
    private List<Integer> validHeartRateDataList;
    private double heartRateDataTotal;
    private int heartRateStatus;
    private int currentHeartRateData;
    private int maxHeartRateData;
    private int minHeartRateData;
    private int averageHeartRateData;
    private boolean isValidData;
    private int inValidDataCount;
    private boolean bShowHeartRatePromptText;
    private boolean isEnableHeartRateMeasure;
    private Handler handlerHeartRateMessage;

    public void startHeartRateCheck() {
        TLog.d(TAG, "startHeartRate isHeartRateStarted:" + isHeartRateStarted);
        // The guard keeps the runnable from being posted twice while a check is running.
        if (!isHeartRateStarted) {
            handlerHeartRate.postDelayed(runnableHeartRate, 1);
            isHeartRateStarted = true;
        }
    }

    public void stopHeartRateCheck() {
        TLog.d(TAG, "stopHeartRate isHeartRateStarted:" + isHeartRateStarted);
        if (isHeartRateStarted) {
            // Stopping also ends measurement, which saves the session.
            handlerHeartRate.removeCallbacks(runnableHeartRate);
            disableHeartRateMeasure();
            isHeartRateStarted = false;
        }
    }

    public void enableHeartRateMeasure(){
        TLog.d(TAG, "enableHeartRateMeasure");
        isEnableHeartRateMeasure = true;
    }

    public void disableHeartRateMeasure(){
        // The session is saved before the lists are cleared, and a session with no readings writes
        // no record.
        TLog.d(TAG, "disableHeartRateMeasure");
        //save
        if(heartRateDataList.size() > 0) {
            saveHeartRateHistoryRecord();
        }

        //clear cache
        isEnableHeartRateMeasure = false;
        // currentHeartRateData and heartRateStatus are left unchanged by the reset.
        heartRateDataList.clear();
        validHeartRateDataList.clear();
        heartRateDataTotal = 0;
        averageHeartRateData = 0;
        maxHeartRateData = 0;
        minHeartRateData = 0;
    }

    public boolean getEnableHeartRateMeasure(){
        TLog.d(TAG, "getEnableHeartRateMeasure");
        return isEnableHeartRateMeasure;
    }

    private void saveHeartRateHistoryRecord()
    {
        Date dnow = new Date();
        // 创建 SimpleDateFormat 对象，指定日期格式
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 使用 format() 方法进行格式化
        String str_time = dataFormat.format(dnow);

        TLog.d(TAG,"str_time = " + str_time);

        //获取测量时间
        int seconds = 3 * heartRateDataList.size();
        // seconds counts 3 per stored sample, invalid zeros included. Example: 1250 samples give
        // 3750 s, shown as "1h:2m:30s". 1200 samples give 3600 s, shown as "1h:0s", because a zero
        // minute part is left out.
        int hours = seconds / 3600;
        int remainingSeconds = seconds % 3600;
        int minutes = remainingSeconds / 60;
        remainingSeconds = remainingSeconds % 60;

        StringBuilder period = new StringBuilder();
        if (hours > 0) {
            period.append(hours).append("h:");
        }
        if (minutes > 0) {
            period.append(minutes).append("m:");
        }
        period.append(remainingSeconds).append("s");

        //获取最大心跳值
        String str_max = "_ _";
        // "_ _" is stored when no valid sample was recorded, since max and average stay 0 in that
        // case.
        if(maxHeartRateData > 0)
            str_max = String.valueOf(maxHeartRateData);

        //获取平均心跳值
        String str_average = "_ _";
        if(averageHeartRateData > 0)
            str_average = String.valueOf(averageHeartRateData);

        HeartRateHistoryRecord temp = new HeartRateHistoryRecord(0,
                                                                        str_time,
                                                                        period.toString(),
                                                                        str_max,
                                                                        str_average);

        HeartRateHistoryRecordDb.getInstance(getContext()).addRecord(temp);
    }

    Runnable runnableHeartRate;

    public List<Integer> getHeartRateDataList() {
        TLog.e(TAG, "getHeartRateDataList");

        return heartRateDataList;
    }

    public void setHandlerHeartRateMessage(Handler handler)
    {
        handlerHeartRateMessage = handler;
    }

    public void setHeartRateStatus(int data) {
        heartRateStatus = data;

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    public int getHeartRateStatus() {
        return heartRateStatus;
    }

    public int getHeartRateDataCurrent() {
        return currentHeartRateData;
    }

    public int getHeartRateDataMax() {
        return maxHeartRateData;
    }

    public int getHeartRateDataMin() {
        return  minHeartRateData;
    }

    public int getHeartRateDataAverage() {
        return averageHeartRateData;
    }

    /**
     * Stores a reported heart rate value; values of 0 or above 210 count as invalid
     * */
    public void setHeartRateCurrentValue(int value) {
        TLog.d(TAG, "setHeartRateCurrentValue value:" + value);

        // Zero or above 210 counts as no reading, and the value passed on is forced to 0.
        if(value == 0 || value > 210)
        {
            isValidData = false;
            inValidDataCount += 1;
            // The prompt shows only after two invalid readings in a row. Any valid reading resets
            // the count and hides the prompt.
            if(inValidDataCount >= 2)
            {
                bShowHeartRatePromptText = true;
            }
            value = 0;
        }
        else
        {
            isValidData = true;
            inValidDataCount = 0;
            bShowHeartRatePromptText = false;
        }

        // Every reading, invalid zeros included, goes into heartRateDataList, so the saved
        // duration covers the whole session. Only valid readings feed the average, max and min.
        if(isEnableHeartRateMeasure) {
            //add to list
            heartRateDataList.add(value);

            if(isValidData)
            {
                validHeartRateDataList.add(value);
                heartRateDataTotal += value;
            }
        }

        //更新心跳数据
        currentHeartRateData = value;

        if(validHeartRateDataList.size() > 0) {
            // Integer truncation applies: readings 70, 72 and 73 total 215, giving an average of
            // 71. While no valid reading exists, average, max and min keep their previous values.
            averageHeartRateData = (int) (heartRateDataTotal / validHeartRateDataList.size());
            maxHeartRateData = Collections.max(validHeartRateDataList);
            minHeartRateData = Collections.min(validHeartRateDataList);
        }

        Message msg = Message.obtain();
        // Receivers identify heart rate updates by what 999. obj holds the value after invalid
        // readings are replaced by 0.
        msg.what = 999;
        msg.obj = value;

        if(handlerHeartRateMessage != null) {
            handlerHeartRateMessage.sendMessage(msg);
        }

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    /**
     * When switched to MyHome, notify the interface to update, otherwise it will not be the latest state
    * */
    public void reNotifyHeartRateDataToMyHome() {
        TLog.d(TAG, "reNotifyHeartRateDataToMyHome");

        if(MyHome.getInst() != null)
        {
            MyHome.getInst().updateHeartRateCard(currentHeartRateData,
                    maxHeartRateData,
                    averageHeartRateData,
                    heartRateStatus,
                    bShowHeartRatePromptText,
                    isEnableHeartRateMeasure);
        }
    }

    // endregion

    /**
     * Requests the Kid Mode data of the current day index
     * */
    public void getNowKmData() {
        // Indexes 0 to 6 map to days 1 to 7, and any other index sends nothing.
        switch (getNowIdx()) {
            case 0:
                HeadPhoneSdkController.getKmDay1(BaseApplication.this, null);
                break;
            case 1:
                HeadPhoneSdkController.getKmDay2(BaseApplication.this, null);
                break;
            case 2:
                HeadPhoneSdkController.getKmDay3(BaseApplication.this, null);
                break;
            case 3:
                HeadPhoneSdkController.getKmDay4(BaseApplication.this, null);
                break;
            case 4:
                HeadPhoneSdkController.getKmDay5(BaseApplication.this, null);
                break;
            case 5:
                HeadPhoneSdkController.getKmDay6(BaseApplication.this, null);
                break;
            case 6:
                HeadPhoneSdkController.getKmDay7(BaseApplication.this, null);
                break;
            default:
                break;
        }
    }

    /**
     * Read back the volume limit value
     */
    public void readBackVolumeLimit() {
        // Remove, then post: repeated calls within 2 s collapse into one read 2 s after the last
        // call.
        mHandler.removeCallbacks(mGetVolLimitTask);
        mHandler.postDelayed(mGetVolLimitTask, 2000);
    }

    /**
     * Read back the play duration limit
     */
    public void readBackPlayTimeLimit() {
        mHandler.removeCallbacks(mGetPtLimitTask);
        mHandler.postDelayed(mGetPtLimitTask, 2000);
    }

    /**
     * Application lifecycle callback - called when the application is first created
     *
     * Initialization Sequence:
     * 1. Weak reference to the application instance
     * 2. EventBus registration for global event communication
     * 3. ActivityManager setup for lifecycle management
     * 4. Current date string
     * 5. Logging system configuration
     */
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Store weak reference to application instance
        sAppWref = new WeakReference<>(this);
        TLog.d(TAG, "onCreate, myApp:" + this);
        
        // Register for global event communication if not already registered
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, so registration is
            // guarded.
            EventBus.getDefault().register(this);
        }
        
        // Initialize activity lifecycle management
        activityManager = new ActivityManager();
        activityManager.setListener(this);
        // The listener is set before registration so that callbacks can reach onRemoveLastActivity
        // from the start.
        registerActivityLifecycleCallbacks(activityManager);
        
        // Time.month counts from 0, so 1 is added. weekDay is 0 for Sunday, which matches the
        // order of mStr. The string is built once and is not refreshed while the process runs.
        Time time = new Time();
        time.setToNow();

        // Format current date as yyyy/MM/dd/weekday
        mNowDate = String.format("%04d", time.year) + "/"
                + String.format("%02d", time.month + 1) + "/"
                + String.format("%02d", time.monthDay) + "/" + mStr[time.weekDay];
                
        // Initialize logging system
        initLog();
    }

    /**
     * Determines if a device supports Serial Port Profile (SPP) communication
     *
     * @param devName Name of the device to check
     * @return Boolean indicating if the device name is in the SPP device list
     */
    public boolean isSupportSpp(String devName) {
        return Utils.isIncludeIn(devName, Utils.nameSpp);
    }

    /**
     * Schedules the battery check task after a short delay
     */
    public void startCheckBattery() {
        TLog.d(TAG, "@bat@ will startCheckBattery.");
        // Same debounce as the limit reads: only the last call within 2.1 s runs the battery task.
        mHandler.removeCallbacks(mBatTask);
        mHandler.postDelayed(mBatTask, 2100);
    }

    /**
     * Gets the delay last passed to requestPlayStatus
     *
     * @return Delay in milliseconds
     */
    public long getBt() {
        return mBt;
    }

    /**
     * Schedules the current playback status request
     *
     * @param bt Delay in milliseconds before the request task runs
     */
    public void requestPlayStatus(long bt) {
        mBt = bt;
        // Replaces any pending request, so the newest delay wins. mBt records it for getBt.
        mHandler.removeCallbacks(mGetNowPlayingTask);
        mHandler.postDelayed(mGetNowPlayingTask, bt);
    }

    // Print the current binary value of W_All_Flags
    public void printWAllFlagsValue() {
        byte[] bitmap = BitmapUtil.getBitmap();
        TLog.i(TAG, "WAllFlagsValue=" + Arrays.toString(bitmap));
        TLog.i(TAG, "WAllFlagsValue hex=" + Tool.bytesToHexStringWithComma(bitmap));
        TLog.i(TAG, "WAllFlagsValue binary=" + Tool.bytesToBinaryStringWithComma(bitmap));
    }

    // Print the identifier name of the set EnumFlag
    public void printCurrentWFlagsName() {
        for (SdkApi.WF_FLAGS flag : SdkApi.WF_FLAGS.values()) {
            // Enum ordinals double as bit positions in W_All_Flags, so reordering WF_FLAGS moves
            // the bits.
            if(checkFlag(flag.ordinal()))
                TLog.i(TAG, "@@@CurrentWFlag@@@:" + flag);
        }
    }

    public SdkApi.WF_FLAGS getFlagName(int index) {
        for (SdkApi.WF_FLAGS flag : SdkApi.WF_FLAGS.values()) {
            if(index == flag.ordinal())
                return flag;
        }
        // WF_END is returned for an index that matches no flag, such as a negative one.
        return SdkApi.WF_FLAGS.WF_END;
    }

    // Set the value of a Bit at the specified position in W_All_Flags
    public void addFlag(int index) {
        BitmapUtil.add(index);
    }

    // Clear the value of a Bit at the specified position in W_All_Flags
    public void delFlag(int index) {
        BitmapUtil.delete(index);
    }

    // Check the value of a Bit at the specified position in W_All_Flags
    public boolean checkFlag(int index) {
        boolean isSet = BitmapUtil.check(index);
        return isSet;
    }

    /**
     * Implementation of GlobalListener interface, called when the first activity is created
     */
    @Override
    public void onCreateFirstActivity() {
    }

    /**
     * Implementation of GlobalListener interface, called when the first activity resumes
     */
    @Override
    public void onFirstActivityResume() {
    }


}

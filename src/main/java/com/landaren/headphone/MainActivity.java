/*
 * Hosts the bottom-navigation screens, tracks the user's motion, and forwards volume, connection
 * and firmware events to the home screen. initView sets up navigation, registers the volume
 * receiver, asks for storage permission, builds the activity-recognition sensor and classifier,
 * and binds the notification service. myStart and myStop switch sensor feeding on and off. Sensor
 * callbacks fill static per-axis lists; each time all lists hold 100 samples, the window is
 * classified, and a long enough run of matching results reaches MyHome.handleUserActivity on the
 * UI thread. A separate slow-detection path smooths linear acceleration into mySlowActivity, which
 * getActivityName consults to turn a still label into walking.
 */
package com.landaren.headphone;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdario.arlibrary.HARClassifier;
import com.ixdario.arlibrary.HumanActivitySensor;
import com.landaren.headphone.activity.FotaActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.permissionUtils.PermissionUtils;
import com.landaren.headphone.service.NtfBarService;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.ui.home.SoundEffectFragment;
import com.landaren.headphone.ui.settings.SettingsFragment;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * activityPrediction takes the index of the largest classifier probability and uses it
     * directly as an index into this array, so the index it picks must fall within these seven
     * entries.
     */
    private final String[] labels = {"Biking", "Downstairs", "Running", "Sitting", "Standing", "Upstairs", "Walking"};
    /**
     * Multiplier that turns a nanosecond difference into seconds in readLinearAccelerationData.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * Smoothing factor for lowPass: each output moves a quarter of the way toward the new input.
     * For example, output 0 and input 4 give 1.
     */
    static final float ALPHA = 0.25f;
    /**
     * Holds the same 20000 value as READING_RATE, exposed publicly.
     */
    public static final int READ_RATE_DEFAULT = 20 * 1000;
    /**
     * Key that myStart passes to Utils.readInt to look up a stored sensor rate.
     */
    public static final String READING_RATE_PREF = "READING_RATE";
    /**
     * Set by enterMainActivity and reset 3 seconds later by a delayed post, so repeated calls
     * within that window start only one MainActivity.
     */
    static boolean isPosted;

    /**
     * Set in initView and returned by getInst. onDestroy clears it only while it still points to
     * the instance being destroyed, so a newer instance is not wiped out by an older one's
     * destruction.
     */
    private static MainActivity _Inst;
    private int mCount = 0;

    private static final String TAG = "HP.MainActivity";

    private boolean mRegistered;
    /**
     * Action the volume receiver filters on. The extra below says which audio stream changed.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * Registered in initView through registerReceiver and released in onDestroy through
     * unregisterReceiver.
     */
    private VolumeBroadcastReceiver mRecv = new VolumeBroadcastReceiver();
    private ToggleButton btnActivityTracking;
    private FloatingActionButton add;
    private TextView txtActivity;
    private ImageView imgActivity;


    private TextToSpeech textToSpeech;

    /**
     * Makes showLatestFwTips act only once until clearLatestFwTipsEverShowFlag resets it.
     */
    private boolean bLatestFwTipsEverShow = false;

    /**
     * Null until onServiceConnected delivers the bound service, and set back to null in
     * onServiceDisconnected.
     */
    private NtfBarService mNtfBarService;
    /**
     * Kept so onDestroy, or a later startNtfBarService, can unbind the same connection.
     */
    private ServiceConnection mConn;

    private static final int N_SAMPLES = 100;

    private HumanActivitySensor sensor;
    private HARClassifier classifier;

    //sensor data
    private float timestamp;
    /**
     * Timestamp of the previous slow detection. It is 0 before the first one.
     */
    private long mLastSlowNs;
    /**
     * Filter state for lowPass. While it is null, the first reading passes through unchanged and
     * becomes the state.
     */
    private float[] mAcceleration;

    /**
     * Only set through setInit and only read through isInited.
     */
    private boolean mInited;


    /**
     * Written by the slow-detection callback and read by isSlowWalking during classification. It
     * is volatile so a write on one thread is visible to a read on another. While it is null,
     * isSlowWalking returns false.
     */
    private volatile String mySlowActivity;




    /**
     * One list per axis for accelerometer, linear acceleration and gyroscope, plus three magnitude
     * lists that activityPrediction fills. They are created in initValues, and being static they
     * are shared by every instance.
     */
    private static List<Float> accelX;
    private static List<Float> accelY;
    private static List<Float> accelZ;
    private static List<Float> linearX;
    private static List<Float> linearY;
    private static List<Float> linearZ;
    private static List<Float> gyroX;
    private static List<Float> gyroY;
    private static List<Float> gyroZ;
    private static List<Float> accelMagnitudes;
    private static List<Float> linearMagnitudes;
    private static List<Float> gyroMagnitudes;
    /**
     * Gate checked first by all four sensor callbacks. myStart sets it and
     * unregisterSensorListeners clears it.
     */
    private static boolean  mIsSensorUpdateEnabled;



    /**
     * 20 * 1000 = 20000, passed to sensor.register unless the READING_RATE setting holds another rate.
     */
    private final int READING_RATE = 20 * 1000;

    /**
     * Run of consecutive equal mapped activity results. It grows while results repeat and is
     * emptied when a different one arrives.
     */
    private final ArrayList<String> mActivities = new ArrayList<>();
    private final ArrayList<String> slowMovement = new ArrayList<>();






    /**
     * Stops the callbacks from collecting and forgets the current run. The sensor stays
     * registered; myStop does the unregistering.
     */
    private void unregisterSensorListeners() {
        mIsSensorUpdateEnabled = false;
        mActivities.clear();
    }

    /**
     * Called at the start of every accelerometer, linear or gyroscope callback, before the new
     * sample is stored. Nothing happens until all nine axis lists hold at least 100 samples. Then
     * a 1200-value feature vector is classified, the run in mActivities is updated, and every list
     * is cleared so the next window starts empty.
     */
    private void activityPrediction() {
        int winSize = 100;

        List<Float> data = new ArrayList<>();
        if (accelX.size() >= winSize && accelY.size() >= winSize && accelZ.size() >= winSize &&
                linearX.size() >= winSize && linearY.size() >= winSize && linearZ.size() >= winSize &&
                gyroX.size() >= winSize && gyroY.size() >= winSize && gyroZ.size() >= winSize) {
            for (int i = 0; i < winSize; i++) {
                // Magnitude per sample is sqrt(x² + y² + z²). For example, (3, 4, 0) gives 5.
                double accelMag = Math.sqrt(Math.pow(accelX.get(i), 2) + Math.pow(accelY.get(i), 2) + Math.pow(accelZ.get(i), 2));
                double linearMag = Math.sqrt(Math.pow(linearX.get(i), 2) + Math.pow(linearY.get(i), 2) + Math.pow(linearZ.get(i), 2));
                double gyroMag = Math.sqrt(Math.pow(gyroX.get(i), 2) + Math.pow(gyroY.get(i), 2) + Math.pow(gyroZ.get(i), 2));

                // The magnitude lists are emptied together with the axis lists, so here they start
                // empty and their entries 0 to 99 line up with the axis samples.
                accelMagnitudes.add((float) accelMag);
                linearMagnitudes.add((float) linearMag);
                gyroMagnitudes.add((float) gyroMag);
            }

            // The layout is 100 accel X values, then Y and Z, then the linear and gyroscope axes,
            // then the three magnitude series: 12 × 100 = 1200 floats, handed to the classifier in
            // this order.
            data.addAll(accelX.subList(0, winSize));
            data.addAll(accelY.subList(0, winSize));
            data.addAll(accelZ.subList(0, winSize));
            data.addAll(linearX.subList(0, winSize));
            data.addAll(linearY.subList(0, winSize));
            data.addAll(linearZ.subList(0, winSize));
            data.addAll(gyroX.subList(0, winSize));
            data.addAll(gyroY.subList(0, winSize));
            data.addAll(gyroZ.subList(0, winSize));
            data.addAll(accelMagnitudes.subList(0, winSize));
            data.addAll(linearMagnitudes.subList(0, winSize));
            data.addAll(gyroMagnitudes.subList(0, winSize));

            float[] probs = classifier.predictProbabilities(toFloatArray(data));
            Log.i("TAG", "predictActivity: " + Arrays.toString(probs));
            // Finds the largest probability. Because the comparison is strict, a tie keeps the
            // earlier index, and starting at -1 lets any non-negative probability win the first
            // comparison.
            float max = -1;
            int idx = -1;
            for (int i = 0; i < probs.length; i++) {
                if (probs[i] > max) {
                    idx = i;
                    max = probs[i];
                }
            }

            // Only a result above 0.5 counts. A weaker one leaves the run as it is.
            if (max > 0.5) {
                Log.d(TAG, "activities:" + "before " + labels[idx]);
                String current = getActivityName(labels[idx]);
                // An empty run starts with the result, and an equal result is appended. A
                // different result clears the run without adding itself, so the new activity
                // begins counting only at its next result. For example, Walking, Walking, Running
                // leaves the run empty, and a following Running gives [Running].
                if (mActivities.size() != 0) {
                    if (mActivities.get(mActivities.size() - 1).equals(current)) {
                        mActivities.add(current);
                    } else {
                        mActivities.clear();
                    }
                } else {
                    mActivities.add(current);
                }
            }


            // A still run must reach exactly 7 entries and any other run exactly 3. Because the
            // check is for equality, a run that keeps growing past that size fires only once until
            // it is cleared.
            if (mActivities.size() != 0 && mActivities.get(0).equals("Still") && mActivities.size() == 7) {
                // Runs synchronously on the callback's thread. handleUserActivity then posts the
                // UI work.
                mStatusChecker.run();
            } else if (mActivities.size() != 0 && !mActivities.get(0).equals("Still") && mActivities.size() == 3) {
                mStatusChecker.run();
            }


            // Also discards any samples beyond the first 100, so each window is classified once.
            clearSensorData();
            data.clear();

        }

    }

    /**
     * Needs initValues to have run, since the lists start null. myStop calls this, so myStop
     * relies on initArLibrary having run first.
     */
    private void clearSensorData() {
        accelX.clear();
        accelY.clear();
        accelZ.clear();
        linearX.clear();
        linearY.clear();
        linearZ.clear();
        gyroX.clear();
        gyroY.clear();
        gyroZ.clear();
        accelMagnitudes.clear();
        linearMagnitudes.clear();
        gyroMagnitudes.clear();
    }

    /**
     * Assigns fresh static lists, so a new instance drops any samples an earlier instance
     * collected.
     */
    private void initValues() {
        accelX = new ArrayList<>();
        accelY = new ArrayList<>();
        accelZ = new ArrayList<>();
        linearX = new ArrayList<>();
        linearY = new ArrayList<>();
        linearZ = new ArrayList<>();
        gyroX = new ArrayList<>();
        gyroY = new ArrayList<>();
        gyroZ = new ArrayList<>();
        accelMagnitudes = new ArrayList<>();
        linearMagnitudes = new ArrayList<>();
        gyroMagnitudes = new ArrayList<>();
    }

    /**
     * Unboxes in list order, turning a null element into NaN. Here the result has 1200 entries.
     */
    private float[] toFloatArray(List<Float> floatList) {
        float[] floatArray = new float[floatList.size()];
        int i = 0;
        for (Float f : floatList) {
            floatArray[i++] = (f != null ? f : Float.NaN);
        }
        return floatArray;
    }



    /**
     * Collapses classifier labels into Still, Walking or Running. Still-like labels become Walking
     * when the last slow detection reported Walking. Unrecognised labels fall back to Still. For
     * example, "Upstairs" gives "Walking".
     */
    private String getActivityName(String label) {
        switch (label) {
            case "Standing":
            case "Still":
            case "Sitting":
                if (isSlowWalking()) return "Walking";
                else return "Still";
            case "Walking":
            case "Biking":
            case "Upstairs":
            case "Downstairs":
                return "Walking";
            case "Running":
                return "Running";
            default:
                return "Still";
        }
    }

    /**
     * Sensor, classifier and lists are all ready before the listener is set, so the first callback
     * finds the lists allocated. The sensor is not registered here; myStart does that.
     */
    private void initArLibrary() {
        sensor = new HumanActivitySensor(this);
        classifier = new HARClassifier(getApplicationContext());

        initValues();

        sensor.setListener(new HumanActivitySensor.Listener() {
            @Override
            public void onAccelerometer(float x, float y, float z) {
                // Each callback returns early while disabled, so samples arriving after myStop are
                // dropped.
                if (!mIsSensorUpdateEnabled) return;
                // Because prediction comes before storing, a full window is classified when the
                // next sample from any of the three sensors arrives. That sample is then stored
                // after the clear and begins the next window.
                activityPrediction();
                accelX.add(x);
                accelY.add(y);
                accelZ.add(z);

            }

            @Override
            public void onLinearAccelerometer(float x, float y, float z) {
                if (!mIsSensorUpdateEnabled) return;
                activityPrediction();
                linearX.add(x);
                linearY.add(y);
                linearZ.add(z);
            }

            @Override
            public void onGyroscope(float x, float y, float z) {
                if (!mIsSensorUpdateEnabled) return;
                activityPrediction();
                gyroX.add(x);
                gyroY.add(y);
                gyroZ.add(z);
            }

            @Override
            public void onSlowDetection(long startNs, float[] position, float[] rotationVec) {
                if (!mIsSensorUpdateEnabled) return;
                // This path is independent of the 100-sample windows and only updates
                // mySlowActivity and the duration totals.
                readLinearAccelerationData(startNs, position, rotationVec);
            }


        });
    }


    /**
     * Low-pass filter that helps to smooth the sensor reading.
     */
    protected float[] lowPass(float[] input, float[] output) {
        // Without previous state there is nothing to smooth into, so the input itself becomes the
        // result.
        if (output == null)
            return input;

        for (int i = 0; i < input.length; i++) {
            // Exponential smoothing in place. For example, output 2 and input 6 give 2 + 0.25 × 4
            // = 3.
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }

    /**
     * Classifies each slow detection by how far the smoothed acceleration would move over the
     * interval since the previous one, then publishes the result in mySlowActivity. The parameter
     * named linearAccel receives the callback's position array.
     */
    private void readLinearAccelerationData(long startNs, float[] linearAccel, float[] rotationVec) {
        try {
            // Time since the previous slow detection, in seconds. For example, 20,000,000 ns apart
            // gives 0.02. On the first call the previous time is 0, so the gap is huge and the cap
            // below sets it to 0.
            float timeIncrement = ((startNs) - mLastSlowNs) * NS2S;
            float CUTOFF = 100f;
            // A gap above 100 seconds counts as zero time, which makes the displacement 0 and the
            // result Still.
            if (timeIncrement > CUTOFF) {
                timeIncrement = 0.0f;
            }

            // lowPass smooths into the previous result in place. The smoothed result is what the
            // rest of this method uses.
            float[] _linear_accel = lowPass(linearAccel, mAcceleration);
            mAcceleration = _linear_accel;

            float ax = _linear_accel[0];
            float ay = _linear_accel[1];
            float az = _linear_accel[2];


            double accelerationMagnitude = Math.sqrt(((ax * ax) + (ay * ay) + (az * az)));

            long currentTime = System.currentTimeMillis();

            // This equals |a| × dt. For example, a = (3, 4, 0) over 0.02 s gives 0.1, which falls
            // in the Walking band.
            double displacementMagnitude = (float) Math.sqrt(
                    ((double) (ax * timeIncrement) * (ax * timeIncrement)) + ((double) (ay * timeIncrement) * (ay * timeIncrement)) + ((double) (az * timeIncrement) * (az * timeIncrement))
            );


            double d = displacementMagnitude;

            String currentActivity = "Unknown";
            // Below 0.05 is Still, between 0.05 and 0.5 is Walking, and above 0.5 is Running.
            // Exactly 0.05 or 0.5 matches no band and stays "Unknown", which isSlowWalking treats
            // as not walking.
            if (d < 0.05) {
                currentActivity = "Still";
                // Running totals of seconds: index 0 for Still, 1 for Walking, 2 for Running.
                stateDurations[0] += timeIncrement;
            } else if (d > 0.05 && d < 0.5) {
                currentActivity = "Walking";
                stateDurations[1] += timeIncrement;
            } else if (d > 0.5) {
                currentActivity = "Running";
                stateDurations[2] += timeIncrement;
            }


            mySlowActivity = currentActivity;

            timestamp = (startNs);
            // Remembered so the next call can measure its interval from this one.
            mLastSlowNs = startNs;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True only when the last slow detection was Walking.
     */
    private boolean isSlowWalking() {
        return "Walking".equals(mySlowActivity);
    }


    private final float []stateDurations = {0.0f,0.0f,0.0f};

    /**
     * Reports the first entry of the current run. activityPrediction runs it directly once the run
     * reaches its threshold.
     */
    final Runnable mStatusChecker = () -> {
        handleUserActivity(mActivities.get(0));
    };

    /**
     * Posts to the UI thread and passes MyHome the codes 3, 7 or 8 with 100, depending on the
     * activity string. Any other string does nothing. MyHome may not exist yet, hence each null
     * check.
     */
    private void handleUserActivity(String act) {
        runOnUiThread(()->{
            TLog.d("TAG", "run: "+act);

            switch (act){
                case "Still":
                case "Sitting":
                case "Standing":
                    if(MyHome.getInst()!=null){
                        MyHome.getInst().handleUserActivity(3,100);
                    }
                    break;
                case "Walking":
                case "Slow Walking":
                    if(MyHome.getInst()!=null){
                        MyHome.getInst().handleUserActivity(7,100);
                    }
                    break;
                case "Running":
                    if(MyHome.getInst()!=null){
                        MyHome.getInst().handleUserActivity(8,100);
                    }
                    break;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TLog.d(TAG,"onDestroy()");
        hideLoadingDialog("");
        // Stops sensing before the receiver and service are released. myStop calls
        // sensor.unregister, so it needs initView to have built the sensor.
        myStop();
        unregisterReceiver();
        if (mConn != null) {
            unbindService(mConn);
            mConn = null;
        }
        if (_Inst == this) {
            _Inst = null;
        }
    }





    /**
     * Registers only when collection is off, so repeated calls register once. The rate is the
     * stored READING_RATE setting, or 20000 when none is stored.
     */
    public void myStart() {
        TLog.d(TAG,"will start ar.");
        if(!mIsSensorUpdateEnabled){
            TLog.d(TAG,"ACTIVITY DETECTION STARTED");
            mIsSensorUpdateEnabled = true;
            sensor.register(Utils.readInt(READING_RATE_PREF, READING_RATE));
        }
    }


    /**
     * Unlike myStart, it runs every step unconditionally: disable, forget the run, empty the
     * windows, unregister the sensor.
     */
    public void myStop() {
        TLog.d(TAG,"will stop ar.");
        unregisterSensorListeners();
        clearSensorData();
        sensor.unregister();
    }





    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        BaseApplication mApp = BaseApplication.getContext();
        switch (event.getEventType()) {
            case "MREADY":
                // A flag stored under the device name decides whether home is refreshed. When the
                // network is unavailable, that flag is saved as true, so the next MREADY refreshes
                // home.
                if (Utils.readBoolean(mApp.getDeviceName(), false)) {
                    TLog.d(TAG, "showing Home, so update home.");
                    runOnUiThread(() -> {
                        if (MyHome.getInst() != null)
                            MyHome.getInst().updateMainUi();
                    });
                } else {
                    if (!mApp.isNetworkAvaliable())
                        Utils.saveBoolean(mApp.getDeviceName(), true);
                    TLog.d(TAG, "showing QSG, so not enter home.");
                }
                break;
            case "KMUPDATE":
                //send to MyHome
                runOnUiThread(() -> {
                    TLog.d(TAG, "@km@ KidMod updated.");
                    if (MyHome.getInst() != null)
                        MyHome.getInst().updateKmVolumeAndTime();
                });
                // continues with the BLE_CONNECTED handling
            case "BLE_CONNECTED":
                // Acts only while MainActivity is the current activity. BTCON_STATUS 1 is advanced
                // to 2 before the feature-list request is scheduled, so a repeated event takes the
                // step-2 branch instead of scheduling the request again. Step 2 sends the recover
                // message after 10 ms.
                TLog.d(TAG, "recv event[BLE_CONNECTED]");
                if (mApp.getMgr().getCurrentActivity() instanceof MainActivity) {
                    int step = mApp.readInt("BTCON_STATUS", 0);
                    if (step == 1) {
                        mApp.saveInt("BTCON_STATUS", 2);
                        // The delay depends on the device name: one name waits 2500 ms, three
                        // others 1500 ms, and any other 1000 ms.
                        if ("Philips TAK4607".equals(mApp.getDeviceName())) {
                            mApp.getHandler().postDelayed(() -> mApp.getDeviceFeatureList(), 2500);
                        } else if ("Philips TAT3216".equals(mApp.getDeviceName()) ||
                                "Philips TAA6606".equals(mApp.getDeviceName()) ||
                                "Philips TAA4205".equals(mApp.getDeviceName())) {
                            mApp.getHandler().postDelayed(() -> mApp.getDeviceFeatureList(), 1500);
                        } else {
                            mApp.getHandler().postDelayed(() -> mApp.getDeviceFeatureList(), 1000);
                        }
                    } else if (step == 2) {
                        mApp.sendMsg(BaseApplication.MSG_RECOVER_SPP, 10L);
                    }
                }
                break;
        }
    }

    /**
     * Asks only on API 23 through 32, and only when either storage permission is missing. On
     * denial, a toast is shown and the app's permission settings open after 1 second.
     */
    private void getPermission() {
        // storage permissions only need a runtime check on Android 6 to 12
        String[] permissionList = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionList = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE};
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(MainActivity.this, permissionList, new PermissionUtils.PermissionListener() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onDeny(String deniedPermission) {
                            TLog.e(TAG, "onDeny! will exitApp.");
                            Toast.makeText(MainActivity.this, R.string.must_allow_permission, Toast.LENGTH_LONG).show();
                            new Handler().postDelayed(() -> {
                                Utils.gotoPermissionSetting(MainActivity.this);
                            }, 1000);
                        }
                    });
                }
            }
        }
    }

    /**
     * Null before initView has run and after this instance's onDestroy.
     */
    public static MainActivity getInst() {
        return _Inst;
    }

    /**
     * Builds options with nothing set, so navigation keeps the default behaviour.
     */
    protected NavOptions getNavOptions() {
        NavOptions navOptions = new NavOptions.Builder()
                .build();

        return navOptions;
    }

    /**
     * Publishes this instance in _Inst first so later steps can reach it through getInst. Building
     * the sensor here is what lets myStart and myStop use it afterwards.
     */
    @Override
    public void initView() {
        BaseApplication.getContext().setFirst(false);
        _Inst = MainActivity.this;


        registerReceiver();

        BottomNavigationView navView = (BottomNavigationView) findViewById(R.id.nav_view);


        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_support, R.id.navigation_settings)
                .build();
        NavController navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // The home tab is recognised by comparing the item's title with the home string, so
        // renaming one side breaks the match.
        navView.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(@NonNull MenuItem item) {
                TLog.d(TAG, "item name:" + item.toString());
                if (item.toString().equals(getString(R.string.home))) {
                    if (SoundEffectFragment.getInst() != null)
                        SoundEffectFragment.getInst().comeBack();
                }
            }
        });

        getPermission();
        // The loading dialog opened here is hidden in onDestroy.
        showLoadingDialog("");

        initArLibrary();
        startNtfBarService();
    }

    /**
     * The mRegistered guard keeps repeated calls from registering the receiver twice.
     */
    private void registerReceiver() {
        if (!mRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(VOLUME_CHANGED_ACTION);
            registerReceiver(mRecv, filter);
            mRegistered = true;
        }
    }

    /**
     * If unregistering throws, the exception is printed and mRegistered stays true.
     */
    public void unregisterReceiver() {
        if (mRegistered) {
            try {
                unregisterReceiver(mRecv);
                mRecv = null;
                mRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the app as in the foreground and finishes at once when the exit flag is set.
     * BTCON_STATUS 0 reports a disconnect and returns before the home refresh. Status 1 announces
     * the connection. Any other status only refreshes home.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseApplication mApp = BaseApplication.getContext();
        TLog.d(TAG, "onResume, MainActivity:" + this + " " + MyHome.getInst());
        mApp.saveBoolean("AppInBg", false);

        if (mApp.readBoolean("AppExited", false)) {
            finish();
            return;
        }

        int connectedStep = mApp.readInt("BTCON_STATUS", 0);
        if(connectedStep==0){
            BaseApplication.getContext().disconnected();
            Utils.sendMsg("NBT_DISCONNECTED");
            return;
        } else if (connectedStep==1) {
            if (BleUtils.isGoogleHeadphone(mApp.getDeviceName())) {
                TLog.d(TAG, "google headphone:"+mApp.getDeviceMacAddress());
                Utils.sendMsg("GG_CONNECTED");
            } else {
                TLog.d(TAG, "normal headphone.");
                String mac = mApp.getDeviceMacAddress();
                // Toggles the first octet between C0 and C1 and keeps the rest. For example,
                // "C0:11:22:33:44:55" becomes "C1:11:22:33:44:55", and anything else gets "C0:"
                // plus the text from index 3. This assumes the address is at least three
                // characters long.
                if (mac.startsWith("C0:")) {
                    mApp.setMacAddress("C1:" + mac.substring(3));
                } else {
                    mApp.setMacAddress("C0:" + mac.substring(3));
                }
                Utils.sendMsg("BT_CONNECTED");
            }
        }
        if (MyHome.getInst() != null)
            MyHome.getInst().updateMainUi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onResume, which sets the same flag back to false.
        BaseApplication.getContext().saveBoolean("AppInBg", true);
    }

    /**
     * Skips the launch when MainActivity is already current or a launch happened within the last 3
     * seconds. NEW_TASK with CLEAR_TASK clears the existing task so MainActivity becomes its root.
     * new Handler() binds to the caller's Looper, so the caller must be on a Looper thread.
     */
    public static void enterMainActivity(Activity activity) {
        if (!(BaseApplication.getContext().getMgr().getCurrentActivity() instanceof MainActivity) &&
                !isPosted) {
            isPosted = true;
            new Handler().postDelayed(() -> {
                isPosted = false;
            }, 3000);
            TLog.d(TAG, "from act:" + activity + " to MainActivity");
            Intent intent = new Intent(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else
            TLog.d(TAG, "from act:" + activity + " do nothing:" + isPosted);
    }

    public void setInit(boolean init) {
        TLog.d(TAG, "set mInited:" + init);
        mInited = init;
    }

    public boolean isInited() {
        TLog.d(TAG, "mInited:" + mInited);
        return mInited;
    }

    public void showLatestFwIcon() {
        TLog.d(TAG, "showLatestFwIcon...");
        if (Utils.isHarmonyOS()) {

        }
        // The dot lives in the settings layout and may not be inflated yet, hence the null check.
        // On the platform that Utils check detects, its right margin is set to 35 dp, which
        // assumes RelativeLayout parameters.
        ImageView imageView = (ImageView) MainActivity.this.findViewById(R.id.ic_latestfw_dot_in_settings);
        if (imageView != null) {
            if (Utils.isHarmonyOS()) {
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                lp.rightMargin = Utils.dp2px(35);
                imageView.setLayoutParams(lp);
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLatestFwIcon() {
        TLog.d(TAG, "hideLatestFwIcon...");
        ImageView imageView = (ImageView) MainActivity.this.findViewById(R.id.ic_latestfw_dot_in_settings);
        if (imageView != null)
            imageView.setVisibility(View.GONE);
    }

    /**
     * Requests the right and left MAC addresses and then the left and right battery levels, spaced
     * 300 ms apart at 0, 300, 600 and 900 ms, each with a null callback.
     */
    private void preparegMacAndBatteryGet() {
        TLog.d(TAG, "preparegMacAndBatteryGet...");
        BaseApplication mApp = BaseApplication.getContext();
        HeadPhoneSdkController.getRightEarMacAddress(null);
        new Handler().postDelayed(() -> {
            HeadPhoneSdkController.getLeftEarMacAddress(null);
        }, 300);
        new Handler().postDelayed(() -> {
            HeadPhoneSdkController.getBatteryLevelLeft(mApp, null);
        }, 600);
        new Handler().postDelayed(() -> {
            HeadPhoneSdkController.getBatteryLevelRight(mApp, null);
        }, 900);
    }

    /**
     * Starts the MAC and battery requests, then shows a dialog that can only be dismissed with its
     * buttons. Update opens FotaActivity. The message shows "V" plus the full firmware version.
     */
    public void showLatestFwDialog(String tmp, String info) {
        TLog.d(TAG, "showLatestFwDialog...");
        preparegMacAndBatteryGet();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.new_in_version)).setMessage(" \nV" + Utils.getFullFirmwareVersion(tmp))
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "cancel fota page");
                    }
                }).setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "start fota page");
                        Intent intent = new Intent(MainActivity.this.getActivity(), FotaActivity.class);
                        MainActivity.this.getActivity().startActivity(intent);

                    }
                });

        AlertDialog d = builder.create();
        d.show();
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);

        //Button
        Button bt = d.getButton(AlertDialog.BUTTON_POSITIVE);//,如果为NEGATIVE则为取消按钮。
        bt.setAllCaps(false);
        bt.getPaint().setFakeBoldText(true);  //字体加粗
        bt.setTextSize(20);
        bt.setTextColor(this.getResources().getColor(R.color.group_blue_45));

        bt = d.getButton(AlertDialog.BUTTON_NEGATIVE);//,如果为NEGATIVE则为取消按钮。
        bt.setAllCaps(false);
        bt.getPaint().setFakeBoldText(true);  //字体加粗
        bt.setTextSize(20);
        bt.setTextColor(this.getResources().getColor(R.color.group_blue_45));
        //Message
        TextView tv = (TextView) d.findViewById(android.R.id.message);
        tv.setLineSpacing(0, 0.1f);

        //Title
        try {
            // Reaches the dialog's private mAlert and mTitleView fields by reflection to make the
            // title bold. If either name is missing, the exception is printed and the title keeps
            // its normal weight.
            Field field = AlertDialog.class.getDeclaredField("mAlert");
            field.setAccessible(true);
            //获得mAlert变量的值
            Object obj = field.get(d);
            field = obj.getClass().getDeclaredField("mTitleView");
            field.setAccessible(true);
            TextView mTitle = (TextView) field.get(obj);
            mTitle.getPaint().setFakeBoldText(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Older layout: the version goes in the title, the info text is the message, the cancel button
     * is gray, and no MAC or battery requests are made.
     */
    public void showLatestFwDialogDeprecated(String tmp, String info) {
        TLog.d(TAG, "showLatestFwDialog...");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.new_in_version) + " V" + Utils.getFullFirmwareVersion(tmp)).setMessage(info)
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "cancel fota page");
                    }
                }).setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "start fota page");
                        Intent intent = new Intent(MainActivity.this.getActivity(), FotaActivity.class);
                        MainActivity.this.getActivity().startActivity(intent);

                    }
                });

        AlertDialog d = builder.create();
        d.show();
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);

        //Button
        Button bt = d.getButton(AlertDialog.BUTTON_POSITIVE);//,如果为NEGATIVE则为取消按钮。
        bt.setAllCaps(false);
        bt.getPaint().setFakeBoldText(true);  //字体加粗
        bt.setTextColor(this.getResources().getColor(R.color.myDarkBlue));
        bt = d.getButton(AlertDialog.BUTTON_NEGATIVE);//,如果为NEGATIVE则为取消按钮。
        bt.setAllCaps(false);
        bt.getPaint().setFakeBoldText(true);  //字体加粗
        bt.setTextColor(Color.GRAY);

        //Message
        TextView tv = (TextView) d.findViewById(android.R.id.message);
        tv.setLineSpacing(0, 0.7f);
    }

    /**
     * Lets the next showLatestFwTips call show the dot and possibly the dialog again.
     */
    public void clearLatestFwTipsEverShowFlag() {
        bLatestFwTipsEverShow = false;
    }

    /**
     * Needs a latest-firmware record with a download URL. The flag is set before the
     * forced-upgrade check, so a non-forced update shows only the dot, and only once.
     */
    public void showLatestFwTips() {
        TLog.d(TAG, "bLatestFwTipsEverShow:" + bLatestFwTipsEverShow);
        if (!bLatestFwTipsEverShow) {
            if (Device.getInstance().getLatestFirmWare() != null) {
                if (Device.getInstance().getLatestFirmWare().getDownloadurl() != null) {
                    bLatestFwTipsEverShow = true;
                    showLatestFwIcon();
                    if (SettingsFragment.getInst() != null)
                        SettingsFragment.getInst().updateLatestFwDot();
                    if (Device.getInstance().getLatestFirmWare().getForceupgrade().equals("true")) {
                        showLatestFwDialog(Device.getInstance().getLatestFirmWare().getFwversion(),
                                Device.getInstance().getLatestFirmWare().getWhatsnew());
                    }
                }
            }
        }
    }

    public NtfBarService getNtfBarService() {
        return mNtfBarService;
    }

    /**
     * A previously bound service is unbound before a new connection is made. BIND_AUTO_CREATE
     * starts the service if it is not already running.
     */
    private void startNtfBarService() {
        TLog.d(TAG, "startNtfBarService, mNtfBarService:" + mNtfBarService);
        if (mNtfBarService != null) {
            if (mConn != null) {
                unbindService(mConn);
                mConn = null;
            }
        }
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mNtfBarService = ((NtfBarService.NtfBarBinder) service).getService();
                TLog.d(TAG, " onServiceConnected  mNtfBarService = " + mNtfBarService);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                TLog.d(TAG, " NtfBarService onServiceDisconnected disconnect " + name);
                // The service is told to disconnect before the reference is dropped.
                mNtfBarService.disConn();
                mNtfBarService = null;
            }
        };
        bindService(new Intent(this, NtfBarService.class), mConn, BIND_AUTO_CREATE);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        public VolumeBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TLog.d(TAG, "Volume, onReceive.");
            // only volume changes of the music stream update the home page
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
                TLog.d(TAG, "Volume, changed.");
                // A missing extra yields -1, which never equals STREAM_MUSIC, so the update is
                // skipped.
                int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    TLog.d(TAG, "Volume, music.");
                    // Home is refreshed only while MainActivity is the current activity.
                    if (BaseApplication.getContext().getMgr().getCurrentActivity() instanceof MainActivity) {
                        TLog.d(TAG, "Volume, MainActivity.");
                        if (MyHome.getInst() != null)
                            MyHome.getInst().updateVolume();
                    }
                }
            }

        }
    }
}

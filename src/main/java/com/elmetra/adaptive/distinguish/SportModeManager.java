/*
 * Runs motion-mode recognition as one app-wide instance. It opens the linear-acceleration sensor
 * and one step sensor, and passes each acceleration sample to every registered GsensorListener;
 * while distinguishing, this manager is one of them. Each sample goes into a ModeDistinguish,
 * which is then asked for a Mode using the step count that the TimeStepQueue reports. A per-mode
 * IModeState decides whether a new reading is accepted, and each accepted SportMode is sent to the
 * ModeChangeListener. init must run before startSensor or startDistinguish, because both use the
 * SensorManager that init fetches.
 */
package com.elmetra.adaptive.distinguish;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;

import com.elmetra.adaptive.bean.Mode;
import com.elmetra.adaptive.bean.WaveformChartInfo;
import com.elmetra.adaptive.step.StepCount;
import com.elmetra.adaptive.step.StepTimestamp;
import com.elmetra.adaptive.step.TimeStepQueue;
import com.elmetra.adaptive.util.GsensorListener;
import com.elmetra.adaptive.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SportModeManager implements GsensorListener {
    private int step;

    public static SportModeManager getInstance() {
        return ourInstance;
    }

    private static final SportModeManager ourInstance = new SportModeManager();
    private Context mContext;
    private SportMode mSportMode;
    private ModeDistinguish<WaveformChartInfo> mModeDistinguish;
    private IModeState mCurrentModeState;
    private Map<Mode,IModeState> modeStateMap = new ArrayMap<>();
    private SensorManager mSensorManager;

    private Sensor mLinearAccelerationSensor;
    private ModeChangeListener mListener;
    private SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor == null) {
                return;
            }
            int count = 0;

            switch(event.sensor.getType()){

                case Sensor.TYPE_LINEAR_ACCELERATION:
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    // Acceleration values are handed to each registered listener; after
                    // startDistinguish this includes the manager itself through onValueChange.
                    if(gsensorListenerList.size() > 0){
                        for(GsensorListener l : gsensorListenerList){
                            l.onValueChange(x,y,z);
                        }
                    }

                    break;

                case Sensor.TYPE_STEP_DETECTOR:
                    // The step detector reports one step per event, so a value of 1.0 becomes a
                    // count of 1.
                    if(event.values[0] == 1.0){
                        count = 1;
                    }
                    break;

                case Sensor.TYPE_STEP_COUNTER:

                    int cur = (int) event.values[0];
                    // The first counter reading only stores a baseline in a new StepCount and
                    // leaves count at 0, so nothing is queued for that event.
                    if (stepCount != null) {
                        stepCount.updateStep(cur);
                        count = stepCount.getStep();
                    } else {
                        stepCount = new StepCount(cur);
                    }
                    break;

            }

            // Only positive counts are queued; acceleration events always leave count at 0.
            if (count > 0) {
                onGetStep(count);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
    private List<GsensorListener> gsensorListenerList = new ArrayList<>();
    /**
     * The watcher is only consulted while no mode has been accepted yet, to hold back the first
     * Stand result.
     */
    private ModeLongtimeWatcher modeLongtimeWatcher = new ModeLongtimeWatcher(Mode.Stand);
    private StepCount stepCount;
    private Sensor countSensor;
    private Sensor detectorSensor;

    private SportModeManager() {
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();


        modeStateMap.put(Mode.Stand,new StandState());
        modeStateMap.put(Mode.Traffic,new TrafficState());
        modeStateMap.put(Mode.Walk,new WalkState());
        modeStateMap.put(Mode.Run,new RunState());

        initGsensor();
    }

    private void initGsensor(){
        mSensorManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        mLinearAccelerationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        countSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        detectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    public void startSensor() {

        mSensorManager.registerListener(mSensorListener, mLinearAccelerationSensor,
                SensorManager.SENSOR_DELAY_GAME);
        // The step sensors and stepTimestamps are only set up on KitKat or newer; on older
        // releases stepTimestamps stays null and getStep returns -1. The step counter is
        // preferred, and at most one step sensor is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            stepTimestamps = new TimeStepQueue(handler, 4000);
            if (countSensor != null ) {
                mSensorManager.registerListener(mSensorListener, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }else if(detectorSensor != null){
                mSensorManager.registerListener(mSensorListener, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }else{
                Logger.print("Count sensor not available!");
            }
        }
    }


    public void startDistinguish(ModeChangeListener listener){
        mListener = listener;

        // A new distinguisher is created on each start, so no samples carry over from an earlier
        // run.
        mModeDistinguish = new PeakStrategyModeDistinguish();

        addGsensorListener(this);

        startSensor();
    }



    public void stopDistinguish(){

        removeGsensorListener(this);

        stopSensor();

        // mSportMode is kept, so getSportMode still returns the last mode after stopping. The null
        // distinguisher makes onValueChange ignore any late samples.
        mModeDistinguish = null;
        mListener = null;
        mCurrentModeState = null;
    }



    public void stopSensor() {
        mSensorManager.unregisterListener(mSensorListener);
    }

    public void addGsensorListener(GsensorListener l){
        // Duplicate registrations are ignored, so a listener is called at most once per sample.
        if(!gsensorListenerList.contains(l)){
            gsensorListenerList.add(l);
        }
    }

    public void removeGsensorListener(GsensorListener l){
        if(gsensorListenerList.contains(l)){
            gsensorListenerList.remove(l);
        }
    }

    @Override
    public void onValueChange(float x, float y, float z) {
        if(mModeDistinguish != null){
            mModeDistinguish.addXYZ(x,y,z);
            compute();
        }
    }

    private void compute(){

        step = getStep();

        Mode mode = mModeDistinguish.distinguish(step);
        switch (mode){
            case Traffic:
                // A Traffic result is dropped while steps are being counted. When no step sensor
                // exists, step is -1, so the result still goes through.
                if(step > 0){
                    return;
                }
                break;
        }


        Logger.print("得到结果："+ mode);


        if(mode == Mode.Unknow){
            //不处理
        }else if(mCurrentModeState == null){
            // Before the first accepted mode, Stand is only taken once the watcher's
            // getModeLongtime exceeds 4000. Walk, Run and Traffic are taken at once.
            if(mode == Mode.Stand){
                modeLongtimeWatcher.newMode(mode);
                if(modeLongtimeWatcher.getModeLongtime() > 4000){
                    mCurrentModeState = getStateByMode(mode);

                    mSportMode = new SportMode(mode);

                    notifySportModeChange();
                }

            }else{
                mCurrentModeState = getStateByMode(mode);

                mSportMode = new SportMode(mode);

                notifySportModeChange();
            }

        }else {
            // The current state decides whether the reading causes a switch; null means the
            // current mode stays.
            SportMode cache = mCurrentModeState.changeMode(mode);

            // On a real change, the old state is reset, mSportMode is updated in place, and the
            // next state is chosen by the main mode of the updated SportMode.
            if(cache != null && !mSportMode.equals(cache)){

                mCurrentModeState.reset();

                mSportMode.update(cache);

                mCurrentModeState = getStateByMode(mSportMode.getMainMode());

                notifySportModeChange();
            }
        }
    }

    /**
     * Returns null for any mode not mapped in init. Unknow is one of these, and compute filters it
     * out before this is called.
     */
    private IModeState getStateByMode(Mode mode){
        IModeState ms = null;
        if(modeStateMap.containsKey(mode)){
            ms = modeStateMap.get(mode);
        }
        return ms;
    }

    private void notifySportModeChange() {
        // The distinguisher is reset so the next result is built from fresh samples. This needs
        // mModeDistinguish and mCurrentModeState to be non-null, and compute sets both before
        // calling.
        mModeDistinguish.reset();
        mCurrentModeState.lock();
        if(mListener != null) {
            mListener.onModeChange(mSportMode);
        }
    }

    public SportMode getSportMode(){
        return mSportMode;
    }

    public void release() {
        stopSensor();
        gsensorListenerList.clear();
        mContext = null;
    }

    public WaveformChartInfo getPeakInfo() {
        if(mModeDistinguish != null){
            return mModeDistinguish.getOutput();
        }
        return null;
    }





    private int getStep() {
        if (stepTimestamps == null) {
            Logger.print("计步传感器不可用");
            return -1;
        }

        return stepTimestamps.getStepCountInDuringTime();

    }

    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so that
     * thread needs one.
     */
    final Handler handler = new Handler();
    private TimeStepQueue stepTimestamps;

    /**
     * Only step events call this, and step sensors are only registered in the branch that creates
     * stepTimestamps.
     */
    private void onGetStep(int step) {
        stepTimestamps.offer(new StepTimestamp(step));
    }


}

/*
 * Connects Android motion sensors to a small callback interface. The constructor looks up the
 * accelerometer, gyroscope and linear-acceleration sensors and builds one shared
 * SensorEventListener. register attaches that listener to all three sensors at one sampling
 * period, and unregister detaches it. Each event goes to the Listener method that matches its
 * sensor type. Events that arrive while no Listener is set are dropped, so call setListener before
 * register to get the first readings.
 */
package com.ixdario.arlibrary;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class HumanActivitySensor {
    private int mReadingRate;
    private Sensor mAccelerometer;
    private Sensor mGyroscope;
    private Sensor mLinearAcceleration;
    private SensorManager sensorManager;
    private SensorEventListener sensorEventListener;
    private Listener listener;

    public HumanActivitySensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);   //加速度传感器
        mGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);           //陀螺仪
        mLinearAcceleration = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION); //线性加速度

        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent sensorEvent) {
                // The listener field is read on every event, so setListener can swap or clear it
                // while the sensors are registered; while it is null, readings are discarded.
                if(listener!=null){
                    Sensor sensor = sensorEvent.sensor;
                    if(sensor.getType() == Sensor.TYPE_ACCELEROMETER){
                        listener.onAccelerometer(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                    }else if (sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION){
                        listener.onLinearAccelerometer(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                        // Linear-acceleration events also feed onSlowDetection. raw gets a copy of
                        // the values, while cleaned is the event's own array, so changes the
                        // receiver makes to cleaned leave raw intact.
                        listener.onSlowDetection(sensorEvent.timestamp, sensorEvent.values.clone(), sensorEvent.values);
                    }else if(sensor.getType() == Sensor.TYPE_GYROSCOPE){
                        listener.onGyroscope(sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }
        };
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    /**
     * samplingPeriodUs goes unchanged to SensorManager for all three sensors, so they share one
     * requested rate.
     */
    public void register(int samplingPeriodUs){
        sensorManager.registerListener(sensorEventListener, mAccelerometer, samplingPeriodUs);
        sensorManager.registerListener(sensorEventListener, mGyroscope, samplingPeriodUs);
        sensorManager.registerListener(sensorEventListener, mLinearAcceleration, samplingPeriodUs);
    }

    /**
     * One call removes the shared listener from every sensor it was registered with.
     */
    public void unregister(){
        sensorManager.unregisterListener(sensorEventListener);
    }


    public interface Listener {
        void onAccelerometer(float x, float y, float z);
        void onGyroscope(float x, float y, float z);
        void onLinearAccelerometer(float x, float y, float z);
        void onSlowDetection(long timestamp, float[] raw, float[] cleaned);
    }

}

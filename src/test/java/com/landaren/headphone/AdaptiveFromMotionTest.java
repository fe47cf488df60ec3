package com.landaren.headphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import hoststub.Headphone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Job 9: MainActivity samples the motion sensors, classifies each window, and a steady activity reaches MyHome. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveFromMotionTest {
    @Test
    public void threeConfidentWindowsOfOneActivityShowOnTheAdaptiveCard() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) AppFlow.app().getSystemService(Context.SENSOR_SERVICE));
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE};
        Sensor[] s = new Sensor[3];
        for (int i = 0; i < 3; i++) {
            sensors.addSensor(s[i] = ShadowSensor.newInstance(types[i]));
        }
        Activity main = AppFlow.startConnected(Headphone.attach(Utils.TAT2139));
        // MyHome starts the sampling when adaptive noise control is chosen, which the headphone's feature list
        // (an HPC query) has to allow first: the test starts it as MyHome does.
        MainActivity.getInst().myStart();
        // With the placeholder model these readings are "Biking" (p 0.61), which the program counts as walking.
        float[][] reading = {{0.1f, 0.2f, 9.8f}, {0.1f, 0.2f, 0f}, {0.1f, 0.2f, -9.8f}};
        long ns = 0;
        for (int n = 0; n <= 3 * 100; n++) {
            for (int i = 0; i < 3; i++) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s[i])
                        .setTimestamp(ns += 20_000_000L).setValues(reading[i].clone()).build());
            }
        }
        assertEquals(main.getString(R.string.walking_state), ((TextView) main.findViewById(R.id.tv_adaptive_current)).getText().toString());
        assertEquals(7, BaseApplication.getContext().getActivity());
    }
}

/*
 * Listener that the sensor manager calls. It drops null events or sensors and passes the rest to
 * the wrapped ActivityEventView, whose parameters are non-null.
 */
package com.ixdario.arlibrary

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

class ActivitySensorEventListener(private var activityEventView: ActivityEventView) :
    SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            this.activityEventView.onSensorChanged(it)
        }

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        sensor?.let {
            this.activityEventView.onAccuracyChanged(it, accuracy)
        }
    }
}

/*
 * Receives non-null sensor readings and accuracy changes forwarded from Android's sensor
 * framework.
 */
package com.ixdario.arlibrary

import android.hardware.Sensor
import android.hardware.SensorEvent

interface ActivityEventView {
    fun onSensorChanged(event: SensorEvent)
    fun onAccuracyChanged(sensor: Sensor, accuracy: Int)
}

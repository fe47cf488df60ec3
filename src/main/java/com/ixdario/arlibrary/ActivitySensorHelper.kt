/*
 * Operations for starting and stopping sensor callbacks and for querying which sensors the device
 * provides.
 */
package com.ixdario.arlibrary

import android.hardware.Sensor

interface ActivitySensorHelper {
    fun listenToEvents(activityEventView: ActivityEventView)
    fun stopListeninToEvents(activityEventView: ActivityEventView, sensorType: Int)
    fun getAllAvailableSensors(): MutableList<Sensor>
    fun checkSensaorAvailable(sensorType: Int): Boolean
}

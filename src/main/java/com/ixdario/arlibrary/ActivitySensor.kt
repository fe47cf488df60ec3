/*
 * Singleton wrapper around Android's SensorManager. A create overload stores the context, manager,
 * sensor and delay. listenToEvents then wraps each ActivityEventView in an
 * ActivitySensorEventListener and registers it. Wrappers are cached per view so
 * stopListeninToEvents can unregister them, and create must run before any other method.
 */
package com.ixdario.arlibrary

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ActivitySensor : ActivitySensorHelper {

    private var context: Context? = null
    /**
     * The default of 2 is SensorManager.SENSOR_DELAY_UI, and only the three-argument create
     * changes it.
     */
    private var mSensorDelay: Int = 2

    private lateinit var mSensor: Sensor
    private lateinit var mSensorManager: SensorManager

    // listeners handed to the sensor manager, so the same one can be unregistered later
    private val listeners = HashMap<ActivityEventView, ActivitySensorEventListener>()

    companion object init {
        // singleton instance
        val INSTANCE by lazy {
            ActivitySensor()
        }
    }

    /**
     * This overload sets up only the manager, while listenToEvents also needs mSensor, which only
     * the overloads taking sensorType assign.
     */
    fun create(context: Context) {
        this.context = context
        mSensorManager = this.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    }

    fun create(context: Context, sensorType: Int) {
        this.context = context
        mSensorManager = this.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // This throws if the device has no default sensor of this type, and checkSensaorAvailable
        // can test for that first.
        mSensor = mSensorManager.getDefaultSensor(sensorType)!!

    }

    fun create(context: Context, sensorType: Int, sensorDelay: Int) {
        this.context = context
        mSensorDelay = sensorDelay
        mSensorManager = this.context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mSensor = mSensorManager.getDefaultSensor(sensorType)!!
    }

    override fun listenToEvents(activityEventView: ActivityEventView) {
        // One wrapper is kept per view so that a later unregister call can pass the same listener
        // object.
        val sensorEventListener = listeners.getOrPut(activityEventView) {
            ActivitySensorEventListener(activityEventView)
        }
        mSensorManager.registerListener(sensorEventListener, mSensor, mSensorDelay)
    }

    override fun stopListeninToEvents(activityEventView: ActivityEventView, sensorType: Int) {
        val sensorEventListener = listeners[activityEventView] ?: ActivitySensorEventListener(activityEventView)
        // Only the sensor of the given type is detached, and the wrapper stays cached in
        // listeners.
        mSensorManager.unregisterListener(sensorEventListener, mSensorManager.getDefaultSensor(sensorType))
    }

    override fun getAllAvailableSensors(): MutableList<Sensor> {
        return mSensorManager.getSensorList(Sensor.TYPE_ALL)
    }

    override fun checkSensaorAvailable(sensorType: Int): Boolean {
        return mSensorManager.getDefaultSensor(sensorType) != null
    }

}

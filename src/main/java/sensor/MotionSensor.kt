/*
 * Turns rotation-vector events into azimuth, pitch and roll relative to a reference. The first
 * event after construction or reset becomes that reference, and readOrientation returns
 * differences from it. Sensor events and readers may arrive on different threads, so the methods
 * that touch the arrays are synchronized.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/** Orientation from the rotation-vector sensor, relative to the first reading after a reset. */
class MotionSensor(private val sensorManager: SensorManager) : OrientationProvider, SensorEventListener {
    /**
     * This is null on devices without the sensor; register then does nothing and readings stay
     * zero.
     */
    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * This holds the 3×3 rotation matrix, the form getOrientation reads.
     */
    private val rotation = FloatArray(9)
    private val current = FloatArray(3)
    private var reference: FloatArray? = null

    override val isAvailable: Boolean
        get() = sensor != null

    override fun register() {
        sensor?.let { sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME) }
    }

    override fun unregister() {
        sensorManager.unregisterListener(this)
    }

    @Synchronized
    override fun reset() {
        reference = null
        current.fill(0f)
    }

    @Synchronized
    override fun readOrientation(values: FloatArray) {
        val ref = reference
        // Before the first event after a reset, every value is 0. Differences are not wrapped, so
        // a reference azimuth of 3.1 and a current one of -3.1 give -6.2.
        for (i in 0 until 3) values[i] = if (ref == null) 0f else current[i] - ref[i]
    }

    @Synchronized
    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values)
        SensorManager.getOrientation(rotation, current)
        // The reference is copied because current is overwritten by every later event.
        if (reference == null) reference = current.copyOf()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}

/*
 * Turns accelerometer readings into a tilt pair for the listener. start registers at UI rate, and
 * the flag keeps repeated starts from registering twice, while stop unregisters.
 */
package app.elements

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class TiltSensor(private val sensorManager: SensorManager) : SensorBase(), SensorEventListener {

    private var registered = false
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    override fun start() {
        if (registered) return
        registered = true
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stop() {
        sensorManager.unregisterListener(this)
        registered = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val x = -event.values[0]
                // X is negated and Y doubled, so a reading of (1, 2) is passed on as (-1, 4).
                val y = 2 * event.values[1]
                listener?.invoke(x, y)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
}

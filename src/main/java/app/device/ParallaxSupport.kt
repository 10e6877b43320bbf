package app.device

import android.app.ActivityManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/** Whether the device can show 4D parallax: a motion sensor to tilt with and OpenGL ES 2. */
object ParallaxSupport {
    @JvmStatic
    fun isSupported(context: Context): Boolean {
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
        val hasMotion = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null ||
            sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return hasMotion && (am?.deviceConfigurationInfo?.reqGlEsVersion ?: 0) >= 0x20000
    }
}

package sensor

/** A source of the device's orientation (azimuth, pitch, roll in radians) while registered. */
interface OrientationProvider {
    val isAvailable: Boolean

    fun register()

    fun unregister()

    /** Forgets the reference orientation, so the next reading starts from zero. */
    fun reset()

    /** Writes the orientation relative to the reference into values[0..2]. */
    fun readOrientation(values: FloatArray)
}

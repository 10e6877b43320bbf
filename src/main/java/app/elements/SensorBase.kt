package app.elements

/** A tilt source: reports (x, y) to its listener between start and stop. */
abstract class SensorBase {
    var listener: ((Float, Float) -> Unit)? = null

    abstract fun start()

    abstract fun stop()
}

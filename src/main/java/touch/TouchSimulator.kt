package touch

/** Set while a screen plays taps on the keyboard to show it off, so they are not taken as the user's. */
object TouchSimulator {
    @JvmStatic
    @Volatile
    var isSimulating = false
}

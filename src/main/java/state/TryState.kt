package state

/** True while the keyboard try screen replays its scripted taps on the keyboard. */
object TryState {
    @JvmField
    @Volatile
    var active: Boolean = false
}

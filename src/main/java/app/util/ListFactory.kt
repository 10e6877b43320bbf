package app.util

/** Creates the mutable lists the settings code fills. */
object ListFactory {
    @JvmStatic
    fun <T> newList(): ArrayList<T> = ArrayList()
}

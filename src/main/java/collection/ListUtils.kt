package collection

object ListUtils {
    /** The item at [index], or null when the list is null or the index is out of range. */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}

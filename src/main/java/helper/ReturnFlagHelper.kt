package helper

/** Remembers that the user came back from a theme page with back, for the screen below to read once. */
object ReturnFlagHelper {
    @Volatile
    private var returned = false

    @JvmStatic
    fun markReturned(value: Boolean) {
        returned = value
    }

    /** True once after markReturned(true). */
    @JvmStatic
    fun consumeReturned(): Boolean = returned.also { returned = false }
}

package updater

/** Reloads the running shader wallpaper when the saved shader changes. */
class UpdaterHolder private constructor(private val onRefresh: () -> Unit) {

    fun refresh() {
        onRefresh()
    }

    companion object {
        private var instance: UpdaterHolder? = null

        /** The running wallpaper's updater, or null when no shader wallpaper runs. */
        @JvmStatic
        fun getInstance(): UpdaterHolder? = instance

        @JvmStatic
        fun register(onRefresh: () -> Unit): UpdaterHolder = UpdaterHolder(onRefresh).also { instance = it }

        @JvmStatic
        fun unregister(holder: UpdaterHolder) {
            if (instance === holder) instance = null
        }
    }
}

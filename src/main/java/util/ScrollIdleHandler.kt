package util

/**
 * Work that waits until the keyboard's lists stop scrolling (image loads, say): panels report each
 * idle moment here and the waiting work runs then.
 */
object ScrollIdleHandler {
    private val pending = ArrayList<Runnable>()

    @JvmStatic
    @Synchronized
    fun runWhenIdle(task: Runnable) {
        pending.add(task)
    }

    @JvmStatic
    fun onScrollIdle() {
        val tasks = synchronized(this) { ArrayList(pending).also { pending.clear() } }
        tasks.forEach { it.run() }
    }
}

package ad.slot

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

private class AdScope(context: CoroutineContext) : CoroutineScope,
    Closeable {
    /**
     * SupervisorJob keeps one failed child from cancelling the others. A Job inside context
     * replaces it.
     */
    override val coroutineContext =
        SupervisorJob() + context + LoggingExceptionHandler()

    override fun close() {
        coroutineContext.cancel()
    }
}

/** The ad layer's own scope, on the main thread, when the config brings none. */
internal fun createDefaultScope(): CoroutineScope = AdScope(Dispatchers.Main)

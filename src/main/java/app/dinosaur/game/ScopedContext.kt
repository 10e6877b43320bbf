/*
 * A closeable coroutine scope: the SupervisorJob keeps one child's failure from cancelling the
 * others, uncaught errors reach LoggingExceptionHandler, and close cancels the job with all its
 * children.
 */
package app.dinosaur.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

internal class ScopedContext(context: CoroutineContext) : CoroutineScope, Closeable {
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + context + LoggingExceptionHandler()

    override fun close() {
        coroutineContext.cancel()
    }
}

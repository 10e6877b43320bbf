/*
 * Acts as the CoroutineExceptionHandler element of a context and prints the stack trace of each
 * uncaught exception it receives.
 */
package app.dinosaur.game

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class LoggingExceptionHandler
    : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // uncaught coroutine exceptions are logged and go no further
        exception.printStackTrace()
    }
}

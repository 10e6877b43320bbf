/*
 * Exception handler added to the default ad scope. It prints the stack trace of uncaught coroutine
 * exceptions instead of passing them to the thread's default handler.
 */
package ad.slot

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class LoggingExceptionHandler :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // 记录未捕获的协程异常，不再向上抛出
        exception.printStackTrace()
    }
}

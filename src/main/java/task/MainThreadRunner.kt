package task

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs work off the main thread on one shared pool; callers post results back themselves. */
object MainThreadRunner {
    private val executor = Executors.newCachedThreadPool { r -> Thread(r, "bg-runner").apply { isDaemon = true } }

    @JvmStatic
    fun getExecutor(): Executor = executor

    @JvmStatic
    fun execute(task: Runnable) = executor.execute(task)
}

/*
 * Loads a box's background image and its element images concurrently with Glide, then passes them
 * to the callback. loadElements launches one coroutine on the main thread that starts an async
 * load for each image. loadDrawable runs each blocking Glide fetch on the IO dispatcher and
 * records its Future. cancelAll stops both the coroutines, through the shared SupervisorJob, and
 * those recorded Futures, while ExceptionHandler forwards failures to the callback.
 */
package app.elements

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import app.prefs.DrawableUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bralerix.BoxElements
import com.bralerix.DrawableElement
import com.bralerix.Element
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElementLoader : BaseLoader() {

    private companion object

    // pending Glide requests, cancelled in cancelAll()
    private val futures = CopyOnWriteArrayList<Future<*>>()

    private val exceptionHandler = ExceptionHandler()
    /**
     * Parent of every loadElements coroutine; because it is a supervisor, one failed load does not
     * cancel it, so later loads can still start.
     */
    private val scope: Job = SupervisorJob()

    override fun cancelAll() {
        if (scope.isActive) {
            // cancelChildren leaves the parent job active, so the loader can still be used after
            // cancelAll.
            scope.cancelChildren()
        }
        // Cancelling with interruption also makes any future.get() still waiting in loadDrawable
        // stop and throw.
        futures.forEach { it?.cancel(true) }
        futures.clear()
    }

    fun loadElements(context: Context, box: BoxElements) {
        // Runs on Main, so onLoaded is called on the main thread; the heavy fetching moves to IO
        // inside loadDrawable.
        CoroutineScope(Dispatchers.Main + scope + exceptionHandler).launch {
            val dBg =
                async { loadDrawable(context, box.bgUrl, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, false) }
            // Elements are map keys, so two equal elements share one entry and produce a single
            // DrawableElement.
            val jobMap = ArrayMap<Element, Deferred<Drawable>>()
            box.elements.forEach { element ->
                jobMap[element] = async {
                    loadDrawable(
                        context,
                        element.url,
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL,
                        true
                    )
                }
            }
            // The loads are awaited one by one, but they all started above and run in parallel; if
            // any load throws, the launch fails and onLoaded is not called.
            val bg = dBg.await()
            var drawableElements: MutableList<DrawableElement> = ArrayList()
            jobMap.forEach { jobMap ->
                val drawable = jobMap.value.await()
                val is3D = jobMap.key.shape == 1
                drawableElements.add(
                    DrawableElement(
                        drawable,
                        jobMap.key.density,
                        is3D
                    )
                )
            }
            callback?.onLoaded(bg, drawableElements)
        }
    }

    private suspend fun loadDrawable(
        context: Context,
        url: String,
        width: Int,
        height: Int,
        autoFit: Boolean
    ): Drawable {
        return withContext(Dispatchers.IO) {
            // Bypasses Glide's memory cache; submit returns a Future that is blocked on below.
            val future = Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .submit(width, height)
            // Recorded before the blocking get, so cancelAll can cancel a fetch that is still in
            // progress.
            futures.add(future)
            val drawable = future.get()
            if (autoFit) {
                val displayMetrics = Resources.getSystem().displayMetrics
                val density = displayMetrics.density
                // Element images are sized for density 3: on a density 2 screen gain is 0.667, so
                // a 300x300 image becomes 200x200, and at density 3 the drawable is returned
                // unchanged.
                val standard = 3f
                if (density != standard) {
                    // scale relative to a 3x density screen
                    val gain: Float = density / standard
                    val newWidth = (drawable.intrinsicWidth * gain).toInt()
                    val newHeight = (drawable.intrinsicHeight * gain).toInt()
                    DrawableUtils.scaleDrawable(drawable, newWidth, newHeight)
                } else {
                    drawable
                }
            } else {
                drawable
            }
        }
    }

    /**
     * Receives failures of the launch coroutine and forwards them to onError; cancellations from
     * cancelAll never reach exception handlers, so they raise no error.
     */
    private inner class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            callback?.onError(exception)
        }
    }

}

package app.elements

import android.graphics.drawable.Drawable
import com.bralerix.DrawableElement

/** A loader of the gravity wallpaper's images that reports to one callback. */
abstract class BaseLoader {

    interface Callback {
        fun onLoaded(bg: Drawable, elements: List<DrawableElement>)

        fun onError(e: Throwable)
    }

    var callback: Callback? = null

    /** Cancels every pending load. */
    abstract fun cancelAll()
}

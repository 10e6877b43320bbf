package click

import android.view.View
import throttle.ClickThrottler

/** Passes a tap on only when the last accepted one was at least 600 ms ago. */
class DebouncedClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    private val throttler = ClickThrottler()

    override fun onClick(v: View) {
        if (!throttler.isFastClick()) onClick.invoke(v)
    }
}

/** Sets a [DebouncedClickListener] that runs [block]. */
fun View.setDebouncedClickListener(block: (View) -> Unit) = setOnClickListener(DebouncedClickListener(block))

/** A debounced click listener to subclass: override [onViewClick]. */
abstract class OnViewClickListener : View.OnClickListener {
    private val throttler = ClickThrottler()

    abstract fun onViewClick(v: View)

    override fun onClick(v: View) {
        if (!throttler.isFastClick()) onViewClick(v)
    }
}

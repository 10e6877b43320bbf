package helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches a window's root view and tells when the soft keyboard shows (with its height) or hides.
 * The keyboard counts as shown when it covers more than a fifth of [screenHeight].
 */
class KeyboardHeightHelper(private val root: View, private val screenHeight: Int) {

    interface Listener {
        fun onShown(height: Int)
        fun onDismiss() {}
    }

    private val listeners = LinkedHashSet<Listener>()
    private val frame = Rect()
    private var shownHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        root.getWindowVisibleDisplayFrame(frame)
        val height = (screenHeight - frame.bottom).coerceAtLeast(0)
        val shown = height > screenHeight / 5
        if (shown && height != shownHeight) {
            shownHeight = height
            listeners.toList().forEach { it.onShown(height) }
        } else if (!shown && shownHeight != 0) {
            shownHeight = 0
            listeners.toList().forEach { it.onDismiss() }
        }
    }

    fun addListener(listener: Listener) {
        if (listeners.isEmpty()) root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }
}

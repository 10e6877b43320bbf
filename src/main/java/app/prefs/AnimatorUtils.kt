/*
 * Starts looping bounce animations on views and returns the animator so the caller can cancel it.
 */
package app.prefs

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

object AnimatorUtils {
    /** Bounces the view up and down (or sideways), repeating until cancelled. */
    @JvmStatic fun startTranslationAnimator(view: View, vertical: Boolean): ObjectAnimator {
        // Six dp in pixels, for example 18 px at density 3.
        val distance = 6 * view.resources.displayMetrics.density
        return ObjectAnimator.ofFloat(view, if (vertical) "translationY" else "translationX", 0f, -distance, 0f).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}

package com.bralerix.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView

/** Visibility helpers for Java and Kotlin callers. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    /** Shows a loading view; a Lottie one starts playing. */
    @JvmStatic
    fun showLoading(view: View) {
        view.show()
        (view as? LottieAnimationView)?.playAnimation()
    }

    /** Hides a loading view; a Lottie one stops. */
    @JvmStatic
    fun hideLoading(view: View) {
        (view as? LottieAnimationView)?.cancelAnimation()
        view.hide()
    }

    /** Keeps the neighbouring pages alive and drops the overscroll glow of the pager's list. */
    @JvmStatic
    fun setupPager(pager: ViewPager2) {
        pager.offscreenPageLimit = 1
        (pager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Runs [action] once the view is laid out (at once when it already is). */
    @JvmStatic
    fun runWhenReady(view: View, action: Runnable) {
        if (view.isLaidOut && view.width > 0) action.run() else view.post(action)
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** VISIBLE for true, GONE for false. */
fun View.showOrHide(show: Boolean) = if (show) show() else hide()

fun View.setVisibility(visible: Boolean) = showOrHide(visible)

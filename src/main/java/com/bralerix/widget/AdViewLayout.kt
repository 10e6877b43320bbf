package com.bralerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds an ad. With a click callback set, it takes every touch from its children and reports a
 * tap (a touch that ends within the touch slop of where it began) to the callback, which then
 * decides what the click does.
 */
class AdViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var onClickCallback: (() -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    fun setOnClickCallback(callback: (() -> Unit)?) {
        onClickCallback = callback
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        onClickCallback != null || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val callback = onClickCallback ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP ->
                if (abs(event.x - downX) < touchSlop && abs(event.y - downY) < touchSlop) callback()
        }
        return true
    }
}

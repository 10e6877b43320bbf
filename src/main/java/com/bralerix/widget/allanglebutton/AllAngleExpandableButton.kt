package com.bralerix.widget.allanglebutton

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.widget.ButtonEventListener
import kotlin.math.cos
import kotlin.math.sin

/**
 * A round main button in the bottom-right corner (the first item) that fans the other items out
 * on a quarter circle, from straight up to straight left. A tap on the main button toggles;
 * a tap on another item reports its index and folds the fan back.
 */
class AllAngleExpandableButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val buttons = mutableListOf<ImageView>()
    private var listener: ButtonEventListener? = null
    private var expanded = false

    fun setButtons(items: List<AllAngleButtonItem>) {
        buttons.forEach { removeView(it) }
        buttons.clear()
        val size = (48 * density).toInt()
        items.forEachIndexed { index, item ->
            val button = ImageView(context)
            button.setImageDrawable(item.icon)
            val padding = (item.iconPaddingDp * density).toInt()
            button.setPadding(padding, padding, padding, padding)
            button.setOnClickListener { onButtonClick(index) }
            if (index > 0) button.visibility = INVISIBLE
            buttons.add(button)
        }
        // added in reverse so the main button lies on top
        buttons.asReversed().forEach { addView(it, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END)) }
    }

    fun setButtonEventListener(listener: ButtonEventListener?) {
        this.listener = listener
    }

    fun isExpanded() = expanded

    fun expand() {
        if (expanded || buttons.size < 2) return
        expanded = true
        val radius = 96 * density
        val steps = (buttons.size - 2).coerceAtLeast(1)
        for (i in 1 until buttons.size) {
            val angle = Math.PI / 2 * (i - 1) / steps
            val button = buttons[i]
            button.visibility = VISIBLE
            button.animate().translationX((-radius * sin(angle)).toFloat()).translationY((-radius * cos(angle)).toFloat()).start()
        }
        listener?.onExpand()
    }

    fun collapse() {
        if (!expanded) return
        expanded = false
        for (i in 1 until buttons.size) {
            val button = buttons[i]
            button.animate().translationX(0f).translationY(0f).withEndAction { if (!expanded) button.visibility = INVISIBLE }.start()
        }
        listener?.onCollapse()
    }

    private fun onButtonClick(index: Int) {
        if (index == 0) {
            if (expanded) collapse() else expand()
            return
        }
        listener?.onButtonClicked(index)
        collapse()
    }
}

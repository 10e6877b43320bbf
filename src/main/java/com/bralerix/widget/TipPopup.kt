/*
 * setMessage keeps the text and updates the popup's TextView if one already exists. show() builds
 * a new TextView from the stored message on every call, so text set before the first show still
 * appears. The popup is then shown centred in the anchor's window.
 */
package com.bralerix.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A short message in a dark rounded box, shown over the middle of a view.
 */
class TipPopup : PopupWindow() {

    private var message: CharSequence? = null

    init {
        width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setMessage(message: CharSequence?) {
        this.message = message
        (contentView as? TextView)?.text = message
    }

    fun show(anchor: View) {
        val density = anchor.resources.displayMetrics.density
        // The padding is 16 dp at the sides and half that at the top and bottom. For example,
        // density 2 gives 32 px and 16 px.
        val padding = (16 * density).toInt()
        contentView = TextView(anchor.context).apply {
            text = message
            setTextColor(Color.WHITE)
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(0xCC000000.toInt())
                cornerRadius = 8 * density
            }
        }
        showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}

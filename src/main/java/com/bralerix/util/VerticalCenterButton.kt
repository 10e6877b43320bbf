/*
 * A button that shifts its whole drawn content vertically so that its text and a supplied drawable
 * are centred on the line height. The drawable is used only for its height and is not drawn here.
 */
package com.bralerix.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import kotlin.math.max

class VerticalCenterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var drawable: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        // Example: a line height of 60, text height of 40 and drawable height of 50 give (60 - 50)
        // / 2 = 5 px down.
        drawable?.let { drawData ->
            // Shift the content so text and drawable are centered within the line height
            val y = ((lineHeight - max(
                paint.fontMetrics.descent - paint.fontMetrics.ascent,
                drawData.intrinsicHeight.toFloat()
            )) / 2).toInt()

            canvas.save()
            canvas.translate(0F, y.toFloat())
            super.onDraw(canvas)
            canvas.restore()
        }
    }

    /**
     * This must be set before the button draws, because onDraw draws nothing while no drawable is
     * held.
     */
    fun setDrawable(drawableData: Drawable) {
        this.drawable = drawableData
    }
}

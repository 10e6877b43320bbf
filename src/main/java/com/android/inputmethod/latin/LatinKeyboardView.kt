/*
 * Draws the keys with the stock KeyboardView, then, only while an effect is set and some key is
 * pressed, lets the effect paint each pressed key's background and label on top in key-local
 * coordinates, and asks for another frame while the effect reports running.
 */
package com.android.inputmethod.latin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.util.TypedValue
import com.bralerix.inputmethod.keyboard.Key
import effect.KeyEffect

/**
 * The keys, drawn by Android's KeyboardView; while a key is pressed, the theme's key effect
 * ([effect], none for a theme without one) draws over it, frame by frame.
 */
class LatinKeyboardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {

    var effect: KeyEffect? = null

    private val pressedBackground = ColorDrawable().apply { state = intArrayOf(android.R.attr.state_pressed) }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val effect = effect ?: return
        val pressed = keyboard?.keys?.filter { it.pressed }.orEmpty()
        if (pressed.isEmpty()) return
        effect.resize(width, height)
        effect.update(canvas)
        for (key in pressed) {
            val label = key.label?.toString().orEmpty()
            canvas.save()
            // Moves the origin to the key's top-left corner, padding included, so the effect draws
            // from 0,0; restore undoes it before the next key.
            canvas.translate((paddingLeft + key.x).toFloat(), (paddingTop + key.y).toFloat())
            effect.drawBackground(pressedBackground, canvas, 0, height, key.width, key.height)
            // The label is centred: a 100×120 key with a 36 px text size is drawn at x 50,
            // baseline y (120 + 36) / 2 = 78.
            effect.drawLabel(canvas, Key(key.codes[0], label, key.x, key.y, key.width, key.height), label, 0, label.length,
                key.width / 2f, (key.height + labelPaint.textSize) / 2f, labelPaint)
            canvas.restore()
        }
        // Frames are requested only while the effect runs, so an idle effect causes no extra
        // redraws.
        if (effect.isRunning()) postInvalidateOnAnimation()
    }
}

package com.bralerix.dinosaur.model

import android.graphics.Bitmap
import puzzle.graphics.GraphicsPuzzle
import puzzle.sprite.StaticSprite

/**
 * One copy of the scrolling background, in background-image pixels; two copies side by side
 * (the second starting at the first one's weight) make the endless strip.
 */
class Background(weight0: Double, bg: Bitmap) {
    private val sprite = StaticSprite(bg)

    /** Width of one copy, in background-image pixels. */
    val weight: Double = bg.width.toDouble()
    val speed: Int = SPEED
    private var x = weight0

    fun drawing(graphicsPuz: GraphicsPuzzle) {
        sprite.draw(graphicsPuz, x, 0.0)
    }

    fun update() {
        x -= speed
        // A copy that has left the screen on the left goes behind the other one.
        if (x <= -weight) {
            x += weight * 2
        }
    }

    companion object {
        const val SPEED = 5
    }
}

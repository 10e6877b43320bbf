package com.bralerix.dinosaur.model

import android.graphics.Bitmap
import android.graphics.Rect
import puzzle.graphics.GraphicsPuzzle
import puzzle.sprite.ScaledSprite

/** A coin floating in from the right; speed 0 holds it off-screen after it was caught. */
class Coin(
    x0: Int,
    private val y: Double,
    private val screenWidth: Int,
    screenHeight: Int,
    data: Bitmap,
    private val scale: Float,
) {
    private val sprite = ScaledSprite(data, scale)
    private val width = (data.width * scale).toInt()
    private val height = (data.height * scale).toInt()
    var x: Double = x0.toDouble()
    var speed = 1

    /** Rect(x, y, width, height), as CollisionChecker reads it. */
    var hitBox: Rect? = null
        private set

    fun drawing(graphicsPuz: GraphicsPuzzle) {
        sprite.draw(graphicsPuz, x, y)
    }

    fun update() {
        // The coin moves with the ground: the background speed in screen pixels.
        x -= speed * Background.SPEED * scale
        if (x < -width) {
            x = screenWidth.toDouble()
        }
        hitBox = Rect(x.toInt(), y.toInt(), width, height)
    }
}

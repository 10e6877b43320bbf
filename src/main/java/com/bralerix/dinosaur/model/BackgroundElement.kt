/*
 * Moves one animated layer left at the background speed on each update; once fully past the left
 * edge, it jumps right by weight.
 */
package com.bralerix.dinosaur.model

import android.graphics.Bitmap
import puzzle.graphics.GraphicsPuzzle
import puzzle.sprite.AnimatedSprite

/** A full-height animated layer scrolling with the background and wrapping after one weight. */
class BackgroundElement(
    private var x: Double,
    private val y: Double,
    private val weight: Double,
    sprites: List<Bitmap>,
    frames: Int,
) {
    private val sprite = AnimatedSprite(sprites, frames)
    private val width = sprites[0].width

    fun drawing(graphicsPuz: GraphicsPuzzle) {
        sprite.draw(graphicsPuz, x, y)
    }

    fun update() {
        sprite.advance()
        x -= Background.SPEED
        // With width 100 and weight 1000, x -100 becomes 900.
        if (x <= -width) {
            x += weight
        }
    }
}

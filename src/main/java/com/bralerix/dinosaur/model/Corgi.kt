/*
 * Runs the corgi's jump physics: a touch on the ground starts a jump with an upward velocity,
 * gravity slows it on each update, and landing snaps it back to the ground line. Distances scale
 * with the screen height, and the hit box is rebuilt after each move.
 */
package com.bralerix.dinosaur.model

import android.graphics.Bitmap
import android.graphics.Rect
import puzzle.TouchListenerPuzzle
import puzzle.graphics.GraphicsPuzzle
import puzzle.sprite.JumpAnimatedSprite

/** The runner: walks on the ground line and jumps when the screen is touched. */
class Corgi(
    screenWidth: Int,
    screenHeight: Int,
    private val touch: TouchListenerPuzzle,
    frames: List<Bitmap>,
    jump: Bitmap,
    scale: Float,
) {
    private val sprite = JumpAnimatedSprite(frames, jump, scale)
    private val width = (frames[0].width * scale).toInt()
    private val height = (frames[0].height * scale).toInt()
    private val x = screenWidth * 0.2
    /**
     * Puts the feet on the ground line: for a screen 2000 tall and a sprite 200 tall, 0.8 × 2000 −
     * 200 = 1400.
     */
    private val groundY = screenHeight * GROUND - height
    private var y = groundY
    private var velocity = 0.0
    private val jumpVelocity = -screenHeight * 0.03
    private val gravity = screenHeight * 0.0012

    var isJump = false
        private set

    /** Rect(x, y, width, height), as CollisionChecker reads it. */
    var hitBox: Rect? = null
        private set

    fun drawing(graphicsPuz: GraphicsPuzzle) {
        sprite.draw(graphicsPuz, x, y)
    }

    fun update() {
        // isTouched is not read in mid-air, so a tap there stays pending and starts the next jump
        // right after landing.
        if (!isJump && touch.isTouched()) {
            isJump = true
            velocity = jumpVelocity
        }
        if (isJump) {
            sprite.showJumpFrame()
            y += velocity
            velocity += gravity
            if (y >= groundY) {
                y = groundY
                velocity = 0.0
                isJump = false
            }
        } else {
            sprite.advance()
        }
        hitBox = Rect(x.toInt(), y.toInt(), width, height)
    }

    companion object {
        /** The ground line, as a share of the screen height. */
        const val GROUND = 0.8
    }
}

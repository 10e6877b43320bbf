/*
 * Holds the scene of one run: two background layers, optional background and foreground element
 * lists, a coin and the player sprite, all sized from one scale factor. update advances every
 * part, moves a scroll offset that restarts the coin, then checks the player against the coin.
 * draw paints the same parts back to front. Each element list stays null when the entity gives
 * none or an empty list, so its loops are skipped.
 */
package app.dinosaur.game

import com.bralerix.dinosaur.model.Background
import com.bralerix.dinosaur.model.BackgroundElement
import com.bralerix.dinosaur.model.Coin
import com.bralerix.dinosaur.model.Corgi
import com.bralerix.dinosaur.model.DinosaurEntity
import dino.CollisionChecker
import puzzle.GraphicsPuzzle
import puzzle.TouchListenerPuzzle
import kotlin.math.abs

class GameWorld(
    private val screenWidth: Int,
    screenHeight: Int,
    touchListener: TouchListenerPuzzle,
    dinosaurEntity: DinosaurEntity,
) {

    private val farBackground: Background
    private val nearBackground: Background
    private val scale: Float
    private val corgi: Corgi
    private val coin: Coin
    private val backgroundElements: MutableList<BackgroundElement>?
    private val foregroundElements: MutableList<BackgroundElement>?

    private var lastScroll = 0f
    private var scrollOffset = 0f


    init {
        // Maps the source background height to the screen; e.g. a 480-high background on a
        // 1080-high screen gives 2.25, which the player and coin also use.
        scale = screenHeight / dinosaurEntity.background.height.toFloat()

        corgi = Corgi(
            screenWidth, screenHeight,
            touchListener,
            dinosaurEntity.corgi.spritePlayers,
            dinosaurEntity.corgi.jump,
            scale
        )

        farBackground = Background(0.0, dinosaurEntity.background)
        // The far layer is built with 0.0 and the near layer with the far layer's weight as first
        // argument, from the same background data.
        nearBackground = Background(farBackground.weight, dinosaurEntity.background)

        coin = Coin(
            screenWidth,
            screenHeight / 3.0,
            screenWidth,
            screenHeight,
            dinosaurEntity.coin,
            scale
        )

        val backgroundWeight = farBackground.weight
        // Each element's offsetRatio is multiplied by the background weight to give its starting
        // position; the foreground list is built the same way.
        backgroundElements = dinosaurEntity.backgroundElements?.takeIf { it.isNotEmpty() }?.let {
            mutableListOf<BackgroundElement>().also { items ->
                it.forEach { item ->
                    items.add(
                        BackgroundElement(
                            item.offsetRatio * backgroundWeight,
                            0.0,
                            backgroundWeight,
                            item.sprites,
                            item.frames
                        )
                    )
                }
            }
        }

        foregroundElements = dinosaurEntity.foregroundElements?.takeIf { it.isNotEmpty() }?.let {
            val items = mutableListOf<BackgroundElement>()
            it.forEach { item ->
                items.add(
                    BackgroundElement(
                        item.offsetRatio * backgroundWeight,
                        0.0,
                        backgroundWeight,
                        item.sprites,
                        item.frames
                    )
                )
            }
            items
        }
    }

    private fun checkCoinCollision() {
        val isColliding = CollisionChecker.isColliding(corgi, coin)
        if (isColliding) {
            // After a hit the coin is placed 1.3 screen widths out, e.g. x = 1404 on a 1080-wide
            // screen, with speed 0 until update sets it back to 1.
            coin.x = screenWidth * 1.3
            coin.speed = 0
        }
    }

    fun draw(graphicsPuz: GraphicsPuzzle) {
        farBackground.drawing(graphicsPuz)
        nearBackground.drawing(graphicsPuz)
        backgroundElements?.forEach { it.drawing(graphicsPuz) }
        coin.drawing(graphicsPuz)
        corgi.drawing(graphicsPuz)
        foregroundElements?.forEach { it.drawing(graphicsPuz) }
    }

    fun update() {
        // When the offset has moved more than 2 from the last recorded value, the recorded value
        // catches up and the coin moves again.
        if (abs(scrollOffset - lastScroll) > 2f) {
            lastScroll = scrollOffset
            coin.speed = 1
        }

        farBackground.update()
        nearBackground.update()
        backgroundElements?.forEach { it.update() }
        coin.update()
        corgi.update()
        foregroundElements?.forEach { it.update() }

        val speed = 10F
        scrollOffset += farBackground.speed.toFloat() / speed
        // The offset gains a tenth of the far layer speed per update and wraps to 0 once past 100;
        // at speed 5 that is 0.5 a tick, wrapping after 201 ticks.
        if (scrollOffset > 100F) {
            scrollOffset = 0F
        }

        checkCoinCollision()
    }

}

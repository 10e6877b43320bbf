/*
 * Runs one game session: it builds a GameWorld sized to the graphics surface and gates it with a
 * three-value state. tick advances the world only while RUNNING, update draws it unless PAUSE, and
 * in READE both wait for a touch before starting. pause stops both; resume returns to READE, so
 * play restarts only on the next touch.
 */
package app.dinosaur.game

import com.bralerix.dinosaur.model.DinosaurEntity
import puzzle.GraphicsPuzzle
import puzzle.TouchListenerPuzzle

class GameController(
    private val graphics: GraphicsPuzzle,
    private val touchListener: TouchListenerPuzzle,
    dinosaurEntity: DinosaurEntity
) {

    enum class State {
        READE,
        RUNNING,
        PAUSE
    }

    private val world: GameWorld
    private val screenWidth = graphics.getWidth()
    private val screenHeight = graphics.getHeight()
    /**
     * Starts in READE, so the scene is drawn but not advanced until the first touch.
     */
    private var state = State.READE

    init {
        world = GameWorld(
            screenWidth, screenHeight,
            touchListener,
            dinosaurEntity,
        )
    }


    private fun checkStart() {
        if (touchListener.isTouched()) {
            startRunning()
        }
    }

    private fun updateWorld() {
        world.update()
    }

    private fun drawWorld() {
        world.draw(graphics)
    }

    private fun startRunning() {
        state = State.RUNNING
    }

    /**
     * Moves READE to RUNNING only on a touch, the same as tick; the waiting scene is drawn too.
     */
    fun update() {
        if (state === State.READE) {
            checkStart()
        }

        if (state !== State.PAUSE) {
            drawWorld()
        }
    }

    fun pause() {
        state = State.PAUSE
    }

    fun resume() {
        state = State.READE
    }

    fun tick() {
        if (state === State.READE) {
            checkStart()
        }

        if (state === State.RUNNING) {
            updateWorld()
        }
    }

}

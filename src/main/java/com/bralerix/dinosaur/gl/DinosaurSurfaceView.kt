/*
 * Runs the runner game on a surface: start loads the scene on an IO coroutine and publishes it
 * under the view's lock, then one loop ticks and draws about every 16 ms. The GameController is
 * built lazily once the surface has a size, and is dropped when a new scene arrives. Touches set a
 * flag that isTouched consumes; onPause and onResume gate the loop and the controller.
 */
package com.bralerix.dinosaur.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.dinosaur.game.GameController
import app.dinosaur.game.ScopedContext
import com.bralerix.dinosaur.model.DinosaurData
import com.bralerix.dinosaur.model.DinosaurEntity
import com.bumptech.glide.Glide
import com.wallpaper.live.hd.theme.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import puzzle.TouchListenerPuzzle
import puzzle.graphics.GraphicsPuzzle

/**
 * Surface that the runner game draws on: loads the scene (the background from the wallpaper's URL,
 * the corgi and coin from the app's art), then runs the game loop, a tick and a frame every 16 ms,
 * while resumed.
 */
open class DinosaurSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs), TouchListenerPuzzle {

    private val scope = ScopedContext(Dispatchers.Default)
    private var loadJob: Job? = null
    private var loopJob: Job? = null
    private var entity: DinosaurEntity? = null
    private var controller: GameController? = null
    private var canvas: Canvas? = null
    @Volatile private var touched = false
    @Volatile private var paused = false

    /** Loads the scene and starts the game; onOk or onError is called on a worker thread. */
    fun start(data: DinosaurData, onOk: () -> Unit, onError: (Throwable) -> Unit) {
        loadJob?.cancel()
        loadJob = scope.launch(Dispatchers.IO) {
            try {
                val loaded = loadEntity(data)
                synchronized(this@DinosaurSurfaceView) {
                    entity = loaded
                    // A null controller makes the next frame build one for the new scene.
                    controller = null
                }
                onOk()
                // startLoop returns at once if a loop is already active, so reloading keeps one
                // loop.
                startLoop()
            } catch (e: Throwable) {
                // Cancellation is rethrown, so a cancelled load never reaches onError.
                if (e is kotlinx.coroutines.CancellationException) throw e
                onError(e)
            }
        }
    }

    /** Loads another scene into a running view (the wallpaper engine). */
    fun loadDinosaur(data: DinosaurData) {
        start(data, {}, {})
    }

    private fun loadEntity(data: DinosaurData): DinosaurEntity {
        val url = data.background ?: throw IllegalArgumentException("no background")
        // get() blocks this IO thread until Glide has the bitmap; a failed load throws into
        // onError.
        val background = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
        return DinosaurEntity(
            background,
            DinosaurEntity.CorgiEntity(
                listOf(art(R.drawable.dino_corgi_run_0), art(R.drawable.dino_corgi_run_1)),
                art(R.drawable.dino_corgi_jump)
            ),
            art(R.drawable.dino_coin),
        )
    }

    private fun art(id: Int): Bitmap = ContextCompat.getDrawable(context, id)!!.toBitmap()

    private fun startLoop() {
        if (loopJob?.isActive == true) return
        loopJob = scope.launch {
            while (isActive) {
                // While paused the loop keeps waking but draws nothing, so resuming needs no new
                // job.
                if (!paused) frame()
                delay(FRAME_MS)
            }
        }
    }

    private fun frame() {
        val scene = entity ?: return
        // The game is laid out once the surface has a size.
        if (graphics.getWidth() <= 0 || graphics.getHeight() <= 0) return
        // The new controller is stored only if the scene is still current; one built for a scene
        // that start has just replaced serves this frame and is then dropped.
        val game = controller ?: GameController(graphics, this, scene).also {
            synchronized(this@DinosaurSurfaceView) { if (entity === scene) controller = it }
        }
        game.tick()
        val surface = holder
        // When the surface cannot be locked, the frame is skipped after the tick, so the game
        // still advances without drawing.
        val locked = try { surface.lockCanvas() } catch (e: Exception) { null } ?: return
        try {
            // drawBitmap draws only while canvas holds the locked canvas; calls outside this
            // window are dropped.
            canvas = locked
            game.update()
        } finally {
            canvas = null
            surface.unlockCanvasAndPost(locked)
        }
    }

    /** The surface's size (the wallpaper engine's surface when getHolder is overridden). */
    private val graphics = object : GraphicsPuzzle {
        override fun getWidth(): Int = holder.surfaceFrame.width().takeIf { it > 0 } ?: width

        override fun getHeight(): Int = holder.surfaceFrame.height().takeIf { it > 0 } ?: height

        override fun targetHeight(): Int = getHeight()

        override fun drawBitmap(bitmap: Bitmap, matrix: Matrix) {
            canvas?.drawBitmap(bitmap, matrix, null)
        }
    }

    override fun isTouched(): Boolean {
        // Reading clears the flag, so each press is reported once.
        val was = touched
        touched = false
        return was
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touched = true
        }
        return true
    }

    fun onPause() {
        paused = true
        controller?.pause()
    }

    fun onResume() {
        paused = false
        controller?.resume()
    }

    open fun release() {
        // A frame already running keeps its own scene and controller in locals, so clearing these
        // fields does not cut it short.
        scope.close()
        controller = null
        entity = null
    }

    companion object {
        private const val FRAME_MS = 16L
    }
}

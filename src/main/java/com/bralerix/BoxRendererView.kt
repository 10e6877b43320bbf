/*
 * Loads a box's background and element images through ElementLoader and hands them to a GL
 * renderer on its own thread. Each frame, the renderer steps a small ball-physics world and draws
 * the background plus one textured quad per body. The tilt sensor feeds the world's gravity, the
 * surface size sets its walls, and each upload of textures replaces its bodies. setBoxElements
 * must come first, because it installs the renderer that resumeRender and pauseRender depend on.
 */
package com.bralerix

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.AttributeSet
import androidx.core.graphics.drawable.toBitmap
import app.elements.BaseLoader
import app.elements.ElementLoader
import app.elements.TiltSensor
import app.gl.shader.TextureShaderProgram
import render.gl.VertexBuffer
import render2.GlUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.sqrt

/**
 * GL view of the gravity wallpaper's falling boxes: loads the background and element images, then
 * lets the elements fall and bounce inside the view, pulled by the device's tilt.
 */
open class BoxRendererView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    private var loader = ElementLoader()
    private val sensor = TiltSensor(context.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
    private val world = BoxWorld()
    private val renderer = BoxRenderer()
    private var onLoadEnd: (() -> Unit)? = null
    private var onLoadError: (() -> Unit)? = null
    private var bgColor = Color.BLACK

    private var rendering = false

    init {
        sensor.listener = { x, y -> world.setGravity(x, y) }
    }

    private val callback = object : BaseLoader.Callback {
        override fun onLoaded(bg: Drawable, elements: List<DrawableElement>) {
            // Running setScene through queueEvent means the renderer's scene fields are written
            // only on the GL thread; the textures follow on the next frame.
            queueEvent { renderer.setScene(bg, elements) }
            onLoadEnd?.invoke()
        }

        override fun onError(e: Throwable) {
            onLoadError?.invoke()
        }
    }

    fun setBoxElements(box: BoxElements) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // bgColor gives black.
        bgColor = try { Color.parseColor(box.bgColor) } catch (e: IllegalArgumentException) { Color.BLACK }
        // Pending loads are cancelled and a new loader wired to callback takes over; the loader
        // made at construction has no callback set.
        loader.cancelAll()
        loader = ElementLoader().also { it.callback = callback }
        loader.loadElements(context, box)
        // The GL thread starts with the first box, as GLSurfaceView starts it with the renderer.
        if (!rendering) {
            rendering = true
            // The client version must be set before setRenderer, GLSurfaceView accepts setRenderer
            // only once (the rendering flag ensures that), and the render mode needs the thread
            // setRenderer starts.
            setEGLContextClientVersion(2)
            setRenderer(renderer)
            renderMode = RENDERMODE_CONTINUOUSLY
        }
    }

    fun setOnLoadEnd(block: () -> Unit) {
        onLoadEnd = block
    }

    fun setOnLoadError(block: () -> Unit) {
        onLoadError = block
    }

    fun resumeRender() {
        // GLSurfaceView's pause and resume need the render thread, which exists only with a renderer.
        if (rendering) onResume()
        sensor.start()
    }

    fun pauseRender() {
        sensor.stop()
        if (rendering) onPause()
    }

    fun destroy() {
        sensor.stop()
        loader.cancelAll()
        loader.callback = null
        onLoadEnd = null
        onLoadError = null
    }

    private inner class BoxRenderer : Renderer {
        private var program: TextureShaderProgram? = null
        private val projection = FloatArray(16)
        private var bg: Drawable? = null
        private var bgTexture = 0
        private var elements: List<DrawableElement> = emptyList()
        private var textures = IntArray(0)
        private var pending = false
        private var width = 0
        private var height = 0

        fun setScene(bg: Drawable, elements: List<DrawableElement>) {
            this.bg = bg
            this.elements = elements
            pending = true
        }

        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            program = TextureShaderProgram()
            // A new surface brings a new GL context whose textures are gone, so a scene already
            // received is uploaded again.
            pending = bg != null
        }

        override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            this.width = width
            this.height = height
            GLES20.glViewport(0, 0, width, height)
            // Bottom = height and top = 0 give y-down pixel coordinates, the same units the world
            // uses for bodies.
            Matrix.orthoM(projection, 0, 0f, width.toFloat(), height.toFloat(), 0f, -1f, 1f)
            world.setBounds(width.toFloat(), height.toFloat())
        }

        override fun onDrawFrame(gl: GL10?) {
            if (pending) upload()
            world.step()
            GLES20.glClearColor(Color.red(bgColor) / 255f, Color.green(bgColor) / 255f, Color.blue(bgColor) / 255f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            val shader = program ?: return
            shader.use()
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            if (bgTexture != 0) drawQuad(shader, bgTexture, 0f, 0f, width.toFloat(), height.toFloat())
            world.bodies.forEachIndexed { i, body ->
                val texture = textures.getOrNull(i) ?: return@forEachIndexed
                drawQuad(shader, texture, body.x - body.r, body.y - body.r, body.x + body.r, body.y + body.r)
            }
        }

        private fun upload() {
            pending = false
            GLES20.glDeleteTextures(textures.size, textures, 0)
            bgTexture = bg?.let { GlUtils.loadTexture(it.toBitmap()) } ?: 0
            textures = IntArray(elements.size) { GlUtils.loadTexture(elements[it].drawable.toBitmap()) }
            // This runs after onSurfaceChanged, so the world already knows its width when it lays
            // out the new bodies.
            world.setElements(elements)
        }

        private fun drawQuad(shader: TextureShaderProgram, texture: Int, l: Float, t: Float, r: Float, b: Float) {
            // Each vertex is x, y, u, v; in the order top-left, top-right, bottom-left,
            // bottom-right, the strip covers the rectangle with two triangles.
            val buffer = VertexBuffer(floatArrayOf(l, t, 0f, 0f, r, t, 1f, 0f, l, b, 0f, 1f, r, b, 1f, 1f))
            shader.setUniforms(projection, texture)
            buffer.bindAttribute(0, shader.getPositionAttributeLocation(), 2, STRIDE)
            buffer.bindAttribute(2, shader.getTextureCoordinatesAttributeLocation(), 2, STRIDE)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
    }

    /** The elements as balls: gravity from the tilt, walls and ball-to-ball bounces. */
    class BoxWorld {
        class Body(var x: Float, var y: Float, val r: Float, val mass: Float) {
            var vx = 0f
            var vy = 0f
        }

        val bodies = mutableListOf<Body>()
        private var gx = 0f
        private var gy = GRAVITY
        private var width = 0f
        private var height = 0f

        fun setBounds(width: Float, height: Float) {
            this.width = width
            this.height = height
        }

        fun setGravity(x: Float, y: Float) {
            gx = x
            gy = y
        }

        fun setElements(elements: List<DrawableElement>) {
            bodies.clear()
            elements.forEachIndexed { i, e ->
                val r = maxOf(e.drawable.intrinsicWidth, e.drawable.intrinsicHeight, 2) / 2f
                // Elements start spread along the top, in rows.
                val columns = maxOf(1, (width / (2 * r)).toInt())
                // Example: a width of 1080 and a 100×80 drawable give r 50 and 10 columns, so
                // element 13 starts at x 350, y 150; r is never below 1.
                bodies.add(Body(r + (i % columns) * 2 * r, r + (i / columns) * 2 * r, r, e.density))
            }
        }

        fun step() {
            for (b in bodies) {
                // Velocity gains gravity times STEP, then loses 1% per step; from rest with
                // gravity 9.8 the first step gives vy ≈ 1.55 px, added to y directly.
                b.vx = (b.vx + gx * STEP) * DAMPING
                b.vy = (b.vy + gy * STEP) * DAMPING
                b.x += b.vx
                b.y += b.vy
                // A wall hit clamps the body inside and reverses that velocity at half speed; the
                // right and bottom walls apply only once bounds are known.
                if (b.x < b.r) { b.x = b.r; b.vx = -b.vx * BOUNCE }
                if (width > 0 && b.x > width - b.r) { b.x = width - b.r; b.vx = -b.vx * BOUNCE }
                if (b.y < b.r) { b.y = b.r; b.vy = -b.vy * BOUNCE }
                if (height > 0 && b.y > height - b.r) { b.y = height - b.r; b.vy = -b.vy * BOUNCE }
            }
            for (i in bodies.indices) for (j in i + 1 until bodies.size) collide(bodies[i], bodies[j])
        }

        private fun collide(a: Body, b: Body) {
            val dx = b.x - a.x
            val dy = b.y - a.y
            val dist = sqrt(dx * dx + dy * dy)
            val min = a.r + b.r
            // Bodies at exactly the same point have no normal to push along, so they stay
            // overlapped.
            if (dist >= min || dist == 0f) return
            val nx = dx / dist
            val ny = dy / dist
            // Push apart by mass, then exchange the velocity along the normal.
            val total = a.mass + b.mass
            val overlap = min - dist
            // The lighter body moves more: with masses 1 and 3 and an overlap of 4, a moves 3 and
            // b moves 1.
            a.x -= nx * overlap * b.mass / total
            a.y -= ny * overlap * b.mass / total
            b.x += nx * overlap * a.mass / total
            b.y += ny * overlap * a.mass / total
            val rel = (b.vx - a.vx) * nx + (b.vy - a.vy) * ny
            // A positive relative speed along the normal means the bodies are already separating,
            // so no impulse is applied.
            if (rel > 0) return
            // Example: masses 1 and 3 closing at 2 give an impulse of 1.5 × 2 / 4 = 0.75, so a's
            // normal speed changes by 2.25 and b's by 0.75, which keeps momentum.
            val impulse = -(1 + BOUNCE) * rel / total
            a.vx -= impulse * b.mass * nx
            a.vy -= impulse * b.mass * ny
            b.vx += impulse * a.mass * nx
            b.vy += impulse * a.mass * ny
        }

        companion object {
            const val GRAVITY = 9.8f
            const val STEP = 0.16f
            const val DAMPING = 0.99f
            const val BOUNCE = 0.5f
        }
    }

    companion object {
        private const val STRIDE = 4 * 4
    }
}

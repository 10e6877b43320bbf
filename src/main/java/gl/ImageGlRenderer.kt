/*
 * Callers hand in layer bitmaps and masks under one lock; on the GL thread, onDrawFrame uploads
 * dirty layers as textures and draws each one as a full-surface quad. Tilt from the render loop
 * becomes offsets in -1..1, which are scaled for each layer by SHIFT and its depth. Replaced
 * texture names wait in staleTextures, and a new surface resets every name so that each layer
 * uploads again.
 */
package gl

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.WindowManager
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import parallax.RenderLoop
import render.gl.VertexBuffer
import render2.GlUtils
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws a parallax image's layers back to front over the whole surface; each frame the render loop
 * gives the tilt, and a layer shifts by it in proportion to its depth (front layers move most).
 * A layer's mask, when it has one, sets the layer's alpha.
 */
class ImageGlRenderer(private val context: Context, private val renderLoop: RenderLoop) : GLSurfaceView.Renderer {

    /**
     * Dirty means a bitmap or mask was set since the last upload. A texture of 0 means the layer
     * is not uploaded, and such a layer is not drawn.
     */
    private class Layer {
        var bitmap: Bitmap? = null
        var mask: Bitmap? = null
        var texture = 0
        var maskTexture = 0
        var dirty = false
    }

    private val lock = Any()
    private var layers = arrayOfNulls<Layer>(0)
    /** Textures of layers that a new image replaced; deleted on the GL thread at the next upload. */
    private val staleTextures = mutableListOf<Int>()
    private var recyclePending = false
    private var paused = false
    private var program = 0
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Four vertices of x, y, u, v form a triangle strip covering -1..1. The v coordinate is 1 at
     * the bottom and 0 at the top.
     */
    private val quad = VertexBuffer(floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f))

    init {
        // Each tilt value is clamped, then normalised: 0.25 gives 0.5, and 0.8 is clamped to 0.5
        // and gives 1.
        renderLoop.frameListener = { offset ->
            offsetX = offset[0].coerceIn(-MAX_TILT, MAX_TILT) / MAX_TILT
            offsetY = offset[1].coerceIn(-MAX_TILT, MAX_TILT) / MAX_TILT
        }
    }

    fun setImage(image: ParallaxImage) = synchronized(lock) {
        // The number of slots follows the highest layer index, not the layer count: indices 0, 2
        // and 3 give 4 slots, and no layers give 0.
        val count = (image.layers.maxOfOrNull { it.index } ?: -1) + 1
        // Texture names can only be deleted on the GL thread, so they are queued for upload.
        // Queued zeros are skipped by deleteTexture.
        layers.forEach { it?.let { old -> staleTextures += old.texture; staleTextures += old.maskTexture } }
        layers = arrayOfNulls(count)
    }

    fun setBitmap(position: Int, bitmap: Bitmap) {
        synchronized(lock) { layer(position)?.apply { this.bitmap = bitmap; dirty = true } }
    }

    /** Sets the layer's mask. */
    fun updateBitmap(position: Int, bitmap: Bitmap) {
        synchronized(lock) { layer(position)?.apply { mask = bitmap; dirty = true } }
    }

    /** The layer bitmaps are recycled once they are uploaded. */
    fun recycle() = synchronized(lock) {
        // This only sets a flag: upload recycles all layer bitmaps and masks after a pass that
        // uploaded at least one layer bitmap.
        recyclePending = true
    }

    fun pause() {
        // Paused frames skip renderLoop.doFrame but still clear the surface and draw the layers.
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun release() = synchronized(lock) {
        // With no slots left, setBitmap and updateBitmap are ignored until setImage sets a count.
        layers.forEach { it?.bitmap?.recycle(); it?.mask?.recycle() }
        layers = arrayOfNulls(0)
    }

    private fun layer(position: Int): Layer? {
        if (position !in layers.indices) return null
        return layers[position] ?: Layer().also { layers[position] = it }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Until a program exists, onDrawFrame only clears the surface.
        program = GlUtils.createProgram(VERTEX, FRAGMENT)
        // A new context holds none of the old texture names.
        synchronized(lock) { staleTextures.clear(); layers.forEach { it?.apply { texture = 0; maskTexture = 0; dirty = true } } }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        @Suppress("DEPRECATION")
        renderLoop.rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    }

    override fun onDrawFrame(gl: GL10?) {
        if (!paused) renderLoop.doFrame()
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (program == 0) return
        GLES20.glUseProgram(program)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Later, higher-index layers blend over earlier ones by alpha, so masked-out parts show
        // the layers behind them.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        synchronized(lock) {
            upload()
            val count = layers.size
            layers.forEachIndexed { index, layer ->
                if (layer == null || layer.texture == 0) return@forEachIndexed
                // Depth grows with the index: with 4 slots, index 0 gets 0.25 and index 3 gets 1.
                // At full tilt, index 3 moves by SHIFT, which is 0.05 clip units.
                val depth = (index + 1).toFloat() / count
                GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "u_Offset"), offsetX * SHIFT * depth, offsetY * SHIFT * depth)
                // The quad is scaled to span -1.05..1.05, overhanging each edge by the largest
                // shift of 0.05, so shifting never brings a layer's edge into view.
                GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "u_Scale"), 1f + SHIFT)
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_HasMask"), if (layer.maskTexture != 0) 1 else 0)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.texture)
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                // Without a mask this binds texture 0, which the shader ignores because u_HasMask
                // is 0.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layer.maskTexture)
                GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Mask"), 1)
                quad.bindAttribute(0, GLES20.glGetAttribLocation(program, "a_Position"), 2, STRIDE)
                quad.bindAttribute(2, GLES20.glGetAttribLocation(program, "a_TexCoord"), 2, STRIDE)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            }
        }
    }

    private fun upload() {
        staleTextures.forEach(::deleteTexture)
        staleTextures.clear()
        var uploaded = false
        layers.forEach { layer ->
            if (layer == null || !layer.dirty) return@forEach
            layer.dirty = false
            // A recycled bitmap is skipped and its old texture is kept. Dirty is already cleared,
            // so the upload is not retried.
            layer.bitmap?.takeIf { !it.isRecycled }?.let { deleteTexture(layer.texture); layer.texture = GlUtils.loadTexture(it); uploaded = true }
            layer.mask?.takeIf { !it.isRecycled }?.let { deleteTexture(layer.maskTexture); layer.maskTexture = GlUtils.loadTexture(it) }
        }
        // A pass that uploads only masks does not trigger recycling.
        if (uploaded && recyclePending) {
            recyclePending = false
            layers.forEach { it?.bitmap?.recycle(); it?.mask?.recycle() }
        }
    }

    private fun deleteTexture(texture: Int) {
        if (texture != 0) GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
    }

    companion object {
        /** Tilt (radians) that gives the full shift. */
        private const val MAX_TILT = 0.5f
        /** The full shift, as a share of the surface. */
        private const val SHIFT = 0.05f
        private const val STRIDE = 4 * 4

        private const val VERTEX = """
            attribute vec2 a_Position;
            attribute vec2 a_TexCoord;
            uniform vec2 u_Offset;
            uniform float u_Scale;
            varying vec2 v_TexCoord;
            void main() {
                v_TexCoord = a_TexCoord;
                gl_Position = vec4(a_Position * u_Scale + u_Offset, 0.0, 1.0);
            }
        """

        /**
         * The mask's red channel multiplies the layer's alpha, sampled at the same coordinates as
         * the layer.
         */
        private const val FRAGMENT = """
            precision mediump float;
            uniform sampler2D u_Texture;
            uniform sampler2D u_Mask;
            uniform int u_HasMask;
            varying vec2 v_TexCoord;
            void main() {
                vec4 color = texture2D(u_Texture, v_TexCoord);
                if (u_HasMask == 1) {
                    color.a *= texture2D(u_Mask, v_TexCoord).r;
                }
                gl_FragColor = color;
            }
        """
    }
}

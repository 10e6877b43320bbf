/*
 * The first loadShader() call with a source creates a ShaderRenderer, and setRenderer() starts the
 * GL thread. Later calls send the new source to that thread through queueEvent. The renderer
 * builds its program when the surface is created and whenever the source changes. Each frame, it
 * draws a full-screen quad fed with resolution and time. A shader that fails to compile or link
 * leaves program at 0, so frames are only cleared.
 */
package com.dalbenex.fluid.gl

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Runs a live-wallpaper fragment shader over the whole view. The shader source reads
 * `uniform vec2 resolution` (pixels) and `uniform float time` (seconds) and writes gl_FragColor.
 * Until loadShader() there is no renderer and no GL thread.
 */
open class ShaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    /**
     * This stays null until the first non-null source. The onResume and onPause guards check it.
     */
    private var renderer: ShaderRenderer? = null

    /** Shows fragmentSource, rendered at quality (0..1] of the view's resolution; null shows nothing. */
    fun loadShader(fragmentSource: String?, quality: Float) {
        if (fragmentSource == null) return
        renderer?.let {
            // The rebuild runs on the GL thread, which owns the context. On these later calls the
            // quality argument is ignored.
            queueEvent { it.setSource(fragmentSource) }
            return
        }
        // This has to come before setRenderer() to get an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2)
        renderer = ShaderRenderer(fragmentSource).also { setRenderer(it) }
        // A quality from 0 to 0.99 gives a smaller fixed buffer that is scaled up to the view. For
        // example, a 1080x1920 view at 0.5 renders at 540x960. At 0 the buffer clamps to 1x1.
        // Other values keep the view's own size.
        if (quality in 0f..0.99f) {
            addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ ->
                holder.setFixedSize(((r - l) * quality).toInt().coerceAtLeast(1), ((b - t) * quality).toInt().coerceAtLeast(1))
            }
        }
    }

    // GLSurfaceView's pause and resume need the render thread, which exists only with a renderer.
    override fun onResume() {
        if (renderer != null) super.onResume()
    }

    override fun onPause() {
        if (renderer != null) super.onPause()
    }

    /**
     * Every method here runs on the GL thread.
     */
    private class ShaderRenderer(private var source: String) : Renderer {
        private var program = 0
        /**
         * These start at 1 until onSurfaceChanged() reports the real size.
         */
        private var width = 1
        private var height = 1
        /**
         * time counts seconds from construction, so it keeps running when the source is swapped.
         */
        private val start = System.nanoTime()
        /**
         * The quad is 4 vertices of 2 floats at 4 bytes each, which is 32 bytes. The corners run
         * bottom-left, bottom-right, top-left, top-right, which a triangle strip turns into full
         * clip space.
         */
        private val quad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)).apply { position(0) }

        fun setSource(fragmentSource: String) {
            source = fragmentSource
            build()
        }

        /**
         * A new surface means a new context, where old program ids are no longer valid, so the
         * program is rebuilt.
         */
        override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) = build()

        override fun onSurfaceChanged(gl: GL10?, w: Int, h: Int) {
            width = w
            height = h
            GLES20.glViewport(0, 0, w, h)
        }

        override fun onDrawFrame(gl: GL10?) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            // The clear runs first, so a missing program shows a cleared frame.
            if (program == 0) return
            GLES20.glUseProgram(program)
            // A uniform the shader lacks has location -1, and glUniform ignores that location.
            GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "resolution"), width.toFloat(), height.toFloat())
            // For example, 2.5 s after construction this passes 2.5.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "time"), (System.nanoTime() - start) / 1e9f)
            val position = GLES20.glGetAttribLocation(program, "position")
            GLES20.glEnableVertexAttribArray(position)
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }

        private fun build() {
            // The old program is cleared first, so a failed rebuild draws nothing rather than the
            // previous shader.
            if (program != 0) GLES20.glDeleteProgram(program)
            program = 0
            val vertex = compile(GLES20.GL_VERTEX_SHADER, "attribute vec4 position;void main(){gl_Position=position;}")
            val fragment = compile(GLES20.GL_FRAGMENT_SHADER, source)
            if (vertex == 0 || fragment == 0) {
                GLES20.glDeleteShader(vertex)
                GLES20.glDeleteShader(fragment)
                return
            }
            val p = GLES20.glCreateProgram()
            GLES20.glAttachShader(p, vertex)
            GLES20.glAttachShader(p, fragment)
            GLES20.glLinkProgram(p)
            // After linking, deleting only marks the shaders. They are freed with the program.
            GLES20.glDeleteShader(vertex)
            GLES20.glDeleteShader(fragment)
            val status = IntArray(1)
            GLES20.glGetProgramiv(p, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] == 0) {
                Log.w("ShaderView", GLES20.glGetProgramInfoLog(p))
                GLES20.glDeleteProgram(p)
            } else {
                program = p
            }
        }

        private fun compile(type: Int, code: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, code)
            GLES20.glCompileShader(shader)
            val status = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
            // A non-zero status means the shader compiled, and its handle is returned. Otherwise
            // the log is written and 0 is returned, which build() treats as failure.
            if (status[0] != 0) return shader
            Log.w("ShaderView", GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            return 0
        }
    }
}

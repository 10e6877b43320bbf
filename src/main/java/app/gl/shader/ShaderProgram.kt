package app.gl.shader

import android.opengl.GLES20
import render2.GlUtils

/**
 * Base class for a linked shader program.
 */
abstract class ShaderProgram(vertexShaderSource: String, fragmentShaderSource: String) {

    protected val programId: Int

    /**
     * Compiles and links at construction, so a GL context must be current on this thread.
     */
    init {
        programId = GlUtils.createProgram(vertexShaderSource, fragmentShaderSource)
    }

    /**
     * Delete the associated shader program from memory
     */
    fun delete() {
        // Afterwards programId is no longer valid and use() must not be called.
        GLES20.glDeleteProgram(programId)
    }

    open fun use() {
        GLES20.glUseProgram(programId)
    }

}

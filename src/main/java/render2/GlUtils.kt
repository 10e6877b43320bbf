/*
 * Wraps OpenGL ES 2.0 setup: createProgram compiles a vertex and a fragment shader and links them
 * into a program, and loadTexture uploads a bitmap into a new 2D texture. Each public function
 * returns a GL object name, with 0 meaning failure, so callers must check for 0. All calls need a
 * current GL context on the calling thread.
 */
package render2

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

object GlUtils {
    private fun compileShader(source: String, type: Int): Int {
        var shader = GLES20.glCreateShader(type)
        if (shader == 0) {
            return 0
        }
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        // On a failed compile the shader is deleted and 0 is returned, which linkProgram then
        // treats as failure.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }

    private fun linkProgram(vertexShader: Int, fragmentShader: Int): Int {
        // GL ignores a delete of name 0, so this frees whichever shader did compile when the other
        // one failed.
        if (vertexShader == 0 || fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
            return 0
        }
        val program = GLES20.glCreateProgram()
        if (program == 0) {
            return 0
        }
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        // A failed link returns 0 and deletes the program and both shaders.
        if (linkStatus[0] <= 0) {
            GLES20.glDeleteProgram(program)
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
            return 0
        }
        // After a successful link the shaders are only flagged for deletion, and the program keeps
        // them until it is deleted itself.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        return program
    }

    fun createProgram(vertexShaderCode: String, fragmentShaderCode: String): Int {
        val vertexShader: Int = compileShader(vertexShaderCode, GLES20.GL_VERTEX_SHADER)
        val fragmentShader: Int = compileShader(fragmentShaderCode, GLES20.GL_FRAGMENT_SHADER)
        return linkProgram(vertexShader, fragmentShader)
    }

    fun loadTexture(bitmap: Bitmap): Int {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        if (textures[0] == 0) {
            return 0
        }

        // This texture stays bound to GL_TEXTURE_2D after the function returns.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())

        // Uploads mip level 0 with border 0, taking the format and type from the bitmap.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return textures[0]
    }
}

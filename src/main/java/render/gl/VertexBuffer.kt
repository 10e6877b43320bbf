/*
 * Copies vertex floats into a direct, native-order buffer that GLES20 attribute pointers can read.
 */
package render.gl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexBuffer(vertexData: FloatArray) {
    private val buffer: FloatBuffer

    /**
     * offset counts floats, not bytes; the position is reset to 0 afterwards so later binds start
     * clean.
     */
    fun bindAttribute(offset: Int, index: Int, size: Int, stride: Int) {
        buffer.position(offset)
        GLES20.glVertexAttribPointer(index, size, GLES20.GL_FLOAT, false, stride, buffer)
        GLES20.glEnableVertexAttribArray(index)
        buffer.position(0)
    }

    init {
        buffer = ByteBuffer.allocateDirect(vertexData.size * Float.SIZE_BYTES).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer().put(
            vertexData
        )
    }
}

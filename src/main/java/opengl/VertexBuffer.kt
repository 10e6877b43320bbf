package opengl

import android.opengl.GLES20
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class VertexBuffer(vertexData: FloatArray) {
    /**
     * GL reads this memory from native code, so it needs a direct buffer in native byte order. put
     * leaves the position at the end of the data.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * Float.SIZE_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(vertexData)

    /**
     * Binds the attribute with the given index to this [VertexBuffer].
     *
     * @param position the first position of the attribute in this [VertexBuffer]
     * @param index the attribute index to bind to
     * @param size the number of components per vertex attribute
     * @param stride the byte offset between consecutive attributes
     */
    fun bindAttribute(position: Int, index: Int, size: Int, stride: Int) {
        (vertexBuffer as Buffer).position(position)
        // GL reads from the buffer's current position. Position counts floats while stride counts
        // bytes, e.g. position 2 and stride 16 for four-float vertices.
        GLES20.glVertexAttribPointer(index, size, GLES20.GL_FLOAT, false, stride, vertexBuffer)
        GLES20.glEnableVertexAttribArray(index)
    }
}

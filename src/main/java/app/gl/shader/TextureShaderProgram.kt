package app.gl.shader

import android.opengl.GLES20

class TextureShaderProgram : ShaderProgram(vertexShader, fragmentShader) {

    // Uniform locations
    private val uMatrixLocation: Int
    private val uTextureUnitLocation: Int

    // Attribute locations
    private val aPositionLocation: Int
    private val aTextureCoordinatesLocation: Int

    /**
     * Looked up once per program. A name that is missing or unused in the shader yields -1.
     */
    init {
        // retrieve uniform locations for the shader program
        uMatrixLocation = GLES20.glGetUniformLocation(programId, U_MATRIX)
        uTextureUnitLocation = GLES20.glGetUniformLocation(programId, U_TEXTURE_UNIT)

        // retrieve attribute locations for the shader program
        aPositionLocation = GLES20.glGetAttribLocation(programId, A_POSITION)
        aTextureCoordinatesLocation = GLES20.glGetAttribLocation(programId, A_TEXTURE_COORDINATES)
    }

    /**
     * Exposed so callers can point their vertex attribute arrays at these slots.
     */
    fun getPositionAttributeLocation(): Int {
        return aPositionLocation
    }

    fun getTextureCoordinatesAttributeLocation(): Int {
        return aTextureCoordinatesLocation
    }

    /**
     * Takes effect on the program currently in use, so call use() first. The sampler is given unit
     * 0, matching the unit the texture is bound to.
     */
    fun setUniforms(matrix: FloatArray, textureId: Int) {
        // pass the matrix into the shader program
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0)
        // set the active texture to texture unit 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // bind the texture to the active texture unit
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // pass in the texture unit. Instead of texture id.
        GLES20.glUniform1i(uTextureUnitLocation, 0)
    }

    companion object {
        /**
         * These names must match the GLSL declarations below exactly, or the lookups return -1.
         */
        private const val U_MATRIX = "u_Matrix"
        private const val U_TEXTURE_UNIT = "u_TextureUnit"

        private const val A_POSITION = "a_Position"
        private const val A_TEXTURE_COORDINATES = "a_TextureCoordinates"

        /**
         * u_Matrix transforms each vertex; texture coordinates pass unchanged to the fragment
         * shader.
         */
        private const val vertexShader =
            """
            uniform mat4 u_Matrix;
            
            attribute vec4 a_Position;
            attribute vec2 a_TextureCoordinates;
            
            varying vec2 v_TextureCoordinates;
            void main()
            {
                v_TextureCoordinates = a_TextureCoordinates;
                gl_Position = u_Matrix * a_Position;
            }
        """

        /**
         * mediump is declared because GLSL ES fragment shaders have no default float precision.
         */
        private const val fragmentShader =
            """
            precision mediump float;
            
            uniform sampler2D u_TextureUnit;
            varying vec2 v_TextureCoordinates;
            
            void main()
            {
               gl_FragColor = texture2D(u_TextureUnit, v_TextureCoordinates);
            }
        """
    }

}

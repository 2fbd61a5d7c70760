/*
 * Draws a texture on a quad whose corners and texture coordinates come from a Transform, with its
 * opacity, into a framebuffer from fboManager. The shared vertices array holds four vertices of
 * seven floats each: three for position, then four texture floats, as set by positionComponents.
 * renderOpacity calls updateVertices, which overwrites parts of the array from the Transform and
 * builds a new vertex buffer, so each draw uses that frame's corners.
 */
package com.garvivik.render

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.zalreren.GlHelper
import com.nexus.math.EffectType
import com.lannonia.Transform
import com.mivolix.mitania.helpers.ShaderRetriever

class OpacityLayerFilter : GlPreviewRenderer(
    ShaderRetriever.getShaderString(EffectType.layer_position_vertex),
    ShaderRetriever.getShaderString(EffectType.layer_position_fragment),
    false
) {

    /**
     * Serves as positionComponents: four texture floats per vertex, which with three position
     * floats gives seven floats per vertex.
     */
    val dimensions = 4
    /**
     * 28 floats: four vertices of seven floats each.
     */
    val vertices = floatArrayOf(
        -1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f,
        1.0f, 0.0f, 1.0f, -1.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f,
        -1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f
    )
    override val positionComponents: Int
        get() = dimensions

    override val quadVertices: FloatArray
        get() = vertices

    override fun initGl() {
        super.initGl()
        getLocation("opacity")
    }

    /**
     * offset is floats per vertex (7), so pointB goes to 7 and 8, pointC to 14 and 15, pointD to
     * 21 and 22; each vertex's z value is left as it is.
     */
    fun fillPositions(offset: Int, layer: Transform) {
        quadVertices[0] = layer.pointA.x
        quadVertices[1] = layer.pointA.y
        quadVertices[offset + 0] = layer.pointB.x
        quadVertices[offset + 1] = layer.pointB.y
        quadVertices[(offset * 2) + 0] = layer.pointC.x
        quadVertices[(offset * 2) + 1] = layer.pointC.y
        quadVertices[(offset * 3) + 0] = layer.pointD.x
        quadVertices[(offset * 3) + 1] = layer.pointD.y
    }

    // texture coordinates start right after the three position floats of each vertex
    fun fillTexCoords(offset: Int, rd: Transform) {
        val stretch_x = rd.skewX
        val stretch_y = rd.scaleX
        val crop_x = rd.scaleY
        val crop_y = rd.scaleZ
        quadVertices[3] = 0.0f * stretch_x
        quadVertices[4] = 1.0f * stretch_x
        quadVertices[6] = stretch_x
        // 7 + 3 = 10, the first texture float of the second vertex; in each vertex only texture
        // floats 0, 1 and 3 are written, while float 2 keeps its earlier value.
        val iscale = offset + 3
        quadVertices[iscale + 0] = 1.0f * stretch_y
        quadVertices[iscale + 1] = 1.0f * stretch_y
        quadVertices[iscale + 3] = stretch_y
        quadVertices[offset*2 + 3 +0] = 0.0f * crop_x
        quadVertices[offset*2 + 3 +1] = 0.0f * crop_x
        quadVertices[offset*2 + 3 +3] = crop_x
        quadVertices[offset*3 + 3 +0] = 1.0f * crop_y
        quadVertices[offset*3 + 3 +1] = 0.0f * crop_y
        quadVertices[offset*3 + 3 +3] = crop_y
    }

    fun updateVertices(rd: Transform?) {
        if(rd == null) return
        // 4 + 3 = 7 floats per vertex.
        val offset = positionComponents + 3
        fillPositions(offset, rd)
        fillTexCoords(offset, rd)
        // The old buffer is deleted before a new one is made from the updated array, so each call
        // uploads a fresh vertex buffer.
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = GlHelper.createVertexBufferFromArray(quadVertices)
    }
    fun renderOpacity(subjectTexture:Int, rd: Transform?, fboManager: FboManager):Int {
        // With no texture or no Transform, the filter is released and the input comes back
        // unchanged, so -1 passes through as -1.
        if(subjectTexture==-1 || rd==null){
            this.releaseFilter()
            return subjectTexture
        }
        updateVertices(rd)
        return fboManager.render {
            // A transparent clear leaves the area outside the quad at alpha 0.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            useProgram()
            GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
            GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
            GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
            GLES20.glVertexAttribPointer(
                getLocation("aPosition"),
                3,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                0
            )
            GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
            GLES20.glVertexAttribPointer(
                getLocation("aTextureCoord"),
                positionComponents,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                12
            )
            GLES20.glUniform1f(getLocation("opacity"), rd.opacity)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, subjectTexture)
            // Clamping makes texture coordinates outside 0..1 repeat the edge texels instead of
            // wrapping around.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glUniform1i(getLocation("subjectTexture"), 0)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
            GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }
}

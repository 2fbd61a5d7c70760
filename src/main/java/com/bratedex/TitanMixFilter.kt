/*
 * Composites three layers. The background goes through the base drawFrame, and the subject and
 * foreground are bound to units 1 and 2 for the fragment shader. Quad corner positions come from
 * transforms parsed from configPath at construction, one per frame index. renderMix stores the two
 * ids, rewrites the quad for the frame, then returns drawFrame's result, so onPreDraw sees that
 * frame's ids.
 */
package com.bratedex

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.zalreren.GlHelper
import com.nexus.math.AppUtils
import com.nexus.math.EffectType
import com.lannonia.MatrixParser
import com.lannonia.Transform
import com.mivolix.mitania.helpers.ShaderRetriever

class TitanMixFilter(val configPath: String) :
    GlPreviewRenderer(
        vertexShader = ShaderRetriever.getShaderString(EffectType.default_vertex),
         fragmentShader = AppUtils.loadShaderSource("shaders/titan/titan_mix_fragment.glsl"),
        filterEnabled = true
    ) {

    // Data
    val quads: List<Transform> = MatrixParser.parseTransforms(configPath)
    /**
     * These stay -1 until renderMix stores the frame's ids.
     */
    var subjectTextureId: Int = -1
    var foregroundTextureId: Int = -1

    // Public method to run the mix
    fun renderMix(
        frameIndex: Int,
        backgroundTexture: Int,
        subjectTexture: Int,
        foregroundTexture: Int
    ): Int {
        this.subjectTextureId = subjectTexture
        this.foregroundTextureId = foregroundTexture

        updateQuadVertices(frameIndex)

        return drawFrame(backgroundTexture)
    }

    fun updateQuadVertices(seconds: Int) {
        // frameIndex indexes quads directly, so it must be within 0 until quads.size.
        val quad = this.quads[seconds]
        val stride = positionComponents + 3
        // quadVertices returns the vertices array itself, so these writes change it in place and
        // the new positions persist into later frames. Only x and y of each corner change, and the
        // rest of every vertex stays as declared.
        val mQuadVertices = this.quadVertices
        mQuadVertices[stride * 0 + 0] = quad.pointA.x
        mQuadVertices[stride * 0 + 1] = quad.pointA.y
        mQuadVertices[stride * 1 + 0] = quad.pointB.x
        mQuadVertices[stride * 1 + 1] = quad.pointB.y
        mQuadVertices[stride * 2 + 0] = quad.pointC.x
        mQuadVertices[stride * 2 + 1] = quad.pointC.y
        mQuadVertices[stride * 3 + 0] = quad.pointD.x
        mQuadVertices[stride * 3 + 1] = quad.pointD.y
        // The previous buffer is deleted and a new one is built from the updated array on every
        // call.
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = GlHelper.createVertexBufferFromArray(mQuadVertices)
    }

    // Vertices setup
    val vertices = floatArrayOf(
        // x,   y,     z,    u,   v
        -1f, 1f, 0f, 0f, 0f, // top-left
        1f, 1f, 0f, 1f, 0f, // top-right
        -1f, -1f, 0f, 0f, 1f, // bottom-left
        1f, -1f, 0f, 1f, 1f  // bottom-right
    )

    override val quadVertices: FloatArray
        get() = vertices


    override fun onPreDraw() {
        super.onPreDraw()

        // Bind Subject to Texture Unit 1
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, subjectTextureId)
        GLES20.glUniform1i(getLocation("subjectTexture"), 1)

        // Bind Foreground to Texture Unit 2
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, foregroundTextureId)
        GLES20.glUniform1i(getLocation("foregroundTexture"), 2)
    }
}

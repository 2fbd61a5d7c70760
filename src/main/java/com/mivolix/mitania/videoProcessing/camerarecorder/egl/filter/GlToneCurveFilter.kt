package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.zalreren.GlHelper
import java.io.DataInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Applies tone curves read from an .acv curves file (big-endian shorts: version, curve count, then
 * per curve a point count and (output, input) pairs in 0..255; curve 0 is the composite RGB curve,
 * curves 1-3 red, green and blue). Points are joined linearly into 256-entry tables; each channel
 * goes through its own curve, then the composite one. The tables are uploaded as a 256x1 texture
 * in setup(); filterIntensity mixes with the original.
 */
class GlToneCurveFilter(input: InputStream, frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    private val curveTable: ByteArray = buildTable(readCurves(input))
    private var curveTexture = -1

    override fun setup() {
        super.setup()
        getHandle("curveTexture")
        getHandle("filterIntensity")
        if (curveTexture == -1) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            curveTexture = ids[0]
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            val buffer = ByteBuffer.allocateDirect(curveTable.size).order(ByteOrder.nativeOrder())
            buffer.put(curveTable).position(0)
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        }
    }

    override fun onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture)
        GLES20.glUniform1i(getHandle("curveTexture"), 3)
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    override fun release() {
        super.release()
        if (curveTexture != -1) {
            GlHelper.deleteTexture(curveTexture)
            curveTexture = -1
        }
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform lowp sampler2D curveTexture;
uniform float filterIntensity;
float lookUp(float value, int channel) {
    vec4 entry = texture2D(curveTexture, vec2((value * 255.0 + 0.5) / 256.0, 0.5));
    return channel == 0 ? entry.r : (channel == 1 ? entry.g : entry.b);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 curved = vec3(lookUp(color.r, 0), lookUp(color.g, 1), lookUp(color.b, 2));
    gl_FragColor = vec4(mix(color.rgb, curved, filterIntensity), color.a);
}
"""

        /** Reads the curves' points as (input, output) pairs; the stream is closed afterwards. */
        private fun readCurves(input: InputStream): List<List<Pair<Int, Int>>> {
            DataInputStream(input).use { data ->
                data.readShort() // version
                val count = data.readShort().toInt()
                return (0 until count).map {
                    val points = data.readShort().toInt()
                    (0 until points).map {
                        val output = data.readShort().toInt()
                        val inputValue = data.readShort().toInt()
                        inputValue to output
                    }.sortedBy { it.first }
                }
            }
        }

        /** A 256-entry table joining the points linearly; without points it is the identity. */
        private fun toTable(points: List<Pair<Int, Int>>?): IntArray {
            val table = IntArray(256) { it }
            if (points.isNullOrEmpty()) return table
            for (i in 0 until 256) {
                val next = points.indexOfFirst { it.first >= i }
                table[i] = when {
                    next == -1 -> points.last().second
                    next == 0 -> points.first().second
                    else -> {
                        val (x0, y0) = points[next - 1]
                        val (x1, y1) = points[next]
                        if (x1 == x0) y1 else y0 + (y1 - y0) * (i - x0) / (x1 - x0)
                    }
                }.coerceIn(0, 255)
            }
            return table
        }

        /** RGBA rows of the red, green and blue curves, each followed by the composite curve. */
        private fun buildTable(curves: List<List<Pair<Int, Int>>>): ByteArray {
            val composite = toTable(curves.getOrNull(0))
            val red = toTable(curves.getOrNull(1))
            val green = toTable(curves.getOrNull(2))
            val blue = toTable(curves.getOrNull(3))
            val bytes = ByteArray(256 * 4)
            for (i in 0 until 256) {
                bytes[i * 4] = composite[red[i]].toByte()
                bytes[i * 4 + 1] = composite[green[i]].toByte()
                bytes[i * 4 + 2] = composite[blue[i]].toByte()
                bytes[i * 4 + 3] = 255.toByte()
            }
            return bytes
        }
    }
}

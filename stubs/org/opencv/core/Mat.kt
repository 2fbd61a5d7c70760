// Stand-in for OpenCV's Java API (org.opencv), whose native library is not served here: an image
// matrix kept in a byte array (rows x cols x channels x element bytes; 8-bit, or 32-bit float in
// native byte order). Only the members the app calls.
package org.opencv.core

import java.nio.ByteBuffer
import java.nio.ByteOrder

open class Mat {
    internal var data: ByteArray = ByteArray(0)
    private var rowCount = 0
    private var colCount = 0
    private var matType = CvType.CV_8UC4

    /** Set on a submat: the matrix it was cut from and its top-left there (writes go through). */
    private var parent: Mat? = null
    private var roiX = 0
    private var roiY = 0

    constructor()

    constructor(rows: Int, cols: Int, type: Int) {
        create(rows, cols, type)
    }

    /** As in the library, a matrix that already has this size and type is left as it is. */
    fun create(rows: Int, cols: Int, type: Int) {
        if (rows == rowCount && cols == colCount && type == matType &&
            data.size == rows * cols * CvType.channels(type) * CvType.elemSize1(type)) return
        rowCount = rows
        colCount = cols
        matType = type
        data = ByteArray(rows * cols * CvType.channels(type) * CvType.elemSize1(type))
    }

    /** Value i (in channel-interleaved order) as a number, whatever the depth. */
    internal fun value(i: Int): Double = when (CvType.elemSize1(matType)) {
        4 -> if (CvType.depth(matType) == CvType.CV_32F) buffer().getFloat(i * 4).toDouble()
             else buffer().getInt(i * 4).toDouble()
        2 -> buffer().getShort(i * 2).toDouble()
        8 -> buffer().getDouble(i * 8)
        else -> (data[i].toInt() and 0xFF).toDouble()
    }

    /** Stores value i, rounded and saturated for integer depths. */
    internal fun setValue(i: Int, v: Double) {
        when (CvType.elemSize1(matType)) {
            4 -> if (CvType.depth(matType) == CvType.CV_32F) buffer().putFloat(i * 4, v.toFloat())
                 else buffer().putInt(i * 4, Math.round(v).toInt())
            2 -> buffer().putShort(i * 2, Math.round(v).coerceIn(-32768, 32767).toShort())
            8 -> buffer().putDouble(i * 8, v)
            else -> data[i] = Math.round(v).coerceIn(0, 255).toByte()
        }
        parent?.let { p ->
            val ch = channels()
            val pixel = i / ch
            p.setValue(((roiY + pixel / colCount) * p.colCount + roiX + pixel % colCount) * ch + i % ch, v)
        }
    }

    private fun buffer(): ByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder())

    /** Number of values (rows x cols x channels). */
    internal fun valueCount(): Int = rowCount * colCount * channels()

    /** Bytes of one element (all its channels). */
    fun elemSize(): Long = (channels() * CvType.elemSize1(matType)).toLong()

    /** Converts every value to the depth of rtype (channels stay), scaled by alpha plus beta. */
    @JvmOverloads
    fun convertTo(dst: Mat, rtype: Int, alpha: Double = 1.0, beta: Double = 0.0) {
        val outType = CvType.makeType(CvType.depth(rtype), channels())
        val out = Mat(rowCount, colCount, outType)
        for (i in 0 until valueCount()) out.setValue(i, value(i) * alpha + beta)
        dst.create(rowCount, colCount, outType)
        out.data.copyInto(dst.data)
    }

    fun rows(): Int = rowCount
    fun cols(): Int = colCount
    fun width(): Int = colCount
    fun height(): Int = rowCount
    fun type(): Int = matType
    fun channels(): Int = CvType.channels(matType)
    fun empty(): Boolean = rowCount == 0 || colCount == 0
    fun size(): Size = Size(colCount.toDouble(), rowCount.toDouble())

    /**
     * The region as its own matrix. The library shares memory; here the values are copied and
     * every value later stored through setValue (the Core operations' results) is also written
     * into this matrix.
     */
    fun submat(roi: Rect): Mat {
        val ch = elemSize().toInt()
        val out = Mat(roi.height, roi.width, matType)
        for (r in 0 until roi.height) {
            System.arraycopy(data, ((roi.y + r) * colCount + roi.x) * ch, out.data, r * roi.width * ch, roi.width * ch)
        }
        out.parent = this
        out.roiX = roi.x
        out.roiY = roi.y
        return out
    }

    fun clone(): Mat = Mat(rowCount, colCount, matType).also { data.copyInto(it.data) }

    fun copyTo(dst: Mat) {
        dst.create(rowCount, colCount, matType)
        data.copyInto(dst.data)
    }

    fun release() {
        data = ByteArray(0)
        rowCount = 0
        colCount = 0
    }

    companion object {
        @JvmStatic
        fun zeros(rows: Int, cols: Int, type: Int): Mat = Mat(rows, cols, type)

        @JvmStatic
        fun zeros(size: Size, type: Int): Mat = Mat(size.height.toInt(), size.width.toInt(), type)
    }
}

// Stand-in for OpenCV's image processing (org.opencv.imgproc): colour conversions between
// 4-, 3- and 1-channel 8-bit images, resizing, affine warps, bounding boxes and polygon fills.
package org.opencv.imgproc

import org.opencv.core.CvType
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size

/**
 * Imitates the OpenCV imgproc calls the app makes on byte-backed Mats. Unlike OpenCV, where a
 * submat dst of matching size and type is written in place, resize and cvtColor copy their result
 * into dst's own array, so the matrix it was cut from keeps its values; warpAffine and
 * fillConvexPoly store through setValue, which reaches it.
 */
object Imgproc {
    const val COLOR_BGR2BGRA = 0
    const val COLOR_RGB2RGBA = 0
    const val COLOR_BGRA2BGR = 1
    const val COLOR_RGBA2RGB = 1
    const val COLOR_RGB2GRAY = 7
    const val COLOR_RGBA2GRAY = 11

    const val INTER_NEAREST = 0
    const val INTER_LINEAR = 1
    const val INTER_AREA = 3

    /**
     * Resizes src into dst (which may be src) to dsize, or by fx/fy when dsize is empty: nearest,
     * bilinear, or (when shrinking) the average of the covered source pixels for INTER_AREA.
     */
    @JvmStatic
    @JvmOverloads
    fun resize(src: Mat, dst: Mat, dsize: Size, fx: Double = 0.0, fy: Double = 0.0, interpolation: Int = INTER_LINEAR) {
        val sw = src.cols()
        val sh = src.rows()
        val dw = if (dsize.width > 0) dsize.width.toInt() else Math.round(sw * fx).toInt()
        val dh = if (dsize.height > 0) dsize.height.toInt() else Math.round(sh * fy).toInt()
        val ch = src.channels()
        val out = Mat(dh, dw, src.type())
        val sx = sw.toDouble() / dw
        val sy = sh.toDouble() / dh
        for (y in 0 until dh) for (x in 0 until dw) for (c in 0 until ch) {
            val v = when {
                interpolation == INTER_NEAREST ->
                    src.value(((minOf((y * sy).toInt(), sh - 1)) * sw + minOf((x * sx).toInt(), sw - 1)) * ch + c)
                // Cell bounds are whole pixels, where OpenCV weights partly covered pixels, so
                // non-integer shrinks differ. For example, 10 to 4 columns averages 2 or 3 whole
                // columns per cell.
                interpolation == INTER_AREA && sx >= 1.0 && sy >= 1.0 -> {
                    val x0 = (x * sx).toInt(); val x1 = maxOf(x0 + 1, minOf(((x + 1) * sx).toInt(), sw))
                    val y0 = (y * sy).toInt(); val y1 = maxOf(y0 + 1, minOf(((y + 1) * sy).toInt(), sh))
                    var sum = 0.0
                    for (yy in y0 until y1) for (xx in x0 until x1) sum += src.value((yy * sw + xx) * ch + c)
                    sum / ((x1 - x0) * (y1 - y0))
                }
                else -> {
                    val fxs = ((x + 0.5) * sx - 0.5).coerceIn(0.0, (sw - 1).toDouble())
                    val fys = ((y + 0.5) * sy - 0.5).coerceIn(0.0, (sh - 1).toDouble())
                    val x0 = fxs.toInt(); val y0 = fys.toInt()
                    val x1 = minOf(x0 + 1, sw - 1); val y1 = minOf(y0 + 1, sh - 1)
                    val ax = fxs - x0; val ay = fys - y0
                    val top = src.value((y0 * sw + x0) * ch + c) * (1 - ax) + src.value((y0 * sw + x1) * ch + c) * ax
                    val bottom = src.value((y1 * sw + x0) * ch + c) * (1 - ax) + src.value((y1 * sw + x1) * ch + c) * ax
                    top * (1 - ay) + bottom * ay
                }
            }
            out.setValue((y * dw + x) * ch + c, v)
        }
        dst.create(dh, dw, src.type())
        out.data.copyInto(dst.data)
    }

    /** The 2x3 (CV_64F) matrix that maps the three src points onto the three dst points. */
    @JvmStatic
    fun getAffineTransform(src: MatOfPoint2f, dst: MatOfPoint2f): Mat {
        val s = src.toArray()
        val d = dst.toArray()
        val det = s[0].x * (s[1].y - s[2].y) - s[0].y * (s[1].x - s[2].x) + (s[1].x * s[2].y - s[2].x * s[1].y)
        require(det != 0.0) { "The source points are collinear" }
        val m = Mat(2, 3, CvType.makeType(6, 1))
        for (row in 0..1) {
            val t = DoubleArray(3) { if (row == 0) d[it].x else d[it].y }
            // Cramer's rule for a*x + b*y + c = t over the three points.
            val a = (t[0] * (s[1].y - s[2].y) - s[0].y * (t[1] - t[2]) + (t[1] * s[2].y - t[2] * s[1].y)) / det
            val b = (s[0].x * (t[1] - t[2]) - t[0] * (s[1].x - s[2].x) + (s[1].x * t[2] - s[2].x * t[1])) / det
            val c = (s[0].x * (s[1].y * t[2] - s[2].y * t[1]) - s[0].y * (s[1].x * t[2] - s[2].x * t[1]) +
                t[0] * (s[1].x * s[2].y - s[2].x * s[1].y)) / det
            m.setValue(row * 3, a)
            m.setValue(row * 3 + 1, b)
            m.setValue(row * 3 + 2, c)
        }
        return m
    }

    /**
     * dst(x, y) = src(M^-1 (x, y)), sampled bilinearly (nearest for INTER_NEAREST); outside src
     * the border is reflected without repeating the edge pixel (BORDER_REFLECT_101).
     */
    @JvmStatic
    @JvmOverloads
    fun warpAffine(src: Mat, dst: Mat?, m: Mat, dsize: Size?, flags: Int = INTER_LINEAR, borderMode: Int = Core.BORDER_REFLECT_101) {
        requireNotNull(dst) { "dst is null" }
        requireNotNull(dsize) { "dsize is null" }
        // borderMode is never read, so the border is always reflected; OpenCV defaults to a
        // constant zero border. WARP_INVERSE_MAP in flags is also ignored.
        val a = DoubleArray(6) { m.value(it) }
        val det = a[0] * a[4] - a[1] * a[3]
        val inv = if (det == 0.0) DoubleArray(6) else doubleArrayOf(
            a[4] / det, -a[1] / det, (a[1] * a[5] - a[4] * a[2]) / det,
            -a[3] / det, a[0] / det, (a[3] * a[2] - a[0] * a[5]) / det
        )
        val sw = src.cols()
        val sh = src.rows()
        val ch = src.channels()
        val dw = dsize.width.toInt()
        val dh = dsize.height.toInt()
        fun reflect(p: Int, n: Int): Int {
            if (n == 1) return 0
            var q = p
            while (q < 0 || q >= n) q = if (q < 0) -q else 2 * n - 2 - q
            return q
        }
        val out = DoubleArray(dw * dh * ch)
        for (y in 0 until dh) for (x in 0 until dw) {
            val fx = inv[0] * x + inv[1] * y + inv[2]
            val fy = inv[3] * x + inv[4] * y + inv[5]
            for (c in 0 until ch) {
                out[(y * dw + x) * ch + c] = if (flags == INTER_NEAREST || sw == 0 || sh == 0) {
                    if (sw == 0 || sh == 0) 0.0
                    else src.value((reflect(Math.round(fy).toInt(), sh) * sw + reflect(Math.round(fx).toInt(), sw)) * ch + c)
                } else {
                    val x0 = Math.floor(fx).toInt()
                    val y0 = Math.floor(fy).toInt()
                    val ax = fx - x0
                    val ay = fy - y0
                    fun at(px: Int, py: Int) = src.value((reflect(py, sh) * sw + reflect(px, sw)) * ch + c)
                    (at(x0, y0) * (1 - ax) + at(x0 + 1, y0) * ax) * (1 - ay) +
                        (at(x0, y0 + 1) * (1 - ax) + at(x0 + 1, y0 + 1) * ax) * ay
                }
            }
        }
        dst.create(dh, dw, src.type())
        for (i in out.indices) dst.setValue(i, out[i])
    }

    /** The smallest integer rectangle holding every point (floored corners, edges inclusive). */
    @JvmStatic
    fun boundingRect(points: MatOfPoint2f): Rect {
        val p = points.toArray()
        if (p.isEmpty()) return Rect()
        val x0 = Math.floor(p.minOf { it.x }).toInt()
        val y0 = Math.floor(p.minOf { it.y }).toInt()
        val x1 = Math.floor(p.maxOf { it.x }).toInt()
        val y1 = Math.floor(p.maxOf { it.y }).toInt()
        return Rect(x0, y0, x1 - x0 + 1, y1 - y0 + 1)
    }

    /** Sets every pixel inside the convex polygon (edges included) to color. */
    @JvmStatic
    @JvmOverloads
    fun fillConvexPoly(img: Mat, points: MatOfPoint, color: Scalar, lineType: Int = 8, shift: Int = 0) {
        val p = points.toArray().map { Point(it.x / (1 shl shift), it.y / (1 shl shift)) }
        if (p.isEmpty()) return
        val ch = img.channels()
        val w = img.cols()
        val h = img.rows()
        var sign = 0.0
        for (i in p.indices) {
            val a = p[i]; val b = p[(i + 1) % p.size]; val c = p[(i + 2) % p.size]
            val cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x)
            if (cross != 0.0) { sign = Math.signum(cross); break }
        }
        val yStart = maxOf(0, Math.floor(p.minOf { it.y }).toInt())
        val yEnd = minOf(h - 1, Math.ceil(p.maxOf { it.y }).toInt())
        val xStart = maxOf(0, Math.floor(p.minOf { it.x }).toInt())
        val xEnd = minOf(w - 1, Math.ceil(p.maxOf { it.x }).toInt())
        for (y in yStart..yEnd) for (x in xStart..xEnd) {
            val inside = p.indices.all { i ->
                val a = p[i]; val b = p[(i + 1) % p.size]
                val cross = (b.x - a.x) * (y - a.y) - (b.y - a.y) * (x - a.x)
                // If all vertices are collinear, sign stays 0 and the whole clipped bounding box
                // is filled. For example, (0,0),(4,4) fills 25 pixels where OpenCV draws only the
                // segment. lineType is ignored.
                sign == 0.0 || cross * sign >= 0.0
            }
            if (inside) for (c in 0 until ch) img.setValue((y * w + x) * ch + c, color.`val`[c % 4])
        }
    }

    @JvmStatic
    fun cvtColor(src: Mat, dst: Mat, code: Int) {
        val outType = when (code) {
            COLOR_RGB2RGBA -> CvType.CV_8UC4
            COLOR_RGBA2RGB -> CvType.CV_8UC3
            COLOR_RGB2GRAY, COLOR_RGBA2GRAY -> CvType.CV_8UC1
            else -> throw IllegalArgumentException("Unsupported colour conversion $code")
        }
        val inCh = src.channels()
        val outCh = CvType.channels(outType)
        val n = src.rows() * src.cols()
        val out = ByteArray(n * outCh)
        for (i in 0 until n) {
            // Only 8-bit bytes are read. The gray value below is truncated, where OpenCV rounds.
            val r = src.data[i * inCh].toInt() and 0xFF
            val g = if (inCh >= 3) src.data[i * inCh + 1].toInt() and 0xFF else r
            val b = if (inCh >= 3) src.data[i * inCh + 2].toInt() and 0xFF else r
            when (outCh) {
                1 -> out[i] = ((r * 299 + g * 587 + b * 114) / 1000).toByte()
                else -> {
                    out[i * outCh] = r.toByte()
                    out[i * outCh + 1] = g.toByte()
                    out[i * outCh + 2] = b.toByte()
                    if (outCh == 4) out[i * outCh + 3] = if (inCh == 4) src.data[i * inCh + 3] else 0xFF.toByte()
                }
            }
        }
        val rows = src.rows()
        val cols = src.cols()
        dst.create(rows, cols, outType)
        out.copyInto(dst.data)
    }
}

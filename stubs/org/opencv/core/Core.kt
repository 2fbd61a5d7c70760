// Stand-in for OpenCV's core operations (org.opencv.core.Core): per-element arithmetic on
// matrices of one size and type, results saturated to the destination's depth.
package org.opencv.core

object Core {
    const val BORDER_REFLECT_101 = 4

    /** dst = src1 * alpha + src2 * beta + gamma. */
    @JvmStatic
    fun addWeighted(src1: Mat, alpha: Double, src2: Mat, beta: Double, gamma: Double, dst: Mat) =
        perElement(src1, dst) { i, _ -> src1.value(i) * alpha + src2.value(i) * beta + gamma }

    @JvmStatic
    fun multiply(src1: Mat, src2: Mat, dst: Mat) = perElement(src1, dst) { i, _ -> src1.value(i) * src2.value(i) }

    @JvmStatic
    fun multiply(src1: Mat, src2: Scalar, dst: Mat) = perElement(src1, dst) { i, c -> src1.value(i) * src2.`val`[c % 4] }

    @JvmStatic
    fun subtract(src1: Mat, src2: Scalar, dst: Mat) = perElement(src1, dst) { i, c -> src1.value(i) - src2.`val`[c % 4] }

    @JvmStatic
    fun add(src1: Mat, src2: Mat, dst: Mat) = perElement(src1, dst) { i, _ -> src1.value(i) + src2.value(i) }

    /** All results are computed before dst is written, so dst may be one of the sources. */
    private inline fun perElement(src: Mat, dst: Mat, f: (Int, Int) -> Double) {
        val ch = src.channels()
        val out = DoubleArray(src.valueCount()) { f(it, it % ch) }
        dst.create(src.rows(), src.cols(), src.type())
        for (i in out.indices) dst.setValue(i, out[i])
    }
}

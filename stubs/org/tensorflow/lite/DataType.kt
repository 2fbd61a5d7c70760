// Stand-in for TensorFlow Lite's org.tensorflow.lite.DataType (the TFLite runtime is not usable on
// this host): the element types of a tensor and their size in bytes.
package org.tensorflow.lite

enum class DataType(private val bytes: Int) {
    FLOAT32(4), INT32(4), UINT8(1), INT64(8), STRING(-1), BOOL(1), INT16(2), INT8(1);

    fun byteSize(): Int = bytes
}

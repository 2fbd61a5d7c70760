// Stand-in for TensorFlow Lite's GPU delegate (org.tensorflow:tensorflow-lite-gpu). There is no GPU
// runtime on this host (CompatibilityList says so), so an interpreter given this delegate runs as
// the CPU one does.
package org.tensorflow.lite.gpu

import org.tensorflow.lite.Delegate

class GpuDelegate : Delegate, AutoCloseable {
    override fun close() {}
}

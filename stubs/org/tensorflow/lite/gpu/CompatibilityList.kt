// Stand-in for TensorFlow Lite's GPU delegate check (org.tensorflow:tensorflow-lite-gpu): there is
// no GPU delegate on this host.
package org.tensorflow.lite.gpu

class CompatibilityList {
    fun isDelegateSupportedOnThisDevice(): Boolean = false
}

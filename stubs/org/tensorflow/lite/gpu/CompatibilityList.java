// Stand-in for TensorFlow Lite's GPU delegate check (org.tensorflow:tensorflow-lite-gpu): there is
// no GPU delegate on this host. Java, as the library is, so Kotlin callers may read the check as a
// call or as a property.
package org.tensorflow.lite.gpu;

public class CompatibilityList {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }
}

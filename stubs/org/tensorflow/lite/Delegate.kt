// Stand-in for TensorFlow Lite's delegate type (org.tensorflow:tensorflow-lite): what
// Interpreter.Options.addDelegate takes.
package org.tensorflow.lite

interface Delegate

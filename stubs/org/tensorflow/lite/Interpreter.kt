// Stand-in for TensorFlow Lite (org.tensorflow:tensorflow-lite), whose native runtime cannot load
// on this host: the interpreter holds its model and options, but cannot run inference; run()
// reports that no runtime is available.
package org.tensorflow.lite

import java.nio.ByteBuffer

class Interpreter(private val model: ByteBuffer, private val options: Options = Options()) : AutoCloseable {

    class Options {
        var numThreads: Int = -1
            private set

        fun setNumThreads(threads: Int): Options = apply { numThreads = threads }

        val delegates = mutableListOf<Delegate>()

        fun addDelegate(delegate: Delegate?): Options = apply { delegate?.let { delegates.add(it) } }
    }

    private var closed = false

    fun run(input: Any?, output: Any?) {
        check(!closed) { "Interpreter has already been closed." }
        throw UnsupportedOperationException("The TensorFlow Lite runtime is not available on this host")
    }

    fun runForMultipleInputsOutputs(inputs: Array<Any?>, outputs: Map<Int, Any?>) = run(inputs, outputs)

    override fun close() {
        closed = true
    }
}

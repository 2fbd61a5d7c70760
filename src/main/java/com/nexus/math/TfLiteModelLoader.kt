/*
 * Builds TensorFlow Lite interpreters from a model memory-mapped out of app assets, or copied from
 * the model cache to a file and read into a direct buffer; both set one thread per processor and
 * log GPU delegate support.
 */
package com.nexus.math

import android.content.Context
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import timber.log.Timber

object TfLiteModelLoader {

fun createInterpreter(context: Context, modelName: String): Interpreter {
    val compatList = CompatibilityList()
    val numThreads = Runtime.getRuntime().availableProcessors()
    val options = Interpreter.Options()
    options.setNumThreads(numThreads)
    Timber.tag("TITAN").d("isGPUDelegateSupported -> ${compatList.isDelegateSupportedOnThisDevice()} ")
    return Interpreter(loadModelFile(context, modelName), options)
}

fun createInterpreterFromFile(key: String, modelPath: String): Interpreter {
    val compatList = CompatibilityList()
    val numThreads = Runtime.getRuntime().availableProcessors()
    val options = Interpreter.Options()
    options.setNumThreads(numThreads)
    Timber.tag("TITAN").d("isGPUDelegateSupported -> ${compatList.isDelegateSupportedOnThisDevice()} ")
    val modelBuffer = readModelFile(key, modelPath)!!
    return Interpreter(modelBuffer, options)
}

/** Memory-map the model file in Assets.  */
fun loadModelFile(context: Context, modelFile: String): MappedByteBuffer {
    val fileDescriptor = context.assets.openFd(modelFile)
    val inputStream = FileInputStream(fileDescriptor.fileDescriptor)
    val fileChannel = inputStream.channel
    // The asset may sit inside the APK, so only the region from startOffset for declaredLength
    // bytes is mapped.
    val startOffset = fileDescriptor.startOffset
    val declaredLength = fileDescriptor.declaredLength
    val mappedByteBuffer =  fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
    // A mapping stays valid after its channel and descriptor are closed.
    fileChannel.close()
    fileDescriptor.close()
    return mappedByteBuffer
}

private fun readModelFile(key: String, modelPath: String): ByteBuffer? {
    val file = File(modelPath)
    // The cache entry is copied to modelPath before that file is read.
    DeviceHelper.modelCache.copyEntryToFile(key, file)
    val inputChannel = FileInputStream(file).channel
    val buffer = ByteBuffer.allocateDirect(inputChannel.size().toInt())
    // The interpreter needs a direct, native-ordered buffer when it is not given a mapped one.
    buffer.order(ByteOrder.nativeOrder())
    inputChannel.read(buffer)
    // Reading leaves the position at the end; rewind returns it to 0 so the interpreter sees the
    // whole model.
    buffer.rewind()
    inputChannel.close()
    return buffer
}
}

/*
 * Runs a TensorFlow Lite segmentation model on 256 x 256 frames and leaves a per-pixel mask in a
 * RenderScript allocation. Each frame is scaled, flipped vertically and packed as float RGB, run
 * through the interpreter, then passed to a RenderScript kernel. From API 24 the model writes
 * straight into allocation byte buffers; below that, heap buffers are copied in. Callers go
 * through SegmentationWorker, which runs the work on one shared HandlerThread and blocks the
 * caller until the mask is copied out. Model loading (the constructor) and release are scheduled
 * onto that same thread by getSegmenterAsync and runAsync.
 */
package com.prinetra

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.Type
import com.logging.Logger
import com.nexus.math.TfLiteModelLoader
import com.scripts.MaskParams
import com.scripts.MaskScript
import com.scripts.SoftmaxScript
import com.mivolix.mitania.RizzleApplication
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class PortraitSegmenter(context: Context, private val rs: RenderScript) {
	inner class SegmentationWorker : Runnable {

		var pendingBitmap: Bitmap? = null
		var outputBuffer: FloatBuffer? = null
		var spareBuffer: FloatBuffer? = null
		var handler: Handler? = null
		val lock = Object()

		fun reset() {
			handler?.removeCallbacks(this)
			handler = null
			spareBuffer = null
			outputBuffer = null
		}

		// Blocks until the handler thread has processed the frame
		fun processBlocking(frameBitmap: Bitmap): FloatBuffer? {
			synchronized(lock) {
				pendingBitmap = frameBitmap
				// A handler must have been set with attachHandler; reset clears it again.
				handler?.postAtFrontOfQueue(this)
				// wait releases lock so run can take it on the handler thread; run's notify in
				// finally wakes this caller even if processing throws.
				lock.wait()
			}
			spareBuffer?.rewind()
			outputBuffer?.rewind()
			return outputBuffer
		}

		fun processPending() {
			// Zero-sized bitmaps are dropped, and the caller is still woken by run.
			val bitmap = pendingBitmap?.takeIf { it.width > 0 && it.height > 0 } ?: return
			pendingBitmap = null
			// The previous mask (outputBuffer) is passed in, so runSoftmax takes the maskScript
			// path from the second frame on.
			val out = segment(bitmap, outputBuffer)
			if (outputBuffer == null) {
				outputBuffer = FloatBuffer.allocate(IMAGE_SIZE * IMAGE_SIZE)
			}

			// Alternates between two buffers so the previous mask is kept while the new one is written
			val outBuffer = outputBuffer ?: return
			// Trace: frame 1 allocates A and sets spare = A. Frame 2 sees spare === output,
			// allocates B and writes into B. Frame 3 swaps to output = A, spare = B. From then on
			// the two buffers alternate.
			spareBuffer?.let {
				if (it === outBuffer) {
					outputBuffer = FloatBuffer.allocate(IMAGE_SIZE * IMAGE_SIZE)
				} else {
					outputBuffer = it
					spareBuffer = outBuffer
				}
			} ?: run {
				spareBuffer = outBuffer
			}
			// Copies the 256 x 256 floats of softmaxAllocation into the buffer that is now
			// current.
			out?.copyTo(this@SegmentationWorker.outputBuffer?.array())
		}

		@JvmName("attachHandler")
		fun setHandler(handler: Handler) {
			this@SegmentationWorker.handler = handler
		}

		override fun run() {
			synchronized(lock) {
				val start = SystemClock.elapsedRealtime()
				try {
					processPending()
					Logger.channel("APP_GREEN_SCREEN")
							.log("Segmentation handler run: ${SystemClock.elapsedRealtime() - start} ms on ${Thread.currentThread().name}")
				} finally {
					lock.notify()
				}
			}
		}
	}

	private val worker by lazy { SegmentationWorker() }

	/**
	 * Thread count for the CPU interpreter, used when the GPU delegate is unavailable or fails its
	 * test run.
	 */
	private var threadCount = Runtime.getRuntime().availableProcessors()

	private val maskParams: MaskParams by lazy {
		MaskParams(rs).apply {
			setSize(IMAGE_SIZE.toLong())
			setMin(0f)
			setMax(255f)
			setOutput(segmentationInputAllocation)
		}
	}

	/**
	 * 256 * 256 * 3 = 196,608 floats, one per RGB channel per pixel.
	 */
	private val inputFloatCount = IMAGE_SIZE * IMAGE_SIZE * 3
	private val segmentationInputAllocation: Allocation by lazy {
		Allocation.createSized(rs, Element.F32(rs), inputFloatCount, 1)
	}

	private val segmentationInputBuffer: ByteBuffer by lazy {
		// 196,608 * 4 = 786,432 bytes, direct and in native order as the interpreter reads it.
		ByteBuffer.allocateDirect(inputFloatCount * Float.SIZE_BYTES).apply {
			order(ByteOrder.nativeOrder())
		}
	}

	/**
	 * Two floats per pixel (131,072 in all), the model's output size, used only before API 24.
	 */
	private val segmentationMasks: FloatBuffer by lazy {
		FloatBuffer.allocate(IMAGE_SIZE * IMAGE_SIZE * 2).also { it.order() }
	}

	private var gpuDelegate: GpuDelegate? = null
	/**
	 * Declared after gpuDelegate and threadCount, so those are initialised before loadModel runs.
	 * If it came first, the gpuDelegate initializer would reset the delegate to null afterwards.
	 */
	private var interpreter: Interpreter? = loadModel(context, MODEL_FILE)

	/**
	 * Model output target; softMaxScript and maskScript are both bound to it.
	 */
	private val outputAllocation = Allocation.createSized(rs, Element.F32(rs), IMAGE_SIZE * IMAGE_SIZE * 2, 1)
	private val maskAllocation = Allocation.createTyped(rs, Type.createXY(rs, Element.F32(rs), IMAGE_SIZE, IMAGE_SIZE), Allocation.USAGE_SCRIPT)
	private val softmaxAllocation = createMaskAllocation()
	private val softmaxInputAllocation = Allocation.createSized(rs, Element.F32(rs), IMAGE_SIZE * IMAGE_SIZE, Allocation.USAGE_SCRIPT)
	private val softMaxScript = SoftmaxScript(rs).apply {
		setSize(IMAGE_SIZE.toLong())
		setInput(outputAllocation)
	}
	private val maskScript = MaskScript(rs).apply {
		setSize(IMAGE_SIZE.toLong())
		setOutput(outputAllocation)
	}

	fun attachHandler() {
		// Must be called before processFrame.
		worker.setHandler(Handler(getHandlerThread().looper))
	}

	fun processFrame(inputBitmap: Bitmap): FloatBuffer? {
		return worker.processBlocking(inputBitmap)
	}

	fun runAsync() {
		// Closes the model on the segmenter thread so it cannot overlap a frame running there;
		// errors are only logged.
		Single.fromCallable { releaseModel() }
			.subscribeOn(AndroidSchedulers.from(getHandlerThread().looper))
			.subscribe({}, { error ->
				Logger.error(error)
			})
	}

	/**
	 * Returns the same softmaxAllocation every call, so its contents are overwritten by the next
	 * frame.
	 */
	fun segment(inputBitmap: Bitmap, outFloatBuffer: FloatBuffer? = null): Allocation? {
		val start = SystemClock.elapsedRealtime()
		val input = preprocess(inputBitmap)
		runModel(input)
		runSoftmax(outFloatBuffer)
		Logger.channel("Segmentation").log(" Total: ${SystemClock.elapsedRealtime() - start} ms")
		return softmaxAllocation
	}

	private fun bitmapToBuffer(
		bitmap: Bitmap,
		inputMin: Float = 0.0f,
		inputMax: Float = 255.0f
	): ByteBuffer {
		segmentationInputBuffer.rewind()

		val pixels = IntArray(IMAGE_SIZE * IMAGE_SIZE)
		// Reads only the top-left 256 x 256 block with stride 256, so the bitmap must be at least
		// that size.
		bitmap.getPixels(pixels, 0, IMAGE_SIZE, 0, 0, IMAGE_SIZE, IMAGE_SIZE)

		var pixel = 0
		for (i in 0 until IMAGE_SIZE) {
			for (j in 0 until IMAGE_SIZE) {
				val value = pixels[pixel++]
				segmentationInputBuffer.apply {
					// Takes R, G and B out of the ARGB int and divides by inputMax, e.g.
					// 0xFF8040C0 gives 128/255 ≈ 0.502, 64/255 ≈ 0.251, 192/255 ≈ 0.753.
					putFloat(((value shr 16 and 0xFF) / inputMax))
					putFloat(((value shr 8 and 0xFF) / inputMax))
					putFloat(((value and 0xFF) / inputMax))
				}
			}
		}

		segmentationInputBuffer.rewind()
		return segmentationInputBuffer
	}

	private fun bitmapToBufferRs(
		bitmap: Bitmap,
		inputMin: Float,
		inputMax: Float
	): ByteBuffer {
		val inputAlloc = Allocation.createFromBitmap(rs, bitmap)
		maskParams.setMin(inputMin)
		maskParams.setMax(inputMax)
		maskParams.setInput(inputAlloc)
		// Allocation.getByteBuffer exists only from API 24, which is why preprocess picks this
		// path only on N and above.
		val buffer = segmentationInputAllocation.byteBuffer
		buffer.rewind()
		inputAlloc.destroy()
		return buffer
	}

	private fun runSoftmax(outFloatBuffer: FloatBuffer?) {
		val start = SystemClock.elapsedRealtime()
		// With no previous mask softMaxScript runs alone; otherwise the previous mask is loaded
		// into softmaxInputAllocation for maskScript.
		if (outFloatBuffer == null) {
			softMaxScript.run(softmaxAllocation, softmaxAllocation)
		} else {
			softmaxInputAllocation.copyFrom(outFloatBuffer.array())
			maskScript.setInput(softmaxInputAllocation)
			maskScript.run(softmaxAllocation, softmaxAllocation)
		}
		Logger.channel("Segmentation").log("  SoftMaxScript: ${SystemClock.elapsedRealtime() - start} ms")
	}

	private fun createMaskAllocation(): Allocation {
		val maskType = Type.createXY(rs, Element.F32(rs), IMAGE_SIZE, IMAGE_SIZE)
		return Allocation.createTyped(rs, maskType, Allocation.USAGE_SCRIPT)
	}

	private fun flipBitmap(bitmap: Bitmap, filter: Boolean): Bitmap {
		val matrix = Matrix().apply {
			// Scale (1, -1) mirrors the image vertically.
			postScale(1f, -1f, bitmap.width / 2f, bitmap.width / 2f)
		}
		val flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, filter)
		// The source is recycled, so only the temporary scaled copy from preprocess is passed
		// here.
		bitmap.recycle()
		return flippedBitmap
	}

	private fun preprocess(inputImage: Bitmap): ByteBuffer {
		val start = SystemClock.elapsedRealtime()
		val resized = Bitmap.createScaledBitmap(
			inputImage,
			IMAGE_SIZE,
			IMAGE_SIZE,
			true
		)
		val flippedResized = flipBitmap(resized, false)
		Logger.channel("Segmentation").log("  Scaling: ${SystemClock.elapsedRealtime() - start} ms")
		val startBitmap = SystemClock.elapsedRealtime()
		val output = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			bitmapToBufferRs(flippedResized, 0f, 255f)
		} else {
			bitmapToBuffer(flippedResized, 0f, 255f)
		}
		Logger.channel("Segmentation").log("  Bitmap to buffer: ${SystemClock.elapsedRealtime() - startBitmap} ms")
		return output
	}

	@Synchronized
	private fun loadModel(context: Context, modelName: String): Interpreter {
		Logger.channel("APP_GREEN_SCREEN").log("model initialization called on ${Thread.currentThread().name}")
		val compatibilityList = CompatibilityList()
		val tfLiteModel = TfLiteModelLoader.loadModelFile(context, modelName)
		val options = Interpreter.Options()
		gpuDelegate = null
		// Uses the GPU delegate when CompatibilityList reports support, otherwise a CPU
		// interpreter with threadCount threads.
		if (compatibilityList.isDelegateSupportedOnThisDevice) {
			gpuDelegate = GpuDelegate()
			options.addDelegate(gpuDelegate)
		} else {
			options.setNumThreads(threadCount)
		}

		val interpreter = Interpreter(tfLiteModel, options)

		// A test run on a blank frame checks the GPU delegate; if it fails a CPU interpreter is used
		var testBufferResult = true
		if (gpuDelegate != null) {
			runCatching {
				val bmp = Bitmap.createBitmap(
						IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888
				)
				// A new ARGB_8888 bitmap is fully transparent, so every input float is 0.
				val inputBuffer = bitmapToBuffer(bmp)
				val outputBuffer =
					FloatBuffer.allocate(IMAGE_SIZE * IMAGE_SIZE * 2).apply { order() }
				interpreter.run(inputBuffer, outputBuffer)
			}.onFailure {
				testBufferResult = false
				interpreter.close()
				gpuDelegate?.close()
				gpuDelegate = null
			}
		}
		if (testBufferResult) return interpreter
		// A fresh CPU interpreter is built from the same model file after the GPU one was closed.
		val cpuOption = Interpreter.Options().apply { setNumThreads(threadCount) }
		return Interpreter(tfLiteModel, cpuOption)
	}

	private fun releaseModel() {
		// Same monitor as the @Synchronized loadModel, so a load and a release cannot interleave.
		synchronized(this) {
			interpreter?.close()
			interpreter = null
			gpuDelegate?.close()
			gpuDelegate = null
			// Drops pending worker callbacks and both mask buffers, so the next frame starts again
			// without a previous mask.
			worker.reset()
			Logger.channel("APP_GREEN_SCREEN").log("model released on ${Thread.currentThread().name}")
		}
	}

	private fun runModel(input: ByteBuffer) {
		val start = SystemClock.elapsedRealtime()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// When the interpreter has been released, the safe call skips inference and the
			// allocations keep their old contents.
			interpreter?.run(input, outputAllocation.byteBuffer)
			outputAllocation.byteBuffer.rewind()
			Logger.channel("Segmentation").log("  Model runtime: ${SystemClock.elapsedRealtime() - start} ms")
		} else {
			interpreter?.run(input, segmentationMasks)
			Logger.channel("Segmentation").log("  Model runtime: ${SystemClock.elapsedRealtime() - start} ms")
			val startCopy = SystemClock.elapsedRealtime()
			segmentationMasks.rewind()
			// Pre-N path: copies the heap result into outputAllocation so the RenderScript stage
			// reads the same data as on N and above.
			outputAllocation.copyFromUnchecked(segmentationMasks.array())
			Logger.channel("Segmentation").log("  Copy output to alloc: ${SystemClock.elapsedRealtime() - startCopy} ms")
		}
	}

	companion object {
		const val IMAGE_SIZE = 256
		private const val MODEL_FILE = "effects/outro.tif"
		/**
		 * One process-wide HandlerThread, started on first access and shared by every instance.
		 */
		private val SEGMENT_THREAD = lazy {
			HandlerThread("PORTRAIT_SEGMENTOR").apply {
				start()
			}
		}

		private fun createSegmenterAsync(): SingleSource<PortraitSegmenter> {
			return Single.fromCallable { createSegmenter() }
		}

		private fun createSegmenter(): PortraitSegmenter {
			return PortraitSegmenter(
				RizzleApplication.instance,
				RenderScript.create(RizzleApplication.instance)
			)
		}

		fun getHandlerThread(): HandlerThread {
			return SEGMENT_THREAD.value
		}

		fun getSegmenterAsync(): Single<PortraitSegmenter> {
			// defer delays construction until subscription, and subscribeOn runs it, including
			// model loading, on the segmenter thread.
			return Single.defer {
				createSegmenterAsync()
			}.subscribeOn(AndroidSchedulers.from(getHandlerThread().looper))
		}
	}
}

/*
 * Image helpers for loading, sizing, cropping, effects and tensor conversion. Loading goes through
 * Glide, ImageDecoder or BitmapFactory, and the Glide calls block on get(). Zoom keyframes are
 * cropped from an OpenCV Mat around a face rect and pushed into a caller-supplied BlockingQueue as
 * IN_PROGRESS pairs, and a final pair with a null bitmap carries SUCCESS or FAILURE. Face cropping
 * and the cartoon and segmentation effects run inside Rx Single or Completable wrappers, so no
 * work starts until subscription. Effect outputs are written as PNG files.
 */
package com.nexus.math

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Pair
import android.util.Size
import com.calrilix.FaceDetector
import com.cartoon.Toons
import com.dalnevio.MorphStatus
import com.dalnevio.MorphStatus.FAILURE
import com.dalnevio.MorphStatus.IN_PROGRESS
import com.dalnevio.MorphStatus.SUCCESS
import com.jalsatec.PersonSegmenter
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.NullResponse
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.BlockingQueue
import kotlin.math.ceil
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.imgproc.Imgproc
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

/**
 * Holds no fields; every call works only on its arguments, plus the application instance used for
 * Glide and the content resolver.
 */
object BitmapProcessor {

    /**
     * Decodes with ImageDecoder, then copies to a non-mutable ARGB_8888 bitmap and recycles the
     * decoded one. runCatching catches any Throwable from the decode or the copy and falls back to
     * the MediaStore decoder.
     */
    @SuppressLint("NewApi")
    fun loadBitmapFromUri(contentResolver: ContentResolver, uri: Uri): Bitmap = runCatching {
        val decodedBitmap: Bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri))
        decodedBitmap.copy(Bitmap.Config.ARGB_8888, false).also { decodedBitmap.recycle() }
    }.getOrElse {
        MediaStore.Images.Media.getBitmap(contentResolver, uri)
    }

    /**
     * Wrapping the query in fromCallable defers it until subscription, and a NullResponse thrown
     * there reaches the subscriber as onError.
     */
    fun observeLatestVideoPath(): Single<String> = Single.fromCallable { latestVideoPath() }

    /**
     * With inJustDecodeBounds set, only the header is read and no pixels are allocated. If
     * decoding fails, BitmapFactory reports -1 for both dimensions.
     */
    fun readImageSize(pickedImagePath: String): Size {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pickedImagePath, options)
        return Size(options.outWidth, options.outHeight)
    }

    /**
     * Fits the image inside the target box while keeping its aspect ratio. A 1000x500 image
     * (aspect 2.0) in a 300x300 box gets height 300/2 = 150, giving 300x150. A 500x1000 image gets
     * width 300*0.5 = 150, giving 150x300. A non-positive target returns the same instance
     * unscaled.
     */
    fun resizeKeepAspect(image: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap = if (targetHeight <= 0 || targetWidth <= 0) {
        image
    } else {
        var width = targetWidth
        var height = targetHeight
        val currentAspect = image.width.toFloat() / image.height

        if ((width.toFloat() / height) > currentAspect)
            width = (height.toFloat() * currentAspect).toInt()
        else
            height = (width.toFloat() / currentAspect).toInt()

        Bitmap.createScaledBitmap(image, width, height, true)
    }

    /**
     * Skips both the disk and memory caches, and centerCrop fills exactly tgtSize. get() blocks
     * the calling thread until the decode finishes.
     */
    fun loadResized(filePath: String?, tgtSize: Size): Bitmap = Glide.with(RizzleApplication.instance)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(filePath)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()
            .submit(tgtSize.width, tgtSize.height)
            .let { it.get() as Bitmap }

    /**
     * The default Int.MIN_VALUE size is Glide's original-size marker, so the bitmap is decoded at
     * full resolution. withAlpha only switches caching: true enables automatic disk caching and
     * the memory cache, false bypasses both.
     */
    fun loadBitmap(
            filePath: String?,
            withAlpha: Boolean,
            tgtSize: Size = Size(Int.MIN_VALUE, Int.MIN_VALUE)
    ): Bitmap = Glide.with(RizzleApplication.instance)
            .asBitmap()
            .diskCacheStrategy(if (withAlpha) DiskCacheStrategy.AUTOMATIC else DiskCacheStrategy.NONE)
            .skipMemoryCache(!withAlpha)
            .load(filePath)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .submit(tgtSize.width, tgtSize.height)
            .let { it.get() as Bitmap }

    /**
     * No crop transformation is applied here, unlike loadResized, so the aspect ratio is left to
     * Glide's default downsampling.
     */
    fun saveResized(
            inputPath: String,
            outputPath: String,
            intendedSize: Size,
            format: CompressFormat = CompressFormat.PNG
    ) {
        loadBitmap(inputPath, false, intendedSize)
                .saveToFile(outputPath, format = format)
    }


    /**
     * Sorts by DATE_TAKEN descending and reads the DATA column of the first row. The empty string
     * marks "not found": a null resolver, a null cursor or no rows all lead to NullResponse.
     */
    private fun latestVideoPath(): String {
        var videoPath:String = ""
        RizzleApplication.instance.contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendQueryParameter("limit", "1")
                        .build(),
                arrayOf(MediaStore.Video.VideoColumns.DATA),
                MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
                null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC"
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA))
            }
        }

        if (videoPath == "") {
            throw NullResponse()
        }
        return videoPath
    }

    // Grows the face rect by the given margins and crops the parent image to it
    private fun cropWithMargins(faceRectCoords: Rect, parentImage: Mat, deltas: DeltaValues): Mat {
        // The margins are written into a copy, so the caller's rect stays the face for every
        // frame generateZoomFrames crops from it.
        val faceRect: Rect = Rect(faceRectCoords).also {
            it.left = (it.left - deltas.marginLeft).toInt()
            it.top = (it.top - deltas.marginTop).toInt()
            it.right = (it.right + deltas.marginRight).toInt()
            it.bottom = (it.bottom + deltas.marginBottom).toInt()
        }

        // submat returns a view that shares pixel memory with parentImage, so the parent must stay
        // alive while the crop is used.
        return parentImage.submat(
                faceRect.clampToBounds(parentImage.width(), parentImage.height())
        )
    }

    // The assumption made here is that the ratio of cropped_image_width and cropped_image_height
    // would be same as full_image_width and full_image_height
    data class DeltaValues(
            val faceRectCoords: Rect,
            val parentImageDimensions: kotlin.Pair<Int, Int>,
            val aspectRatio: Float,
            val denom: Int
    ) {
        /**
         * Each margin is the distance from the face edge to the image edge divided by denom,
         * rounded up. With denom 1 the left and top margins equal left and top, so the crop starts
         * at 0,0 and spans the full width. The bottom then resolves to first/aspectRatio, which is
         * the image height, so the crop covers the whole image.
         */
        var marginLeft = ceil(faceRectCoords.left.toFloat() / denom)
        var marginTop = ceil(faceRectCoords.top.toFloat() / denom)

        var marginRight =  ceil((parentImageDimensions.first - faceRectCoords.right.toFloat()) / denom)
        /**
         * marginBottom is set so that the crop height equals the crop width divided by
         * aspectRatio. For example, with left 100, top 200, right 300, bottom 400, denom 5, first
         * 800 and aspectRatio 0.5, the width is 320, the top is 160, the target bottom is 800 and
         * marginBottom is 400.
         */
        var marginBottom = ceil((faceRectCoords.top - marginTop) + (faceRectCoords.right +
                marginRight - (faceRectCoords.left - marginLeft)) * (1/aspectRatio)) - faceRectCoords.bottom
    }

    /**
     * Emits numFrames-1 keyframes in total. The first uses denom 5 and is also saved to
     * outFilePath. The loop then uses denoms numFrames-2 down to 1, widening the crop until the
     * last frame covers the whole image. When numFrames is below 3, the loop body never runs.
     */
    private fun generateZoomFrames(parentImage: Mat, faceRectCoords: Rect, numFrames: Int,
                           morphStatus: BlockingQueue<Pair<Bitmap?, MorphStatus>>,
                           outFilePath: String) {
        // Passing the image's own width/height ratio keeps every crop the same shape as the full
        // image.
        val aspectRatio = parentImage.width().toFloat()/parentImage.height()
        var deltas = DeltaValues(faceRectCoords,
                parentImageDimensions = kotlin.Pair(parentImage.width(), parentImage.height()),
                aspectRatio = aspectRatio, denom = 5)

        val initialKeyframe: Bitmap = cropWithMargins(faceRectCoords, parentImage, deltas).matToBitmap()
        // put waits for space if the queue is bounded and full, so a slow consumer throttles frame
        // generation.
        morphStatus.put(Pair(initialKeyframe, IN_PROGRESS))

        initialKeyframe.saveToFile(outFilePath, 100, CompressFormat.PNG)

        for (count in 1..(numFrames-2)) {

            deltas = DeltaValues(faceRectCoords,
                    parentImageDimensions = kotlin.Pair(parentImage.width(), parentImage.height()),
                    aspectRatio = aspectRatio, denom=(numFrames - 1 - count))
            var keyframe: Mat = cropWithMargins(faceRectCoords, parentImage, deltas)

            // The bitmap is converted before the next iteration builds a new submat of the same
            // parent.
            morphStatus.put(Pair(keyframe.matToBitmap(), IN_PROGRESS))
        }

    }

    private fun signalZoomSuccess(morphStatus: BlockingQueue<Pair<Bitmap?, MorphStatus>>) {
        Timber.tag("AUTO_ZOOM").d("Zoom animation bitmaps generated successfully")
        // The null bitmap with SUCCESS marks the end of the stream for the consumer.
        morphStatus.put(Pair(null, SUCCESS))
    }

    /**
     * No scheduler is applied, so frames are generated on whichever thread subscribes. On error,
     * frames already queued stay ahead of the FAILURE marker, so consumers must drain until they
     * see SUCCESS or FAILURE.
     */
    fun generateZoomFramesAsync(outputPath: String, parentImage: Mat, faceRectCoords: Rect,
                                frameCount: Int, bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>): Completable =
            Completable.fromAction { generateZoomFrames(parentImage, faceRectCoords, frameCount, bitmapQueue, outputPath) }
                    .doOnComplete { signalZoomSuccess(bitmapQueue) }
                    .doOnError {
                        Timber.tag("AUTO_ZOOM").w("Error while creating bitmaps for zoom animation $it")
                        bitmapQueue.put(Pair(null, FAILURE))
                    }

    /**
     * eraseColor writes the alpha channel too, so a transparent color gives a fully transparent
     * bitmap.
     */
    fun createSolidBitmap(color: Int, width: Int = 720, height: Int = 1280): Bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                it.eraseColor(color)
            }

    /**
     * Exceptions thrown inside the create lambda are delivered to the subscriber as onError.
     */
    fun cropAndResizeAsync(imagePath: String?, resizeDimensions: Size): Single<Bitmap> =
            Single.create<Bitmap> { emitter -> decodeAndCrop(imagePath, resizeDimensions, emitter) }

    /**
     * Loads at original size without caching and detects the largest face, blocking on the
     * detector. The face region is cropped and then center-cropped to resizeDimensions.
     */
    private fun decodeAndCrop(imagePath: String?, resizeDimensions: Size, emitter: SingleEmitter<Bitmap>) {
        val originalBitmap = loadBitmap(imagePath, false)

        val imgMat = Mat(originalBitmap.height, originalBitmap.width, CvType.CV_8UC4)
        Utils.bitmapToMat(originalBitmap, imgMat)
        // Drops the alpha channel of four-channel images
        if (imgMat.channels() != 1 && imgMat.channels() != 3) {
            Imgproc.cvtColor(imgMat, imgMat, 1)
        }

        val roiRect: Rect = FaceDetector.detectLargestFace(originalBitmap).blockingGet()
        val croppedMat = cropFaceRegion(imgMat, roiRect)
        // The crop is a view into imgMat, so it must be copied into a bitmap before imgMat is
        // released.
        val croppedBitmap = croppedMat.matToBitmap()
        croppedMat.release()
        imgMat.release()
        originalBitmap.recycle()
        emitter.onSuccess(resizeBitmap(croppedBitmap, resizeDimensions))
    }

    // Grows the face rect around its center and crops the image to it, clipped to the image bounds
    fun cropFaceRegion(inputMat: Mat, faceRect: Rect): Mat {
        // inset is called on the caller's Rect and changes it in place. Each side grows by size +
        // size²/imageSize: a 200-wide face in a 1000-wide image grows by 200 + 40 = 240 per side,
        // reaching 680 wide. When left clamps to 0, right becomes 0 + 680 rather than the inset
        // right edge, so the box shifts inward instead of shrinking, then is clipped to the image.
        val rectWidth = faceRect.width().toDouble()
        val rectHeight = faceRect.height().toDouble()
        faceRect.inset(
                -(rectWidth + rectWidth / (inputMat.width() / rectWidth)).toInt(),
                -(rectHeight + rectHeight / (inputMat.height() / rectHeight)).toInt()
        )
        var left = faceRect.left.toDouble()
        var top = faceRect.top.toDouble()
        if (left <= 0.0) {
            left = 0.0
        }
        if (top <= 0.0) {
            top = 0.0
        }
        val rightCandidate = faceRect.width() + left
        val right = if (rightCandidate >= inputMat.cols()) inputMat.cols().toDouble() else rightCandidate
        val bottomCandidate = faceRect.height() + top
        val bottom = if (bottomCandidate >= inputMat.rows()) inputMat.rows().toDouble() else bottomCandidate
        val roi = org.opencv.core.Rect(Point(left, top), Point(right, bottom))
        return inputMat.submat(roi)
    }


    /**
     * Uses the in-memory bitmap as the Glide source, bypasses both caches and center-crops to
     * exactly dims, blocking on get().
     */
    private fun resizeBitmap(bitmap: Bitmap, dims : Size) = Glide.with(RizzleApplication.instance)
            .asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(bitmap)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .centerCrop()
            .submit(dims.width, dims.height)
            .let { it.get() as Bitmap }

    /**
     * PNG is lossless, so the quality of 100 has no effect on the output.
     */
    private fun saveCartoon(imagePath: String?, outputPath: String?) {
        val originalBitmap = loadBitmap(imagePath, false)
        val cartoonBitmap = applyEffect(originalBitmap, "cartoon")

        cartoonBitmap.saveToFile(outputPath, 100, CompressFormat.PNG)

        cartoonBitmap.recycle()
        originalBitmap.recycle()
    }

    /**
     * The segmentation result supplies only its alpha channel, taken as an ALPHA_8 bitmap by
     * extractAlpha, and the cartoon supplies the colors. The first timing covers the two effects,
     * and the second adds combining and saving.
     */
    private fun saveCartoonWithFullBody(imagePath: String?, outputPath: String?) {
        val originalBitmap = loadBitmap(imagePath, false)
        val cartoonizationStarted = SystemClock.elapsedRealtime()
        val segmentBitmap = applyEffect(originalBitmap, "segmentBody")
        val segmentAlpha = segmentBitmap.extractAlpha()
        val cartoonBitmap = applyEffect(originalBitmap, "cartoon")
        var timeTaken = (SystemClock.elapsedRealtime() - cartoonizationStarted)
        Timber.tag("CARTOON_EFFECT").d("Time for cartoonization $timeTaken ")
        val cartoonWithAlpha = combineAlpha(segmentAlpha, cartoonBitmap)
        cartoonWithAlpha.saveToFile(outputPath, 100, CompressFormat.PNG)
        originalBitmap.recycle()
        segmentBitmap.recycle()
        segmentAlpha?.recycle()
        timeTaken = (SystemClock.elapsedRealtime() - cartoonizationStarted)
        Timber.tag("CARTOON_EFFECT").d("Total time for cartoon+fullbody type $timeTaken ")
    }


    // Puts the alpha of the first bitmap onto the colors of the second
    private fun combineAlpha(alpha: Bitmap?, bitmap: Bitmap?): Bitmap {
        val height = bitmap!!.height
        val width = bitmap.width
        val combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        for (x in 0 until height) {
            for (y in 0 until width) {
                val alphaColor = alpha!!.getPixel(y, x)
                val alphaValue = Color.alpha(alphaColor)

                val bitmapColor = bitmap.getPixel(y, x)
                val bitmapRed = Color.red(bitmapColor)
                val bitmapGreen = Color.green(bitmapColor)
                val bitmapBlue = Color.blue(bitmapColor)

                combinedBitmap.setPixel(y, x, Color.argb(alphaValue, bitmapRed, bitmapGreen, bitmapBlue))
            }
        }
        return combinedBitmap
    }

    private fun saveSegmentBody(imagePath: String?, outputPath: String?) {
        val originalBitmap = loadBitmap(imagePath, false)
        val segmentBitmap = applyEffect(originalBitmap, "segmentBody")

        segmentBitmap.saveToFile(outputPath, 100, CompressFormat.PNG)

        originalBitmap.recycle()
        segmentBitmap.recycle()
    }

    /**
     * Blocks on each effect's Single. Any effectType other than "cartoon" or "segmentBody" throws
     * NotImplementedError.
     */
    private fun applyEffect(bitmap: Bitmap, effectType: String): Bitmap = when(effectType) {
        "cartoon" ->
            Toons.segment(bitmap).blockingGet()

        "segmentBody" ->
            PersonSegmenter.segment(bitmap, bitmap.width, bitmap.height, false).blockingGet()

        else -> throw NotImplementedError()
    }

    /**
     * fromAction defers the blocking work to subscription, and a thrown exception becomes onError.
     */
    fun saveCartoonWithFullBodyAsync(imagePath: String?, outputPath: String?): Completable =
            Completable.fromAction { saveCartoonWithFullBody(imagePath, outputPath) }

    /**
     * The constants are lowercased before comparison, so only the exact lowercase strings
     * "full_body_cartoon" and "cartoon" match. Every other value, including uppercase forms, goes
     * to body segmentation.
     */
    fun saveTransformed(inputPath: String?, outputPath: String?, transformationType: String): Completable =
          when (transformationType) {
              "FULL_BODY_CARTOON".lowercase(Locale.ROOT) -> saveCartoonWithFullBodyAsync(inputPath, outputPath)
              "CARTOON".lowercase(Locale.ROOT) -> saveCartoonAsync(inputPath, outputPath)
              else -> saveSegmentBodyAsync(inputPath, outputPath)
          }

    fun saveSegmentBodyAsync(imagePath: String?, outputPath: String?): Completable =
            Completable.fromAction { saveSegmentBody(imagePath, outputPath) }

    fun saveCartoonAsync(imagePath: String?, outputPath: String?): Completable =
            Completable.fromAction { saveCartoon(imagePath, outputPath) }

    // Planar RGB float buffer, each channel normalized with its mean and std
    fun bitmapToFloatBuffer(bitmap: Bitmap): ByteBuffer {
        val mean = floatArrayOf(0.485f, 0.456f, 0.406f)
        val std = floatArrayOf(0.229f, 0.224f, 0.225f)
        val width = bitmap.width
        val height = bitmap.height
        // The buffer holds 3 floats per pixel, so a 2x2 bitmap needs 3*4*4 = 48 bytes. Native
        // order matches how a native consumer reads floats.
        val imgData: ByteBuffer = ByteBuffer.allocateDirect(1 * 3 * width * height * Float.SIZE_BYTES).also {
            it.order(ByteOrder.nativeOrder())
            it.rewind()
        }
        val intValues = IntArray(width * height)
        bitmap.getPixels(intValues, 0, width, 0, 0, width, height)
        var pixel = 0
        // All red values come first, then all green, then all blue (channel-planar). A red value
        // of 255 becomes (1 - 0.485)/0.229 ≈ 2.249, and alpha is ignored.
        for (i in 0 until width * height) {
            val value = intValues[pixel++]
            imgData.putFloat(((value shr 16 and 0xFF) / 255.0f - mean[0]) / std[0])
        }
        pixel = 0
        for (i in 0 until width * height) {
            val value = intValues[pixel++]
            imgData.putFloat(((value shr 8 and 0xFF) / 255.0f - mean[1]) / std[1])
        }
        pixel = 0
        for (i in 0 until width * height) {
            val value = intValues[pixel++]
            imgData.putFloat(((value and 0xFF) / 255.0f - mean[2]) / std[2])
        }
        // Rewinding after the writes lets the consumer read from position 0.
        imgData.rewind()
        return imgData
    }
}

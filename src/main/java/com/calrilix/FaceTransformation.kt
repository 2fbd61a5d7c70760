/*
 * Morphs the face in one template photo into the face in another and encodes the morph as a video.
 * startFaceTransformation merges two Completables that share a one-slot queue. transformPhotoPair
 * loads both images, pairs and landmarks their faces, triangulates the averaged landmarks and
 * hands the queue to FaceMorpher. Meanwhile encodeTransformVideo builds an encoder given that same
 * queue. The producer ends by putting a pair with a null bitmap and SUCCESS or FAILURE. loadMat
 * and resizeMat prepare the OpenCV images.
 */
package com.calrilix

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Pair
import android.util.Size
import com.dalnevio.FaceMorpher
import com.dalnevio.FaceSimilarityProcessor
import com.dalnevio.MorphStatus
import com.dalnevio.Triangulator
import com.dorderio.FaceVideoEncoder
import com.nexus.math.BitmapProcessor
import com.nexus.math.releaseMats
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.Template
import java.nio.FloatBuffer
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import kotlin.math.ceil
import kotlin.math.pow
import timber.log.Timber

object FaceTransformation {

    fun loadMat(filePath: String): Mat {
        val bitmap = BitmapProcessor.loadBitmap(filePath, false)
        val imgMat = Mat(bitmap.height, bitmap.width, CvType.CV_8UC4)
        Utils.bitmapToMat(bitmap, imgMat)
        // Convert mats that do not have 1 or 3 channels
        if (imgMat.channels() == 1 || imgMat.channels() == 3) {
            return imgMat
        } else {
            Imgproc.cvtColor(imgMat, imgMat, 1)
        }
        return imgMat
    }

    /**
     * Resizes in place and returns the same Mat, so callers that reassign the result still hold
     * the original object. INTER_AREA is chosen when either side shrinks and INTER_LINEAR
     * otherwise: 1000x800 to 500x800 uses INTER_AREA, while 500x400 to 1000x800 uses INTER_LINEAR.
     */
    fun resizeMat(imgMat: Mat, resizeDimensions: Size): Mat {
        val interpolationConstant =
            if (resizeDimensions.height < imgMat.size().height || resizeDimensions.width < imgMat.size().width) {
                Imgproc.INTER_AREA
            } else {
                Imgproc.INTER_LINEAR
            }
        Imgproc.resize(imgMat, imgMat, org.opencv.core.Size(resizeDimensions.width.toDouble(), resizeDimensions.height.toDouble()),
            0.0, 0.0, interpolationConstant)
        return imgMat

    }

    /**
     * Sums squared element differences up to the first buffer's limit, reading by absolute index
     * so buffer positions are ignored and left unchanged. No square root is taken, so [1, 2]
     * against [4, 6] returns 9 + 16 = 25. The second buffer needs at least as many elements.
     */
    fun computeL2Distance(imgOneEmbeddings: FloatBuffer, imgTwoEmbeddings: FloatBuffer): Double {
        val startTime = SystemClock.elapsedRealtime()
        var l2Distance = 0.0
        for (i in 0 until imgOneEmbeddings.limit()) {
            l2Distance += (imgOneEmbeddings[i] - imgTwoEmbeddings[i]).toDouble().pow(2.0)
        }
        val endTime = SystemClock.elapsedRealtime()
        Timber.tag("FACE_TRANSFORM").d("time taken for caluclating L2 distance ${endTime - startTime}")
        return l2Distance
    }

    fun encodeTransformVideo(
        sourceDimensions: Size,
        totalDurationUs: Long,
        outputPath: String,
        bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>
    ): Completable {
        return FaceVideoEncoder.Builder()
            .setTargetSize(sourceDimensions)
            .setDurationUs(totalDurationUs)
            .setOutputPath(outputPath)
            .setBitmapQueue(bitmapQueue)
            .build()
            .encodeAsync()
            .subscribeOn(Schedulers.io())
    }

    /**
     * The source photo and output path are looked up at call time, so a missing photo id or
     * destination throws here rather than through the returned Completable.
     */
    fun startFaceTransformation(template: Template, sourcePhotoId: Int, destinationPhotoId: Int): Completable {
        val sourceMediaItem = template.templateConfig?.photos?.find { it.photoId == sourcePhotoId }!!
        // A missing duration becomes 0, which later yields zero morph frames.
        val totalDurationUs = sourceMediaItem.duration ?: 0L
        val transformationVideoPath = template.fileDestinationOfPhotoId(
            sourcePhotoId,
            "FACE_TRANSFORMATION".lowercase(Locale.ROOT),
            MediaModel.Type.VIDEO
        )!!
        // Capacity 1 makes put block until the reader takes the previous item. The producer on the
        // computation scheduler and the encoder on io therefore advance in step, with at most one
        // item waiting in the queue.
        val bitmapQueue = ArrayBlockingQueue<Pair<Bitmap?, MorphStatus>>(1)
        var startTime = SystemClock.elapsedRealtime()
        // merge subscribes to both Completables and completes only when both do; an error from
        // either disposes the other.
        return Completable.merge(
            listOf(
                transformPhotoPair(template, sourcePhotoId, destinationPhotoId, totalDurationUs, bitmapQueue,
                    sourceMediaItem, transformationVideoPath),
                encodeTransformVideo(Size(sourceMediaItem.width, sourceMediaItem.height), totalDurationUs,
                    transformationVideoPath, bitmapQueue)
            )
        ).doOnSubscribe {
            // Reset on subscribe so the logged total measures the run, not the time between
            // building and subscribing.
            startTime = SystemClock.elapsedRealtime()
        }.doFinally {
            Timber.tag("FACE_TRANSFORM")
                .d("FaceTransformation total time taken = ${SystemClock.elapsedRealtime() - startTime}")
        }
    }

    private fun transformPhotos(
        sourcePhotoPath: String,
        destinationPhotoPath: String,
        template: Template,
        mediaDimensions: Size,
        totalDurationUs: Long,
        bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>
    ) {
        val start = SystemClock.elapsedRealtime()
        var sourceImgMat = loadMat(sourcePhotoPath)
        var destinationImgMat = loadMat(destinationPhotoPath)
        // The outer finally releases the two loaded Mats whatever happens after this point.
        // Because resizeMat returns the same object, the reassigned variables still point at them.
        try {
        val faceSimilarityProcessor = FaceSimilarityProcessor(RizzleApplication.getInstance(), template)
        faceSimilarityProcessor.setImages(sourceImgMat, destinationImgMat)
        // blockingGet makes this thread wait for the landmarked face pair even though the chain
        // subscribes on io, and rethrows any error into transformPhotos.
        val (sourceFaces, destinationFaces) =
            faceSimilarityProcessor.detectFacePairSingle().flatMap {
                val (img1Faces, img2Faces) = it
                // With more than one face in either image, embedding distances choose the pair:
                // similarityIndices.first indexes the source faces and second the destination
                // faces.
                if (img1Faces.size > 1 || img2Faces.size > 1) {
                    faceSimilarityProcessor.computeEmbeddingDistance(
                        img1Faces,
                        img2Faces
                    ).flatMap { similarityData ->
                        val similarityIndices = similarityData.similarityIndices
                        similarityIndices.let { indices ->
                            val firstImgFace = img1Faces[indices.first]
                            val secondImgFace = img2Faces[indices.second]
                            faceSimilarityProcessor.detectLandmarksForFaces(
                                kotlin.Pair(firstImgFace, secondImgFace),
                                mediaDimensions
                            )
                        }
                    }
                } else {
                    // With at most one face in each image, single() throws if either image has no
                    // face, which fails the whole transformation.
                    faceSimilarityProcessor.detectLandmarksForFaces(
                        kotlin.Pair(
                            img1Faces.single(),
                            img2Faces.single()
                        ),
                        mediaDimensions
                    )
                }
            }.doOnSubscribe {
                // Book keeping
                faceSimilarityProcessor.loadEmbeddingInterpreter()
            }.subscribeOn(Schedulers.io()).doFinally {
                // Book keeping
                faceSimilarityProcessor.releaseInterpreter()
            }.blockingGet()
        // Averaging the two landmark sets gives one shared point set, from which one triangulation
        // is built and passed to the morpher with both faces.
        val commonLandmarks = faceSimilarityProcessor.averageLandmarks(sourceFaces, destinationFaces)
        // Both images are brought to the media item's size, which is also the target size given to
        // the encoder.
        sourceImgMat =
            if (Size(sourceImgMat.width(), sourceImgMat.height()) != mediaDimensions) {
                resizeMat(sourceImgMat, mediaDimensions)
            } else {
                sourceImgMat
            }
        destinationImgMat =
            if (Size(destinationImgMat.width(), destinationImgMat.height()) != mediaDimensions) {
                resizeMat(destinationImgMat, mediaDimensions)
            } else {
                destinationImgMat
            }
        val size = Size(sourceImgMat.width(), sourceImgMat.height())
        val triangleVertices = Triangulator(size.width, size.height, commonLandmarks).triangulateAsync().blockingGet()
        // Converted copies of both images for the morpher
        val sourceRgbaMat = sourceImgMat.clone()
        val destinationRgbaMat = destinationImgMat.clone()
        try {
        // convertTo replaces each clone's data with 32-bit float pixels while the 8-bit originals
        // are left untouched.
        sourceImgMat.convertTo(sourceRgbaMat, CvType.CV_32FC3)
        destinationImgMat.convertTo(destinationRgbaMat, CvType.CV_32FC3)
        // One frame per 33.33 units of the duration, rounded up
        val numberFrames = ceil(totalDurationUs * 1.0f / 33.333332f).toInt()
        FaceMorpher(numberFrames.toInt(),
            sourceRgbaMat, destinationRgbaMat, sourceFaces, destinationFaces, triangleVertices, bitmapQueue).renderFrames()
        } finally {
            // The converted mats are freed once renderFrames has returned or thrown.
            listOf(sourceRgbaMat, destinationRgbaMat).releaseMats()
        }
        } finally {
            listOf(sourceImgMat, destinationImgMat).releaseMats()
        }
        Timber.tag("FACE_TRANSFORM").d("Time taken for the face transform process -> ${SystemClock.elapsedRealtime() - start}")
    }

    private fun enqueueTransformedVideo(
        sourceMediaItem: MediaItem,
        transformationVideoPath: String,
        bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>
    ) {
        // The path is recorded on the media item before the success marker is put, so it is
        // already set when the reader sees the end.
        sourceMediaItem.transformationVideoPath = transformationVideoPath
        // Signal the completion to the queue's reader
        bitmapQueue.put(Pair(null, MorphStatus.SUCCESS))
    }

    private fun transformPhotoPair(
        template: Template,
        sourcePhotoId: Int,
        destinationPhotoId: Int,
        totalDurationUs: Long,
        bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>,
        sourceMediaItem: MediaItem,
        transformationVideoPath: String
    ): Completable {
        // The transform runs on the computation scheduler. Completion enqueues the SUCCESS marker,
        // and an error enqueues the FAILURE marker before the error reaches the merged
        // Completable.
        return fromTransformAction(
            template.fileDestinationOfPhotoId(sourcePhotoId),
            template.fileDestinationOfPhotoId(destinationPhotoId), totalDurationUs, bitmapQueue,
            Size(sourceMediaItem.width, sourceMediaItem.height),
            template).subscribeOn(Schedulers.computation()).doOnComplete {
            enqueueTransformedVideo(sourceMediaItem, transformationVideoPath, bitmapQueue)
        }.doOnError {
            // Signal failure to the consumer to exit/abort the operation gracefully
            bitmapQueue.put(Pair(null, MorphStatus.FAILURE))
            // After logging, the error still propagates downstream.
            ThirdPartyAnalytics.logNonFatalError(it)
            Timber.e(it)
        }
    }

    private fun fromTransformAction(
        sourcePhotoPath: String,
        destinationPhotoPath: String,
        totalDurationUs: Long,
        bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>,
        mediaDimensions: Size,
        template: Template
    ) = Completable.fromAction {
        // fromAction defers the blocking transform until subscription and turns any exception it
        // throws into an error signal.
        transformPhotos(sourcePhotoPath, destinationPhotoPath, template, mediaDimensions,
            totalDurationUs, bitmapQueue)
    }
}

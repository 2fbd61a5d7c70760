/*
 * Matches faces between two images and prepares data for face-morph zoom videos. setImages stores
 * the two OpenCV Mats that detectFacePairSingle, computeEmbeddingDistance and
 * detectLandmarksForFaces all read, so it must be called before any of them. Faces found by
 * FaceDetector are cropped, turned into 128-float embeddings by an interpreter loaded lazily from
 * modelPath, and compared by L2 distance to pick the closest pair. similaritySelection uses that
 * distance to choose, among a template's candidate images, the one nearest the user's photo and
 * writes it as a crop file, which generateZoomVideos later reads while feeding frames through a
 * one-slot queue to a video encoder. A second interpreter, built at construction, turns face crops
 * into landmark points mapped onto a required output size.
 */
package com.dalnevio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import android.util.Size
import com.logging.Logger
import com.nexus.math.BitmapProcessor
import com.nexus.math.DeviceHelper
import com.nexus.math.TfLiteModelLoader
import com.nexus.math.clampToBounds
import com.nexus.math.releaseMats
import com.nexus.math.saveToFile
import io.reactivex.schedulers.Schedulers
import com.calrilix.FaceDetector
import com.calrilix.FaceTransformation
import com.qj.ImageSimilarityData
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.PickType
import com.mivolix.mitania.models.responseModels.Template
import com.download.ModelDownloadData
import com.google.mlkit.vision.face.Face
import java.io.File
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.util.concurrent.ArrayBlockingQueue
import kotlin.math.ceil
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Point
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.ops.NormalizeOp
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class FaceSimilarityProcessor(val context: Context, val selectedTemplate: Template) {
  /**
   * Set only through setImages; reading either Mat before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var imgOneMat : Mat
  lateinit var imgTwoMat : Mat
  /**
   * Null until loadEmbeddingInterpreter runs, and null again after releaseInterpreter;
   * computeEmbedding skips inference while it is null.
   */
  var embeddingInterpreter : Interpreter? = null
  /**
   * Built eagerly with the object, unlike the embedding interpreter, and releaseInterpreter never
   * closes it.
   */
  val landmarkInterpreter : Interpreter = TfLiteModelLoader.createInterpreter(context, "effects/intro_2.tif")

  /**
   * Filled by averageLandmarks, which appends to this list on every call rather than replacing its
   * contents.
   */
  var averagedCoords : MutableList<IntArray> = ArrayList<IntArray>()

  companion object {
    // Resolved on first use, so DeviceHelper is only queried when one of these paths is first
    // needed; the zip sits beside the directory as the directory path plus ".zip".
    private val embeddingsDir: String by lazy { "${DeviceHelper.getModelCacheDir()}/faceembeddings" }
    val modelPath: String by lazy { "${embeddingsDir}/faceembeddings.tflite" }
    val zipPath: String by lazy { "${embeddingsDir}.zip" }

    // Bundles the download source with where the archive is saved and where the unpacked model
    // must end up, which is the same modelPath loadEmbeddingInterpreter reads.
    fun createModelInfo(): ModelDownloadData = ModelDownloadData(
      "faceembeddings",
      "https://cdn.example/blog/e0ce7a3031a3cce89ddd9a4038c4a25c.zip",
      zipPath,
      modelPath,
      embeddingsDir
    )
  }


  fun setImages(imgOneMat: Mat, imgTwoMat: Mat) {
    this.imgOneMat = imgOneMat
    this.imgTwoMat = imgTwoMat
  }

  /**
   * Converts the crop to ARGB, resizes it to 96x96 and normalizes each channel as (value - 1) /
   * 127.5, so 255 becomes 2.0, then collects a 1x128 float output from the embedding interpreter.
   */
  fun computeEmbedding(mat: Mat): FloatBuffer {
    val bitmap : Bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(mat, bitmap)
    val imageProcessor = ImageProcessor.Builder()
      .add(ResizeOp(96, 96, ResizeOp.ResizeMethod.BILINEAR))
      .add(NormalizeOp(1f, 127.5F))
      .build()

    val dataType = DataType.FLOAT32
    val inputTensorImage = TensorImage(dataType)
    val outputTensorBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 128), dataType).buffer

    inputTensorImage.load(bitmap)
    val processedImage = imageProcessor.process(inputTensorImage)
    val beforeTime = SystemClock.elapsedRealtime()
    // With no interpreter loaded, the ?. call skips the run and the output buffer is returned as
    // allocated.
    embeddingInterpreter?.run(processedImage.tensorBuffer.buffer, outputTensorBuffer)
    // Rewinding puts the position back at 0 so the FloatBuffer view starts at the first of the 128
    // values.
    outputTensorBuffer.rewind()
    val afterTime = SystemClock.elapsedRealtime()
    Logger.tag("FACE_LANDMARKS").v("model running time -> ${afterTime - beforeTime}")
    return outputTensorBuffer.asFloatBuffer()
  }

  /**
   * Needs setImages first; runs both landmark passes one after the other on the subscribing thread
   * and pairs the results in image order.
   */
  fun detectLandmarksForFaces(
    faces: Pair<Face, Face>,
    requiredDimensions: Size
  ): Single<Pair<List<IntArray>, List<IntArray>>> = Single.fromCallable {
    // Start timing
    val imageALandmarkStartTime = SystemClock.elapsedRealtime()

    // Create offset trackers
    val imageALeftTopCoords = Point()
    val imageBLeftTopCoords = Point()

    // Get image dimensions
    val imageADimensions = Size(imgOneMat.cols(), imgOneMat.rows())
    val imageBDimensions = Size(imgTwoMat.cols(), imgTwoMat.rows())

    // Get face data
    val face1 = faces.first
    val face2 = faces.second

    // Calculate clamped rectangles
    val imageAClampedRect = face1.boundingBox.clampToBounds(  // Use the bounding box directly
      imageADimensions.width,
      imageADimensions.height
    )
    val imageBClampedRect = face2.boundingBox.clampToBounds(
      imageBDimensions.width,
      imageBDimensions.height
    )

    // Store relative coordinates for later scaling
    imageALeftTopCoords.x = face1.boundingBox.left.toDouble()
    imageALeftTopCoords.y = face1.boundingBox.top.toDouble()
    imageBLeftTopCoords.x = face2.boundingBox.left.toDouble()
    imageBLeftTopCoords.y = face2.boundingBox.top.toDouble()

    // Extract face regions
    val sourceFace = imgOneMat.submat(imageAClampedRect)
    val targetFace = imgTwoMat.submat(imageBClampedRect)

    // submat shares pixel memory with the full image; the clone is a separate contiguous copy
    // handed to the landmark pass, and both are released once that pass returns.
    val sourceClone = sourceFace.clone()
    val targetClone = targetFace.clone()

    // Detect landmarks for both faces
    val landmarkForFaceOne = detectLandmarksSingle(
      sourceClone,
      Size(imgOneMat.width(), imgOneMat.height()),
      imageALeftTopCoords,
      requiredDimensions
    ).blockingGet()
    listOf(sourceFace, sourceClone).releaseMats()

    val landmarkForFaceTwo = detectLandmarksSingle(
      targetClone,
      Size(imgTwoMat.width(), imgTwoMat.height()),
      imageBLeftTopCoords,
      requiredDimensions
    ).blockingGet()
    listOf(targetFace, targetClone).releaseMats()

    // Log timing
    val calculationTime = SystemClock.elapsedRealtime() - imageALandmarkStartTime
    Logger.d("face-timer time spent calculating landmarks -> $calculationTime, " +
      "img dimension 1-> $imageADimensions, 2-> $imageBDimensions")

    // Return the pair of landmark lists
    Pair(landmarkForFaceOne, landmarkForFaceTwo)
  }


  /**
   * Converts both stored Mats to bitmaps and waits for face detection on each, so it blocks its
   * own thread until both lists arrive; either list may be empty.
   */
  fun detectFacePairSingle() = Single.fromCallable {
    val imgOneBitmap =
      Bitmap.createBitmap(imgOneMat.width(), imgOneMat.height(), Bitmap.Config.ARGB_8888)
    val imgTwoBitmap =
      Bitmap.createBitmap(imgTwoMat.width(), imgTwoMat.height(), Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(imgOneMat, imgOneBitmap)
    Utils.matToBitmap(imgTwoMat, imgTwoBitmap)

    // Detect the faces present in each image
    val faceList1 = FaceDetector.detectFaces(imgOneBitmap).subscribeOn(Schedulers.computation()).blockingGet()
    val faceList2 = FaceDetector.detectFaces(imgTwoBitmap).subscribeOn(Schedulers.computation()).blockingGet()
    Pair(faceList1, faceList2)
  }

  /**
   * doOnSubscribe sits before subscribeOn, so the interpreter is loaded on the io thread before
   * face detection starts, and it stays loaded afterwards.
   */
  fun getImageSimilarity(): Single<ImageSimilarityData> {
    return detectFacePairSingle()
      .flatMap { computeEmbeddingDistance(it.first, it.second) }
      .doOnSuccess {
        Logger.tag("FACE_LANDMARKS")
          .d("Embeddings distance calculation successful")
      }.doOnSubscribe { loadEmbeddingInterpreter() }.subscribeOn(Schedulers.io())
  }


  /**
   * Repeated calls keep the first interpreter; once releaseInterpreter sets it to null, the next
   * call builds a new one from modelPath.
   */
  fun loadEmbeddingInterpreter() {
    // Return early if interpreter was already loaded previously
    if (embeddingInterpreter != null) {
      return
    }
    val loadEmbeddingInterpreterStartTime = SystemClock.elapsedRealtime()
    embeddingInterpreter =
      TfLiteModelLoader.createInterpreterFromFile("faceembeddings", modelPath)
    val loadEmbeddingInterpreterEndTime = SystemClock.elapsedRealtime()
    Logger.d(
      "face-timer time loading interpreter -> ${loadEmbeddingInterpreterEndTime - loadEmbeddingInterpreterStartTime}"
    )
  }

  /**
   * Compares every face of image one with every face of image two, recomputing each image-two
   * embedding for each image-one face, and keeps the smallest L2 distance. With two faces in each
   * image that is four distances; if face 1 of image one and face 0 of image two are closest, the
   * result holds indices (1, 0) and that image-two face's box. If no pair is scored, the distance
   * stays Double.MAX_VALUE, the indices stay (0, 0) and the rect stays empty.
   */
  fun computeEmbeddingDistance(
    faceList1: List<Face>,
    faceList2: List<Face>
  ): Single<ImageSimilarityData> = Single.fromCallable {
      val startTime = SystemClock.elapsedRealtime()

      // To keep track of both faces in each image achieving the min distance
      var faceIndices = Pair(0, 0)

      // Set min dist
      var dist = Double.MAX_VALUE

      val imgOneDimensions = Size(imgOneMat.cols(), imgOneMat.rows())
      val imgTwoDimensions = Size(imgTwoMat.cols(), imgTwoMat.rows())

      var bestRect = Rect()

      // Compute and compare embeddings
      faceList1.forEachIndexed outer@{ idx1, faceOne ->
        try {
          // Compute embedding for current face 1
          val faceOneMat = imgOneMat
            .submat(
              faceOne.boundingBox.clampToBounds(
                imgOneDimensions.width,
                imgOneDimensions.height
              )
            )
          val embOne = computeEmbedding(faceOneMat)

          // Iterate over face 2 list
          faceList2.forEachIndexed { idx2, faceTwo ->
            try {
              // Compute current distance
              val faceTwoMat = imgTwoMat
                .submat(
                  faceTwo.boundingBox.clampToBounds(
                    imgTwoDimensions.width,
                    imgTwoDimensions.height
                  )
                )
              val embTwo = computeEmbedding(faceTwoMat)
              val currentDistance = FaceTransformation.computeL2Distance(embOne, embTwo)

              // Lesser distance implies more similar images
              if (currentDistance < dist) {
                dist = currentDistance
                bestRect = faceTwo.boundingBox  // Store the rect of the better matching face
                faceIndices = faceIndices.copy(idx1, idx2)
              }
            } catch (e: Exception) {
              // Skip the remaining faces of image two for this face
              return@outer
            }
          }
        } catch (e: Exception) {
          // A failure while cropping or embedding an image-one face skips that face and moves on
          // to the next one.
          return@outer
        }
      }

      val endTime = SystemClock.elapsedRealtime() - startTime
      Logger.d(
        "face-timer time spent calculating  embedding distance -> $endTime, " +
          "img dimension 1->$imgOneDimensions, 2-> $imgTwoDimensions"
      )

      ImageSimilarityData(faceIndices, dist, bestRect)
    }

  /**
   * Returns the input list itself on every path; its work lies in the side effects of writing the
   * chosen crop file and pointing the template's dynamic-text key point file at the winner. With
   * no photo offering candidates it returns at once without loading the interpreter.
   */
  fun similaritySelection(mediaItems: List<MediaItem>): Single<List<MediaItem>> {
    val templateConfig = selectedTemplate.templateConfig!!

    // Only a photo that offers potential images takes part in the similarity selection
    val similaritySelectionMediaItem =
      templateConfig
        .photos
        .firstOrNull { it.potentialImageFiles.isNullOrEmpty().not() } ?: return Single.just(mediaItems)

    return Single.fromCallable {
      // Throws NoSuchElementException if no item has pick type USER; the run block ends by handing
      // back mediaItems unchanged.
      mediaItems.first { it.pickType == PickType.USER }.run {
        val size = Size(width, height)

        // Set distance to max value (in order to emulate a minimum selection paradigm)
        var dist = Double.MAX_VALUE
        var bestPhotoFile = ""
        var bestPotentialImageFile = ""

        val userImg = selectedTemplate.fileDestinationOfPhotoId(photoId)
        val userImgMat = FaceTransformation.loadMat(userImg)
        val startTime = SystemClock.elapsedRealtime()
        similaritySelectionMediaItem
          .potentialImageFiles?.forEach { potentialImageFile ->
            val fullPath = "${selectedTemplate.dirPath}/$potentialImageFile"
            val potentialImgMat = FaceTransformation.loadMat(fullPath)
            // The user Mat stays the same for every candidate while image two is replaced, so each
            // pass compares the user photo with one candidate.
            setImages(userImgMat, potentialImgMat)
            val currentDist = detectFacePairSingle()
              .flatMap { computeEmbeddingDistance(it.first, it.second) }
              .doOnSubscribe { loadEmbeddingInterpreter() }
              .subscribeOn(Schedulers.io())
              .doFinally { releaseInterpreter() }
              .blockingGet().distance
            // Strict less-than keeps the earliest candidate when two distances tie.
            if (currentDist < dist) {
              dist = currentDist
              bestPhotoFile = fullPath
              bestPotentialImageFile = potentialImageFile
            }
          }

        val endTime = SystemClock.elapsedRealtime() - startTime
        Logger.d("face-timer time spent calculating similarity image in videocreationview model ${endTime}, img dimension ${userImgMat.size()}")

        // The winner is reloaded at the size of the similarity photo slot and saved as
        // <photoId>_crop.png in the template folder, the file generateZoomVideos later opens as
        // its start image.
        val bestImgBitmap = BitmapProcessor.loadResized(
          bestPhotoFile,
          Size(similaritySelectionMediaItem.width, similaritySelectionMediaItem.height)
        )

        bestImgBitmap.saveToFile("${selectedTemplate.dirPath}/${similaritySelectionMediaItem.photoId}_crop.png")

        // Point the dynamic text key point file at the text file of the chosen image
        selectedTemplate.templateConfig!!.keyPointFiles.find { it.dynamicTextPath == true }?.let {
          // Keeps the text before the first dot, so candidate "a.jpg" gives "a.txt" and "a.b.jpg"
          // also gives "a.txt".
          it.path = bestPotentialImageFile.split(".").get(0) + ".txt"
        }
        mediaItems
      }
    }
  }

  /**
   * Blocks the subscribing thread throughout: it picks the first item with a zoom end photo id,
   * resolves its start and end items by photo id (the !! throws if either is missing), compares
   * the user photo with the end image, then runs frame generation and encoding together.
   */
  fun generateZoomVideos(mediaItems: List<MediaItem>): Completable {
    return Completable.fromAction {
      val zoomSourceMediaItem = mediaItems.first {
        it.zoomEndPhotoId != null
      }
      val zoomEndData = mediaItems.firstOrNull { media ->
        (zoomSourceMediaItem.zoomEndPhotoId == media.photoId)
      }!!
      val zoomItemWithStartData = mediaItems.firstOrNull { media ->
        (zoomSourceMediaItem.zoomStartPhotoId == media.photoId)
      }!!

      // Reads the crop that similaritySelection writes under the same naming, so that step must
      // already have produced a file for this photo id.
      val dordeRioStartImagePath = "${selectedTemplate.dirPath}/${zoomItemWithStartData.photoId}_crop.png"
      val zoomVideoPath = selectedTemplate.fileDestinationOfPhotoId(zoomSourceMediaItem.photoId, "FACE_TRANSFORMATION_ZOOM", MediaModel.Type.VIDEO)

      val userImg = mediaItems.first { it.pickType == PickType.USER }.let {
        selectedTemplate.fileDestinationOfPhotoId(it.photoId)
      }
      val referenceImg = selectedTemplate.fileDestinationOfPhotoId(zoomEndData.photoId)
      val userImgMat = FaceTransformation.loadMat(userImg)
      val referenceImgMat = FaceTransformation.loadMat(referenceImg)
      // Image one becomes the user photo and image two the reference, so getImageSimilarity below
      // measures them against each other.
      this.setImages(userImgMat, referenceImgMat)
      val zoomDuration = zoomSourceMediaItem.duration!!
      // One frame per 33.333332 units of duration, rounded up; a duration of 1010 gives ceil(30.3)
      // = 31 frames.
      val frameCount = ceil(zoomDuration * 1.0f / 33.333332f).toInt()
      // Capacity one means at most one frame waits between the generator and the encoder, which
      // run as two merged Completables on io threads.
      val bitmapsQueue = ArrayBlockingQueue<android.util.Pair<Bitmap?, MorphStatus>>(1)
      getImageSimilarity().flatMapCompletable { similarityData ->
          val observablesToMerge = listOf(
            BitmapProcessor.generateZoomFramesAsync(dordeRioStartImagePath, referenceImgMat, similarityData.coordinates, frameCount, bitmapsQueue).subscribeOn(Schedulers.io()),
            FaceTransformation.encodeTransformVideo(
              zoomEndData.size(),
              zoomDuration,
              zoomVideoPath,
              bitmapsQueue
            ).subscribeOn(Schedulers.io()).doOnComplete {
              // Set only when encoding completes; an error in either merged branch leaves it
              // unchanged and surfaces from blockingAwait.
              zoomSourceMediaItem.transformationVideoPath = zoomVideoPath
            }
          )
          Completable.merge(observablesToMerge)
        }.blockingAwait()
    }
  }

  /**
   * Synchronized on the instance so closing, nulling and deleting happen as one step; the model
   * file at modelPath is removed from disk as well.
   */
  @Synchronized
  fun releaseInterpreter() {
    embeddingInterpreter?.close()
    embeddingInterpreter = null
    File(modelPath).deleteRecursively()
  }

  /**
   * Averages matching points by index with integer division, so (3, 7) and (4, 8) give (3, 7).
   * imgTwoCoords must be at least as long as imgOneCoords; the returned list is the averagedCoords
   * field itself.
   */
  fun averageLandmarks(
    imgOneCoords: List<IntArray>,
    imgTwoCoords: List<IntArray>
  ): List<IntArray> {
    val size = imgOneCoords.size
    for (keypoint in 0 until size) {
      val x = (imgOneCoords[keypoint][0] + imgTwoCoords[keypoint][0]) / 2
      val y = (imgOneCoords[keypoint][1] + imgTwoCoords[keypoint][1]) / 2
      averagedCoords.add(intArrayOf(x, y))
    }
    return averagedCoords
  }

  /**
   * Resizes the crop to 192x192, scales pixels into 0..1 by dividing by 255, and reads 1404
   * floats, three per landmark for 468 landmarks. The crop's own width and height, not the full
   * image's, are passed on as origW and origH.
   */
  fun detectLandmarksSingle(
    roi: Mat,
    originalDimensions: Size,
    shiftPoints: Point,
    requiredDimensions: Size
  ) = Single.fromCallable {
    val imgHeight = roi.height()
    val imgWidth = roi.width()
    val bitMapOne = Bitmap.createBitmap(
      roi.cols(),
      roi.rows(),
      Bitmap.Config.ARGB_8888
    )
    Utils.matToBitmap(roi, bitMapOne)
    val imageProcessor: ImageProcessor = ImageProcessor.Builder()
      .add(
        ResizeOp(
          192,
          192,
          ResizeOp.ResizeMethod.BILINEAR
        )
      ).add(NormalizeOp(0f, 255f))
      .build()
    val dataType = DataType.FLOAT32
    val inputTensorImage = TensorImage(dataType)
    val landmarkOutputBufferOne = TensorBuffer
      .createFixedSize(
        intArrayOf(
          1,
          1,
          1,
          1404
        ), dataType
      ).buffer
    inputTensorImage.load(bitMapOne)
    val procImgOne = imageProcessor.process(inputTensorImage)
    landmarkInterpreter.run(procImgOne.tensorBuffer.buffer, landmarkOutputBufferOne)
    landmarkOutputBufferOne.rewind()
    decodeLandmarkCoords(
      landmarkOutputBufferOne,
      imgWidth,
      imgHeight,
      originalDimensions,
      shiftPoints,
      requiredDimensions
    )
  }

  /**
   * Reads x at float index keypoint*3 and y at keypoint*3+1 (byte offsets are these times four)
   * and ignores the third value. A model x is scaled from the 192 grid to the crop width, shifted
   * by the crop's left edge, then divided by x_scale = full width / required width. Example: full
   * width 1000 and required width 500 give x_scale 2; a 400-pixel crop at left 300 with model x 96
   * maps to 96/192*200 + 150 = 250.
   */
  fun decodeLandmarkCoords(
    op: ByteBuffer,
    origW: Int,
    origH: Int,
    orig_dims: Size,
    leftTopCoords: Point,
    requiredDimensions: Size
  ): List<IntArray> {
    val modelH = 192
    val cropH = requiredDimensions.height
    val cropW = requiredDimensions.width
    val list: MutableList<IntArray> = ArrayList<IntArray>()
    val y_scale = orig_dims.height.toFloat() / cropH
    val x_scale = orig_dims.width.toFloat() / cropW

    // Keep every fourth of the 468 landmarks, mapped back onto the required dimensions
    for (keypoint in 0..467) if (keypoint % 4 == 0) {
      // This keeps 117 points (indices 0, 4, ..., 464), and the eight border points below bring
      // the list to 125.
      list.add(
        intArrayOf(
          ((op.getFloat(keypoint * 3 * 4)) / modelH * (origW.toFloat() / x_scale) + (leftTopCoords.x / x_scale)).toInt(),
          ((op.getFloat((keypoint * 3 + 1) * 4)) / modelH * (origH.toFloat() / y_scale) + (leftTopCoords.y / y_scale)).toInt()
        )
      )
    }


    // add coords for image corners and edge midpoints
    list.add(intArrayOf(1, 1))
    // Border points follow the required size rather than the source image, so both images' lists
    // end with the same eight points; with cropW 500 the midpoint x is 499 / 2 = 249.
    list.add(
      intArrayOf(
        cropW - 1, 1
      )
    )
    list.add(
      intArrayOf(
        (cropW - 1) / 2, 1
      )
    )
    list.add(
      intArrayOf(
        1, cropH - 1
      )
    )
    list.add(
      intArrayOf(
        1, (cropH - 1) / 2
      )
    )
    list.add(
      intArrayOf(
        (cropW - 1) / 2, cropH - 1
      )
    )
    list.add(
      intArrayOf(
        cropW - 1, cropH - 1
      )
    )
    list.add(
      intArrayOf(
        cropW - 1, (cropH - 1) / 2
      )
    )

    Logger.tag("FACE_LANDMARKS").d(
      "size of xycoords " + list.size + " "
          + orig_dims
    )
    return list
  }
}

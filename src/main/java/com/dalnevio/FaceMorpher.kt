package com.dalnevio

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Pair
import com.logging.Logger
import com.nexus.math.releaseMats
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Scalar
import org.opencv.imgproc.Imgproc
import java.util.concurrent.BlockingQueue

// Class for morphing the two faces
class FaceMorpher(
  val frameCount: Int, val imageOne: Mat, val imageTwo: Mat,
  val imageOneCoords: List<IntArray>, val imageTwoCoords: List<IntArray>,
  val triangulationPoints: List<IntArray>, val bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>
) {
  /** define a logEnabled flag variable
   * to conditionally output the logs in logcat
   */
  val logEnabled = true

  //affine transform
  //this transform is done on the half image warp
  fun applyAffineWarp(dstImg: Mat?, srcImg: Mat, srcTri: MatOfPoint2f, dstTri: MatOfPoint2f) {
    val warpMat = Imgproc.getAffineTransform(srcTri, dstTri)
    Imgproc.warpAffine(srcImg, dstImg, warpMat, dstImg?.size(), Imgproc.INTER_LINEAR, Core.BORDER_REFLECT_101)
    warpMat.release()
  }

  /** this method is the main function which renders the face morphs in sequence inside the loop,
  then we store it inside the queue */
  fun renderFrames() {
    // image is created once and reused for every frame, and each frame draws its triangles onto
    // it.
    val image = Mat.zeros(imageOne.size(), CvType.CV_32FC3)
    if (logEnabled) {
      Logger.instance.tag("FACE_TRANSFORM").info("triangulationPoints size ${triangulationPoints.size} ")
    }
    val convertedImage = Mat()
    // A new bitmap is allocated for every frame and queued, so consumers receive a separate
    // object each time.
    for (frame in 0 until frameCount) {
      val start = SystemClock.elapsedRealtime()
      val morphCoords = mutableListOf<IntArray>()

      // Goes from 0 on the first frame to 1 on the last. With frameCount 5 the weights are 0, .25,
      // .5, .75 and 1. frameCount must be at least 2.
      var weight = frame.toDouble() / (frameCount - 1.0)
      // Both coordinate lists must have the same length and order, because one index reads from
      // both.
      for (coord in imageOneCoords.indices) {
        // Truncated toward zero: x values 10 and 21 at weight .5 give 15.5, which is stored as 15.
        val intX = (imageOneCoords[coord][0] * (1 - weight) + imageTwoCoords[coord][0] * (weight)).toInt()
        val intY = (imageOneCoords[coord][1] * (1 - weight) + imageTwoCoords[coord][1] * (weight)).toInt()
        morphCoords.add(intArrayOf(intX, intY))
      }

      val currentTri = MatOfPoint2f()
      val otherTri = MatOfPoint2f()
      val morphedTri = MatOfPoint2f()

      // Go through all the triangles by their index
      for (i in 0 until triangulationPoints.size) {
        // init triangle indices
        val index0: Int = triangulationPoints[i][0]
        // Indices from triangulationPoints must be valid in imageOneCoords, imageTwoCoords and
        // morphCoords alike.
        val index1: Int = triangulationPoints[i][1]
        val index2: Int = triangulationPoints[i][2]

        //morph the current triangle
        val points1 = mutableListOf<Point>()
        val points2 = mutableListOf<Point>()
        val points3 = mutableListOf<Point>()

        //point 1
        points1.add(Point(imageOneCoords[index0][0].toDouble(), (imageOneCoords[index0][1].toDouble())))
        //point2
        points1.add(Point((imageOneCoords[index1][0].toDouble()), imageOneCoords[index1][1].toDouble()))
        //point3
        points1.add(Point((imageOneCoords[index2][0].toDouble()), imageOneCoords[index2][1].toDouble()))

        //point 1
        points2.add(Point(imageTwoCoords[index0][0].toDouble(), (imageTwoCoords[index0][1].toDouble())))
        //point2
        points2.add(Point((imageTwoCoords[index1][0].toDouble()), imageTwoCoords[index1][1].toDouble()))
        //point3
        points2.add(Point((imageTwoCoords[index2][0].toDouble()), imageTwoCoords[index2][1].toDouble()))

        //point 1
        points3.add(Point(morphCoords[index0][0].toDouble(), (morphCoords[index0][1].toDouble())))
        //point2
        points3.add(Point((morphCoords[index1][0].toDouble()), morphCoords[index1][1].toDouble()))
        //point3
        points3.add(Point((morphCoords[index2][0].toDouble()), morphCoords[index2][1].toDouble()))

        //make the list as mat of points
        currentTri.fromList(points1)
        otherTri.fromList(points2)
        morphedTri.fromList(points3)

        //morph the two triangles
        morphTriangle(image, currentTri, otherTri, morphedTri, weight)
      }

      //convert image mat for bitmap
      image.convertTo(convertedImage, CvType.CV_8UC3)

      //create the bitmap
      val bitmap = Bitmap.createBitmap(image.cols(), image.rows(), Bitmap.Config.ARGB_8888)
      Utils.matToBitmap(convertedImage, bitmap)
      if (logEnabled) {
        val time = SystemClock.elapsedRealtime() - start
        Logger.instance.tag("FACE_TRANSFORM").info("total time to generate $frame bitmap = $time")
      }
      // put waits while the queue is full, so rendering runs no faster than the consumer takes
      // frames.
      bitmapQueue.put(Pair(bitmap, MorphStatus.IN_PROGRESS))
      listOf(currentTri, otherTri, morphedTri, convertedImage).releaseMats()
    }
    image.release()
  }

  fun morphTriangle(image: Mat, currentTri: MatOfPoint2f, otherTri: MatOfPoint2f,
    morphedTri: MatOfPoint2f, weight: Double) {
    //find bounding boxes for each triangle
    val bb1 = Imgproc.boundingRect(currentTri)
    val bb2 = Imgproc.boundingRect(otherTri)
    val bb = Imgproc.boundingRect(morphedTri)

    val currentTriRect = MatOfPoint2f()
    val otherTriRect = MatOfPoint2f()
    val morphTriRect = MatOfPoint2f()

    //fill in the triangle points
    val bp1 = MatOfPoint()

    val current = mutableListOf<Point>()
    val other = mutableListOf<Point>()
    val morph = mutableListOf<Point>()
    for (i in 0..2) {
      // Each vertex is shifted by its own triangle's bounding box so it lines up with the patch
      // cropped from that box.
      current.add(Point((currentTri.toArray()[i].x - bb1.x), (currentTri.toArray()[i].y - bb1.y)))
      other.add(Point((otherTri.toArray()[i].x - bb2.x), (otherTri.toArray()[i].y - bb2.y)))
      morph.add(Point((morphedTri.toArray()[i].x - bb.x), (morphedTri.toArray()[i].y - bb.y)))
    }
    currentTriRect.fromList(current)
    otherTriRect.fromList(other)
    morphTriRect.fromList(morph)
    bp1.fromList(morph)

    //triangle mask with the solid colored triangle, all pixels set to one
    val triangleMask = Mat.zeros(bb.size(), CvType.CV_32FC3)
    Imgproc.fillConvexPoly(triangleMask, bp1, Scalar(1.0, 1.0, 1.0), 16, 0)

    // Apply warpImage to small rectangular patches
    val frameImg1 = imageOne.submat(bb1)
    val frameImg2 = imageTwo.submat(bb2)

    // Both warp targets use the morphed box size, so the two warped patches cover the same output
    // region.
    val warpImage1 = Mat.zeros(bb.height, bb.width, frameImg1.type())
    val warpImage2 = Mat.zeros(bb.height, bb.width, frameImg2.type())
    applyAffineWarp(warpImage1, frameImg1, currentTriRect, morphTriRect)
    applyAffineWarp(warpImage2, frameImg2, otherTriRect, morphTriRect)

    // Alpha blend rectangular patches
    val imgRect = Mat(triangleMask.height(), triangleMask.width(), triangleMask.type())
    // Weight 0 takes the patch entirely from image one, and weight 1 takes it entirely from image
    // two.
    Core.addWeighted(warpImage1, (1 - weight), warpImage2, weight, 0.0, imgRect)

    // Copy the triangle region of the rectangular patch to the output image
    Core.multiply(imgRect, triangleMask, imgRect)

    //swap the triangle region
    Core.subtract(triangleMask, Scalar(1.0, 1.0, 1.0), triangleMask)
    // triangleMask is reused for the opposite region here, so it must not change before imgRect
    // has been masked with it.
    Core.multiply(triangleMask, Scalar(-1.0, -1.0, -1.0), triangleMask)

    val imageRoi = image.submat(bb)
    Core.multiply(imageRoi, triangleMask, imageRoi)
    Core.add(imageRoi, imgRect, imageRoi)

    //release all mats
    listOf(triangleMask, warpImage1, warpImage2, imgRect,
        frameImg1, frameImg2, currentTriRect, otherTriRect, morphTriRect, bp1, imageRoi).releaseMats()
  }
}

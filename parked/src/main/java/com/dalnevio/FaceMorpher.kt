package com.dalnevio

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Pair
import com.logging.Logger
import com.utils.releaseMats
import com.xs.a
import com.xs.c
import com.xs.d
import com.xs.e
import com.xs.g
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import java.util.concurrent.BlockingQueue

// Class for morphing the two faces
class FaceMorpher(
  val frameCount: Int, val imageOne: Mat, val imageTwo: Mat,
  val imageOneCoords: MutableList<IntArray>, val imageTwoCoords: MutableList<IntArray>,
  val triangulationPoints: MutableList<IntArray>, val bitmapQueue: BlockingQueue<Pair<Bitmap, MorphStatus>>
) {
  /** define a logEnabled flag variable
   * to conditionally output the logs in logcat
   */
  val logEnabled = true

  //affine transform
  //this transform is done on the half image warp
  fun applyAffineWarp(dstImg: Mat?, srcImg: Mat, srcTri: c, dstTri: c) {
    val warpMat = Imgproc.d(srcTri, dstTri)
    Imgproc.f(srcImg, dstImg, warpMat, dstImg?.r(), Imgproc.INTER_LINEAR, Core.BORDER_REFLECT_101)
    warpMat.o()
  }

  /** this method is the main function which renders the face morphs in sequence inside the loop,
  then we store it inside the queue */
  fun renderFrames() {
    // image is created once and reused for every frame, and each frame draws its triangles onto
    // it.
    val image = Mat.x(imageOne.r(), a.A)
    if (logEnabled) {
      Logger.instance.tag("FACE_TRANSFORM").info("triangulationPoints size ${triangulationPoints.size} ")
    }
    val bf = Mat()
    // A single bitmap is allocated for the whole run and queued again for every frame, so
    // consumers receive the same object each time.
    val bitmap = Bitmap.createBitmap(image.c(), image.p(), Bitmap.Config.ARGB_8888)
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

      val currentTri = c()
      val otherTri = c()
      val morphedTri = c()

      // Go through all the triangles by their index
      for (i in 0 until triangulationPoints.size) {
        // init triangle indices
        val index0: Int = triangulationPoints[i][0]
        // Indices from triangulationPoints must be valid in imageOneCoords, imageTwoCoords and
        // morphCoords alike.
        val index1: Int = triangulationPoints[i][1]
        val index2: Int = triangulationPoints[i][2]

        //morph the current triangle
        val points1 = mutableListOf<e>()
        val points2 = mutableListOf<e>()
        val points3 = mutableListOf<e>()

        //point 1
        points1.add(e(imageOneCoords[index0][0].toDouble(), (imageOneCoords[index0][1].toDouble())))
        //point2
        points1.add(e((imageOneCoords[index1][0].toDouble()), imageOneCoords[index1][1].toDouble()))
        //point3
        points1.add(e((imageOneCoords[index2][0].toDouble()), imageOneCoords[index2][1].toDouble()))

        //point 1
        points2.add(e(imageTwoCoords[index0][0].toDouble(), (imageTwoCoords[index0][1].toDouble())))
        //point2
        points2.add(e((imageTwoCoords[index1][0].toDouble()), imageTwoCoords[index1][1].toDouble()))
        //point3
        points2.add(e((imageTwoCoords[index2][0].toDouble()), imageTwoCoords[index2][1].toDouble()))

        //point 1
        points3.add(e(morphCoords[index0][0].toDouble(), (morphCoords[index0][1].toDouble())))
        //point2
        points3.add(e((morphCoords[index1][0].toDouble()), morphCoords[index1][1].toDouble()))
        //point3
        points3.add(e((morphCoords[index2][0].toDouble()), morphCoords[index2][1].toDouble()))

        //make the list as mat of points
        currentTri.A(points1)
        otherTri.A(points2)
        morphedTri.A(points3)

        //morph the two triangles
        morphTriangle(image, currentTri, otherTri, morphedTri, weight)
      }

      //convert image mat for bitmap
      image.d(bf, a.d)

      //create the bitmap
      Utils.c(bf, bitmap)
      if (logEnabled) {
        val time = SystemClock.elapsedRealtime() - start
        Logger.instance.tag("FACE_TRANSFORM").info("total time to generate $frame bitmap = $time")
      }
      // put waits while the queue is full, so rendering runs no faster than the consumer takes
      // frames.
      bitmapQueue.put(Pair(bitmap, MorphStatus.IN_PROGRESS))
      releaseMats(listOf(currentTri, otherTri, morphedTri, bf))
    }
    image.o()
  }

  fun morphTriangle(image: Mat, currentTri: c, otherTri: c,
    morphedTri: c, weight: Double) {
    //find bounding boxes for each triangle
    val bb1 = Imgproc.a(currentTri)
    val bb2 = Imgproc.a(otherTri)
    val bb = Imgproc.a(morphedTri)

    val currentTriRect = c()
    val otherTriRect = c()
    val morphTriRect = c()

    //fill in the triangle points
    val bp1 = d()

    val current = mutableListOf<e>()
    val other = mutableListOf<e>()
    val morph = mutableListOf<e>()
    for (i in 0..2) {
      // Each vertex is shifted by its own triangle's bounding box so it lines up with the patch
      // cropped from that box.
      current.add(e((currentTri.B()[i].a - bb1.a), (currentTri.B()[i].b - bb1.b)))
      other.add(e((otherTri.B()[i].a - bb2.a), (otherTri.B()[i].b - bb2.b)))
      morph.add(e((morphedTri.B()[i].a - bb.a), (morphedTri.B()[i].b - bb.b)))
    }
    currentTriRect.A(current)
    otherTriRect.A(other)
    morphTriRect.A(morph)
    bp1.A(morph)

    //triangle mask with the solid colored triangle, all pixels set to one
    val triangleMask = Mat.x(bb.d(), a.A)
    Imgproc.c(triangleMask, bp1, g(1.0, 1.0, 1.0), 16, 0)

    // Apply warpImage to small rectangular patches
    val frameImg1 = imageOne.s(bb1)
    val frameImg2 = imageTwo.s(bb2)

    // Both warp targets use the morphed box size, so the two warped patches cover the same output
    // region.
    val warpImage1 = Mat.w(bb.d, bb.c, frameImg1.u())
    val warpImage2 = Mat.w(bb.d, bb.c, frameImg2.u())
    applyAffineWarp(warpImage1, frameImg1, currentTriRect, morphTriRect)
    applyAffineWarp(warpImage2, frameImg2, otherTriRect, morphTriRect)

    // Alpha blend rectangular patches
    val imgRect = Mat(triangleMask.j(), triangleMask.v(), triangleMask.u())
    // Weight 0 takes the patch entirely from image one, and weight 1 takes it entirely from image
    // two.
    Core.b(warpImage1, (1 - weight), warpImage2, weight, 0.0, imgRect)

    // Copy the triangle region of the rectangular patch to the output image
    Core.k(imgRect, triangleMask, imgRect)

    //swap the triangle region
    Core.l(triangleMask, g(1.0, 1.0, 1.0), triangleMask)
    // triangleMask is reused for the opposite region here, so it must not change before imgRect
    // has been masked with it.
    Core.j(triangleMask, g(-1.0, -1.0, -1.0), triangleMask)

    Core.k(image.s(bb), triangleMask, image.s(bb))
    Core.a(image.s(bb), imgRect, image.s(bb))

    //release all mats
    releaseMats(listOf(triangleMask, warpImage1, warpImage2, imgRect,
        frameImg1, frameImg2, currentTriRect, otherTriRect, morphTriRect, bp1))
  }
}

/*
 * Computes a Delaunay triangulation of the landmarks and returns each triangle as three landmark
 * indices. Every landmark goes into the image-bounded Subdiv2D and into pointIndex. Triangles read
 * back are kept only if all three vertices lie in bounds, and are then mapped to indices.
 * triangulateAsync defers this work until the Single is subscribed.
 */
package com.dalnevio

import android.os.SystemClock
import com.logging.Logger
import io.reactivex.Single
import org.opencv.core.MatOfFloat6
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgproc.Subdiv2D

class Triangulator(val width: Int, val height :Int, val landmarks: List<IntArray>) {
  val bounds: Rect = Rect(0, 0, width, height)
  val subdiv = Subdiv2D(bounds)
  val triangleMat = MatOfFloat6()
  lateinit var size: Size

  //"x,y" to landmark index
  val pointIndex = mutableMapOf<String, Int>()

  /**
   * compute the triangles if the points are inside the rectangle
   */
  private fun computeTriangles(): List<IntArray> {
    val startTime = SystemClock.elapsedRealtime()
    for (i in landmarks.indices) {
      val landmark = landmarks[i]

      val pointX = landmark[0]
      val pointY = landmark[1]

      val point = Point(pointX.toDouble(), pointY.toDouble())
      // Integer coordinates let triangle vertices be mapped back to indices, e.g. "120,85" maps to
      // 7. A duplicate coordinate keeps the last index.
      pointIndex["$pointX,$pointY"] = i
      try {
        // A point outside the bounds throws here and is logged and skipped, but its key stays in
        // pointIndex.
        subdiv.insert(point)
      } catch (runtimeException: RuntimeException) {
        Logger.instance.tag("D_TRIANGULATION").debug("Error in calculating Delaunay Triangulation, current point coords -> $point, imgHeight->$height, imgWidth-> $width, rectangle data -> $bounds, current point $i")
        runtimeException.printStackTrace()
      }
    }
    // Each row holds six floats, the x and y of three vertices. Rows can include the subdivision's
    // outer virtual vertices, which lie far outside the image.
    subdiv.getTriangleList(triangleMat)
    size = triangleMat.size()

    val triangles = mutableListOf<IntArray>()

    val w = size.width.toInt()
    val h = size.height.toInt()

    for (i in 0 until h) {
      for (j in 0 until w) {
        val t = triangleMat.get(i, j)

        val pt1 = Point(t[0], t[1])
        val pt2 = Point(t[2], t[3])
        val pt3 = Point(t[4], t[5])

        // Rect.contains excludes the right and bottom edges, so a vertex at x == width is
        // rejected.
        if (bounds.contains(pt1) and bounds.contains(pt2) and bounds.contains(pt3)) {
          val padData1 = "${pt1.x.toInt()},${pt1.y.toInt()}"
          val padData2 = "${pt2.x.toInt()},${pt2.y.toInt()}"
          val padData3 = "${pt3.x.toInt()},${pt3.y.toInt()}"
          val index1 = pointIndex[padData1]
          val index2 = pointIndex[padData2]
          val index3 = pointIndex[padData3]

          // A vertex with no matching landmark key throws on !!, and that triangle is logged and
          // left out.
          try {
            triangles.add(intArrayOf(index1!!, index2!!, index3!!))
          } catch (npe: NullPointerException) {
            Logger.instance.tag("D_TRIANGULATION").error(npe)
          }
        } else {
          Logger.instance.tag("D_TRIANGULATION").info("Triangle not present inside the rectangle for row -> $i, col -> $j")
        }
      }
    }
    val endTime = SystemClock.elapsedRealtime()
    Logger.instance.info("face-timer time spent calculating d-triangulation distance -> ${(endTime - startTime)}, img dimension ${width},$height")
    return triangles
  }

  fun triangulateAsync(): Single<List<IntArray>> = Single.fromCallable {
    computeTriangles()
  }
}

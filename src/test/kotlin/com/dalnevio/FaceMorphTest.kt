package com.dalnevio

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Pair
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue

/**
 * The face transformation's own geometry on given images and landmarks (no detection model runs
 * here, so the landmarks a model would find are given): the Delaunay triangles over the landmarks,
 * then the morph from one face to the other, triangle by triangle.
 */
@RunWith(RobolectricTestRunner::class)
class FaceMorphTest {

    /** A solid [color] photo as FaceTransformation.loadMat makes it, converted as transformPhotos hands it on. */
    private fun photo(color: Int): Mat {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val mat = Mat(40, 40, CvType.CV_8UC4)
        Utils.bitmapToMat(bitmap, mat)
        Imgproc.cvtColor(mat, mat, 1)
        return mat.clone().also { mat.convertTo(it, CvType.CV_32FC3) }
    }

    @Test
    fun aFaceMorphsIntoTheOtherOverItsTriangles() {
        // Four corners and the face's centre, which sits further right in the second photo.
        val corners = listOf(intArrayOf(0, 0), intArrayOf(39, 0), intArrayOf(0, 39), intArrayOf(39, 39))
        val first = corners + listOf(intArrayOf(20, 20))
        val second = corners + listOf(intArrayOf(24, 20))
        val triangles = Triangulator(40, 40, first).triangulateAsync().blockingGet()
        // The centre splits the square into four triangles, each with the centre as a vertex.
        assertEquals(4, triangles.size)
        assertTrue(triangles.all { 4 in it.toList() })

        // Each frame is queued as it is drawn (the queue keeps copies).
        val frames = object : LinkedBlockingQueue<Pair<Bitmap?, MorphStatus>>() {
            override fun put(e: Pair<Bitmap?, MorphStatus>) = super.put(Pair(e.first?.copy(Bitmap.Config.ARGB_8888, false), e.second))
        }
        FaceMorpher(3, photo(Color.RED), photo(Color.BLUE), first, second, triangles, frames).renderFrames()
        val drawn = frames.map { it.first!!.getPixel(10, 20) }
        assertEquals(3, drawn.size)
        assertTrue(frames.all { it.second == MorphStatus.IN_PROGRESS })
        // From the first face's colours, through an even blend, to the second's.
        assertEquals(listOf(255, 0), drawn[0].let { listOf(Color.red(it), Color.blue(it)) })
        assertEquals(127.0, Color.red(drawn[1]).toDouble(), 2.0)
        assertEquals(127.0, Color.blue(drawn[1]).toDouble(), 2.0)
        assertEquals(listOf(0, 255), drawn[2].let { listOf(Color.red(it), Color.blue(it)) })
    }

    @Test
    fun eachQueuedFrameKeepsItsOwnPicture() {
        val corners = listOf(intArrayOf(0, 0), intArrayOf(39, 0), intArrayOf(0, 39), intArrayOf(39, 39))
        val points = corners + listOf(intArrayOf(20, 20))
        val triangles = Triangulator(40, 40, points).triangulateAsync().blockingGet()
        // Both frames wait in the queue, as when the encoder has not taken the first one yet.
        val frames = LinkedBlockingQueue<Pair<Bitmap?, MorphStatus>>()
        FaceMorpher(2, photo(Color.RED), photo(Color.BLUE), points, points, triangles, frames).renderFrames()
        assertEquals(listOf(255, 0), frames.map { Color.red(it.first!!.getPixel(10, 20)) })
    }
}

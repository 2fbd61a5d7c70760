// Stand-in for OpenCV's Java API (org.opencv): Delaunay subdivision of points inside a rectangle,
// computed here with the Bowyer-Watson algorithm (the library's native code is not served).
// Only the members the app calls.
package org.opencv.imgproc

import org.opencv.core.MatOfFloat6
import org.opencv.core.Point
import org.opencv.core.Rect

class Subdiv2D(private val rect: Rect) {

    private class Triangle(val a: Int, val b: Int, val c: Int)

    private val points = mutableListOf<Point>()

    /** Adds a point; a point outside the rectangle is refused with an exception, a repeated one ignored. */
    fun insert(pt: Point): Int {
        if (!rect.contains(pt)) {
            throw IllegalArgumentException("Subdiv2D.insert: point $pt is outside $rect")
        }
        val existing = points.indexOfFirst { it.x == pt.x && it.y == pt.y }
        if (existing >= 0) return existing
        points.add(Point(pt.x, pt.y))
        return points.size - 1
    }

    /** Fills the list with the Delaunay triangles of the inserted points (x1,y1,x2,y2,x3,y3 each). */
    fun getTriangleList(triangleList: MatOfFloat6) {
        val triangles = triangulate()
        val out = FloatArray(triangles.size * 6)
        triangles.forEachIndexed { i, t ->
            intArrayOf(t.a, t.b, t.c).forEachIndexed { k, index ->
                out[i * 6 + k * 2] = points[index].x.toFloat()
                out[i * 6 + k * 2 + 1] = points[index].y.toFloat()
            }
        }
        triangleList.fromArray(*out)
    }

    private fun triangulate(): List<Triangle> {
        val n = points.size
        if (n < 3) return emptyList()
        // A super triangle far around the rectangle holds every point; its vertices are n..n+2.
        val span = maxOf(rect.width, rect.height).toDouble() * 20 + 1
        val cx = rect.x + rect.width / 2.0
        val cy = rect.y + rect.height / 2.0
        val all = points.toMutableList().apply {
            add(Point(cx - span, cy - span))
            add(Point(cx + span, cy - span))
            add(Point(cx, cy + span))
        }
        var triangles = mutableListOf(Triangle(n, n + 1, n + 2))
        for (i in 0 until n) {
            val p = all[i]
            val bad = triangles.filter { inCircumcircle(all, it, p) }
            // The hole's boundary: edges of bad triangles that no other bad triangle shares.
            val edges = mutableListOf<Pair<Int, Int>>()
            for (t in bad) {
                for ((u, v) in listOf(t.a to t.b, t.b to t.c, t.c to t.a)) {
                    val shared = bad.any { o -> o !== t && hasEdge(o, u, v) }
                    if (!shared) edges.add(u to v)
                }
            }
            triangles = triangles.filterNot { it in bad }.toMutableList()
            for ((u, v) in edges) triangles.add(Triangle(u, v, i))
        }
        return triangles.filter { it.a < n && it.b < n && it.c < n }
    }

    private fun hasEdge(t: Triangle, u: Int, v: Int): Boolean {
        val vs = intArrayOf(t.a, t.b, t.c)
        return u in vs && v in vs
    }

    private fun inCircumcircle(all: List<Point>, t: Triangle, p: Point): Boolean {
        val a = all[t.a]
        val b = all[t.b]
        val c = all[t.c]
        val ax = a.x - p.x
        val ay = a.y - p.y
        val bx = b.x - p.x
        val by = b.y - p.y
        val cx = c.x - p.x
        val cy = c.y - p.y
        val det = (ax * ax + ay * ay) * (bx * cy - cx * by) -
            (bx * bx + by * by) * (ax * cy - cx * ay) +
            (cx * cx + cy * cy) * (ax * by - bx * ay)
        // The sign depends on the triangle's orientation.
        val orientation = (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x)
        return if (orientation > 0) det > 0 else det < 0
    }
}

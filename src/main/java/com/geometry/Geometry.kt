package com.geometry

import android.graphics.Point

/**
 * Plane tests on integer points, for hit tests against the rotated/scaled corners of a view.
 */

/** True when p lies inside or on the triangle a-b-c (either winding). */
fun isInsideTriangle(p: Point, a: Point, b: Point, c: Point): Boolean {
    val d1 = side(p, a, b)
    val d2 = side(p, b, c)
    val d3 = side(p, c, a)
    val hasNegative = d1 < 0 || d2 < 0 || d3 < 0
    val hasPositive = d1 > 0 || d2 > 0 || d3 > 0
    return !(hasNegative && hasPositive)
}

/**
 * True when the segment s-e touches the quad a-b-c-d (corners in order around it): either end lies
 * inside it, or the segment crosses one of its edges.
 */
fun intersectsQuad(s: Point, e: Point, a: Point, b: Point, c: Point, d: Point): Boolean {
    if (isInsideTriangle(s, a, b, c) || isInsideTriangle(s, a, d, c)) return true
    if (isInsideTriangle(e, a, b, c) || isInsideTriangle(e, a, d, c)) return true
    return segmentsIntersect(s, e, a, b) || segmentsIntersect(s, e, b, c) ||
            segmentsIntersect(s, e, c, d) || segmentsIntersect(s, e, d, a)
}

/** Which side of the line a->b the point p is on (z of the cross product). */
private fun side(p: Point, a: Point, b: Point): Long =
        (b.x - a.x).toLong() * (p.y - a.y) - (b.y - a.y).toLong() * (p.x - a.x)

private fun onSegment(p: Point, a: Point, b: Point): Boolean =
        p.x in minOf(a.x, b.x)..maxOf(a.x, b.x) && p.y in minOf(a.y, b.y)..maxOf(a.y, b.y)

private fun segmentsIntersect(p1: Point, p2: Point, q1: Point, q2: Point): Boolean {
    val d1 = side(q1, p1, p2)
    val d2 = side(q2, p1, p2)
    val d3 = side(p1, q1, q2)
    val d4 = side(p2, q1, q2)
    if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) return true
    // Collinear touching cases
    return (d1 == 0L && onSegment(q1, p1, p2)) || (d2 == 0L && onSegment(q2, p1, p2)) ||
            (d3 == 0L && onSegment(p1, q1, q2)) || (d4 == 0L && onSegment(p2, q1, q2))
}

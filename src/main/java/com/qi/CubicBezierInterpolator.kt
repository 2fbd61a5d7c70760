/*
 * Maps animation progress through a cubic Bézier curve that starts at (0,0), ends at (1,1) and has
 * two control points. getInterpolation first solves for the curve parameter t whose x equals the
 * input, then returns the curve's y at that t.
 */
package com.qi

import android.view.animation.Interpolator
import kotlin.math.abs

class CubicBezierInterpolator(
    val controlX1: Float,
    val controlY1: Float,
    val controlX2: Float,
    val controlY2: Float
) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return sampleY(solveTForX(input))
    }

    fun lerp(a: Float, b: Float, t: Float): Float {
        return a + (b - a) * t
    }

    fun bezier(t: Float, p1: Float, p2: Float): Float {
        // The endpoints return t directly, because the curve starts at 0 and ends at 1.
        if (t == 0f || t == 1f) {
            return t
        }
        // De Casteljau steps with fixed ends 0 and 1: at t = 0.5 with p1 = 0 and p2 = 1 they give
        // d = 0.25, e = 0.75 and a result of 0.5.
        val a = lerp(0f, p1, t)
        val b = lerp(p1, p2, t)
        val c = lerp(p2, 1f, t)
        val d = lerp(a, b, t)
        val e = lerp(b, c, t)
        return lerp(d, e, t)
    }

    fun sampleX(t: Float): Float {
        return bezier(t, controlX1, controlX2)
    }

    fun sampleY(t: Float): Float {
        return bezier(t, controlY1, controlY2)
    }

    // Newton iterations first, then bisection on the last sampled value if they did not converge.
    fun solveTForX(x: Float): Float {
        if (x <= 0f) return 0f
        if (x >= 1f) return 1f

        var t2 = x
        // t1 and t0 are the lower and upper bounds on t; the Newton loop narrows them so the
        // bisection can halve between them.
        var t1 = 0f
        var t0 = 1f
        var slope = 0.0
        var x2 = 0f

        for (i in 0 until 8) {
            x2 = sampleX(t2)
            // A forward difference with a step of 0.000001 estimates dx/dt; a near-flat slope ends
            // the Newton loop early.
            slope = ((sampleX(t2 + 0.000001f) - x2) / 0.000001f).toDouble()
            val cx = x2 - x
            if (abs(cx) < 0.000001f) {
                return t2
            }
            if (abs(slope) < 0.000001f) {
                break
            }
            if (x2 < x) {
                t1 = t2
            } else {
                t0 = t2
            }
            t2 -= (cx / slope).toFloat()
        }

        var i = 0
        while (abs(x2 - x) > 0.000001f && i < 8) {
            if (x2 < x) {
                t1 = t2
                t2 = (t2 + t0) / 2
            } else {
                t0 = t2
                t2 = (t2 + t1) / 2
            }
            x2 = sampleX(t2)
            i++
        }
        return t2
    }
}

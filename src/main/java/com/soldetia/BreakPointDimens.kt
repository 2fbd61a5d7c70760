/*
 * Fixed stroke and line sizes in pixels, converted once from dp.
 */
package com.soldetia

import com.nexus.math.dpToPx

object BreakPointDimens {
    val strokeWidth = 2f.dpToPx()
    val lineWidth = 1f.dpToPx()
    val handleWidth = 1f.dpToPx()
    val dividerHeight = 1f.dpToPx()
}

/*
 * Orders render filters by their start pixel, so the filter that starts earliest comes first.
 */
package com.mivolix.mitania.views.customViews.videoEffects

import com.mivolix.mitania.models.dataModels.RenderFilter

class RenderFilterStartComparator : Comparator<RenderFilter> {
    override fun compare(f1: RenderFilter, f2: RenderFilter): Int {
        return compareValues(f1.startPosPx, f2.startPosPx)
    }
}

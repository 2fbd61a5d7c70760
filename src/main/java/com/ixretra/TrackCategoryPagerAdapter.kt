/*
 * Supplies one TrackSelectionFragment per category in categoryList to the pager, passing the same
 * track type filter and video duration to every page.
 */
package com.ixretra

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belvitro.CategoryPagerAdapter
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType

class TrackCategoryPagerAdapter(fm: FragmentManager, var categoryList: List<out TrackCategory>, private val trackType: TrackType?, private val videoDuration: Long)
    : CategoryPagerAdapter<TrackCategory>(fm, categoryList, 1) {

    override fun getItem(position: Int): Fragment {
        // A new fragment is built for the category at this index; its filter and duration travel
        // in the fragment's arguments.
        return TrackSelectionFragment.Factory.create(categoryList[position], trackType, videoDuration)
    }
}

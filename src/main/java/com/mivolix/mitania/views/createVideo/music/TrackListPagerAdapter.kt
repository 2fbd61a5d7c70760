/*
 * Creates one TrackListFragment per category for a view pager and titles each page with the
 * category name. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches
 * onResume, so each page's load starts when it becomes current.
 */
package com.mivolix.mitania.views.createVideo.music

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.models.responseModels.TrackType

class TrackListPagerAdapter(fm: FragmentManager,
                               private var categoryList: List<TrackCategory>,
                               private val filterType: TrackType? = null,
                               private val videoDuration: Long) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    override fun getItem(position: Int): Fragment = TrackListFragment.newInstance(categoryList[position], filterType, videoDuration)

    override fun getCount(): Int = categoryList.size

    override fun getPageTitle(position: Int): CharSequence? = categoryList[position].name
}

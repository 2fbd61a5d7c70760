/*
 * Backs a ViewPager with a fixed list of tabs, returning each entry's prebuilt Fragment and title
 * by position; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the resumed
 * state.
 */
package com.evvalia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TabPagerAdapter(
    manager: FragmentManager,
    private val tabItems: List<TabData>
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)  {

    override fun getCount(): Int = tabItems.size

    override fun getItem(position: Int): Fragment = tabItems[position].fragment

    override fun getPageTitle(position: Int): String = tabItems[position].title

    data class TabData(val fragment: Fragment, val title: String)
}

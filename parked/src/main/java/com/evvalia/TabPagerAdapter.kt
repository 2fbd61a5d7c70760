package com.evvalia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Tab order is the order of tabItems; the given fragments are returned as-is.
 */
class TabPagerAdapter(
    manager: FragmentManager,
    private val tabItems: List<TabData>
) : com.n1.t(manager, 1)  {

    override fun d(): Int = tabItems.size

    /**
     * Positions index tabItems directly and must be below its size.
     */
    override fun t(position: Int): Fragment = tabItems[position].fragment

    override fun f(position: Int): String = tabItems[position].title

    data class TabData(val fragment: Fragment, val title: String)
}

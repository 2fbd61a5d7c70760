package com.nexus.math

import com.google.android.material.tabs.TabLayout
import kotlin.math.abs

open class TabChangeListener : TabLayout.d {

    @JvmField
    var selectedIndex = 0

    override fun a(tab: TabLayout.g) {
        com.gt.a.a_4.v("TabListener").a("onTabReselected")
    }

    override fun b(tab: TabLayout.g) {
        com.gt.a.a_4.v("TabListener").a("onTabSelected $selectedIndex ${tab.g()}")
        // Assigned after logging, so the log shows both old and new index.
        selectedIndex = tab.g()
    }

    override fun c(tab: TabLayout.g) {
        com.gt.a.a_4.v("TabListener").a("onTabUnselected")
    }

    /**
     * Within three tabs either side, e.g. selected 5 covers 2 through 8.
     */
    fun isNearSelected(i: Int) = abs(selectedIndex - i) <= 3
}

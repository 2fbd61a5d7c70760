/*
 * Remembers the last selected TabLayout tab and tests whether a position lies near it.
 */
package com.nexus.math

import com.google.android.material.tabs.TabLayout
import kotlin.math.abs
import timber.log.Timber

open class TabChangeListener : TabLayout.OnTabSelectedListener {

    @JvmField
    var selectedIndex = 0

    override fun onTabReselected(tab: TabLayout.Tab) {
        Timber.tag("TabListener").d("onTabReselected")
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Logged before the update, so it shows the previous index and then the new one.
        Timber.tag("TabListener").d("onTabSelected $selectedIndex ${tab.position}")
        selectedIndex = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        Timber.tag("TabListener").d("onTabUnselected")
    }

    /**
     * True within three positions either side; with 5 selected, positions 2 through 8 qualify.
     */
    fun isNearSelected(i: Int) = abs(selectedIndex - i) <= 3
}

/*
 * Feeds a ViewPager from a mutable list of fragments that callers fill with addFragment and trim
 * with removeFragment, and getCount, getItem and getItemId all read that list. Because
 * FragmentPagerAdapter is given BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * reaches the resumed state. When notifyDataSetChanged runs after a list change, getItemPosition
 * decides which existing pages are kept.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.mivolix.mitania.views.mainFeed.FeedFragment

import java.util.ArrayList

class FeedPagerAdapter(private val manager: FragmentManager) :
        FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val mFragmentList = ArrayList<Fragment>()

    override fun getItem(i: Int): Fragment {
        return mFragmentList[i]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    // Feed fragments keep a fixed position; other known fragments stay unchanged, unknown ones are recreated
    override fun getItemPosition(obj: Any): Int {
        // Example: with two fragments and a FeedFragment at index 1, it returns 1. A FeedFragment
        // at index 0 returns 0 only when it is the sole fragment; otherwise it falls through to
        // POSITION_UNCHANGED.
        for (i in 0 until mFragmentList.size) {
            val fragment = mFragmentList[i]
            if (fragment == obj && obj is FeedFragment && i == 1)
                return 1
            else if (fragment == obj && obj is FeedFragment && i == 0 && mFragmentList.size == 1)
                return 0
            else if (fragment == obj)
                return PagerAdapter.POSITION_UNCHANGED
        }
        return PagerAdapter.POSITION_NONE
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    fun removeFragment(index: Int) {
        mFragmentList.removeAt(index)
    }

    fun addFragment(fragment: Fragment, index: Int) {
        mFragmentList.add(index, fragment)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (position <= count) {
            val trans = manager.beginTransaction()
            trans.remove(obj as Fragment)
            trans.commit()
        }
    }

    /**
     * Ids come from the fragment instance's hash, so FragmentPagerAdapter's tag for a page follows
     * the object rather than its index.
     */
    override fun getItemId(i: Int): Long {
        return mFragmentList[i].hashCode().toLong()
    }
}

package com.mivolix.mitania.views.prompts

import android.os.Parcelable
import androidx.fragment.app.Fragment

import com.mivolix.mitania.models.responseModels.PromptCategory

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Each page is built from the category at its index, so page count, titles and fragments all
 * follow categoryList; an empty list gives no pages.
 */
class PromptTabPagerAdapter(fm: FragmentManager, private var categoryList: List<PromptCategory>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = PromptTabFragment.newInstance(categoryList[position])

    override fun getPageTitle(position: Int): CharSequence? {
        return categoryList[position].name
    }

    override fun getCount(): Int {
        return categoryList.size
    }

    // Page fragments are not restored from saved state: the creation pager removes this tab and
    // adds it back, and a saved state would name pages that went with the tab's old fragments.
    override fun saveState(): Parcelable? = null
}

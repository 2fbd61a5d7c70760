/*
 * Supplies one pager page per prompt category, titled with the category name and built by
 * PromptTabFragment.newInstance, with only the visible page resumed.
 */
package com.ralreria

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mivolix.mitania.models.responseModels.PromptCategory

class PromptCategoryPagerAdapter(
    fm: FragmentManager,
    private val categories: List<PromptCategory>
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].name
    }

    override fun getItem(position: Int): Fragment {
        return PromptTabFragment.newInstance(categories[position])
    }

    /**
     * Returning null means the pager keeps no saved fragment states for this adapter, so pages are
     * rebuilt through getItem.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}

/*
 * Builds one StockSelectionFragment per category, passing each the category and the adapter's
 * single media type. Only the current page is resumed; others may be destroyed and rebuilt with
 * their state restored.
 */
package com.lanbetec

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.altezo.StockSelectionFragment
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResourceCategory

/**
 * One page per category, each a new StockSelectionFragment built with this adapter's media type.
 */
class StockCategoryPagerAdapter(
    fm: FragmentManager,
    private var categoryList: List<StockResourceCategory>,
    private var type: MediaModel.Type
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = categoryList.size

    /**
     * The tab title is the category name.
     */
    override fun getPageTitle(position: Int): CharSequence? = categoryList[position].name

    override fun getItem(position: Int): Fragment =
        StockSelectionFragment.newInstance(categoryList[position], type)
}

package com.lanbetec

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k
import com.stock.StockCategoryFragment
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResourceCategory

/**
 * One page per category, each a new StockCategoryFragment built with this adapter's media type.
 */
class StockCategoryPagerAdapter(
    fm: FragmentManager,
    private var categoryList: List<StockResourceCategory>,
    private var type: MediaModel.Type
) : k(fm, 1) {

    override fun getCount(): Int = categoryList.size

    /**
     * The tab title is the category name at that position.
     */
    override fun getPageTitle(position: Int): CharSequence? = categoryList[position].name

    override fun getItem(position: Int): Fragment =
        StockCategoryFragment.newInstance(categoryList[position], type)
}

/*
 * Supplies one TemplateSelectFragment per category to a pager, creating each page in getItem from
 * the category at that position, together with the optional deep-link template.
 */
package com.garvivik

import androidx.fragment.app.FragmentManager
import com.belvitro.CategoryPagerAdapter
import com.mivolix.mitania.models.responseModels.GarvivikCategory
import com.mivolix.mitania.models.responseModels.GarvivikTemplate

class GarvivikCategoryPagerAdapter(fm: FragmentManager,
                                category: List<GarvivikCategory>,
                                val deepLinkTemplate: GarvivikTemplate?)
    : CategoryPagerAdapter<GarvivikCategory>(fm, category, 1) {

    private val garvivikCategories: List<GarvivikCategory>

    init {
        garvivikCategories = category
    }

    override fun getItem(position: Int): TemplateSelectFragment {
        val category = categories[position]
        // The deep-link template goes only to the page whose category id matches the template's
        // category id. Every other page gets null, as does every page when the template or its
        // category is null.
        return TemplateSelectFragment
                .newInstance(category, if(deepLinkTemplate?.category?.id == categories[position].id) deepLinkTemplate else null)
    }
}

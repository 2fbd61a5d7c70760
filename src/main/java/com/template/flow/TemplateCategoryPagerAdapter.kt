/*
 * Pager adapter that shows one TemplateSelectFragment per TemplateCategory, building each from the
 * category at the requested position.
 */
package com.template.flow

import androidx.fragment.app.FragmentManager
import com.belvitro.CategoryPagerAdapter
import com.mivolix.mitania.models.responseModels.TemplateCategory

class TemplateCategoryPagerAdapter(
    fm: FragmentManager,
    val category: List<TemplateCategory>
) : CategoryPagerAdapter<TemplateCategory>(
    fm,
    category,
    1
) {

    override fun getItem(position: Int): TemplateSelectFragment {
        // A new fragment is created on each call, and a position outside the categories list
        // throws.
        return TemplateSelectFragment.newInstance(categories[position])
    }
}

/*
 * Serves one page per sound effect category, in list order: the page count is the list size, each
 * title is the category title, and each page is a selection fragment built from that category.
 */
package com.quaveza

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k
import com.mivolix.mitania.models.responseModels.SoundEffectCategory

// Behavior 1: only the current page is resumed
class SoundEffectPagerAdapter(
    fm: FragmentManager, categoryList: List<SoundEffectCategory>
) : k(fm, 1) {

    private val categories = categoryList
    override fun d(): Int = categories.size

    override fun f(position: Int): CharSequence? = categories[position].title

    override fun t(position: Int): Fragment =
            SoundEffectSelectionFragment.newInstance(categories[position])

}

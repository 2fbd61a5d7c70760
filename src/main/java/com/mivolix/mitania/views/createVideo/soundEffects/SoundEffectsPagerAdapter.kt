/*
 * Supplies one SoundEffectSelectionFragment per category, with each page titled by its category
 * title.
 */
package com.mivolix.mitania.views.createVideo.soundEffects

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.mivolix.mitania.models.responseModels.SoundEffectCategory

/**
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below the resumed state, which
 * defers each page's first load in onResume until that page is visible.
 */
class SoundEffectsPagerAdapter(fm: FragmentManager, private val categoryList: List<SoundEffectCategory>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = categoryList.size
    override fun getItem(position: Int): Fragment = SoundEffectSelectionFragment.newInstance(categoryList[position])
    override fun getPageTitle(position: Int): CharSequence? = categoryList[position].title
}

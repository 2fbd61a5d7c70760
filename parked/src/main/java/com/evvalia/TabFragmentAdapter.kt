package com.evvalia

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.quarevex.t

class TabFragmentAdapter(manager: FragmentManager): t(manager, 1) {
    val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun d(): Int = fragments.size

    override fun f(position: Int): CharSequence = titles[position]

    override fun t(position: Int): Fragment = fragments[position]

    /**
     * Titles are indexed in step with fragments. Add only through here so both lists keep the same
     * size.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}

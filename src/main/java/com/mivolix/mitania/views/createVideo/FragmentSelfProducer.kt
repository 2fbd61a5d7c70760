/*
 * Producer that always returns the fragment it was built with.
 */
package com.mivolix.mitania.views.createVideo

import androidx.fragment.app.Fragment

class FragmentSelfProducer(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = fragment
}

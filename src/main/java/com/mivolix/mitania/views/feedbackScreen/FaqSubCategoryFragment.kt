/*
 * Displays a single FAQ entry passed in as a parcelable argument. newInstance stores it under the
 * FAQ key, and onViewCreated reads it back to fill the two text views and wire the toolbar's back
 * icon.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.FaqSubCategory
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.nexus.math.setDebouncedClickAction

/** One FAQ answer (ReportProblemAdapter opens it from a sub-category row): its title and body. */
class FaqSubCategoryFragment : BaseFragment() {

    companion object {
        fun newInstance(data: FaqSubCategory) = FaqSubCategoryFragment().apply {
            arguments = Bundle().apply { putParcelable("FAQ", data) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_faq_sub_category, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are kept across recreation, so the entry is read from them. If it is missing,
        // both text views are set to null and show nothing.
        val faq = arguments?.getParcelable<FaqSubCategory>("FAQ")
        view.findViewById<TextView>(R.id.toolbar_title).text = faq?.title
        view.findViewById<TextView>(R.id.faq_body).text = faq?.body
        // hostActivity can be null once the fragment is detached, in which case the tap does
        // nothing.
        view.findViewById<View>(R.id.left_icon).setDebouncedClickAction { hostActivity?.forceBackPress() }
    }
}

/*
 * Lists either FAQ categories or their subcategories for a ReportProblemFragment. Each bind checks
 * the item's runtime class to decide what a tap does. A category starts a new
 * ReportProblemActivity at SUB_CATEGORY level, and a subcategory pushes a detail fragment onto the
 * host's back stack. Both add methods replace the whole list, so only one kind is shown at a time.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrivia.help.ReportProblemFragment
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.FaqCategory
import com.mivolix.mitania.models.responseModels.FaqSubCategory
import com.mivolix.mitania.views.baseViews.BaseAdapter

class ReportProblemAdapter(val fragment: ReportProblemFragment) :
    BaseAdapter<ReportProblemAdapter.ReportProblemViewHolder>(fragment) {

    /**
     * Holds FaqCategory or FaqSubCategory objects; a row of any other type gets only the divider
     * handling.
     */
    private var items = mutableListOf<Any>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReportProblemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ReportProblemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_report_problem,
            parent,
            false
        )
        return ReportProblemViewHolder(view)
    }

    inner class ReportProblemViewHolder(val view: View) :
        BaseViewHolder<Any>(view) {
        private val viewsById = mutableMapOf<Int, View>()

        override fun bind(data: Any) {
                  if (data is FaqCategory) {
                      (findCachedView(R.id.title_text) as TextView).text = data.title
                      click(view) {
                          val activity = fragment.hostActivity
                          // Passing SUB_CATEGORY makes the new activity build the subcategory
                          // fragment for this category.
                          activity?.launchActivity(ReportProblemActivity.createIntent(fragment.requireContext(),data,ReportProblemFragment.ReportLevel.SUB_CATEGORY))
                      }
                  }
                  else if (data is FaqSubCategory) {
                      (findCachedView(R.id.title_text) as TextView).text = data.title
                      click(view) {
                          val detailFragment = FaqSubCategoryFragment.newInstance(data)
                          fragment.hostActivity?.showFragment(detailFragment, addToBackStack = true)
                      }
                  }

                  // The divider is hidden under the last row only
                  when (adapterPosition) {
                      // Both branches are needed because holders are recycled: a holder that last
                      // showed row 3 of 4 must show its divider again when it is rebound to row 1.
                      items.size-1 -> findCachedView(R.id.divider)!!.hideView()
                      else -> findCachedView(R.id.divider)!!.showView()
                  }
              }

      /**
       * Looks up a child once per holder and then reuses it from viewsById. A miss, from no
       * containerView or no such id, returns null and is not cached, so the lookup is tried again
       * on the next call.
       */
      fun findCachedView(id: Int): View? {
          val cached = viewsById[id]
          if (cached != null) return cached
          val found = containerView?.findViewById<View>(id) ?: return null
          viewsById[id] = found
          return found
      }
      }

    /**
     * Each call discards the previous rows and redraws everything with notifyDataSetChanged.
     */
    fun addCategories(faqCategoryList: List<FaqCategory>){
        items.replaceAll(faqCategoryList)
        notifyDataSetChanged()
    }

    fun addSubCategories(subCategoryList: List<FaqSubCategory>){
        items.replaceAll(subCategoryList)
        notifyDataSetChanged()

    }


}

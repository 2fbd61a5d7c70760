/*
 * Shows a section's trending or history tags as tappable rows, copying the strings out of the
 * section once when the adapter is built. Tapping a row sends its tag to the fragment as the new
 * search text, and each row's icon is chosen by the section type.
 */
package com.mivolix.mitania.views.templates.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.SearchSectionType
import com.mivolix.mitania.models.responseModels.TemplateSearchSection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.zennevik.GarvivikTemplateSearchFragment
import kotlinx.android.synthetic.main.item_trending_history.view.*

class TrendingAndHistoryAdapter(val fragment: GarvivikTemplateSearchFragment, var section: TemplateSearchSection?) : BaseAdapter<TrendingAndHistoryAdapter.TagViewHolder>() {
    // Snapshot made in init; later changes to section or its lists do not reach it.
    private val tags = mutableListOf<String>()

    // Only the list matching the type is copied; a null section, null list or other type leaves
    // tags empty.
    init {
        when (section?.type) {
            SearchSectionType.TRENDING -> section?.trendingTags?.let {
                tags.addAll(it)
            }
            SearchSectionType.HISTORY -> section?.history?.let {
                tags.addAll(it)
            }
            else -> {}
        }
    }

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_trending_history, parent, false)

        return TagViewHolder(rootView)
                .also { holder ->
                    holder.itemView.setTouchScaleFeedbackDefault {
                        fragment.setSearchText(tags[holder.adapterPosition])
                    }
                }
    }

    inner class TagViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {
        override fun bind(data: String) {
            with(itemView) {
                // The id `tag` is shadowed by View.getTag(), so the view is looked up by id.
                findViewById<TextView>(R.id.tag).text = data

                when (section?.type) {
                    SearchSectionType.TRENDING -> trending_iv.setImageResource(R.drawable.ic_trending_grey)
                    SearchSectionType.HISTORY -> trending_iv.setImageResource(R.drawable.ic_search_history)
                    else -> {}
                }
            }
        }
    }
}

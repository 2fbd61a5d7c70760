/*
 * Feeds a search screen's list with section headers, template projections and a trailing loading
 * footer, all kept in one untyped items list. updateResults either replaces the list with a
 * results header plus projections or appends a page. addSuggestions adds a suggestions section
 * once. Both methods choose between a full refresh and a ranged change notification. Row types
 * come from each entry's class, and the last position is reserved for the footer. Tapping a
 * projection row passes the fragment three things: the row's index among projections with
 * non-empty ids, its category, and that filtered list.
 */
package com.mivolix.mitania.views.templates.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.app.resources.getDimension
import com.app.resources.getString
import com.app.resources.getString2
import com.zennevik.GarvivikTemplateSearchFragment
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.ImageSize
import com.nexus.math.dipToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_search_header.view.*
import kotlinx.android.synthetic.main.item_template_projection.view.*

class TemplateProjectionSearchAdapter(val fragment: GarvivikTemplateSearchFragment) : BaseAdapter<TemplateProjectionSearchAdapter.SearchViewHolder>(fragment) {
    // Mixes Header and TemplateProjection entries; the footer has no entry here and occupies
    // position items.size.
    private val items = mutableListOf<Any>()

    companion object {
        const val HEADER = 3
        const val PROJECTION = 2
        const val LOADING = 999
    }

    // One extra slot for the loading footer
    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer; 3 entries give a count of 4.
        return if (items.isEmpty()) 0 else items.size + 1
    }


    override fun getItemViewType(position: Int): Int {
        // The last position is checked first, so the footer position is not used to index items;
        // an entry of any other class also maps to LOADING.
        return if (position == itemCount - 1) LOADING else {
            when (items[position]) {
                is Header -> HEADER
                is TemplateProjection -> PROJECTION
                else -> LOADING
            }
        }
    }

    fun addSuggestions(list: List<TemplateProjection>) {
        val createdHeaders = items.filterIsInstance<Header>()
        val suggestionsHeader = createdHeaders.firstOrNull {
            it.header == R.string.text_suggestions.getString()
        }
        // Suggestions are added at most once: while a header with that text exists, further calls
        // change nothing.
        if (suggestionsHeader == null) {
            // From empty, the count jumps from 0 to the list plus header plus footer, so a full
            // refresh is sent.
            if (items.isEmpty()) {
                items.add(Header(R.string.text_suggestions.getString()))
                items.addAll(list)
                notifyDataSetChanged()
            } else {
                // The header and list go after the existing entries and before the footer; with 5
                // entries and 4 suggestions this inserts 5 rows starting at position 5.
                val insertPosition = items.size
                items.add(Header(R.string.text_suggestions.getString()))
                items.addAll(list)
                notifyItemRangeInserted(insertPosition, list.size + 1)
            }
        }

    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun updateResults(list: List<TemplateProjection>, shouldAppend: Boolean) {
        if (shouldAppend) {
            val positionStart = items.size
            items.addAll(list)
            // Appending onto an empty list also brings the footer row into existence, so a full
            // refresh covers that extra row.
            if (positionStart == 0) notifyDataSetChanged()
            else notifyItemRangeInserted(positionStart, list.size)
        } else {
            // A non-append call drops everything, suggestions included, and starts over under the
            // results header.
            items.clear()
            items.add(Header(R.string.text_showing_results.getString()))
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    // Keeps projections in list order and skips those with an empty id, so indexes into it can
    // differ from adapter positions.
    private fun filterProjections(): MutableList<TemplateProjection> {
        val list = mutableListOf<TemplateProjection>()
        items.filterIsInstance<TemplateProjection>()
                .filter { it.id.isNotEmpty() }
                .forEach { list.add(it) }
        return list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return when (viewType) {
            HEADER -> SearchViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_header, parent, false)
            )
            PROJECTION -> createProjectionViewHolder(parent)
            LOADING -> SearchViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
            else -> {
                createProjectionViewHolder(parent)
            }
        }
    }

    private fun createProjectionViewHolder(parent: ViewGroup): SearchViewHolder {
        val viewHolder =
            SearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_template_projection, parent, false))
        viewHolder.itemView.setDebouncedClickActionDefault {
            // The position is read at tap time; getOrNull yields null for -1 or the footer
            // position, and the safe cast drops header rows.
            val item = items.getOrNull(viewHolder.adapterPosition) as? TemplateProjection
                ?: return@setDebouncedClickActionDefault
            // The index is -1 when the tapped item's id is empty, since such items are left out of
            // the filtered list.
            fragment.showResults(
                filterProjections().indexOfFirst { it.id == item.id },
                item.categoryId,
                filterProjections()
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        // The casts hold because getItemViewType derived the holder's type from the same position.
        when(holder.itemViewType) {
            PROJECTION -> holder.bind(items[position] as TemplateProjection)
            HEADER -> holder.bindHeader(items[position] as Header)
            LOADING -> holder.bindLoading()
            else -> {

            }
        }
    }

    inner class SearchViewHolder(itemView: View) : BaseViewHolder<TemplateProjection>(itemView) {
        fun bindLoading() {
            // noMoreData is not set in this class; when true, the footer row is hidden instead of
            // showing the progress bar.
            if (noMoreData) itemView.hideView()
            else {
                itemView.showView()
                itemView.progress_bar.showView()
            }
        }

        fun bindHeader(data: Header) {
            val anyHeader = items.filterIsInstance<Header>()
                .firstOrNull { it.header == R.string.text_suggestions.getString() }
            val modeHeader = items.filterIsInstance<Header>()
                .firstOrNull { it.header == R.string.text_showing_results.getString() }

            val layoutParams = itemView.tv_header.layoutParams as ViewGroup.MarginLayoutParams
            // When both headers are present, the header gets top and bottom margins; with exactly
            // one, it gets only a bottom margin. With neither, the params keep whatever margins a
            // reused holder already had.
            if (anyHeader != null && modeHeader != null) {
                layoutParams.setMargins(0, R.dimen.padding_10.getDimension().toInt(), 0, R.dimen.padding_10.getDimension().toInt())
            } else if (anyHeader != null || modeHeader != null) {
                layoutParams.setMargins(0, 0, 0, R.dimen.padding_10.getDimension().toInt())
            }
            itemView.tv_header.layoutParams = layoutParams
            itemView.tv_header.text = data.header
        }

        override fun bind(data: TemplateProjection) {
            itemView.thumbnail_iv.showView()
            Glide.with(itemView)
                .loadUrlImageDefault(
                    data.thumbnailUrl,
                    ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
                )
                .error(R.color.gray_darkest)
                .placeholder(R.color.gray_darkest)
                .into(itemView.thumbnail_iv)
            itemView.tv_title.text = data.title
            // Garvivik projections show duration under the title and meta text below it. Other
            // projections swap the two.
            itemView.tv_under_title.text = if (data.isGarvivikProjection) data.duration else data.metaText
            itemView.tv_meta.text = if (data.isGarvivikProjection) {
                // metaText must not be null for garvivik projections, or this throws. Text of 18 or
                // more characters marks the view selected.
                itemView.tv_meta.isSelected = data.metaText?.length!! >= 18
                data.metaText
            } else {
                itemView.tv_meta.isSelected = false
                data.duration
            }
            // apply returns the tag itself, so the elvis branch hides the tag view only when
            // templateTag is null; non-template projections hide it through else.
            if (data.isTemplateProjection) data.templateTag?.apply {
                itemView.tag_tv.showView()
                itemView.tag_tv.text = name
                itemView.tag_tv.background = this.drawable.apply {
                    cornerRadius = R.dimen.padding_8.getDimension().toInt().toFloat()
                }
                itemView.tag_tv.isAllCaps = false
                itemView.tag_tv.setPadding(
                    R.dimen.padding_8.getDimension().toInt(),
                    0,
                    R.dimen.padding_8.getDimension().toInt(),
                    1.dipToPx(itemView.context)
                )
            } ?: itemView.tag_tv.hideView()
            else itemView.tag_tv.hideView()
        }
    }

    // addSuggestions and bindHeader tell the two headers apart only by comparing header with the
    // string resources.
    class Header(val header: String = "")
}

/*
 * Shows a copied list of hashtags as tappable rows. A tap disables the row, records TAGS as
 * reason_left in the fragment's event params and opens HashTagActivity for that tag with the
 * trending explore provenance. Each bind re-enables the row.
 */
package com.mivolix.mitania.views.exploreScreen.newExplore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.formatHashTag
import com.nexus.math.setRippleBackground
import com.nexus.math.setTouchHighlightDefault
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.hashtag.HashTagActivity

class SectionTagsAdapter(private val fragment: BaseFragment, tagsList: List<HashTag>?) : BaseAdapter<SectionTagsAdapter.TagViewHolder>(fragment) {
    private val tags = mutableListOf<HashTag>()

    init {
        // A null list leaves the adapter empty.
        tagsList?.let {tags.addAll(it)}
    }
    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position].name.formatHashTag()
        holder.itemView.findViewById<AppCompatTextView>(R.id.hashtag_name).text = tag

        holder.itemView.setRippleBackground()
        // Re-enables a recycled view that an earlier tap disabled.
        holder.itemView.isEnabled = true

        holder.itemView.setTouchHighlightDefault {
            // Disabling the row keeps repeated taps from launching the activity twice.
            it.disableView()
            fragment.eventParams.addJsonString("reason_left", "TAGS")
            val intent = HashTagActivity.createIntentWithProvenance(
                fragment.requireContext(),
                tags[holder.bindingAdapterPosition].name.formatHashTag(),
                Queries.PROVENANCE_TYPE.EXPLORE_TRENDING
            )
            fragment.hostActivity?.launchIntent(intent)
        }
    }

    /**
     * The second parameter is the view type; with a single layout it is unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TagViewHolder {
        return TagViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_similar_hashtag, parent, false))
    }

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

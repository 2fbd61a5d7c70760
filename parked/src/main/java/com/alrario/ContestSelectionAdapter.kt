/*
 * Lists the journeys in one section that have voting enabled. Each row shows a "vote for" title
 * and a circular icon, and tapping a row sends that journey's id to the listener. The filtered
 * list is built once when the adapter is created, so item count, binding and click lookup all
 * index the same list.
 */
package com.alrario

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.app.resources.rString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.Journey

class ContestSelectionAdapter(
    private val fragment: BaseUploadFragment,
    private val section: CommonSection,
    val listener: (AdapterActions) -> Unit
) : RecyclerView.Adapter<ContestSelectionAdapter.SelectionViewHolder>() {

    /**
     * A null or false votingEnabled drops a journey. A missing journeys or nodes value gives an
     * empty list, so the adapter shows zero rows.
     */
    private val journeys: List<Journey> = section.journeys?.nodes
        ?.filter { it.votingEnabled == true } ?: emptyList()

    private val circleTransform = RequestOptions.circleCropTransform()

    override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
        val item = journeys[position]
        holder.itemView.run {
            findViewById<TextView>(ViewIds.contest_title).text = rString(R.string.text_vote_for).format(item.title)
            // The circle-crop options are created once as a field and shared by every bind instead
            // of being built per row.
            Glide.with(this).loadUrlImage(item.journeyIconUrl, circleTransform, ImageSize.PROMPT_AUTHOR)
                .into(findViewById<ImageView>(ViewIds.contest_icon))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contest_selection, parent, false)
        val vh = SelectionViewHolder(itemView)
        // The handler is attached once per holder and reads the holder's position at tap time, so
        // a recycled holder reports the journey it currently shows.
        vh.itemView.setDebouncedClickAction {
            val id = journeys[vh.adapterPosition].id
            listener.invoke(AdapterActions(id))
        }
        return vh
    }

    data class AdapterActions(
        val id: String?
    )

    override fun getItemCount() = journeys.size

    class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

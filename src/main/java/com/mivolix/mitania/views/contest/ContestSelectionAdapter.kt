/*
 * Offers the voting-enabled journeys of a CommonSection as a list. Each row shows a "vote for"
 * title with a circle-cropped journey icon, and tapping a row passes that journey's id to the
 * listener wrapped in AdapterActions.
 */
package com.mivolix.mitania.views.contest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.views.baseViews.BaseFragment

import kotlinx.android.synthetic.main.item_contest_selection.view.*

class ContestSelectionAdapter(val fragment: BaseFragment, val section: CommonSection, val listener: (AdapterActions) -> Unit)
    : RecyclerView.Adapter<ContestSelectionAdapter.ViewHolder>() {
    // The list is computed once at construction, so changes to the section made afterwards do not
    // appear in the adapter.
    private var journeyList: List<Journey>
    private val circleTransformation = RequestOptions.circleCropTransform()

    init {
        // Only journeys that have voting enabled are offered for selection
        journeyList = section.journeys?.nodes?.filter { it.votingEnabled == true } ?: emptyList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_contest_selection, parent, false))
        // The click handler is attached once per holder and reads adapterPosition only at click
        // time, so after recycling it still resolves the journey currently bound to that holder.
        holder.itemView.click {
            val args = AdapterActions(journeyList[holder.adapterPosition].id)
            listener(args)
        }
        return holder
    }

    override fun getItemCount(): Int = journeyList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val journey = journeyList[position]

        holder.itemView.journey_item_name.text = string(R.string.text_vote_for).format(journey.title)

        // The icon is loaded through the project's load helper at PROMPT_AUTHOR resolution, with
        // the shared circle-crop options.
        Glide.with(holder.itemView).load(journey.journeyIconUrl, circleTransformation, ImageResolution.PROMPT_AUTHOR)
                .into(holder.itemView.journey_item_image)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // The id is nullable so it can carry the journey's id exactly as received.
    data class AdapterActions(var id: String?)
}

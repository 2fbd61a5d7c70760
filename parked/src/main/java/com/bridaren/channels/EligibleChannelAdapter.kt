/*
 * Lists the channels a user could take into a journey and lets one eligible channel be picked. A
 * tap on an eligible row moves the selection there, passes that channel's id to the fragment's
 * view model and enables participation in the fragment. It then redraws the old and new rows so
 * the tick moves. Ineligible rows are dimmed and ignore taps.
 */
package com.bridaren.channels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.extensions.hideView
import com.extensions.loadUrlImage
import com.extensions.replaceAll
import com.extensions.setDebouncedClickAction
import com.extensions.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.EligibleChannelResponse
import kotlinx.android.synthetic.main.item_journey_channel_selection.view.*

class EligibleChannelAdapter(
    private val fragment: JourneyIntroFragment
) : RecyclerView.Adapter<EligibleChannelAdapter.EligibleChannelViewHolder>() {

    private var eligibleChannels = mutableListOf<EligibleChannelResponse>()
    // Adapter position of the chosen row, or NO_POSITION (-1) until the first eligible tap.
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EligibleChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_journey_channel_selection, parent, false)
        return EligibleChannelViewHolder(view).apply {
            itemView.setDebouncedClickAction {
                val channel = eligibleChannels[k()]
                // A null isEligible counts as not eligible, the same as false.
                if (channel.isEligible == true) {
                    // Saved before applySelection overwrites it. For example, with row 2 selected,
                    // tapping row 5 redraws row 5 with the tick and row 2 without it.
                    val previousPosition = selectedPosition
                    applySelection(k(), channel.channel?.id)
                    notifyItemChanged(k())
                    notifyItemChanged(previousPosition)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: EligibleChannelViewHolder, position: Int) {
        val channel = eligibleChannels[position]
        holder.itemView.roundChannelTitle.apply {
            text = channel.channel?.title
        }
        holder.itemView.roundChannelSubtitle.apply {
            text = channel.message ?: ""
        }
        // Null or false eligibility draws the row at 30% opacity.
        if (channel.isEligible == true) {
            holder.itemView.alpha = 1f
        } else {
            holder.itemView.alpha = 0.3f
        }

        val iconUrl: String? = channel.channel?.program?.programIconUrl
        // Glide.with(fragment) ties the icon load to the fragment's lifecycle.
        Glide.with(fragment)
            .loadUrlImage(iconUrl = iconUrl, imageSize = ImageSize.PROMPT_AUTHOR)
            .into(holder.itemView.roundChannelIcon)


        // Show/hide tick based on selection
        if (selectedPosition == position) {
            holder.itemView.selection_icon.showView()
        } else {
            holder.itemView.selection_icon.hideView()
        }
    }

    // Replaces the items and redraws every row; selectedPosition is kept as it is.
    fun setEligibleChannels(list: List<EligibleChannelResponse>) {
        eligibleChannels.replaceAll(list)
        notifyDataSetChanged()
    }

    /**
     * Set the selected position, pass the channel id to the view model and enable the journey participation
     */
    private fun applySelection(position: Int, channelId: String?) {
        selectedPosition = position
        fragment.viewModel.setChannelId(channelId)
        fragment.setParticipateEnabled(true)
    }

    inner class EligibleChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = eligibleChannels.size
}

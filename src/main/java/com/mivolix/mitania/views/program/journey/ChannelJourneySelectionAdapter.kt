/*
 * Shows the channels a user may pick for a journey and keeps one eligible row selected. Selection
 * is stored here as a row position, while the chosen channel id is written into the fragment's
 * model and the fragment's confirm button is switched on. Rows that are not eligible are dimmed
 * and ignore taps. setData loads a new list and rebinds every row.
 */
package com.mivolix.mitania.views.program.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.EligibleChannelResponse
import kotlinx.android.synthetic.main.item_journey_channel_selection.view.*

import java.util.ArrayList

class ChannelJourneySelectionAdapter(
        val fragment: JourneyIntroFragment
) : RecyclerView.Adapter<ChannelJourneySelectionAdapter.ViewHolder>() {

    private var eligibleChannels: MutableList<EligibleChannelResponse> = ArrayList()
    /**
     * -1 means nothing is selected, so no row shows the selection icon.
     */
    var selectedItemPosition: Int = -1

    /**
     * The id may be null if the channel has no id, but the confirm button is still enabled.
     */
    private fun setSelectedChannelId(position: Int, id: String?) {
        selectedItemPosition = position
        fragment.model.selectedChannelId = id
        fragment.enableDisableConfirmButton(true)
    }

    override fun getItemCount(): Int = eligibleChannels.size

    fun setData(list: List<EligibleChannelResponse>){
        eligibleChannels.clearAndAddAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val obj = eligibleChannels[position]
        holder.itemView.channel_name_text.text = obj.channel?.title
        holder.itemView.eligibility_text.text = obj.message ?: ""
        // isEligible is nullable, and null counts as not eligible, so that row is drawn at 0.3
        // alpha.
        if(obj.isEligible == true) {
            holder.itemView.alpha = 1f
        } else {
            holder.itemView.alpha = 0.3f
        }

        Glide.with(fragment).load(obj.channel?.program?.programIconUrl,
                size = ImageResolution.PROMPT_AUTHOR
        ).into(holder.itemView.journey_icon)

        // Recycled views keep their old state, so the icon must be set explicitly either way on
        // every bind.
        if(selectedItemPosition == position){
            holder.itemView.selection_icon.show()
        } else {
            holder.itemView.selection_icon.gone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vh = ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_journey_channel_selection,
                        parent, false))

        vh.itemView.click {
            // adapterPosition is read when the tap happens, not when the holder is created, so it
            // follows the row's current position.
            val obj = eligibleChannels[vh.adapterPosition]
            // Taps on rows that are not eligible change nothing.
            if(obj.isEligible == true) {
                // Refresh both the newly selected and the previously selected rows
                val lastSelectedPosition = selectedItemPosition
                val currentlySelectedPosition = vh.adapterPosition
                setSelectedChannelId(currentlySelectedPosition, obj.channel?.id)
                notifyItemChanged(vh.adapterPosition)
                notifyItemChanged(lastSelectedPosition)
            }
        }
        return vh
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Shows a journey's channels as rows with a title and a formatted episode count, and opens the
 * channel page when a row is tapped. The hosting fragment supplies the context and host activity
 * for that launch. It also replaces the whole list through updateChannels.
 */
package com.bridaren.channels

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.BaseActivity
import com.extensions.formatCountInt
import com.extensions.setDebouncedClickAction
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import kotlinx.android.synthetic.main.item_channels_in_journey.view.*

/**
 * Adapter for displaying the channels of a journey in a list
 */
class ChannelsAdapter(
    private val fragment: ChannelsInJourneyFragment
) : RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>() {

    private val channels = mutableListOf<Channel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channels_in_journey, parent, false)
        return ChannelViewHolder(view).apply {
            // The click action is attached once per holder here and reads the channel from the
            // list at tap time via k(), so rebinding the holder needs no new listener.
            itemView.setDebouncedClickAction {
                val intent = Intent(fragment.context, ChannelPageActivity::class.java).apply {
                    // The channel id is sent under the "channel" extra key.
                    putExtra("channel", channels[k()].id)
                }
                // With no host activity attached, the tap does nothing.
                fragment.hostActivity?.launchActivity(
                    intent,
                    BaseActivity.TransitionType.NONE,
                    exitTransition = BaseActivity.TransitionType.NONE
                )
            }
        }
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.itemView.channelTitle.text = channel.title
        // A null meta or episode count passes null into the format call.
        holder.itemView.episodeCount.text = getString2(R.string.episode)
            .format(channel.meta?.episodeCount?.formatCountInt())
    }

    override fun getItemCount(): Int = channels.size

    /**
     * Update the list of channels
     */
    fun updateChannels(newChannels: List<Channel>) {
        // Clearing and then copying the items means later changes to the caller's list don't reach
        // the adapter. Every row is then redrawn.
        channels.clear()
        channels.addAll(newChannels)
        notifyDataSetChanged()
    }

    /**
     * ViewHolder for channel items
     */
    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

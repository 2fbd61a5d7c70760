/*
 * Shows a list of channels as rows with a title, an episode count and a divider, and opens the
 * channel settings screen for the row that is tapped. `updateChannels` replaces the backing list
 * and redraws every row. Each view holder gets its click action once, when it is created, and
 * looks up the row's channel only at tap time.
 */
package com.lormemex

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quabetra.getString2
import com.logging.Logger
import com.nexus.math.ArchiveState
import com.nexus.hideView
import com.nexus.replaceAll
import com.nexus.setDebouncedClickAction
import com.nexus.showView
import com.query.QueryResults
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.channelManage.ChannelSettingActivity
import kotlinx.android.synthetic.main.item_channel_selection.view.*

class ChannelSelectionAdapter(private val fragment: ManageChannelsFragment) : RecyclerView.Adapter<ChannelSelectionAdapter.ChannelViewHolder>() {
    private var channels: MutableList<Channel> = arrayListOf()
    private var selectedPosition: Int = -1
    private var filterType: ArchiveState = ArchiveState.UNARCHIVED

    // The channel id goes in the "channel" extra, and the activity is started only when the
    // fragment's host activity is not null.
    private fun openChannel(id: String?) {
        val intent = Intent(fragment.requireHostActivity, ChannelSettingActivity::class.java)
        intent.putExtra("channel", id)
        fragment.requireHostActivity?.let {
            it.startActivity(intent)
        }
    }

    // Inflate the view based on the viewType provided.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_channel_selection, parent, false)
        val channelViewHolder = ChannelViewHolder(view)
        with(channelViewHolder.itemView.view_foreground) {
            // The click action is attached once per holder, so it reads `adapterPosition` on each
            // tap rather than holding the position from creation time. A recycled holder therefore
            // opens the channel it currently shows.
            this.setDebouncedClickAction {
                val position = channelViewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) openChannel(channels[position].id)
            }
        }
        return channelViewHolder
    }

    // Bind the view using the data from list with the help of holder.
    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        Logger.log("ID" + channels[position].id)
        with(holder) {
            this.itemView.channel_title_text_view.text = channel.title
            val i = channel.meta?.episodeCount
            // A missing `meta` or a null `episodeCount` shows as 0; for example, null becomes "0"
            // before it is formatted into the episode string.
            this.itemView.uploaded_videos.text = String.format(getString2(R.string.episode), (i ?: 0).toString())
            // Both branches are needed because holders are recycled. A holder that was the last
            // row, with its divider hidden, may later be bound to a middle row and must show the
            // divider again.
            if (position == channels.size - 1){
                holder.itemView.divider.hideView()
            }
            else
                holder.itemView.divider.showView()
        }
    }

    // A null `channelList` keeps the current rows, but the selection is still reset, the filter
    // type is stored and the whole list is redrawn.
    fun updateChannels(channelList: QueryResults<Channel>?, type: ArchiveState) {
        selectedPosition = -1
        this.filterType = type
        channelList?.let { this.channels.replaceAll(it) }
        notifyDataSetChanged()
    }


    // Gets the number of user channel
    override fun getItemCount() = channels.size

    // Holds the item view of a channel row
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Lists the channels in a journey, showing each one's title and a formatted episode count. Tapping
 * a row opens that channel's page, passing its id and using no enter or exit transition. The
 * adapter keeps its own copy of the list, which is replaced through setData.
 */
package com.mivolix.mitania.views.program.journey

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import kotlinx.android.synthetic.main.item_channels_in_journey.view.*

import java.util.ArrayList

class ChannelsInJourneyAdapter(
        private val fragment: ChannelsInJourneyFragment
) : RecyclerView.Adapter<ChannelsInJourneyAdapter.ViewHolder>() {

    /**
     * Owned copy, so later changes to the caller's list do not reach the adapter until setData is
     * called again.
     */
    private val channels = ArrayList<Channel>()
    
    override fun getItemCount(): Int = channels.size

    fun setData(channels: List<Channel>){
        this.channels.clear()
        this.channels.addAll(channels)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val obj = channels[position]
        holder.itemView.channel_title.text = obj.title
        // If meta or episodeCount is null, format receives null instead of a formatted count.
        holder.itemView.episodes_count.text = string(R.string.episode)
                .format(obj.meta?.episodeCount?.let { formatCool(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val vh = ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_channels_in_journey,
                        parent, false))

        vh.itemView.click {
            val intent = Intent(fragment.context, ChannelPageActivity::class.java)
            // The channel page reads the id from the "channel" extra.
            intent.putExtra("channel", channels[vh.adapterPosition].id)
            (fragment.activity as? BaseActivity)?.apply{
                launchActivity(intent, BaseActivity.TRANSITION.NONE, exitTransition = BaseActivity.TRANSITION.NONE)
            }
        }
        return vh
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

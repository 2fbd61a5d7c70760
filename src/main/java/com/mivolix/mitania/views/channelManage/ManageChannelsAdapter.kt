/*
 * Displays a list of channels as rows that show each channel's title, its episode count and a
 * divider, and opens the channel settings screen when a row is tapped. The owning fragment pushes
 * a new list and its archive type through setChannelList, which copies the channels into the
 * adapter's own list and redraws everything. Binding and click handling both index into that same
 * list, so the list must only change through setChannelList, which is followed by a full refresh.
 */
package com.mivolix.mitania.views.channelManage

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.Channel

import io.realm.RealmResults

import timber.log.Timber

class ManageChannelsAdapter (val fragment: ManageChannelsFragment) : RecyclerView.Adapter<ManageChannelsAdapter.ViewHolder>() {
   private var allChannelList: MutableList<Channel> = mutableListOf()
   private var previous = -1
   private var channelType: Constants.ManageChannelType = Constants.ManageChannelType.UNARCHIVED

   private fun goToChannelSettings(channelId: String) {
      val intent = Intent(fragment.activity, ChannelSettingActivity::class.java)
      intent.putExtra("channel",channelId)
      fragment.activity?.startActivity(intent)
   }

   /**
    * A null list leaves the earlier channels in place, so only the stored type changes before the
    * full redraw.
    */
   fun setChannelList(list: RealmResults<Channel>?, type: Constants.ManageChannelType) {
      this.previous=-1
      this.channelType = type
      list?.let{
         allChannelList.clearAndAddAll(it)
      }
      notifyDataSetChanged()
   }

   override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
   ): ViewHolder {
      val viewHolder = ViewHolder(
         LayoutInflater.from(parent.context).inflate(
         R.layout.item_channel_selection,
            parent, false
         )
      )

      viewHolder.itemView.findViewById<RelativeLayout>(R.id.view_foreground).click {
         // The position is read when the tap happens rather than when the holder is created,
         // because a holder is reused for different rows; NO_POSITION means the row is no longer
         // in a known place.
         val position = viewHolder.adapterPosition
         if (position != RecyclerView.NO_POSITION) goToChannelSettings(allChannelList[position].id)
      }

      return viewHolder
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val item = allChannelList[position]
      Timber.d("ID" + allChannelList[position].id)
      holder.itemView.findViewById<TextView>(R.id.selected_channel_item_name).text = item.title
      // A channel without meta shows an episode count of 0.
      holder.itemView.findViewById<TextView>(R.id.episode_item_name).text = R.string.episode.string().format((item.meta?.episodeCount ?: 0).toString())
      // Holders are recycled, so the divider is set in both branches; otherwise a holder that was
      // once the last row would keep its divider hidden.
      if(position == allChannelList.size-1) {
         holder.itemView.findViewById<View>(R.id.divider).gone()
      }
      else holder.itemView.findViewById<View>(R.id.divider).show()
   }

   override fun getItemCount() = allChannelList.size

   class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Lets the user pick a channel for a video upload, with an optional leading "none" row. setData
 * fills the list. onBindViewHolder draws each row by its type and marks a row selected by
 * comparing it with the channel id in the upload fragment's model. A click writes the choice back
 * through UserManager and that model, then the whole list is rebound so the check mark follows the
 * model.
 */
package com.mivolix.mitania.views.channelManage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.createVideo.VideoUploadFragment

/**
 * Keeps the upload fragment so rows can read the current selection from its model, and so the
 * "none" row can close its channel bottom sheet.
 */
class ChannelSelectionAdapter(private val fragment: VideoUploadFragment) : RecyclerView.Adapter<ChannelSelectionAdapter.ViewHolder>() {

    private var channelList = mutableListOf<Any>()

    /**
     * Marker type for the "none" row. It carries no data, and setData adds a fresh instance each
     * time.
     */
    class NoChannelSelected
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = channelList.size

    /**
     * Replaces all rows. With addNoChannel true, the marker goes at index 0 ahead of the data, so
     * three channels give four rows. With false, the rows are exactly the data.
     */
    fun setData(data: List<Any>, addNoChannel: Boolean = true) {
        channelList.clear()
        if (addNoChannel) channelList.add(NoChannelSelected())
        channelList.addAll(data)
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Hides the episode label first, so it stays hidden for any item that is neither a marker
        // nor a Channel. Both handled branches show it again.
        holder.itemView.findViewById<TextView>(R.id.episode_item_name).gone()
        when (val item = channelList[position]) {
            is NoChannelSelected -> {
                holder.itemView.findViewById<TextView>(R.id.episode_item_name).show()
                Glide.with(holder.itemView)
                    .load(UserManager.getCurrentUser()?.profileImage?.originalUrl, size = ImageResolution.PROFILE_PIC_SMALL)
                    .error(R.drawable.ic_person_placeholder)
                    .placeholder(R.drawable.ic_person_placeholder)
                    .circleCrop()
                    .into(holder.itemView.findViewById(R.id.selected_channel_item_image))
                holder.itemView.findViewById<TextView>(R.id.selected_channel_item_name).text =
                    string(R.string.text_none)
                holder.itemView.findViewById<TextView>(R.id.selected_channel_item_name)
                    .setTextColor(color(R.color.dark_mode_text_color_main))
                holder.itemView.findViewById<TextView>(R.id.episode_item_name).text =
                    string(R.string.no_channel_selected)
                // A null parcel, a null id and an empty id all count as no channel chosen, and
                // only then does the "none" row get the highlight and check mark.
                if(fragment.model.segmentWrapper.videoCreationParcel?.channelId.isNullOrEmpty()){
                    holder.itemView.findViewById<ConstraintLayout>(R.id.view_foreground).background = drawable(R.drawable.curved_channel_selection)
                    holder.itemView.findViewById<ImageView>(R.id.checkbox).show()
                }
                else{
                    holder.itemView.findViewById<ImageView>(R.id.checkbox).hide()
                    holder.itemView.findViewById<ConstraintLayout>(R.id.view_foreground).background = null
                }
            }
            is Channel -> {
                holder.itemView.findViewById<TextView>(R.id.episode_item_name).show()
                Glide.with(holder.itemView)
                        .load(item.promoThumbnailUrl(), size = ImageResolution.SMALL_VIDEO_THUMBNAIL)
                        .error(R.drawable.placeholder_channel_cover)
                        .placeholder(R.drawable.round_corner_profile_earning)
                        .transform(RoundedCorners(16))
                        .into(holder.itemView.findViewById(R.id.selected_channel_item_image))
                holder.itemView.findViewById<TextView>(R.id.selected_channel_item_name).setTextColor(color(R.color.dark_mode_text_color_main))
                holder.itemView.findViewById<TextView>(R.id.selected_channel_item_name).text = item.title
                holder.itemView.findViewById<TextView>(R.id.episode_item_name).text = String.format(string(R.string.text_episode_full), item.nextEpisode)
                // Only the row whose id equals the model's channel id is highlighted. The else
                // branch clears any background and check mark a recycled view may still carry.
                if(item.id == fragment.model.segmentWrapper.videoCreationParcel?.channelId) {
                    holder.itemView.findViewById<ImageView>(R.id.checkbox).show()
                    holder.itemView.findViewById<ConstraintLayout>(R.id.view_foreground).background =  drawable(R.drawable.curved_channel_selection)
                }
                else{
                    holder.itemView.findViewById<ConstraintLayout>(R.id.view_foreground).background = null
                    holder.itemView.findViewById<ImageView>(R.id.checkbox).hide()
                }
            }
        }
        holder.itemView.touch {
            when (val item = channelList[position]) {
                is NoChannelSelected -> {
                    // Choosing "none" turns off the channel flag in UserManager, clears the
                    // model's channel with a null typed as Channel?, and closes the bottom sheet
                    // if one is shown. Picking a real channel leaves the sheet open.
                    UserManager.updateChannelEnableStatus(false)
                    fragment.model.updateChannelId(null as Channel?)
                    fragment.channelSelectionBottomSheet?.dismiss()
                }
                is Channel -> {
                    // The saved episode number is reset only when switching to a different
                    // channel. This check must run before saveActiveChannelId overwrites the
                    // active id.
                    if (UserManager.activeChannelId != item.id)
                        UserManager.resetActiveEpisodeNumber()
                    UserManager.saveActiveChannelId(item.id)
                    fragment.model.updateChannelId(item)
                    // Passes the channel's next episode number, which is null when the channel has
                    // no nextEpisode.
                    fragment.model.updateEpisode(item.nextEpisode?.nextEpisodeNum)
                }
            }
            // Rebinds every row so the highlight moves to the chosen item, since each bind reads
            // the selection from the model.
            this@ChannelSelectionAdapter.notifyDataSetChanged()
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel_list, parent, false))
}

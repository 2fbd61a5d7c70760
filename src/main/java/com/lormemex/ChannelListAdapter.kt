/*
 * Shows a selectable list of channels in a RecyclerView, optionally headed by a "none" row, and
 * records which one the user picks. setChannels fills the item list and redraws it.
 * onBindViewHolder fills each row from either a NoChannelItem or a Channel, and marks as selected
 * the row that matches the channelId in the fragment's postViewModel videoCreationParcel. Tapping
 * a row saves the active channel id through UserManager and updates the view model. It then
 * schedules the fragment's channel sheet to close after 250 ms and rebinds every row.
 */
package com.lormemex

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
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.nexus.math.ImageSize

import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Channel
import com.welsatra.SubmitScreenFragment

class ChannelListAdapter(private val fragment: SubmitScreenFragment) :
        RecyclerView.Adapter<ChannelListAdapter.ChannelViewHolder>() {
    /**
     * Holds NoChannelItem markers and Channel objects. Any other type matches neither branch in
     * onBindViewHolder, so that row keeps whatever its recycled view last showed, apart from the
     * hidden episode label.
     */
    private var items: MutableList<Any> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
            ChannelViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_channel_list, parent, false)
            )

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.itemView.apply {
            val episodeView = findViewById<TextView>(R.id.episode_item_name)
            // The label is hidden first and each branch shows it again, so a row of an unknown
            // type never keeps a stale episode label.
            episodeView.hideView()
            when (val item = items[position]) {
                is NoChannelItem -> {
                    (findViewById<TextView>(R.id.episode_item_name)).showView()
                    // The none row shows the current user's profile picture, with the person
                    // placeholder used while it loads and if it fails.
                    Glide.with(this)
                            .loadUrlImageDefault(
                                    UserManager.getCurrentUser()
                                            ?.profileImage?.originalUrl,
                                    imageSize = ImageSize.PROFILE_PIC_SMALL
                            )
                            .placeholder(R.drawable.ic_person_placeholder)
                            .error(R.drawable.ic_person_placeholder)
                            .centerCrop()
                            .into(findViewById<ImageView>(R.id.item_image))
                    findViewById<TextView>(R.id.item_title).apply {
                        text = getString2(R.string.text_none)
                        setTextColor(
                                getColor(R.color.white)
                        )
                    }

                    (findViewById<TextView>(R.id.episode_item_name)).text =
                            getString2(R.string.no_channel_selected)
                    // The none row counts as selected when the parcel's channelId is null or
                    // empty, which includes the case where the parcel itself is null.
                    if (fragment.postViewModel.segmentWrapper.videoCreationParcel?.channelId.isNullOrEmpty()) {
                        (findViewById<ConstraintLayout>(R.id.item_container)).background =
                                getDrawable(R.drawable.curved_channel_selection)
                        (findViewById<ImageView>(R.id.checkbox)).showView()
                    } else {
                        (findViewById<ImageView>(R.id.checkbox)).hideView()
                        (findViewById<ConstraintLayout>(R.id.item_container)).background = null
                    }
                }
                is Channel -> {
                    (findViewById<TextView>(R.id.episode_item_name)).showView()
                    // Channel rows use the channel's promo thumbnail with rounded corners, and
                    // show a different drawable on error than while loading.
                    Glide.with(this)
                            .loadUrlImageDefault(
                                    item.promoThumbnailUrl(),
                                    imageSize = ImageSize.SMALL_VIDEO_THUMBNAIL
                            )
                            .placeholder(R.drawable.placeholder_channel_cover)
                            .error(R.drawable.round_corner_profile_earning)
                            .transform(RoundedCorners(16))
                            .into(findViewById<ImageView>(R.id.item_image))
                    findViewById<TextView>(R.id.item_title).apply {
                        setTextColor(
                                getColor(R.color.white)
                        )
                        text = item.title
                    }
                    // The next episode number is put into the text_episode_full format string, so
                    // the label always names the episode the new post would become.
                    val episodeNo = item.getNextEpisodeNumber()
                    (findViewById<TextView>(R.id.episode_item_name)).text =
                            String.format(
                                    getString2(R.string.text_episode_full),
                                    episodeNo
                            )

                    // A Channel row is selected only when its id equals the parcel's channelId. A
                    // null parcel yields a null channelId here.
                    if (item.id ==
                            fragment.postViewModel.segmentWrapper.videoCreationParcel?.channelId
                    ) {
                        (findViewById<ImageView>(R.id.checkbox)).showView()
                        (findViewById<ConstraintLayout>(R.id.item_container)).background =
                                getDrawable(R.drawable.curved_channel_selection)
                    } else {
                        (findViewById<ConstraintLayout>(R.id.item_container)).background = null
                        (findViewById<ImageView>(R.id.checkbox)).hideView()
                    }
                }
            }
            // The listener reads items[position] again when tapped, using the position captured
            // when this row was bound.
            this.setTouchScaleFeedbackDefault {
                when (val item = items[position]) {
                    is NoChannelItem -> {
                        // Choosing none stores an empty active channel id and clears the selected
                        // channel in the view model.
                        UserManager.saveActiveChannelId(""
                        )
                        fragment.postViewModel.setSelectedChannel(null)
                    }
                    is Channel -> {
                        // The episode counter is reset only when switching to a different channel,
                        // so tapping the current one again keeps it. The check runs before
                        // saveActiveChannelId, so it compares against the id stored before this
                        // tap.
                        if (UserManager.activeChannelId != item.id
                        ) {
                            UserManager.resetActiveEpisodeNumber()
                        }
                        UserManager.saveActiveChannelId(
                                item.id
                        )
                        fragment.postViewModel.setSelectedChannel(
                                item
                        )
                        // The next episode is passed on only after the channel itself has been set
                        // in the view model.
                        fragment.postViewModel
                                .setNextEpisode(item.nextEpisode)
                    }
                }

                // The sheet is looked up when the delayed action runs
                fragment.mainHandler
                        .postDelayed({ fragment.channelSheet?.dismiss() }, 250)
                // Runs straight away, while the sheet waits 250 ms to close. Every row rebinds and
                // works out its check mark and background again from the parcel's current
                // channelId.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Caches no child views, so every bind looks them up again with findViewById.
     */
    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list. When showNoChannel is true the marker takes index 0, so three
     * channels give four rows, with the channels at positions 1 to 3.
     */
    fun setChannels(list: List<Any>, showNoChannel: Boolean) {
        items.clear()
        if (showNoChannel) items.add(NoChannelItem())
        items.addAll(list)
        notifyDataSetChanged()
    }

    // Marker entry for the "no channel" row
    class NoChannelItem
}

/*
 * Shows the channels a guest post can be submitted to and marks the one currently selected in the
 * fragment's search view model. setChannels replaces the visible rows, and for non-search pages it
 * also appends them to allChannels, which resetChannels later copies back after a search. A tap on
 * a row either toggles the selection through fragment.submitToChannel and then redraws every row,
 * or shows a snack. Channels that do not accept the post are dimmed rather than hidden.
 */
package com.cyleno

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.app.resources.ViewIds
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.zalvovel.ChannelSearchViewModel
import com.nexus.math.ImageSize
import com.nexus.math.formatCompactNumber
import com.nexus.math.grayDarkColor
import com.nexus.math.hideView
import com.nexus.math.isVisible
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.customViews.VerifiedUserTextView

/**
 * channelItems is the caller's own list, which is cleared and refilled in place, so the caller
 * always sees what the adapter shows.
 */
class ChannelAdapter(private val fragment: GuestPostFragment, private val channelItems: MutableList<Channel>): RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>(){

    inner class ChannelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * This is the same object as fragment.searchViewModel, read once at construction, and holds
     * the selection shared with the fragment.
     */
    private val selectionStore: ChannelSearchViewModel = fragment.searchViewModel
    /**
     * Collects every non-search page, including a carried-over selected channel, and nothing here
     * ever empties it.
     */
    private var allChannels: MutableList<Channel> = mutableListOf()

    fun clearChannels() {
        channelItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, so later setChannels calls are visible through it.
     */
    fun getAllChannels(): List<Channel> {
        return allChannels
    }

    fun setChannels(channelList: List<Channel>, isSearch: Boolean = false) {
        channelItems.clear()

        // Keep the currently selected channel in the list when it is not part of the new page
        if(selectionStore.selectedChannel != null && !isSearch) {
            // Example: the selected channel has id 7 and the new page has ids 3 and 4, so 7 is put
            // first, giving 7, 3, 4. If the page already contains 7, nothing is added, which
            // avoids a duplicate row.
            if(channelList.isEmpty() || channelList.find { it.id == selectionStore.selectedChannel?.id } == null)
                channelItems.add(selectionStore.selectedChannel ?: Channel())
        }

        channelItems.addAll( channelList)

        // Search results stay out of allChannels so that resetChannels restores only the browsed
        // list.
        if(!isSearch) {
            allChannels.addAll(channelItems)
        }
        notifyDataSetChanged()
    }

    /**
     * A channel is allowed if it accepts all guest posts, or accepts followers only and the user
     * follows its owner, or if the owner is the user. A missing status or user counts as not
     * allowed.
     */
    private fun isGuestPostAllowed(channel: Channel): Boolean {
        return channel.channelStatus?.guestPostStatus == "GUEST_POST_ALLOW" ||
                (channel.channelStatus?.guestPostStatus == "GUEST_POST_FOLLOWING_ONLY" &&
                        channel.user?.context?.isFollowing == true) ||
                channel.user?.isMySelf ?: false
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channelItems[position]

        holder.itemView.apply {
            findViewById<TextView>(ViewIds.channel_title_text_view).text = channel.title
            findViewById<VerifiedUserTextView>(ViewIds.sub_title_text_view).setName(
                channel.user?.name?.trim(), channel.user?.isVerified,
                getColor(R.color.gray_lighter), getDimension2(R.dimen.user_name_text_size)
            )
            findViewById<CardView>(ViewIds.channel_card_view).setCardBackgroundColor(grayDarkColor)

            if(isGuestPostAllowed(channel)) {
                findViewById<ConstraintLayout>(ViewIds.channel_item_layout).alpha = 1f
            } else {
                findViewById<ConstraintLayout>(ViewIds.channel_item_layout).alpha = 0.5f
            }

            Glide.with(fragment).loadUrlImageDefault(
                channel.coverUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL
            ).into(findViewById<ImageView>(ViewIds.channel_cover_image))
            findViewById<TextView>(ViewIds.views_text_view).text = String.format(getString2(R.string.views_format_text), channel.meta?.viewCountDisplay)
            findViewById<TextView>(ViewIds.subscribers_text_view).text = String.format(getString2(R.string.subscribers_format_text), channel.meta?.subscriptionCount?.formatCompactNumber())

            // The selection is matched by id, so an equal channel object from another page is
            // still marked.
            if(channel.id == fragment.searchViewModel.selectedChannel?.id) {
                findViewById<ImageView>(ViewIds.channel_is_selected).showView()
                setBackgroundResource(R.drawable.curved_settings)
            } else {
                findViewById<ImageView>(ViewIds.channel_is_selected).hideView()
                setBackgroundColor(getColor(R.color.gray_main))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_submit_channel, parent, false)
        val holder = ChannelViewHolder(view)

        // The listener is set once per holder, so the row is looked up by bindingAdapterPosition
        // when the click happens, not when the holder was created.
        holder.itemView.setDebouncedClickAction {
                val channel = channelItems[holder.bindingAdapterPosition]
                if(isGuestPostAllowed(channel)) {
                    // The checkmark's visibility, set at bind time, stands in for the selection
                    // state, so tapping the selected row clears it with null.
                    if(holder.itemView.findViewById<ImageView>(ViewIds.channel_is_selected).isVisible) {
                        fragment.submitToChannel(null)
                    } else {
                        fragment.submitToChannel(channel)
                    }

                    // Every row is redrawn because the row selected before can be anywhere in the
                    // list and must lose its mark.
                    notifyDataSetChanged()
                } else {
                    fragment.showSnack(
                        getString2(R.string.not_accepting_guest_post_text),
                        BaseActivity.SnackType.NEUTRAL)
                }
        }

        return holder
    }

    override fun getItemCount(): Int {
        return channelItems.size
    }

    /**
     * Brings back the accumulated non-search channels after a search, replacing the search
     * results.
     */
    fun resetChannels() {
        channelItems.clear()
        channelItems.addAll(allChannels)
        notifyDataSetChanged()
    }
}

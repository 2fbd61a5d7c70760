/*
 * Shows the channels a user can pick as the target of a guest post. Rows that accept a guest post
 * are drawn at full opacity and the others at half. The channel held in the view model gets a
 * selected look. Rows come from loadAdapterDataForChannel, and searchCancelled restores the last
 * non-search rows from a backup list. Tapping an accepting row toggles the selection through the
 * fragment and then rebinds every row. Tapping any other row shows a snackbar instead.
 */
package com.mivolix.mitania.views.createVideo.submitTo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.dimen
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GuestPostStatus
import com.mivolix.mitania.viewModels.SubmitToViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import kotlinx.android.synthetic.main.item_submit_channel.view.*

class GuestPostAdapter(
    private val fragment: GuestPostFragment ,
    private val channelItems: MutableList<Channel>
) : RecyclerView.Adapter<GuestPostAdapter.ViewHolder>() {

    // The adapter reads the selected channel from here but never writes it; selection changes go
    // only through fragment.setGuestPostChannel.
    private val model: SubmitToViewModel = fragment.model

    // A channel accepts guest posts if it allows everyone, allows followers and is followed, or is the user's own.
    private fun isValid(channel: Channel): Boolean {
        // Statuses are compared by the enum constant's name string. A null channelStatus fails
        // both status checks, leaving isMySelf as the only way to pass.
        return channel.channelStatus?.guestPostStatus == GuestPostStatus.GUEST_POST_ALLOW.name ||
                (channel.channelStatus?.guestPostStatus == GuestPostStatus.GUEST_POST_FOLLOWING_ONLY.name &&
                        channel.user?.context?.isFollowing == true) ||
                channel.user?.isMySelf == true
    }

    fun clearAdapterData() {
        channelItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = channelItems.size

    // Backup of the last non-search rows, including any prepended selected channel.
    var followedChannelsData: MutableList<Channel> = mutableListOf()
    fun loadAdapterDataForChannel(
        channelList: List<Channel>,
        isSearchResult: Boolean = false
    ) {
        channelItems.clear()
        // The selected channel is put first only when the list lacks its id, so it never shows
        // twice. For example, selected id 7 with list ids [3, 5] gives rows [7, 3, 5], while list
        // ids [7, 3] gives [7, 3]. Search results never get the selected channel added.
        if (model.selectedChannel != null && !isSearchResult) {
            if (channelList.isEmpty() || channelList.none { it.id == model.selectedChannel?.id } ) channelItems.add(model.selectedChannel ?: Channel())
        }
        channelItems.addAll(channelList)
        // Only non-search loads replace this backup, and searchCancelled
        // restores the rows from it.
        if (!isSearchResult) { followedChannelsData.clear(); followedChannelsData.addAll(channelItems) }
        notifyDataSetChanged()
    }

    fun searchCancelled() {
        channelItems.clear()
        channelItems.addAll(followedChannelsData)
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val channel = channelItems[position]
        holder.itemView.apply {
            channel_name.text = channel.title

            sub_title_text_view.setName(channel.user?.name?.trim(), channel.user?.isVerified, color(R.color.dark_mode_common_sub_color_main), dimen(R.dimen.user_name_text_size))

            grid_card_view.setCardBackgroundColor(getPlaceholderColor())

            // Both branches set alpha, so a recycled view never keeps the dimming from an earlier
            // row.
            if (isValid(channel)) {
                parent_layout.alpha = 1.0F
            } else {
                parent_layout.alpha = 0.5F
            }

            Glide
                .with(fragment)
                .load(
                    channel.coverUrl,
                    size = ImageResolution.SMALL_VIDEO_THUMBNAIL
                )
                .into(channel_cover_image)

            views_text_view.text =
                String.format(
                    string(R.string.views_format_text),
                    channel.meta?.viewCountDisplay
                )

            subscribe_text_view.text =  String.format(
                string(R.string.subscribers_format_text),
                channel.meta?.subscriptionCount?.let { formatCool(it) }
            )

            // Selection is matched by id against the model on every bind, and both branches reset
            // the mark and background for recycled views.
            if (channel.id == fragment.model.selectedChannel?.id) {
                channel_is_selected.show()
                setBackgroundResource(R.drawable.curved_settings)
            } else {
                channel_is_selected.gone()
                setBackgroundColor(color(R.color.dark_background_main))
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_submit_channel, parent, false)).apply {
            itemView.click {
                // The position is read when the click happens, because this holder is rebound to
                // different rows over time.
                val channel = channelItems[adapterPosition]
                if (isValid(channel)) {
                    // The visible check mark stands for the current selection. Tapping the
                    // selected row clears it, and tapping another row replaces it; rebinding every
                    // row then moves the mark.
                    if (itemView.channel_is_selected.isVisible()) {
                        fragment.setGuestPostChannel(null)
                    } else {
                        fragment.setGuestPostChannel(channel)
                    }
                    notifyDataSetChanged()
                } else {
                    fragment.showSnack(string(R.string.not_accepting_guest_post_text), BaseActivity.SNACK.NEUTRAL)
                }
            }
        }
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

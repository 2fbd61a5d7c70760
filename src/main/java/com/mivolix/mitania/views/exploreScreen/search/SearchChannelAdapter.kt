/*
 * Shows channel search results or recent channels in a RecyclerView. One footer row follows the
 * channels whenever the list is non-empty. Callers fill channelList through setChannels,
 * addChannels or clearChannels, and getItemCount and getItemViewType work out the footer position
 * from its size. Click handlers are attached once per holder in createChannelViewHolder and routed
 * to handleChannelAction. That method either opens ChannelPageActivity after saving the channel as
 * recent, or removes the row and tells the owning fragment's model to forget it.
 */
package com.mivolix.mitania.views.exploreScreen.search

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.AppUtils
import com.nexus.math.DeviceHelper
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.search.SearchFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addToRecentChannels
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.customViews.VerifiedUserTextView

class SearchChannelAdapter(val fragment: BaseFragment) :
    BaseAdapter<RecyclerView.ViewHolder>() {
    /**
     * Position i binds channelList[i], and position channelList.size is the footer.
     */
    val channelList: MutableList<Channel> = mutableListOf()
    /**
     * When true, rows show the clear icon instead of the subscribe label, and clear-icon taps
     * remove the row; when false, those taps do nothing.
     */
    var isClearMode = false
    val viewTypeChannel = 1
    val transform: RequestOptions = RequestOptions.noTransformation()

    enum class ChannelAction {
        GO_TO_CHANNEL,
        CLEAR
    }

    class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Adds one row for the footer, but an empty list has no items at all rather than a lone
     * footer; three channels give four items.
     */
    override fun getItemCount() = if (channelList.size == 0) 0 else channelList.size + 1

    override fun getItemViewType(position: Int): Int {
        // 999 marks the trailing footer row
        return when {
            // With three channels, itemCount is 4, so position 3 is the footer.
            position == itemCount - 1 -> 999
            else -> viewTypeChannel
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            viewTypeChannel -> {
                val h = holder.itemView
                val channel = channelList[position]
                // Tapping or clearing disables the row, so a recycled holder is re-enabled here
                // before it shows another channel.
                h.enableView()

                h.findViewById<AppCompatImageView>(R.id.clear_icon).enableView()

                h.findViewById<CardView>(R.id.category_color_card).setCardBackgroundColor(AppUtils.getGrayDarkColor())

                val coverUrl = channel.coverUrl
                Glide.with(fragment)
                    .loadUrlImage(coverUrl, transform, ImageSize.SMALL_VIDEO_THUMBNAIL)
                    .into(holder.itemView.findViewById<ImageView>(R.id.video_cover_thumbnail))

                h.findViewById<TextView>(R.id.title_text).text =
                    channel.title?.trim()

                h.findViewById<VerifiedUserTextView>(R.id.sub_title_text_view).setName(
                    channel.user?.name?.trim(),
                    channel.user?.isVerified,
                    getColor(R.color.gray_lighter),
                    getDimension2(R.dimen.user_name_text_size)
                )

                h.findViewById<TextView>(R.id.total_views).text = String.format(
                    getString2(R.string.views_format_text),
                    channel.meta?.viewCountDisplay
                )
                h.findViewById<TextView>(R.id.subscribers_count).text = String.format(
                    getString2(R.string.subscribers_format_text),
                    channel.meta?.subscriptionCount?.formatCompactNumber()
                )

                val subscribeView = h.findViewById<TextView>(R.id.subscribe_btn)
                if (channel.context?.isSubscribed == true) {
                    subscribeView.showView()
                    subscribeView.text = getString2(R.string.text_subscribed)
                    subscribeView.background = null
                    subscribeView.setTextColor(getColor(R.color.white))
                } else {
                    subscribeView.hideView()
                }
                // This runs after the subscribe block, so clear mode hides the subscribe label
                // even for subscribed channels and shows the clear icon in its place.
                if(isClearMode) {
                    h.findViewById<AppCompatImageView>(R.id.clear_icon).enableView()
                    h.findViewById<AppCompatImageView>(R.id.clear_icon).showView()
                    subscribeView.hideView()
                } else {
                    h.findViewById<AppCompatImageView>(R.id.clear_icon).hideView()
                }

                // Both visibility states are set because holders are recycled; setting only one
                // would leave a stale badge from an earlier channel.
                h.findViewById<ImageView>(R.id.is_featured).apply {
                    if (channel.channelStatus?.isFeatured == true) showView() else hideView()
                }
            }
            999 -> updateFooterHolder(holder)
        }
    }

    /**
     * Any type other than the channel type, including the 999 footer, gets the loading layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return when (viewType) {
            viewTypeChannel -> createChannelViewHolder(parent, this)
            999 -> createLoadingViewHolder(parent)
            else -> createLoadingViewHolder(parent)
        }
    }

    fun addChannels(channels: List<Channel>) {
        val size = channelList.size
        channelList.addAll(channels)
        // The first batch into an empty list also reports the footer: adding 3 to 0 notifies 4
        // items at position 0. Adding 3 to 5 notifies 3 at position 5, which pushes the footer to
        // 8. Adding nothing to an empty list notifies nothing, matching an item count of 0.
        notifyItemRangeInserted(size, if (size == 0 && channels.isNotEmpty()) channels.size + 1 else channels.size)
    }

    fun clearChannels() {
        channelList.clear()
        notifyDataSetChanged()
    }

    fun handleChannelAction(holder: RecyclerView.ViewHolder, channelAction: ChannelAction) {
        val channel = channelList[holder.adapterPosition]
        when (channelAction) {
            ChannelAction.GO_TO_CHANNEL -> {
                addToRecentChannels(channel)
                // Disabled to block repeat taps while the channel page opens; onBindViewHolder
                // re-enables it.
                holder.itemView.disableView()
                fragment.hideKeyboard(holder.itemView)
                openChannel(channel)
            }
            ChannelAction.CLEAR -> {
                holder.itemView.disableView()
                channelList.removeAt(holder.adapterPosition)
                // adapterPosition still gives the removed index here because the removal has not
                // been reported yet. Removing the last channel drops the count from 2 to 0, so the
                // footer goes too, and a full refresh covers both.
                if (channelList.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(holder.adapterPosition)
                // Only the two search fragment types drop the stored recent channel; for any other
                // fragment the row only disappears from the screen.
                when (fragment) {
                    is SearchFragment -> fragment.viewModel.removeRecentChannel(channel.id)
                    is SearchTabFragment -> fragment.model.clearRecentChannel(channel.id)
                    else -> {}
                }
            }
        }

    }

    fun openChannel(channel: Channel) {
        // The channel page gets the channel id under the key channel, and the provenance extra
        // marks the visit as coming from the search page.
        val intent = Intent(fragment.context, ChannelPageActivity::class.java)
        intent.putExtra(
            "channel",
            channel.id
        )
        DeviceHelper.assertDebug(fragment is SearchFragment)
        intent.putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.SEARCH_PAGE)

        (fragment.hostActivity)?.launchActivity(
            intent,
            BaseActivity.Transition2.NONE,
            exitTransition = BaseActivity.Transition2.NONE
        )
    }



    companion object {
        fun createLoadingViewHolder(group: ViewGroup): ChannelViewHolder {
            return ChannelViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.item_loading, group, false)
            )
        }

        fun createChannelViewHolder(group: ViewGroup, adapter: SearchChannelAdapter): ChannelViewHolder {
            val holder = ChannelViewHolder(
                LayoutInflater.from(group.context)
                    .inflate(R.layout.item_search_channel_row, group, false)
            )
            // The channel is resolved at tap time from the holder's current position, not captured
            // at creation, so handlers stay correct after recycling and removals.
            holder.itemView.setTouchScaleFeedbackDefault {
                adapter.handleChannelAction(holder, ChannelAction.GO_TO_CHANNEL)
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.clear_icon)
                .setTouchScaleFeedbackDefault {
                    // The icon disables itself on tap and is re-enabled on bind; outside clear
                    // mode the tap only disables it.
                    it.disableView()
                    if(adapter.isClearMode) {
                        adapter.handleChannelAction(holder, ChannelAction.CLEAR)
                    }
                }
            return holder
        }
    }

    fun setChannels(channels: List<Channel>, clearMode: Boolean = false) {
        // Clear mode applies to every row, so a full refresh rebinds every visible row with the
        // new icon and subscribe visibility.
        channelList.replaceAll(channels)
        isClearMode = clearMode
        notifyDataSetChanged()
    }
}

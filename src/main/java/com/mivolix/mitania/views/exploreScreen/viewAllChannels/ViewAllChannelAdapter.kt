/*
 * Feeds a RecyclerView with a list of channels followed by a single loading footer row. The
 * fragment either replaces the whole list or appends pages to it, and getItemCount adds the footer
 * only when at least one channel is held. Channel rows inflate a card layout with adjusted margins
 * and bind the title, episode count, view count and a cover image. Tapping the card or the name
 * opens the channel page through the fragment's host activity, passing the channel id and a
 * provenance extra. Footer rows are handed to updateFooterHolder instead of being bound.
 */
package com.mivolix.mitania.views.exploreScreen.viewAllChannels

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.app.resources.getDimension
import com.app.resources.getString
import com.ixnelio.channels.ViewAllSectionFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.formatCountInt
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.nexus.math.loadUrlImage
import com.nexus.math.makeVisible
import com.nexus.math.show

class ViewAllChannelAdapter(private val fragment: ViewAllSectionFragment) : BaseAdapter<ViewAllChannelAdapter.ChannelViewHolder>(fragment) {

    companion object

    /**
     * Backing list for channel rows. A channel row's position is its index here, because the
     * footer always sits after the last channel.
     */
    private val channels = mutableListOf<Channel>()

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the footer; otherwise one row is added, e.g. 10
        // channels give 11 rows with the footer at position 10.
        return if (channels.size == 0) 0 else channels.size + 1
    }

    // 999 is the loading footer row, 1 a channel row
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1)
        999 else 1

    fun appendChannels(channelList: List<Channel>)
    {
        // Take the old size before adding, so the range starts right after the last existing
        // channel, e.g. 10 existing plus 5 new notifies positions 10 to 14. From empty the footer
        // row comes too, so the whole list is redrawn.
        val startPos = channels.size
        channels.addAll(channelList)
        if (startPos == 0) notifyDataSetChanged()
        else notifyItemRangeInserted(startPos, channelList.size)
    }

    private fun startChannelPage(channel: Channel) {
        // requireContext throws when the fragment is detached, so this must only run while the
        // fragment is attached.
        val intent = Intent(fragment.requireContext(), ChannelPageActivity::class.java)
        intent.putExtra("channel", channel.id)
        intent.putExtra("VIEW_PROVENANCE_VALUE",
            Queries.PROVENANCE_TYPE.EXPLORE_VIEW_ALL_SCREEN)
        // hostActivity is nullable; when it is null the safe call skips the launch and the tap
        // does nothing.
        fragment.hostActivity?.launchActivity(intent)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        when(holder.itemViewType){
            1 -> {
                // The position indexes channels directly, since the footer comes after every
                // channel row.
                holder.bind(channels[position])
            }
            999 -> updateFooterHolder(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        // Any view type other than 999 yields a channel row, so the else branch behaves like type
        // 1.
        return when(viewType){
            1 -> createChannelHolder(parent)
            999 ->
            {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading,
                    parent,
                    false)
                // The footer holder gets type 999, so its init attaches no click handlers.
                ChannelViewHolder(view, 999)
            }
            else -> createChannelHolder(parent)
        }
    }

    private fun createChannelHolder(parent: ViewGroup): ChannelViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_channel_page_channel,
            parent,
            false)
        val innerView = ChannelViewHolder(view, 1)
        // The layout must contain channel_item_layout with margin layout params, otherwise the
        // cast below throws.
        val mainCard = innerView.itemView.findViewById<LinearLayout>(R.id.channel_item_layout)
        val mainCardLayoutParams = mainCard?.layoutParams
        val params = mainCardLayoutParams as ViewGroup.MarginLayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // setMargins takes left, top, right, bottom, so padding_8 goes on top and padding_4 on the
        // other three sides, each truncated to whole pixels.
        params.setMargins(getDimension(R.dimen.padding_4).toInt(),
            getDimension(R.dimen.padding_8).toInt(), getDimension(R.dimen.padding_4).toInt(),
            getDimension(R.dimen.padding_4).toInt())
        // Assigning layoutParams again makes the view take up the changed width and margins.
        innerView.itemView.findViewById<LinearLayout>(R.id.channel_item_layout)?.layoutParams = params
        return innerView
    }

    fun replaceChannels(channelList: List<Channel>) {
        channels.clear()
        channels.addAll(channelList)
        // A full reset is used because both the list length and whether the footer exists can
        // change.
        notifyDataSetChanged()
    }



    /**
     * Serves both row kinds. viewType only decides whether click handlers are attached, and the
     * view cache fills lazily on first lookup.
     */
    inner class ChannelViewHolder(private val rootView: View, viewType: Int) : BaseViewHolder
    <Channel>(rootView){

        // Keyed by view id. A recycled holder keeps its cached views because its root view never
        // changes.
        private val viewCache: MutableMap<Int, View> = LinkedHashMap()

        init {
            // only channel rows open the channel page on click
            if (viewType == 1) {
                // The card is disabled on tap so repeated taps do nothing until bind re-enables
                // it. adapterPosition is read at click time, so the channel matches the row's
                // current position.
                touchItem(findCachedView(R.id.grid_card_view) as CardView, false) {
                    (findCachedView(R.id.grid_card_view) as CardView).disableView()
                    startChannelPage(channels[adapterPosition])
                }

                // The name text gets the same disable-then-open handling as the card.
                touchItem(findCachedView(R.id.channel_name_text) as AppCompatTextView) {
                    (findCachedView(R.id.channel_name_text) as AppCompatTextView).disableView()
                    startChannelPage(channels[adapterPosition])
                }


            }
        }


        // Undoes the disabling done by the click handlers: each bind makes the card and name
        // visible and enabled again, so a recycled row can be tapped again.
        override fun bind(data: Channel) {
            (findCachedView(R.id.channel_name_text) as AppCompatTextView).show()
            (findCachedView(R.id.image_view) as RoundRectCornerImageView).show()
            (findCachedView(R.id.title_text) as TextView).show()
            (findCachedView(R.id.channel_meta_wrapper) as LinearLayout).show()
            (findCachedView(R.id.channel_name_text) as AppCompatTextView).text = data.title.toString()
            (findCachedView(R.id.title_text) as TextView).text =
                R.string.episode.getString().format(data.meta?.episodeCount?.formatCountInt())
            (findCachedView(R.id.view_count_text) as TextView).text = data.meta?.viewCountDisplay
            // Shows a placeholder colour while loading and the channel cover drawable on error.
            // The target view is looked up directly, not through the cache.
            Glide.with(itemView.context).loadUrlImage(data.gifCoverUrl,
                RequestOptions().placeholder(ColorDrawable(getPlaceholderColor())),
                ImageSize.SMALL_VIDEO_THUMBNAIL).error(R.drawable.placeholder_channel_cover).into(
                itemView.findViewById<RoundRectCornerImageView>(R.id.image_view))

            (findCachedView(R.id.grid_card_view) as CardView).makeVisible()
            (findCachedView(R.id.grid_card_view) as CardView).isEnabled = true
            (findCachedView(R.id.channel_name_text) as AppCompatTextView).makeVisible()
            (findCachedView(R.id.channel_name_text) as AppCompatTextView).isEnabled = true
        }

        // looks a child view up once and caches it by id
        fun findCachedView(id: Int): View? {
            var view = viewCache[id]
            if (view == null) {
                // If containerView is null or the id is missing, null is returned and nothing is
                // cached, so the lookup is tried again on the next call.
                view = containerView?.findViewById(id)
                if (view != null) {
                    viewCache[id] = view
                }
            }
            return view
        }


    }
}

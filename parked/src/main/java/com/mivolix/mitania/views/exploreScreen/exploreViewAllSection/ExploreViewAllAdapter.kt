/*
 * Backs a RecyclerView list of channels for ExploreViewAllFragment. setData replaces the whole
 * list, and addData appends a page while notifying only the new range. Each row shows a channel's
 * title, episode count, view count and cover image. Tapping the card or the name disables that
 * view and opens ChannelPageActivity for the channel. bind enables both views again, so a recycled
 * row can be tapped.
 */
package com.mivolix.mitania.views.exploreScreen.exploreViewAllSection

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.dimen
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.Utils
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView

class ExploreViewAllAdapter(private val fragment: ExploreViewAllFragment) : BaseAdapter<ExploreViewAllAdapter.ViewHolder>(fragment) {

    /**
     * Holds the adapter's own copy of the items, shared by getItemCount, onBindViewHolder and the
     * click handlers.
     */
    val channels = mutableListOf<Channel>()

    /**
     * Replaces the current items and redraws the whole list.
     */
    fun setData(channelList: List<Channel>) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        channels.clear()
        channels.addAll(channelList)
        notifyDataSetChanged()
    }

    /**
     * Sends the channel id together with a provenance value that marks this screen as the source
     * of the visit.
     */
    private fun launchChannelPage(channel: Channel) {
        val intent = Intent(fragment.requireContext(), ChannelPageActivity::class.java)
        intent.putExtra("channel", channel.id)
        intent.putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.EXPLORE_VIEW_ALL_SCREEN)
        // If the fragment has no activity at this moment, nothing is launched.
        fragment.activity?.launchActivity(intent)
    }

    fun addData(channelList: List<Channel>) {
        // The old size is the first new position. With 20 channels and 10 added, positions 20 to
        // 29 are reported as inserted.
        val initialEnd = channels.size
        channels.addAll(channelList)
        notifyItemRangeInserted(initialEnd, channelList.size)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_page_channel, parent, false)
        )

        // Runs once per created holder, not on every bind. It stretches the row's main layout to
        // full width and sets margins of 4 on the start, end and bottom and 8 on the top, using
        // the dimension resources.
        val layout = viewHolder.itemView.findViewById<LinearLayout?>(R.id.main_layout)?.layoutParams as MarginLayoutParams
        layout.width = MarginLayoutParams.MATCH_PARENT
        layout.setMargins(dimen(R.dimen.padding_4).toInt(), dimen(R.dimen.padding_8).toInt(), dimen(R.dimen.padding_4).toInt(), dimen(R.dimen.padding_4).toInt())
        viewHolder.itemView.findViewById<LinearLayout?>(R.id.main_layout)?.layoutParams = layout
        return viewHolder
    }

    inner class ViewHolder(val view: View) : BaseViewHolder<Channel>(view) {

        init {
            // The channel is looked up by the holder's current position when the tap happens, not
            // captured at bind time, so it matches whatever row the holder shows now.
            touchItem(containerView.findViewById<CardView>(R.id.grid_card_view), interval = false, listener = {
                containerView.findViewById<CardView>(R.id.grid_card_view).disable()
                launchChannelPage(channels[adapterPosition])
            })
            touchItem(containerView.findViewById<AppCompatTextView>(R.id.channel_name_text), listener = {
                containerView.findViewById<AppCompatTextView>(R.id.channel_name_text).disable()
                launchChannelPage(channels[adapterPosition])
            })
        }

        @SuppressLint("SetTextI18n")
        override fun bind(data: Channel) {
            containerView.findViewById<AppCompatTextView>(R.id.channel_name_text).show()
            containerView.findViewById<RoundRectCornerImageView>(R.id.image_view).show()
            containerView.findViewById<TextView>(R.id.title_text).show()
            containerView.findViewById<LinearLayout>(R.id.channel_meta_wrapper).show()

            containerView.findViewById<AppCompatTextView>(R.id.channel_name_text).text = data.title.toString()
            // The localized episode template is filled with the episode count as formatted by
            // formatCool.
            containerView.findViewById<TextView>(R.id.title_text).text =
                string(R.string.episode).format(data.meta?.episodeCount?.formatCool())
            containerView.findViewById<TextView>(R.id.sub_title_text).text = data.meta?.postsViewCount?.formatCool().toString()

            // While the cover loads, a plain colour drawable from Utils is shown. If loading
            // fails, placeholder_channel_cover is shown instead.
            val req =
                RequestOptions().placeholder(
                    ColorDrawable(Utils.getPlaceholderColor())
                )

            Glide.with(itemView.context)
                .load(
                    data.gifCoverUrl, req,
                    ImageResolution.SMALL_VIDEO_THUMBNAIL
                )
                .error(R.drawable.placeholder_channel_cover)
                .into(itemView.findViewById<RoundRectCornerImageView>(R.id.image_view))


            // Undoes the disable done in the click listeners, since holders are reused for other
            // rows.
            containerView.findViewById<CardView>(R.id.grid_card_view).enable()
            containerView.findViewById<AppCompatTextView>(R.id.channel_name_text).enable()
        }
    }
}

/*
 * Shows the user's sponsored subscriptions as rows followed by one footer row with a spinner or a
 * no-more-data text. Each element of channels wraps a channel together with an anonymous flag and
 * a premium level string, so a row adds an anonymous tag and a colored level tag to the channel's
 * title, counts and cover. Rows grow page by page through addData, which redraws the whole list.
 * View types 0 and 999 link getItemViewType, onCreateViewHolder and onBindViewHolder, with the
 * last position always the footer. Tapping a row opens the wrapped channel's page.
 */
package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import android.content.Intent
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.formatCompactNumber
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.mivolix.mitania.helpers.hide
import com.nexus.math.makeInvisible
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.SubscribedPremiumChannelType
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_subscribed_channel.view.*
import timber.log.Timber

internal class SponsoredSubscriptionsAdapter(val fragment: FragmentSponsoredSubscriptions) : BaseAdapter<SponsoredSubscriptionsAdapter.SponsoredViewHolder>() {

    /**
     * Row n shows channels[n] and the footer sits at index channels.size; the list should change
     * only together with a notify call, as addData does.
     */
    val channels: MutableList<SubscribedPremiumChannelType> = mutableListOf()
    /**
     * Shared by every row's image load; each bind sets its placeholder to the current placeholder
     * color.
     */
    val requestOptions = RequestOptions()

    // One extra row at the end for the loading / no more data footer
    override fun getItemCount(): Int = when {
        // An empty list shows no footer either; 5 elements give a count of 6.
        channels.isEmpty() -> 0
        else -> channels.size + 1
    }

    override fun getItemViewType(position: Int): Int = when {
        // With 5 elements, positions 0 to 4 are type 0 and position 5 is the footer.
        position == itemCount - 1 -> 999
        else -> 0
    }

    override fun onBindViewHolder(holder: SponsoredViewHolder, position: Int) {
        // Switches on the type the holder was created with, so row views are only looked up on a
        // channel-row layout.
        when (holder.itemViewType) {
            0 -> {
                // The wrapped channel may be null; every field below is read with safe calls, so
                // such a row still binds.
                val channel = channels[position].channel
                // Only true shows the tag; false and null hide it. Both branches set it, so a
                // reused holder does not keep the previous row's tag.
                when (channels[position].isAnonymous) {
                    true -> holder.itemView.tag_anonymous.show()
                    else -> holder.itemView.tag_anonymous.hide()
                }
                holder.apply {
                    itemView.title_text_view.text = channel?.title
                    // Both texts fill a format string from resources with values from the
                    // channel's meta.
                    itemView.subscribers_text_view.text = String.format(getString2(R.string.subscribers_format_text), channel?.meta?.subscriptionCount?.formatCompactNumber())
                    itemView.views_text_view.text = String.format(getString2(R.string.views_format_text), channel?.meta?.viewCountDisplay)

                    // Small-thumbnail cover with 8 dp rounded corners and a solid color until it
                    // arrives; Glide.with(fragment) ties the request to the fragment's lifecycle.
                    Glide.with(fragment).loadUrlImage(channel?.coverUrl, requestOptions.placeholder(ColorDrawable(getPlaceholderColor())), ImageSize.SMALL_VIDEO_THUMBNAIL)
                            .transform(RoundedCorners(dpToPx(8f)))
                            .into(itemView.image_view)

                    // Shown on every bind, before the level check, so a reused holder whose tag
                    // was made invisible for an earlier row without a known level gets it back.
                    itemView.tag_primary.show()
                    // Compares the level string with enum constant names exactly, so "GOLD" finds
                    // GOLD while "gold", an unknown name or null find nothing and give null.
                    val premiumLevel = ChannelPremiumLevel.values().firstOrNull { it.name == channels[position].premiumLevel }
                    itemView.tag_primary.text = premiumLevel?.toString()
                    // Each known level gets its own text color and rounded background.
                    when (premiumLevel) {
                        ChannelPremiumLevel.SILVER -> {
                            itemView.tag_primary.setTextColor(getColor(R.color.color_silver_text))
                            itemView.tag_primary.background = getDrawable(R.drawable.curved_rect_silver)
                        }

                        ChannelPremiumLevel.GOLD -> {
                            itemView.tag_primary.setTextColor(getColor(R.color.color_gold_text))
                            itemView.tag_primary.background = getDrawable(R.drawable.curved_rect_gold)
                        }

                        ChannelPremiumLevel.PLATINUM -> {
                            itemView.tag_primary.setTextColor(getColor(R.color.color_platinum_text))
                            itemView.tag_primary.background = getDrawable(R.drawable.curved_rect_platinum)
                        }

                        else -> {
                            // Any other value, including null, gets no color or background and the
                            // tag is made invisible.
                            itemView.tag_primary.makeInvisible()
                        }
                    }
                }
            }

            999 -> {
                holder.apply {
                    Timber.d("onBindViewHolder showing loading icon at bottom")
                    // Both footer views are set on each bind because the holder may be reused, so
                    // spinner and text never show together.
                    if (noMoreData) {
                        itemView.progress_bar.hide()
                        itemView.text_no_more_data.show()
                    } else {
                        itemView.progress_bar.show()
                        itemView.text_no_more_data.hide()
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SponsoredViewHolder {
        return when (viewType) {
            0 -> {
                SponsoredViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscribed_channel, parent, false))
                        .apply {
                            // Set once at creation; the listener finds the row by position at tap
                            // time.
                            itemView.setDebouncedClickAction(action = SponsoredClickListener(this@SponsoredSubscriptionsAdapter, this))
                        }
            }

            999 -> {
                createLoadingHolder(parent)
            }

            else -> {
                // Unknown types fall back to the loading layout instead of failing.
                createLoadingHolder(parent)
            }
        }
    }

    private fun createLoadingHolder(parent: ViewGroup): SponsoredViewHolder {
        return SponsoredViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
    }

    /**
     * Appends the next page of rows; the footer moves down behind them.
     */
    fun addData(data: List<SubscribedPremiumChannelType>) {
        channels.addAll(data)
        // Redraws every row; after 10 rows and a page of 10 more, the footer moves from position
        // 10 to 20.
        notifyDataSetChanged()
    }

    class SponsoredViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A tap on a row opens that channel's page. The position is read at tap time, since the holder
     * is reused for other rows.
     */
    private class SponsoredClickListener(private val adapter: SponsoredSubscriptionsAdapter, private val holder: SponsoredViewHolder) : (View) -> Unit {
        override fun invoke(view: View) {
            val position = holder.bindingAdapterPosition
            // Returns early for a holder no longer bound here or a position past the last element,
            // so channels[position] stays in range.
            if (position == RecyclerView.NO_POSITION || position >= adapter.channels.size) return
            val intent = Intent(adapter.fragment.context, ChannelPageActivity::class.java)
            // The extra is the wrapped channel's id, or null when the element has no channel.
            intent.putExtra("channel", adapter.channels[position].channel?.id)
            // Without a base activity on the fragment the tap does nothing.
            adapter.fragment.baseActivity?.launchActivity(intent)
        }
    }
}

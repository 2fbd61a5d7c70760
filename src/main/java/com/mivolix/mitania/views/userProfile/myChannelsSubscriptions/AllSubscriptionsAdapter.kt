/*
 * Shows the user's subscribed channels as a list of rows followed by one footer row that holds
 * either a spinner or a no-more-data text. Rows come from the channels list, which addData grows
 * page by page, redrawing the whole list each time. View types 0 and 999 tie getItemViewType,
 * onCreateViewHolder and onBindViewHolder together, with the last position always the footer.
 * Tapping a row opens that channel's page through the fragment's activity.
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
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_subscribed_channel.view.*
import timber.log.Timber

internal class AllSubscriptionsAdapter(val fragment: FragmentAllSubscriptions) : BaseAdapter<AllSubscriptionsAdapter.AllSubscriptionsViewHolder>() {

    /**
     * Sole source of rows: row n shows channels[n] and the footer sits at index channels.size, so
     * the list should change only together with a notify call, as addData does.
     */
    val channels: MutableList<Channel> = mutableListOf()
    /**
     * One RequestOptions object serves every row's image load; each bind sets its placeholder to
     * the current placeholder color.
     */
    val requestOptions = RequestOptions()

    // One extra row at the end for the loading / no more data footer
    override fun getItemCount(): Int = when {
        // With no channels not even the footer is shown, so an empty list renders nothing; with 3
        // channels the count is 4.
        channels.isEmpty() -> 0
        else -> channels.size + 1
    }

    override fun getItemViewType(position: Int): Int = when {
        // With 3 channels, positions 0 to 2 are type 0 and position 3 is type 999; every position
        // but the last is a channel row.
        position == itemCount - 1 -> 999
        else -> 0
    }

    override fun onBindViewHolder(holder: AllSubscriptionsViewHolder, position: Int) {
        // Switches on the type the holder was created with, so a channel row's views are never
        // looked up on a footer layout, or the other way round.
        when (holder.itemViewType) {
            0 -> {
                val channel = channels[position]
                holder.apply {
                    itemView.title_text_view.text = channel.title
                    // Both texts fill a format string from resources with values from the
                    // channel's meta: the compact subscriber count and the view-count display.
                    itemView.subscribers_text_view.text = String.format(getString2(R.string.subscribers_format_text), channel.meta?.subscriptionCount?.formatCompactNumber())
                    itemView.views_text_view.text = String.format(getString2(R.string.views_format_text), channel.meta?.viewCountDisplay)

                    // Loads the cover at small-thumbnail size with 8 dp rounded corners, showing a
                    // solid color until it arrives; Glide.with(fragment) ties the request to the
                    // fragment's lifecycle.
                    Glide.with(fragment).loadUrlImage(channel.coverUrl, requestOptions.placeholder(ColorDrawable(getPlaceholderColor())), ImageSize.SMALL_VIDEO_THUMBNAIL)
                            .transform(RoundedCorners(dpToPx(8f)))
                            .into(itemView.image_view)
                }
            }

            999 -> {
                holder.apply {
                    Timber.d("onBindViewHolder showing loading icon at bottom")
                    // Both footer views are set on each bind because the holder may be reused, so
                    // the spinner and the no-more-data text never show together.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubscriptionsViewHolder {
        return when (viewType) {
            0 -> {
                AllSubscriptionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscribed_channel, parent, false))
                        .apply {
                            // Set once when the holder is created, so rebinding the holder to
                            // another row needs no new listener.
                            itemView.setDebouncedClickAction(action = AllSubscriptionsClickListener(this@AllSubscriptionsAdapter, this))
                        }
            }

            999 -> {
                createLoadingHolder(parent)
            }

            else -> {
                // Any unknown type falls back to the loading layout instead of failing.
                createLoadingHolder(parent)
            }
        }
    }

    private fun createLoadingHolder(parent: ViewGroup): AllSubscriptionsViewHolder {
        return AllSubscriptionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
    }

    /**
     * Appends the next page of rows; the footer moves down behind them.
     */
    fun addData(data: List<Channel>) {
        channels.addAll(data)
        // Redraws every row; after 10 rows and a page of 10 more, the footer moves from position
        // 10 to 20.
        notifyDataSetChanged()
    }

    class AllSubscriptionsViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * A tap on a row opens that channel's page. The position is read at tap time, since the holder
     * is reused for other rows.
     */
    private class AllSubscriptionsClickListener(private val adapter: AllSubscriptionsAdapter, private val holder: AllSubscriptionsViewHolder) : (View) -> Unit {
        override fun invoke(view: View) {
            val position = holder.bindingAdapterPosition
            // Returns early when the holder is not bound to this adapter or the position is past
            // the last channel, so channels[position] cannot go out of range.
            if (position == RecyclerView.NO_POSITION || position >= adapter.channels.size) return
            val intent = Intent(adapter.fragment.context, ChannelPageActivity::class.java)
            intent.putExtra("channel", adapter.channels[position].id)
            // If the fragment has no base activity at that moment, the tap does nothing.
            adapter.fragment.baseActivity?.launchActivity(intent)
        }
    }
}

package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.AppGlobals
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.dpToPx
import com.mivolix.mitania.helpers.formatCount
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.helpers.setClickListener
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_loading.view.*
import kotlinx.android.synthetic.main.item_subscribed_channel.view.*
import timber.log.Timber

/**
 * Adapter for the list of subscribed channels. Rows are the channels followed by one footer row.
 * The fragment is passed to Glide as the owner of image loads.
 */
internal class AllSubscriptionsAdapter(val fragment: AllSubscriptionsFragment) : BaseAdapter<AllSubscriptionsAdapter.AllSubscriptionsViewHolder>() {

    /**
     * Callers fill this list. Every position except the last maps directly to channels[position].
     */
    val channels: MutableList<Channel> = mutableListOf()
    val requestOptions = RequestOptions()

    // One extra row at the end for the loading / no more data footer
    override fun getItemCount(): Int = when {
        // An empty list shows no rows at all, so the footer never appears on its own.
        channels.isEmpty() -> 0
        else -> channels.size + 1
    }

    override fun getItemViewType(position: Int): Int = when {
        // 999 marks the footer at the last position, and every earlier row is a channel of type 0.
        // With 3 channels, itemCount is 4 and position 3 is the footer.
        position == itemCount - 1 -> 999
        else -> 0
    }

    override fun onBindViewHolder(holder: AllSubscriptionsViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // Type 0 is only given to positions below channels.size, so this index stays in
                // range.
                val channel = channels[position]
                holder.apply {
                    itemView.title_text_view.text = channel.title
                    // A missing meta or count passes null into the format instead of throwing.
                    itemView.subscribers_text_view.text = String.format(AppGlobals.getString(R.string.subscribers_format_text), channel.meta?.subscriptionCount?.formatCount())
                    itemView.views_text_view.text = String.format(AppGlobals.getString(R.string.views_format_text), channel.meta?.viewCountDisplay)

                    loadImage(Glide.with(fragment), channel.coverUrl, requestOptions.placeholder(ColorDrawable(getPlaceholderColor())), ImageSize.SMALL_VIDEO_THUMBNAIL)
                            .transform(RoundedCorners(dpToPx(8f)))
                            .into(itemView.image_view)
                }
            }

            999 -> {
                holder.apply {
                    Timber.d("onBindViewHolder showing loading icon at bottom")
                    if (hasMoreData) {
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
                            // The listener is attached once per holder when it is created, not on
                            // every bind.
                            itemView.setClickListener(listener = AllSubscriptionsClickListener(this@AllSubscriptionsAdapter, this))
                        }
            }

            999 -> {
                createLoadingHolder(parent)
            }

            else -> {
                // Any unknown view type falls back to the loading layout.
                createLoadingHolder(parent)
            }
        }
    }

    private fun createLoadingHolder(parent: ViewGroup): AllSubscriptionsViewHolder {
        return AllSubscriptionsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
    }

    class AllSubscriptionsViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

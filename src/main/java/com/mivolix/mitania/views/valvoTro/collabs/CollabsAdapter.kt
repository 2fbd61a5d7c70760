/*
 * Lists collab feed items as cover thumbnails, filled by the owning fragment through updateFeeds
 * either as a fresh list or as an appended page. A tap plays the item's video full screen when
 * fullScreen is set, and otherwise starts the collab responder flow for the item's id. Each row
 * shows a tagged or posting user's name, the prompt, and the video length plus expiry when one is
 * set.
 */
package com.mivolix.mitania.views.valvoTro.collabs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlight
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import kotlinx.android.synthetic.main.item_collab_sent.view.*

class CollabsAdapter(
    private val fragment: BaseFragment,
    val fullScreen: Boolean = false,
    val showTagged: Boolean = true
)
    : BaseAdapter<CollabsAdapter.ViewHolder>() {


    private val feeds = mutableListOf<ForYouFeed>()

    override fun getItemCount() = feeds.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(feeds[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_collab_sent, parent, false)
        ).apply {
            itemView.setTouchHighlight {
                if(fullScreen) {
                    // Position is read at tap time, so the feed matches the touched row even after
                    // inserts have shifted it.
                    val feed = feeds[bindingAdapterPosition]
                    val intent = FullScreenVideoActivity.newInstance(
                        fragment.requireContext(),
                        feed.video?.originalUrl,
                        feed.video?.coverUrl,
                        2
                    )
                    fragment.hostActivity?.launchActivity(intent)
                } else
                    fragment.hostActivity?.launchCollabResponderFlow(feeds[
                        bindingAdapterPosition
                    ].id)
            }
        }
    }

    fun updateFeeds(list: List<ForYouFeed>, append: Boolean){
        if(append) {
            // Appended rows start after the current last item: with 10 feeds and 5 new ones, rows
            // 10 to 14 are announced as inserted and existing rows stay untouched.
            val startPos = feeds.size
            feeds.addAll(list)
            notifyItemRangeInserted(startPos, list.size)
        }else {
            feeds.replaceAll(list)
            // A replacement may differ anywhere, so the whole list is redrawn.
            notifyDataSetChanged()
        }
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(post: ForYouFeed){
            Glide.with(fragment.requireContext())
                .loadUrlImage(post.video?.coverUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL)
                .placeholder(R.color.placeholder_transparent)
                .error(R.color.placeholder_transparent)
                .into(itemView.collabImage)
            // The first tagged user is shown when any exists and showTagged is on; otherwise,
            // including an empty tag list, the poster's name is used.
            if(post.taggedUsers.isNullOrEmpty().not() && showTagged)
                itemView.collabTaggerUsername.text = post.taggedUsers?.get(0)?.name
            else itemView.collabTaggerUsername.text = post.user?.name

            // Without a prompt the field is dimmed to quarter opacity and cleared, so a recycled
            // row keeps no earlier prompt.
            if(post.prompt == null) {
                itemView.giveInterestedPrompt.alpha = 0.25f
                itemView.giveInterestedPrompt.text = null
            }else {
                itemView.giveInterestedPrompt.alpha = 1f
                itemView.giveInterestedPrompt.text = post.prompt?.text
            }
            // With no expiry time only the duration fills the first string; otherwise the duration
            // and the timeAgo text for the expiry fill the second.
            itemView.creatorAndCollabDetail.text = if(post.collabExpireTime.isNullOrEmpty()) getString2(R.string.collab_request_length).format(post.video?.durationInSecs)
            else getString2(R.string.collab_request_length_and_expiry).format(post.video?.durationInSecs, DateUtils.timeAgo(post.collabExpireTime.toString(), false))
        }
    }
}

/*
 * Shows its fragment's scheduled posts as rows with a cover thumbnail, a title and a relative
 * scheduled time. updateFeeds replaces or appends the backing list. A tap on a row opens the
 * full-screen player, and a long press asks for confirmation before deleting the post through the
 * fragment's model. After a successful delete it shows a snackbar and refetches the list from the
 * fragment. The delete subscription is kept in the fragment's disposables.
 */
package com.mivolix.mitania.views.alvoVo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView

class AlvoVoAdapter(private val fragment: AlvoVoFragment) : BaseAdapter<AlvoVoAdapter.PostViewHolder>() {
    /**
     * Backing list for every row; binding and click handling index into it by adapter position, so
     * it must only change together with a notify call.
     */
    val feeds = mutableListOf<ForYouFeed>()

    override fun getItemCount() = feeds.size

    private fun showDeleteConfirmation(post: ForYouFeed) {
        RizzleDialog.create(
            fragment.hostActivity,
            StatusType.ERROR
        )
            .setTitle(R.string.delete_post.getString2())
            .setMessage(R.string.delete_post_message.getString2())
            .setPositiveText(R.string.text_yes.getString2())
            .setNegativeText(R.string.text_no.getString2())
            .setListener(object : DialogActionListener {
                override fun onNegativeAction(dialog: RizzleDialog) {
                    dialog.dismiss()
                }

                override fun onPositiveAction(dialog: RizzleDialog) {
                    // On success the list is refetched from the fragment rather than removing the
                    // row locally, so the shown list follows the server state.
                    fragment.disposables.addItemSafely(fragment.model.deleteScheduledPost(post.id).subscribe(
                        {
                            fragment.showSnack(
                                R.string.delete_scheduled_post_success,
                                BaseActivity.SnackType.SUCCESS
                            )
                            fragment.fetchAlvoVo()
                        },
                        {
                            fragment.showSnack(
                                R.string.network_error_text,
                                BaseActivity.SnackType.ERROR
                            )
                        }
                    ))
                    // The dialog closes right after the request is started and does not wait for
                    // its result.
                    dialog.dismiss()
                }
            })
            .showInActivity()
    }

    /**
     * With clear true, the default, the list is replaced; with false the new items are appended
     * after the existing ones. A null list adds nothing.
     */
    fun updateFeeds(list: List<ForYouFeed>?, clear: Boolean = true) {
        if (clear) feeds.clear()
        list?.let {
            feeds.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.bind(feeds[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val holder = PostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_scheduled_post, parent, false)
        )
        // The listener is set once per holder, so the position is read at tap time; it is
        // NO_POSITION while the row is being removed or the data has just changed, and such taps
        // are dropped.
        holder.itemView.setDebouncedClickAction {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) openFullScreenPlayer(feeds[position])
        }
        return holder
    }


    /**
     * Launching goes through the host activity, which must be a BaseActivity for this cast to
     * succeed.
     */
    private fun openFullScreenPlayer(post: ForYouFeed) {
        (fragment.hostActivity as BaseActivity).launchActivity(
            FullScreenVideoActivity.newInstance(
                fragment.requireContext(),
                post.playbackUrl,
                post.video?.thumbnailUrl,
                5,
                post.channel?.id,
                post.id
            )
        )
    }

    inner class PostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(post: ForYouFeed) {
            Glide.with(fragment).loadUrlImage(
                post.video?.coverUrl,
                size = ImageSize.SMALL_VIDEO_THUMBNAIL
            ).into(itemView.findViewById<RoundRectCornerImageView>(R.id.videoThumbnail))
            // Title example: episodeNum 3.0 with channel title "Cooking" gives "E3 | Cooking";
            // without an episode it is just the channel title; with no channel the prompt text is
            // used; with neither the title is hidden and set empty.
            var text = ""
            // Visibility is reset on every bind because a recycled holder may have been hidden by
            // an earlier post.
            itemView.findViewById<TextView>(R.id.title_text).visibility = View.VISIBLE
            if (post.channel != null) {
                text =
                    "${post.episodeNum?.let { "E${it.toInt()} | " } ?: ""}${post.channel?.title}"
            } else if (post.prompt != null) {
                text = "${post.prompt?.text}"
            } else {
                itemView.findViewById<TextView>(R.id.title_text).hideView()
            }
            itemView.findViewById<TextView>(R.id.title_text).text = text
            // The text is the timeAgo result followed by the "from now" string; a null scheduled
            // time leaves the view empty.
            itemView.findViewById<TextView>(R.id.scheduledTime).text =
                post.scheduledTime?.let {
                    "${DateUtils.timeAgo(it, false)} ${R.string.text_from_now.getString2()}"
                }

            // The long-press listener is rebound on each bind so it captures the current post;
            // returning true consumes the event so no tap follows it.
            itemView.setOnLongClickListener {
                showDeleteConfirmation(post)
                return@setOnLongClickListener true
            }
        }
    }
}

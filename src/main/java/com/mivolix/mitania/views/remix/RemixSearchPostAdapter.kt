/*
 * Shows a list of posts, each with a thumbnail, avatar, names, view count and a tint overlay that
 * appears when the post's id is in selectedPosts. The post list starts from the section's nodes
 * and grows through addPosts. Tapping the thumbnail or the overlay hands the post at the current
 * adapter position to the fragment. The play icon opens a preview dialog that hides the bottom
 * navigation while it is open; cancelling it toggles the post's selection through the fragment and
 * redraws that row.
 */
package com.mivolix.mitania.views.remix

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogCallback
import com.dialog.RemixPreviewDialog
import com.melsatec.RemixFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.RemixSection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTextOrHide
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.showView

class RemixSearchPostAdapter(
    val fragment: RemixFragment,
    section: RemixSection,
    val selectedPosts: List<ForYouFeed>
) :
    BaseAdapter<RemixSearchPostAdapter.PostViewHolder>() {
    /**
     * Holds the adapter's own copy of the posts; the item count, binding and click handlers all
     * read from it.
     */
    private val posts = mutableListOf<ForYouFeed>()

    init {
        // When the section has no nodes, the list stays empty.
        section.nodes?.let { posts.replaceAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_remix_search_post, parent, false), viewType
        )

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.bind(posts[position])
    }

    fun addPosts(list: List<ForYouFeed>?) {
        // Take the old size before appending; the range notification gets the old size and the added count.
        // For example, 10 posts plus 5 gives (10, 5). A null list gives a count of zero.
        val start = posts.size
        list?.let { posts.addAll(it) }
        notifyItemRangeInserted(start, posts.size - start)
    }

    fun setBottomNavVisible(visible: Boolean) {
        // The dialog fragment is looked up by the tag equal to its class's simple name. If the
        // activity or that fragment is missing, the chain yields null, which is not true, so the
        // fragment is updated. The update is skipped only while the dialog is both added and
        // visible.
        if(fragment.activity?.supportFragmentManager?.findFragmentByTag(RemixPreviewDialog::class.java.simpleName)?.run { isAdded && isVisible } != true)
            fragment.updateAdapterVisibility(visible)
    }

    override fun getItemCount() = posts.size

    inner class PostViewHolder(itemView: View, private val position: Int) :
        BaseViewHolder<ForYouFeed>(itemView) {

        override fun bind(data: ForYouFeed) {
            data.run {
                Glide.with(itemView)
                    .loadUrlImageDefault(video?.coverUrl, imageSize = ImageSize.SMALL_VIDEO_THUMBNAIL)
                    .placeholder(ColorDrawable(AppUtils.getGrayDarkColor()))
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(R.id.thumbnail_image_view))
                Glide.with(itemView).loadUrlImageDefault(
                    user?.profileImage?.originalUrl,
                    imageSize = ImageSize.PROFILE_PIC_SMALL
                )
                    .placeholder(R.drawable.ic_person_placeholder)
                    .circleCrop()
                    .into(itemView.findViewById<ImageView>(R.id.iv_profile_image))
                itemView.findViewById<TextView>(R.id.tv_user_name).setTextOrHide(user?.username)
                itemView.findViewById<TextView>(R.id.tv_user_name).text = user?.username
                // Selection is matched by id, so a post counts as selected even when selectedPosts
                // holds a different object for it.
                selectedPosts.find { it.id == data.id }?.run {
                    itemView.findViewById<View>(R.id.item_overlay_tint).showView()
                } ?: itemView.findViewById<View>(R.id.item_overlay_tint).hideView()
                // A missing view count shows as an empty string instead of leaving the previous
                // row's text in place.
                containerView!!.findViewById<TextView>(R.id.tv_view_count).text =
                    meta?.viewCount?.formatCompactNumber() ?: ""
                containerView!!.findViewById<AppCompatTextView>(R.id.tv_name).text = user?.name
                itemView.findViewById<ImageView>(R.id.thumbnail_image_view).setTouchHighlightDefault {
                    // The post is read from posts by adapterPosition at click time, not from the data captured
                    // at bind time.
                    posts.getOrNull(adapterPosition)?.let { fragment.onSearchPostSelected(it) }
                }
                // Tapping the overlay of a selected post goes through the same fragment call as
                // tapping the thumbnail.
                itemView.findViewById<View>(R.id.item_overlay_tint).setDebouncedClickActionDefault {
                    posts.getOrNull(adapterPosition)?.let { fragment.onSearchPostSelected(it) }
                }
                itemView.findViewById<ImageView>(R.id.iv_remix_play).setTouchHighlightDefault {
                    // The row index is read at click time and handed to the dialog so that it can
                    // refresh this row later.
                    openRemixDialog(adapterPosition, data)
                }
            }
        }

        private fun openRemixDialog(i: Int, data: ForYouFeed) {
            // Use the selected copy of the post when there is one
            val selectedPost = selectedPosts.find { it.id == data.id } ?: data
            // Requested before the dialog is shown, so the lookup in setBottomNavVisible does not
            // yet find it visible.
            setBottomNavVisible(false)
            // The current number of selected posts is passed along with the post.
            val dialog = RemixPreviewDialog.newInstance(
                selectedPosts.size,
                selectedPost,
                object : DialogCallback {
                    override fun onDismiss(dialog: RizzleDialog) {
                        setBottomNavVisible(true)
                    }

                    override fun onCancel() {
                        // An unselected post is handed to the fragment as a selection, and a post
                        // already selected for remix is removed instead.
                        if(!selectedPost.selectedForRemix)
                            fragment.onSearchPostSelected(selectedPost)
                        else
                            fragment.removePost(selectedPost)
                        // i is the adapterPosition taken when the dialog was opened, not at cancel time.
                        notifyItemChanged(i)
                    }
                }
            )
            // The dialog is shown on the fragment's activity, cast to BaseActivity.
            dialog.showOn(fragment.activity as BaseActivity)
        }

    }

}

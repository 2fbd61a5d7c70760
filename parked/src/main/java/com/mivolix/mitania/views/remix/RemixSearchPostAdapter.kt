package com.mivolix.mitania.views.remix

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.base.BaseActivity
import com.evvalia.BaseViewHolder
import com.bumptech.glide.Glide
import com.dialogs.BaseDialog
import com.dialog.DialogCallback
import com.dialog.RemixPreviewDialog
import com.melsatec.RemixFragment
import com.app.resources.ViewIds
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.RemixSection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.utils.formatCompactNumber
import com.utils.hideView
import com.utils.loadUrlImageDefault
import com.utils.replaceAll
import com.utils.setDebouncedClickActionDefault
import com.utils.setTextOrHide
import com.utils.setTouchHighlightDefault
import com.utils.showView

class RemixSearchPostAdapter(
    val fragment: RemixFragment,
    section: RemixSection,
    val selectedPosts: List<ForYouFeed>
) :
    BaseAdapter<RemixSearchPostAdapter.PostViewHolder>() {
    private val posts = mutableListOf<ForYouFeed>()

    init {
        // A null nodes list leaves posts empty.
        section.nodes?.let { posts.replaceAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PostViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_remix_search_post, parent, false), viewType
        )

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        holder.bindItem(posts[position])
    }

    fun addPosts(list: List<ForYouFeed>?) {
        // Take the old size before appending, so v gets the old and new sizes. For example, 10
        // posts plus 5 gives v(10, 15). A null list gives two equal sizes.
        val start = posts.size
        list?.let { posts.addAll(it) }
        v(start, posts.size)
    }

    fun setBottomNavVisible(visible: Boolean) {
        // The bottom nav is changed only when this lookup does not give true. A null at any step
        // of the chain also counts as not true, so the nav is updated then too.
        if(fragment.l3()?.supportFragmentManager?.i0(RemixPreviewDialog::class.java.simpleName)?.run { e1() && m1() } != true)
            fragment.setBottomNavVisibility(visible)
    }

    override fun getItemCount() = posts.size

    inner class PostViewHolder(itemView: View, private val position: Int) :
        BaseViewHolder<ForYouFeed>(itemView) {

        override fun bindItem(data: ForYouFeed) {
            data.run {
                Glide.with(itemView)
                    .loadUrlImageDefault(video?.coverUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL)
                    .placeholder(ColorDrawable(AppUtils.getGrayDarkColor()))
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(ViewIds.thumbnail_image_view))
                Glide.with(itemView).loadUrlImageDefault(
                    user?.profileImage?.originalUrl,
                    size = ImageSize.PROFILE_PIC_SMALL
                )
                    .placeholder(R.drawable.ic_person_placeholder)
                    .circleCrop()
                    .into(itemView.findViewById<ImageView>(ViewIds.iv_profile_image))
                setTextOrHide(itemView.findViewById<TextView>(ViewIds.tv_user_name), user?.username)
                itemView.findViewById<TextView>(ViewIds.tv_user_name).text = user?.username
                // Selection is matched by id, not by instance. The tint shows for any post in
                // selectedPosts with the same id.
                selectedPosts.find { it.id == data.id }?.run {
                    itemView.findViewById<View>(ViewIds.item_overlay_tint).showView()
                } ?: itemView.findViewById<View>(ViewIds.item_overlay_tint).hideView()
                containerView!!.findViewById<TextView>(ViewIds.tv_view_count).text =
                    meta?.viewCount?.formatCompactNumber().toString()
                containerView!!.findViewById<AppCompatTextView>(ViewIds.tv_name).text = user?.name
                itemView.findViewById<ImageView>(ViewIds.thumbnail_image_view).setTouchHighlightDefault {
                    // The post is read from posts by k() at click time, not from the data captured
                    // at bind time.
                    fragment.onSearchPostClicked(posts[k()])
                }
                itemView.findViewById<View>(ViewIds.item_overlay_tint).setDebouncedClickActionDefault {
                    fragment.onSearchPostClicked(posts[k()])
                }
                itemView.findViewById<ImageView>(ViewIds.iv_remix_play).setTouchHighlightDefault {
                    openRemixDialog(k(), data)
                }
            }
        }

        private fun openRemixDialog(i: Int, data: ForYouFeed) {
            // Use the selected copy of the post when there is one
            val selectedPost = selectedPosts.find { it.id == data.id } ?: data
            // The nav is hidden before the dialog opens; onDismiss shows it again.
            setBottomNavVisible(false)
            val dialog = RemixPreviewDialog.newInstance(
                selectedPosts.size,
                selectedPost,
                object : DialogCallback {
                    override fun onDismiss(dialog: BaseDialog) {
                        setBottomNavVisible(true)
                    }

                    override fun onCancel() {
                        // Cancel flips the post's remix state: an unselected post goes to
                        // onSearchPostClicked, a selected one to removePost.
                        if(!selectedPost.selectedForRemix)
                            fragment.onSearchPostClicked(selectedPost)
                        else
                            fragment.removePost(selectedPost)
                        // i is the k() value taken when the dialog was opened, not at cancel time.
                        r(i)
                    }
                }
            )
            dialog.showOn(fragment.l3() as BaseActivity)
        }

    }

}

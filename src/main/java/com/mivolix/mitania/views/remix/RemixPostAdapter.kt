/*
 * Feeds a RecyclerView for choosing remix posts. Adapter position 0 is a collage header of up to
 * five posts with a looping video, each later position shows one remaining post, and a loading
 * footer closes the list once there are posts beyond the header. Posts arrive through addPosts,
 * which either lays out a whole list via distributePosts or appends a page to restPosts. Selection
 * lives on each post's selectedForRemix flag: taps go through toggleSelection, which asks
 * SelectionCallback before selecting, while selectPost and deselectPost let the host change flags
 * from outside. One ExoPlayer is created by the adapter and attached to the header when it is
 * created; setMuted and the preview dialog pause and resume it, and after releasePlayer it is not
 * created again.
 */
package com.mivolix.mitania.views.remix

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogCallback
import com.dialog.RemixPreviewDialog
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.melsatec.RemixFragment
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.enableView
import com.nexus.math.disableView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.prepare
import com.mivolix.mitania.helpers.click
import com.nexus.math.replaceAll
import com.nexus.math.setTextOrHide
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import okhttp3.internal.immutableListOf
import java.util.ArrayList
import java.util.Collections

class RemixPostAdapter(val callback: SelectionCallback, val fragment: RemixFragment) :
        BaseAdapter<RemixPostAdapter.PostHolder>() {

    /**
     * Created once in init. After releasePlayer it stays null, so setMuted does nothing and a
     * newly created header gets no player.
     */
    private var player: ExoPlayer? = null
    /**
     * Header posts; distributePosts keeps at most five here, one per collage container.
     */
    private var firstPosts: MutableList<ForYouFeed> = Collections.synchronizedList(ArrayList())
    /**
     * Posts after the header: adapter position p from 1 to size maps to restPosts[p - 1].
     */
    private var restPosts: MutableList<ForYouFeed> = Collections.synchronizedList(ArrayList())

    private fun initPlayer() {
        if (player == null) {
            // repeat mode 1: loop the current item
            player = MediaSourceFactory.createSimplePlayer().apply { repeatMode = 1 }
        }
    }

    init {
        initPlayer()
    }

    /**
     * With isPaging the page is appended after the current rows; otherwise the whole list is split
     * again and every row is rebound.
     */
    fun addPosts(isPaging: Boolean, list: List<ForYouFeed>) {
        if (isPaging) {
            // The insert range starts right after the last rest post and also covers the footer
            // when it first appears.
            val before = itemCount
            val start = restPosts.size + 1
            restPosts.addAll(list)
            // With 3 rest posts the count is 5. Adding 2 gives start 4 and 7 - 5 = 2 inserted
            // rows.
            notifyItemRangeInserted(start, itemCount - before)
        } else {
            distributePosts(list)
            notifyDataSetChanged()
        }
    }

    // The first five posts fill the collage header, the rest are listed below it
    fun distributePosts(list: List<ForYouFeed>) {
        // With 7 posts, indices 0 to 4 go to the header and 5 to 6 go to restPosts. A list of five
        // or fewer replaces firstPosts and empties restPosts.
        if (list.size <= 5) {
            firstPosts.replaceAll(list)
            restPosts.clear()
        } else {
            firstPosts.replaceAll(list.subList(0, 5))
            restPosts.replaceAll(list.subList(5, list.size))
        }
    }

    /**
     * The header stands alone when there is nothing beyond five posts. Otherwise the rows are the
     * header, one row per rest post and the footer, so 3 rest posts give 5 rows with the footer at
     * position 4. Without header posts the list is empty even if restPosts holds items.
     */
    override fun getItemCount(): Int {
        return when {
            firstPosts.isEmpty() -> 0
            restPosts.isEmpty() -> 1
            else -> restPosts.size + 2
        }
    }

    /**
     * Position 0 is tested first, so a one-row list is a header rather than a footer; 999 marks
     * the last row only when rest posts exist.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 0
            itemCount - 1 -> 999
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
        return when (viewType) {
            0 -> createVideoHolder(parent)
            1 -> createRemixPostHolder(parent)
            else -> createLoadingHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> holder.bindPosts(firstPosts)
            // Offset by one for the header row.
            1 -> holder.bindVideoHolder(restPosts[position - 1])
            999 -> updateFooterHolder(holder)
            else -> Unit
        }
    }

    private fun createRemixPostHolder(parent: ViewGroup): PostHolder {
        return PostHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_remix_post, parent, false)), 1)
    }

    /**
     * Nothing recreates the player afterwards, since initPlayer runs only from init.
     */
    fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    private fun createLoadingHolder(parent: ViewGroup): PostHolder {
        return PostHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)), 999)
    }

    private fun createVideoHolder(parent: ViewGroup): PostHolder {
        return PostHolder((LayoutInflater.from(parent.context).inflate(R.layout.item_remix_post_video, parent, false)), 0)
    }

    companion object

    /**
     * Header posts followed by rest posts, in adapter order. With no rest posts this is firstPosts
     * itself, not a copy, so callers see later changes to it.
     */
    val allPosts: List<ForYouFeed>
        get() = if (restPosts.isEmpty()) {
            firstPosts
        } else {
            mutableListOf<ForYouFeed>().apply {
                addAll(firstPosts)
                addAll(restPosts)
            }
        }

    /**
     * A post picked from search goes to the top of the grid, unless the grid already holds it
     * (matched by id): then the grid's own copy is marked as picked. The header and the rest are
     * laid out again as in distributePosts.
     */
    fun insertPost(post: ForYouFeed) {
        if (allPosts.any { it.id == post.id }) return selectPost(post)
        distributePosts(listOf(post) + allPosts)
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, so the disable overlay follows the host's selected count (shown on
     * unselected posts once five are selected, hidden again below five).
     */
    fun updateSelectionLimit() {
        notifyDataSetChanged()
    }

    /**
     * Header posts are matched first. A post in the header updates only its container's tint,
     * while a rest post's row is rebound at index + 1, so restPosts[0] refreshes position 1. An
     * unknown id changes nothing.
     */
    fun selectPost(post: ForYouFeed) {
        val index1 = firstPosts.indexOfFirst { it.id == post.id }
        val index2 = restPosts.indexOfFirst { it.id == post.id }
        when {
            index1 >= 0 -> {
                firstPosts[index1].selectedForRemix = true
                updateOverlayTint(index1)
            }
            index2 >= 0 -> {
                restPosts[index2].selectedForRemix = true
                notifyItemChanged(index2 + 1)
            }
            else -> Unit
        }
    }

    /**
     * position indexes both firstPosts and the header's containers, so it must be 0 to 4 and below
     * firstPosts.size. If no holder comes back for position 0, only the flag has changed, and the
     * tint catches up when bindPosts next runs.
     */
    fun updateOverlayTint(position: Int) {
        getHolderAtPosition(0)?.let {
            val parentView = it.viewList[position]
            parentView.findViewById<View?>(R.id.item_overlay_tint)?.apply {
                setVisibilityStateDefault(firstPosts[position].selectedForRemix)
            }
        }
    }

    /**
     * Mirrors selectPost, clearing the flag instead of setting it.
     */
    fun deselectPost(post: ForYouFeed) {
        val index1 = firstPosts.indexOfFirst { it.id == post.id }
        val index2 = restPosts.indexOfFirst { it.id == post.id }
        when {
            index1 >= 0 -> {
                firstPosts[index1].selectedForRemix = false
                updateOverlayTint(index1)
            }
            index2 >= 0 -> {
                restPosts[index2].selectedForRemix = false
                notifyItemChanged(index2 + 1)
            }
            else -> Unit
        }
    }

    /**
     * value goes straight to playWhenReady: true plays and false pauses. While a
     * RemixPreviewDialog fragment, found by its class simple name as tag, is added and visible,
     * the call is ignored, so the collage does not resume under the preview.
     */
    fun setMuted(value: Boolean) {
        if (fragment.hostActivity?.supportFragmentManager?.findFragmentByTag(RemixPreviewDialog::class.java.simpleName)?.let {
                    it.isAdded && it.isVisible
                } == true) return
        player?.playWhenReady = value
    }

    /**
     * viewType is fixed at creation by onCreateViewHolder and decides which views init wires up
     * and whether bindVideoHolder does anything.
     */
    inner class PostHolder(val parent: View, private val viewType: Int) : BaseViewHolder<ForYouFeed>(parent) {

        /**
         * Set only for the header type; reading it in any other holder throws, as with any unset
         * lateinit.
         */
        lateinit var viewList: List<View>
        private var mediaSource: MediaSource? = null


        /**
         * Listeners look up the firstPosts entry of their container when tapped, so a rebound
         * header holder acts on the current posts. There are five containers, matching the
         * five-post header limit.
         */
        init {
            if (viewType == 0) {
                viewList = immutableListOf<View>(parent.findViewById<CardView>(R.id.media_container_0),
                        parent.findViewById(R.id.media_container_1),
                        parent.findViewById(R.id.media_container_2),
                        parent.findViewById(R.id.media_container_3),
                        parent.findViewById(R.id.media_container_4))
                viewList.forEachIndexed { index, _ ->
                    if (index < firstPosts.size) viewList[index].showView()
                    click(viewList[index]) { firstPosts.getOrNull(index)?.let { post -> toggleSelection(viewList[index], post) } }
                    val ivRemixPlay = viewList[index].findViewById<View>(R.id.iv_remix_play) as ImageView
                    click(ivRemixPlay) {
                        firstPosts.getOrNull(index)?.let { post -> showRemixDialog(post, viewList[index], ivRemixPlay) }
                    }
                    // A tap on the disable overlay shows the selection-limit error, with 5 filled
                    // in as the limit.
                    viewList[index].findViewById<View>(R.id.view_disable_layout_remix).click {
                        fragment.showSnack(String.format(getString2(R.string.text_remix_selection_error_msg), 5), BaseActivity.SnackType.ERROR)
                    }
                }
                // The header is created only when firstPosts is non-empty, since getItemCount
                // returns 0 otherwise, so firstPosts[0] exists here. The video is chosen once at
                // creation; bindPosts leaves it unchanged when the posts are replaced.
                mediaSource = MediaSourceFactory.createMediaSource(firstPosts[0].uri, true)
                player?.apply {
                    // The player is attached to the collage's PlayerView with its controls hidden,
                    // then prepared and started.
                    parent.findViewById<RelativeLayout>(R.id.rl_items_holder).findViewById<PlayerView?>(R.id.pv_video_collage)?.player = this
                    parent.findViewById<RelativeLayout>(R.id.rl_items_holder).findViewById<PlayerView?>(R.id.pv_video_collage)?.useController = false
                    mediaSource?.let {
                        prepare(it)
                        play()
                    }
                }
            } else if (viewType == 1) {
                // adapterPosition - 1 gives the restPosts index at tap time. For NO_POSITION (-1)
                // it gives -2, getOrNull returns null and the tap is dropped.
                click(parent.findViewById<ImageView>(R.id.thumbnail_image_view)) { restPosts.getOrNull(adapterPosition - 1)?.let { toggleSelection(parent, it) } }
                val ivRemixPlay = parent.findViewById<View>(R.id.iv_remix_play) as ImageView
                click(ivRemixPlay) {
                    restPosts.getOrNull(adapterPosition - 1)?.let { showRemixDialog(it, parent, ivRemixPlay) }
                }
                parent.findViewById<View>(R.id.view_disable_layout_remix).click {
                    fragment.showSnack(String.format(getString2(R.string.text_remix_selection_error_msg), 5), BaseActivity.SnackType.ERROR)
                }
            }


        }

        /**
         * Fills a rest-post row. The disable overlay appears once the fragment's selected count
         * has reached 5 and this post is not one of them.
         */
        fun bindVideoHolder(data: ForYouFeed) {
            if (viewType == 1) {
                Glide.with(parent).loadUrlImageDefault(data.video?.coverUrl, ImageSize.SMALL_VIDEO_THUMBNAIL)
                        .placeholder(ColorDrawable(AppUtils.getGrayDarkColor())).into(parent.findViewById<ImageView>(R.id.thumbnail_image_view))
                Glide.with(itemView).loadUrlImageDefault(data.user?.profileImage?.originalUrl, ImageSize.PROFILE_PIC_SMALL)
                        .placeholder(R.drawable.ic_person_placeholder).circleCrop().into(parent.findViewById<ImageView>(R.id.iv_remix_user))
                parent.findViewById<TextView>(R.id.tv_user_name).setTextOrHide(data.user?.username)
                parent.findViewById<TextView>(R.id.tv_user_name).text = data.user?.username
                parent.findViewById<View>(R.id.item_overlay_tint).apply {
                    setVisibilityStateDefault(data.selectedForRemix)
                }
                parent.findViewById<View>(R.id.view_disable_layout_remix).apply {
                    setVisibilityStateDefault(fragment.selectedPostsCount >= 5 && !data.selectedForRemix)
                }
            }
        }

        /**
         * Shows and fills one container per header post, in list order; index 0 skips the cover
         * image load.
         */
        fun bindPosts(startPosts: List<ForYouFeed>) {
            startPosts.forEachIndexed { index, data ->
                viewList[index].showView()
                if (index != 0) {
                    Glide.with(parent).loadUrlImageDefault(data.video?.coverUrl, ImageSize.SMALL_VIDEO_THUMBNAIL)
                            .placeholder(ColorDrawable(AppUtils.getGrayDarkColor())).into(viewList[index].findViewById<ImageView>(R.id.thumbnail_image_view))
                }
                Glide.with(itemView).loadUrlImageDefault(data.user?.profileImage?.originalUrl, ImageSize.PROFILE_PIC_SMALL)
                        .placeholder(R.drawable.ic_person_placeholder).circleCrop().into(viewList[index].findViewById<ImageView>(R.id.iv_remix_user))
                viewList[index].findViewById<TextView>(R.id.tv_user_name).setTextOrHide(data.user?.username)
                viewList[index].findViewById<TextView>(R.id.tv_user_name).text = data.user?.username
                viewList[index].findViewById<View>(R.id.item_overlay_tint).apply {
                    setVisibilityStateDefault(data.selectedForRemix)
                }
                viewList[index].findViewById<View>(R.id.view_disable_layout_remix).apply {
                    setVisibilityStateDefault(fragment.selectedPostsCount >= 5 && !data.selectedForRemix)
                }
            }
        }


        /**
         * The play icon stays disabled until the dialog is dismissed, so repeated taps open only
         * one preview. The header video is paused before the dialog opens and resumed on dismiss;
         * cancelling flips this post's selection through toggleSelection on the same container.
         */
        private fun showRemixDialog(post: ForYouFeed, parentView: View, ivPlay: ImageView) {
            ivPlay.disableView()
            setMuted(false)
            RemixPreviewDialog.newInstance(fragment.selectedPostsCount, post, previewDialogCallback = object : DialogCallback {

                override fun onDismiss(dialog: RizzleDialog) {
                    ivPlay.enableView()
                    setMuted(true)
                }

                override fun onCancel() {
                    toggleSelection(parentView, post)
                }

            }).showOn(fragment.hostActivity as BaseActivity)
        }

        /**
         * Selecting goes through callback.canSelect: 0 sets the flag, 1 leaves it cleared and
         * returns before the tint is touched, and any other code changes nothing but still
         * refreshes the tint. Deselecting tells the callback first, then clears the flag.
         * parentView must contain item_overlay_tint, so it is either the row itself or a header
         * container.
         */
        fun toggleSelection(parentView: View, post: ForYouFeed) {
            if (post.selectedForRemix.not()) {
                when (callback.canSelect(post)) {
                    0 -> post.selectedForRemix = true
                    1 -> {
                        post.selectedForRemix = false
                        return
                    }
                    else -> Unit
                }
            } else {
                callback.onDeselected(post)
                post.selectedForRemix = false
            }
            parentView.findViewById<View>(R.id.item_overlay_tint).apply {
                setVisibilityStateDefault(post.selectedForRemix)
            }
        }
    }

    /**
     * canSelect answers with a code that toggleSelection reads (0 allows, 1 refuses); onDeselected
     * is called before the post's flag is cleared.
     */
    interface SelectionCallback {
        fun canSelect(post: ForYouFeed): Int
        fun onDeselected(post: ForYouFeed)
    }
}

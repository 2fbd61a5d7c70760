/*
 * Feeds a paged list of flair posts into a RecyclerView and adds one trailing loading row after
 * the posts. addFeeds appends pages and issues range inserts that keep the row count in step with
 * getItemCount. View type 0 binds a post, while type 999 only toggles the spinner. Tapping a post
 * opens the main feed at that post.
 */
package com.mivolix.mitania.views.flair

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teltero.FlairFragment
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setTouchHighlight
import com.nexus.math.setVisibilityStateDefault
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity

class FlairPostsAdapter(
    private val fragment: FlairFragment,
    private val justWatchedPostId: String?,
) : BaseAdapter<FlairPostsAdapter.FlairPostViewHolder>(fragment) {

  private val feeds = mutableListOf<ForYouFeed>()

  // One extra row at the end holds the loading indicator
  override fun getItemCount(): Int {
    // Example: 10 posts give 11 rows; with no posts, the loader row is not counted either.
    return if (feeds.isEmpty()) 0 else feeds.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    // With 10 posts, position 10 gets 999 and positions 0 to 9 get 0.
    return if (position == itemCount - 1) 999 else 0
  }

  private fun openPost(feed: ForYouFeed) {
    // Posts with empty ids are left out of the list handed to the feed. The position is therefore
    // the index among the kept ids, which can differ from the adapter position.
    val videoPositions = feeds.filter {
      it.id.isNotEmpty()
    }.map { it.id }
    val position = videoPositions.indexOf(feed.id)
    val bundle = Bundle()
    // The flair page query string is passed under FEED_VIDEO_CURSOR, along with the source screen
    // and the tapped post id.
    bundle.putString("FEED_VIDEO_CURSOR", fragment.viewModel.flairPageQuery().query)
    bundle.putString("NAVIGATED_FROM", "FLAIR_SCREEN")
    bundle.putString("post",feed.id)

    MainActivity.openFeed(
      fragment.hostActivity,
      videoPositions,
      position,
      bundle
    )
  }

  override fun onBindViewHolder(holder: FlairPostViewHolder, position: Int) {
    when (holder.itemViewType) {
      0 -> {
        holder.bind(feeds[position])
      }
      999 -> {
        holder.updateProgressBar()
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlairPostViewHolder {
    val view =
      when (viewType) {
        0 ->
          LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flair_post, parent, false)
        999 ->
          LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        else ->
          LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flair_post, parent, false)
      }

    return FlairPostViewHolder(view)
  }

  fun addFeeds(postsList: List<ForYouFeed>) {
    val start = feeds.size
    feeds.addAll(postsList)
    // The first non-empty page also inserts the loader row that getItemCount starts counting;
    // later pages insert before it. Example: adding 5 posts to an empty list inserts 6 rows at 0,
    // and adding 5 more inserts 5 at 5, which moves the loader to 10.
    notifyItemRangeInserted(start, if (start == 0 && postsList.isNotEmpty()) postsList.size + 1 else postsList.size)
  }

  inner class FlairPostViewHolder(itemView: View) : BaseViewHolder<ForYouFeed>(itemView) {
    private val viewsById = mutableMapOf<Int, View>()

    override fun bind(data: ForYouFeed) {
      val feed = feeds[adapterPosition]
      // When viewCount is null, the view-count layout is hidden, so a recycled row does not keep
      // the previous post's count.
      feed.meta?.viewCount?.apply {
        itemView.findViewById<TextView>(R.id.sub_title_text).text = this.toLong().formatCompactNumber()
        itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout).visibility = View.VISIBLE
        
      }?:
        itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout).hideView()

      
      (findCachedView(R.id.post_card) as CardView).setCardBackgroundColor(
        AppUtils.getGrayDarkColor())


      Glide.with(fragment).loadUrlImageDefault(feed.video?.glideUrl, imageSize = ImageSize.GRID_4_4)
        .into(itemView.findViewById<AppCompatImageView>(R.id.post_thumbnail))

      // Shows the just-watched layout only for the post whose id matches justWatchedPostId.
      findCachedView(R.id.fliar_just_watched_layout)!!.setVisibilityStateDefault(data.id==justWatchedPostId)
    }

    init {
     // The tap handler is attached once per holder, so it reads adapterPosition when the tap
     // happens rather than using a value captured at bind time.
     itemView.setTouchHighlight(false) { _ ->
        val position = adapterPosition
        // NO_POSITION means the holder is no longer tied to a row, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return@setTouchHighlight
        if (isValidPosition(position)) {
         val feed = feeds[position]
          openPost(feed)
        }
      }
    }

    fun updateProgressBar() {
      val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar)

      // The spinner stays visible until noMoreData becomes true.
      progressBar.setVisibilityStateDefault(!noMoreData)
    }

    /**
     * Found views are stored in viewsById; a miss returns null and is not cached.
     */
    fun findCachedView(id: Int): View? {
      val cached = viewsById[id]
      if (cached != null) return cached
      val found = containerView?.findViewById<View>(id) ?: return null
      viewsById[id] = found
      return found
    }
  }
}

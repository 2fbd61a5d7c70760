/*
 * Lists the users who follow, or are followed by, someone on a FragmentFollowingFollowers screen,
 * with one extra footer row at the end that shows either a spinner or the end-of-list text. The
 * fragment fills the list through setUsers, replaceUsers, appendUsers and clearUsers. Each user
 * row binds the name, the avatar and a follow button whose label comes from the user's context
 * flags. Tapping the button calls the fragment's model to toggle following, then redraws the
 * button on the main thread and may count the follow toward an in-app review prompt. Tapping the
 * row opens that user's screen through the host activity.
 */
package com.mivolix.mitania.views.followers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.logging.Logger
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getDrawable
import com.app.resources.getString
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.R
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.VerifiedUserTextView

/**
 * This is the view type for the footer row, and it must differ from userViewType (0) so
 * getItemViewType can tell the two apart.
 */
private const val LOADING_VIEW_TYPE = 999

class FollowersFollowingAdapter(
    private val fragment: FragmentFollowingFollowers
) : BaseAdapter<FollowersFollowingAdapter.FollowerViewHolder>(fragment) {
    
    inner class FollowerViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    private var userViewType = 0
    /**
     * Built once and shared by every avatar load: it crops to a circle and shows the person
     * placeholder while loading and on error.
     */
    private val imageOptions = RequestOptions.circleCropTransform()
        .error(R.drawable.ic_person_placeholder)
        .placeholder(R.drawable.ic_person_placeholder)
    private val users: MutableList<User> = ArrayList()

    // One extra footer row shows the loading / no-more-data state
    override fun getItemCount(): Int =
        if (users.isEmpty()) {
            // There is no footer when the list is empty, so an empty result shows nothing at all.
            0
        } else {
            // For example, 3 users give 4 rows: positions 0–2 are users and position 3 is the
            // footer.
            users.size + 1
        }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position, so every other position is a valid index into
        // users.
        return if (position == itemCount - 1) {
            LOADING_VIEW_TYPE
        } else {
            userViewType
        }
    }

    /**
     * Footer rows inflate item_loading, and every other view type inflates item_follow.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FollowerViewHolder(
                LayoutInflater.from(parent.context).inflate(if (viewType != userViewType && viewType == LOADING_VIEW_TYPE) {
                    R.layout.item_loading
                } else {
                    R.layout.item_follow
                }, parent, false)
            )

    override fun onBindViewHolder(holder: FollowerViewHolder, position: Int) {
        if (holder.itemViewType == userViewType) {
            // The position indexes users directly because the footer always comes after all user
            // rows.
            val user = users[position]
            holder.itemView.findViewById<TextView>(R.id.user_name).text=user.username
            holder.itemView.findViewById<TextView>(R.id.user_name).isSelected=true
            holder.itemView.findViewById<VerifiedUserTextView>(R.id.name).isSelected=true
            holder.itemView.findViewById<VerifiedUserTextView>(R.id.name).setName(user.name, user.isVerified,
                getColor(R.color.white), getDimension(R.dimen.name_text_size))
            Glide.with(fragment)
                .loadUrlImage(user.profileImage?.originalUrl, imageOptions, ImageSize.PROFILE_PIC_SMALL)
                .into(holder.itemView.findViewById<AppCompatImageView>(R.id.profile_pic))
            // Your own row hides the follow button, because you cannot follow yourself.
            if (user.isMySelf)
                holder.itemView.findViewById<TextView>(R.id.follow_btn).makeInvisible()
            else {
                holder.itemView.findViewById<TextView>(R.id.follow_btn).showView()
                bindFollowButton(holder.itemView.findViewById(R.id.follow_btn), user)
            }
            holder.itemView.findViewById<TextView>(R.id.follow_btn).setTouchScaleFeedback {
                toggleFollow(holder.itemView.findViewById(R.id.follow_btn),user)
            }
            holder.itemView.findViewById<ConstraintLayout>(R.id.parent_layout)
                .setDebouncedClickAction {
                    fragment.hostActivity?.launchUserScreen(user.id)
                }
        } else if (holder.itemViewType == LOADING_VIEW_TYPE) {
            // noMoreData is inherited from BaseAdapter and decides whether the footer shows the
            // progress bar or the no-more-data text.
            if (noMoreData) {
                holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                holder.itemView.findViewById<TextView>(R.id.text_no_more_data).showView()
                holder.itemView.findViewById<TextView>(R.id.text_no_more_data).text=""

            } else {
                holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                holder.itemView.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
            }
        }
    }

    private fun bindFollowButton(view: TextView, user: User) {
        // isFollowed is checked before isFollowing, so a mutual follow shows text_following. A
        // null context falls through to text_follow.
        if (user.context?.isFollowed == true) {
            view.text = getString(R.string.text_following)
            view.background = getDrawable(R.drawable.action_btn_white_bg)
            view.setTextColor(getColor(R.color.white))
        } else if (user.context?.isFollowing == true) {
            view.text = getString(R.string.text_follow_back)
            view.background = getDrawable(R.drawable.follow_round_color)
            view.setTextColor(getColor(R.color.white))
        } else {
            view.text = getString(R.string.text_follow)
            view.background = getDrawable(R.drawable.follow_round_color)
            view.setTextColor(getColor(R.color.white))
        }
    }

    /**
     * Adds to the rows already there instead of replacing them, then refreshes the whole list.
     */
    fun setUsers(_users: List<User>) {
        users.addAll(_users)
        notifyDataSetChanged()
    }

    fun replaceUsers(_users: List<User>) {
        users.replaceAll(_users)
        notifyDataSetChanged()
    }

    /**
     * Reports only the new range. For example, with 10 users, appending 5 reports an insertion at
     * positions 10–14, which moves the footer from 10 to 15.
     */
    fun appendUsers(_users: List<User>) {
        val startPos = users.size
        users.addAll(_users)
        notifyItemRangeInserted(startPos, _users.size)
    }

    fun clearUsers() {
        users.clear()
        notifyDataSetChanged()
    }

    /**
     * On success it rebinds the same TextView from the same user, so the label shows whatever
     * user.context holds when the result arrives. Failures are only logged, and the button keeps
     * its current look.
     */
    private fun toggleFollow(follow_btn:TextView,user: User) {
        // The subscription is added to the fragment's disposables rather than held by the adapter.
        fragment.disposables.addItemSafely(fragment.model.followToggle(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bindFollowButton(follow_btn,user)
                // The review counter is bumped only when the toggle leaves the user followed, not
                // when it unfollows.
                if (user.context?.isFollowed == true) {
                    AppReview.ReviewData.incFollowCountAndCheck(fragment.hostActivity, AppReview.InAppRatingSource.FROM_PROFILE)
                }
            }, { Logger.e(it) }))
    }
}

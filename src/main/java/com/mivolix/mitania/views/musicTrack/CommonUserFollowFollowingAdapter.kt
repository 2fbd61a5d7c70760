/*
 * Fills a RecyclerView with rows of tagged users, or of plain users wrapped as tagged users, plus
 * one loading footer row at the end. Callers load data through addTaggedUsers or addUsers, which
 * pass the list to replaceAll and then redraw every row. Binding a row fills in its name, avatar
 * and action button, and each tap becomes a ClickEvent passed to the action callback. The adapter
 * stores the follow button from the most recent tap in followButton, so a later
 * refreshFollowButton call can redraw that one button's label from an updated User.
 */
package com.mivolix.mitania.views.musicTrack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setupFragmentClick
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TaggedUser
import com.mivolix.mitania.models.responseModels.TaggedUsersResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_follow.view.*
import kotlinx.android.synthetic.main.item_loading.view.progress_bar

class CommonUserFollowFollowingAdapter(
        val fragment: BaseFragment,
        val showFollowButton: Boolean = false,
        val action: (ClickEvent) -> Unit
) : BaseAdapter<CommonUserFollowFollowingAdapter.ViewHolder>(fragment) {

    /**
     * Set on each follow-button tap and null until the first one; while it is null,
     * refreshFollowButton changes nothing because every update in updateFollowButton uses safe
     * calls.
     */
    var followButton: TextView? = null
    var taggedUsers: MutableList<TaggedUser> = ArrayList()
    /**
     * Built once and shared by every bind, so each avatar is cropped to a circle and shows the
     * placeholder both while loading and on failure.
     */
    private val circleOptions = RequestOptions.circleCropTransform()
            .placeholder(R.drawable.ic_person_placeholder)
            .error(R.drawable.ic_person_placeholder)

    companion object {
        const val VIEW_TYPE_NORMAL = 0
        // Any value different from VIEW_TYPE_NORMAL works here, because onCreateViewHolder and
        // onBindViewHolder only branch on it.
        const val VIEW_TYPE_LOADING = 999
    }

    enum class ClickType {
        GOTO_PROFILE,
        FOLLOW,
        GO_TO_TAGGED_USER_POST,
        REMOVE_TAG
    }

    /**
     * The no-argument constructor gives GOTO_PROFILE with no tagged user, so user is null in that
     * case.
     */
    class ClickEvent() {
        var clickType = ClickType.GOTO_PROFILE
        var taggedUser: TaggedUser? = null
        val user get() = taggedUser?.user

        constructor(user: TaggedUser, clickType: ClickType) : this() {
            this.clickType = clickType
            this.taggedUser = user
        }
    }

    inner class ViewHolder(val view: View) : BaseViewHolder<TaggedUser>(view) {

        override fun bind(taggedUser: TaggedUser) {
            // Every row needs a user: a TaggedUser without one makes bind throw instead of drawing
            // an empty row.
            val user = taggedUser.user ?: throw IllegalStateException("Null user")
            view.text_username.text = user.username
            view.name.isSelected = true
            view.text_username.isSelected = true
            view.name.setName(
                    user.name,
                    user.isVerified,
                    getColor(R.color.white),
                    getDimension(R.dimen.name_text_size)
            )

            Glide.with(itemView)
                    .loadUrlImage(user.profileImage?.originalUrl, circleOptions, ImageSize.PROFILE_PIC_SMALL)
                    .into(view.image_profile_pic)

            updateFollowButton(view.follow_btn, user)

            view.follow_btn.setupFragmentClick(fragment) {
                followButton = view.follow_btn
                // If a user's context is null, isFollowed is null rather than false, so the tap
                // falls through to REMOVE_TAG for oneself and to GOTO_PROFILE for anyone else.
                // FOLLOW is sent only for another user who is known not to be followed.
                if (!user.isMySelf && user.context?.isFollowed == false)
                    action(ClickEvent(taggedUser, ClickType.FOLLOW))
                else {
                    if (user.isMySelf) {
                        action(ClickEvent(taggedUser, ClickType.REMOVE_TAG))
                    } else {
                        action(ClickEvent(taggedUser, ClickType.GOTO_PROFILE))
                    }
                }
            }

            view.parent_layout.setDebouncedClickAction {
                // A non-empty postId opens the tagged post; a null or empty postId opens the
                // profile instead.
                action(ClickEvent(taggedUser, if (taggedUser.postId.isNullOrEmpty()) ClickType.GOTO_PROFILE else ClickType.GO_TO_TAGGED_USER_POST))
            }
        }

        fun showLoading() {
            // The footer collapses once noMoreData is set; until then it stays visible with its
            // spinner shown.
            if (noMoreData) itemView.hideView()
            else {
                itemView.showView()
                itemView.progress_bar.showView()
            }
        }

    }

    private fun updateFollowButton(view: TextView?, user: User?) {
        // The order of the branches decides the label. A user who is both followed and following
        // shows Following, and the self check applies only when neither flag is true. isSelected
        // is true only for the Follow and Follow back labels.
        when {
            user?.context?.isFollowed == true -> {
                view?.text = getString(R.string.text_following)
                view?.isSelected = false
            }
            user?.context?.isFollowing == true -> {
                view?.text = getString(R.string.text_follow_back)
                view?.isSelected = true
            }
            user?.isMySelf == true -> {
                view?.text = getString(R.string.remove_tag)
                view?.isSelected = false
            }
            else -> {
                view?.text = getString(R.string.text_follow)
                view?.isSelected = true
            }
        }
    }

    // One extra slot for the loading footer
    override fun getItemCount() = if (taggedUsers.isEmpty()) {
        0
    } else {
        taggedUsers.size + 1
    }

    /**
     * Only the last position is the footer. With 3 users, itemCount is 4: positions 0 to 2 are
     * normal rows and position 3 is loading. An empty list has no positions, so no footer appears.
     */
    override fun getItemViewType(position: Int) =
            when (position) {
                itemCount - 1 -> VIEW_TYPE_LOADING
                else -> VIEW_TYPE_NORMAL
            }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_NORMAL -> holder.bind(taggedUsers[position])
            VIEW_TYPE_LOADING -> holder.showLoading()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        // Both view types use the same ViewHolder class. A loading holder is only ever given
        // showLoading, because its layout lacks the item_follow views that bind uses.
        VIEW_TYPE_LOADING -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
        else -> ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false))
    }

    fun addTaggedUsers(taggedUsersResponse: TaggedUsersResponse) {
        taggedUsers.replaceAll(taggedUsersResponse.taggedUsers ?: emptyList())
        notifyDataSetChanged()
    }

    fun addUsers(users:List<User>) {
        // Each User is wrapped in a TaggedUser with null as its second value, so these rows go
        // through the same tagged-user binding.
        val newTaggedUsers = users.map {
            TaggedUser(
                it,
                null
            )
        }
        taggedUsers.replaceAll(newTaggedUsers)
        notifyDataSetChanged()
    }

    fun refreshFollowButton(user: User?) {
        updateFollowButton(followButton, user)
    }

    /**
     * Rebinds every row, so follow labels and the footer pick up any changes made to the bound
     * objects.
     */
    override fun handleResume() {
        notifyDataSetChanged()
    }
}

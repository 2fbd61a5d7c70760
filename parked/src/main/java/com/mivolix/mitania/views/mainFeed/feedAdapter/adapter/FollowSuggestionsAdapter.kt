/*
 * Shows a list of suggested users as rows with picture, name, follower count and a follow button.
 * updateItems swaps in a new list of User objects, and onBindViewHolder fills each row from the
 * User at its position. Tapping a row opens UserProfileActivity with that user's id. Tapping the
 * button calls mainViewModel.followUser and adds the subscription to the fragment's disposables.
 * On success, the row is redrawn from user.context and user.meta, and the signed-in user's
 * following count from Realm is passed to onFollowButtonTap.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.melsadex.MainFeedFragment
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.formatCompactNumber
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.setupFragmentClickDefault
import com.evvalia.BindingViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.ItemUserFollowSuggestionBinding
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.userProfile.UserProfileActivity

class FollowSuggestionsAdapter(private val fragment: MainFeedFragment, private val onFollowButtonTap: (Long?) -> Unit): BaseAdapter<BindingViewHolder>(fragment) {

    /**
     * Every entry must be a User, because onBindViewHolder casts with as and any other type throws
     * ClassCastException.
     */
    var items = mutableListOf<Any>()

    override fun getItemCount(): Int = items.size

    fun updateItems(list: List<User>) {
        items.replaceAll(list)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding as ItemUserFollowSuggestionBinding
        val user = items[position] as User
        holder.itemView.apply {
            Glide.with(this).loadUrlImage(user.profileImage?.originalUrl, com.l5.i().d().j(R.drawable.ic_person_placeholder).b0(R.drawable.ic_person_placeholder), ImageSize.OTHER_USER_PROFILE_PIC).I0(holder.binding.userPic)
            holder.binding.userName.text = user.name
            // If meta or followerCount is missing, null is passed into the format instead of a
            // number.
            holder.binding.followerCount.text = String.format(R.string.n_followers.getString2(), user.meta?.followerCount?.formatCompactNumber())
            holder.binding.followSuggestionUserFollowAction.apply {
                text = if(user.context?.isFollowed == true) R.string.text_following.getString2() else R.string.text_follow.getString2()
                // Selected means the row is not followed. For example, isFollowed of null or false
                // gives text_follow with isSelected true, and only true gives text_following with
                // isSelected false.
                isSelected = !(user.context?.isFollowed == true)
            }
            setTouchHighlightDefault {
                val intent = Intent(fragment.getHostActivity(), UserProfileActivity::class.java)
                intent.putExtra("user", user.id)
                fragment.getHostActivity()?.launchActivity(intent)
            }
            holder.binding.followSuggestionUserFollowAction.setupFragmentClickDefault(fragment) {
                fragment.apply {
                    disposables.addItemSafely(mainViewModel.followUser(user).D(com.nq.a.d()).w(com.rp.b.e()).B({
                        // The holder can be rebound to another row while the request runs. So the
                        // row is only redrawn if its current position still holds this same User
                        // object. A position of -1 makes getOrNull return null, and the update is
                        // skipped.
                        if (items.getOrNull(holder.adapterPosition) === user) {
                            holder.binding.followSuggestionUserFollowAction.apply {
                                text = if(user.context?.isFollowed == true) R.string.text_following.getString2() else R.string.text_follow.getString2()
                                isSelected = !(user.context?.isFollowed == true)
                            }
                            // When the count is absent, the earlier follower text stays as it is.
                            user.meta?.followerCount?.let {
                                holder.binding.followerCount.text = String.format(R.string.n_followers.getString2(), it.formatCompactNumber())
                            }
                        }
                        // The following count is read for UserManager.userId. If that user is not
                        // found in Realm, null is passed to onFollowButtonTap.
                        mainViewModel.getRealm().l1 { realm ->
                            onFollowButtonTap(realm.getUser(UserManager.userId)?.meta?.followingCount)
                        }
                    }, {
                        com.gt.a.e(it)
                        // On error the button shows the state held in user.context.
                        if (items.getOrNull(holder.adapterPosition) === user) {
                            holder.binding.followSuggestionUserFollowAction.apply {
                                text = if(user.context?.isFollowed == true) R.string.text_following.getString2() else R.string.text_follow.getString2()
                                isSelected = !(user.context?.isFollowed == true)
                            }
                        }
                    }))
                }
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder =
        BindingViewHolder(ItemUserFollowSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}

/*
 * A RecyclerView adapter lists users tagged in a feed post with the item_follow layout, showing
 * each user's name, username, circular profile picture and a follow button. setData replaces the
 * list and redraws every row. Tapping a row opens that user's profile through the fragment's
 * activity. Touching the button either runs the fragment model's followToggle, kept in the
 * fragment's subscriptions, or opens the profile. The button's label and style come from the
 * user's context flags.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.dimen
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.mainFeed.FeedFragment
import com.mivolix.mitania.views.userProfile.UserProfileActivity

import kotlinx.android.synthetic.main.item_follow.view.*

import timber.log.Timber

class TaggedUsersAdapter(private val fragment: FeedFragment) : RecyclerView.Adapter<TaggedUsersAdapter.ViewHolder>() {

    private var taggedUsersList: MutableList<User> = arrayListOf()

    /**
     * Shared by every row: crops the picture to a circle and shows the placeholder drawable while
     * loading and on error.
     */
    private val options = RequestOptions.circleCropTransform()
        .error(R.drawable.ic_person_placeholder)
        .placeholder(R.drawable.ic_person_placeholder)

    override fun getItemCount(): Int = taggedUsersList.size

    fun setData(list: List<User>) {
        // Fills the existing list in place, then refreshes all rows, since there is no diffing.
        taggedUsersList.clearAndAddAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = taggedUsersList[position]
        holder.itemView.apply {
            name.setName(
                item.name,
                item.isVerified,
                color(R.color.dark_mode_text_color_main),
                dimen(R.dimen.name_text_size)
            )
            user_name.text = item.username
            name.isSelected = true
            user_name.isSelected = true
            setFollowBtn(this.follow_btn,item)
            Glide.with(fragment).load(
                item.profileImage?.originalUrl,
                options,
                ImageResolution.PROFILE_PIC_SMALL
            ).into(this.profile_pic)
            // Both branches set visibility because holders are reused; a row hidden for the
            // viewer's own user would otherwise stay hidden for the next user bound to it.
            if (item.isMySelf) {
                follow_btn.gone()
            } else {
                follow_btn.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false)).apply {
            // Listeners are attached once per holder and read the current item through
            // adapterPosition at click time, so they still match after the holder is rebound.
            itemView.click {
                gotoUserProfile(this@TaggedUsersAdapter.taggedUsersList[this.adapterPosition].id)
            }
            itemView.follow_btn.touch {
                val user = taggedUsersList[this.adapterPosition]
                // Follows only when context is present, isFollowed is exactly false and the user
                // is not the viewer. A null context makes the comparison false, so that user, like
                // a followed user or the viewer, opens the profile.
                if (user.context?.isFollowed == false && !user.isMySelf)
                    followUser(this.itemView.follow_btn,user)
                else gotoUserProfile(user.id)

            }
        }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /******************************************************************************
     ***************************** Helper Functions *******************************
     ******************************************************************************/

    private fun followUser(followBtn: TextView,user: User) {
        /**
         * On success the button is redrawn from the same User object, so it shows whatever context
         * that object holds afterwards; errors are only logged.
         */
        fragment.subscriptions += fragment.model.followToggle(user)
            .subscribe({
                setFollowBtn(followBtn,user)
            }, {
                Timber.e(it)
            })
    }

    private fun gotoUserProfile(userId: String) {
        val intent = Intent(fragment.activity, UserProfileActivity::class.java)
        // The profile screen receives the user id under the "user" key.
        intent.putExtra("user", userId)
        fragment.activity?.launchActivity(intent)
    }

    private fun setFollowBtn(view: TextView,user:User){
        // Picks one of three labels: isFollowed true gives "following" with no background;
        // otherwise isFollowing true gives "follow back", and anything else, including a null
        // context, gives "follow".
        if (user.context?.isFollowed == true) {
            view.text = string(R.string.text_following)
            view.background = null
            view.setTextColor(color(R.color.dark_mode_common_white))
        } else {
            when (user.context?.isFollowing) {
                true -> {
                    view.text = string(R.string.text_follow_back)
                    view.background = drawable(R.drawable.follow_round_color)
                    view.setTextColor(color(R.color.dark_mode_common_white))
                }
                else -> {
                    view.text = string(R.string.text_follow)
                    view.background = drawable(R.drawable.follow_round_color)
                    view.setTextColor(color(R.color.dark_mode_common_white))
                }
            }
        }
    }
}

/*
 * Shows a section's users as a list of items with name, profile picture and follow button. The
 * secondary constructor takes the users from the section's rumblrs nodes and fills userMap with
 * copies looked up through model.realm. The bind step reads follow state from those copies.
 * Tapping an item opens the contest posts screen or the user screen, depending on the fragment
 * type. The follow button calls model.followToggle and updates its icon when the result arrives,
 * while handleStart drops invalid copies and rebinds, and onError scrolls to a user by id.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.getScaleOutAnimation
import com.app.resources.getDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnelio.ErrorListener
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.mivolix.mitania.viewModels.BaseViewModel
import com.mivolix.mitania.views.contest.ContestFragment
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.loadUrlImage
import com.nexus.math.setTouchHighlight
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getUsers
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.contest.UserAllContestPostActivity
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView

class CommonRizzlersAdapter(
    private val fragment: BaseFragment,
    private val model: BaseViewModel
) : BaseAdapter<CommonRizzlersAdapter.RizzlerViewHolder>(fragment), ErrorListener {

    /**
     * Set only by the secondary constructor and null otherwise; it is written into the fragment's
     * event params as "reason_left" on every item tap.
     */
    private var sectionId: String? = null
    private val requestOptions = RequestOptions().placeholder(getDrawable(R.drawable.ic_person_placeholder))
    /**
     * Keyed by user id; an entry whose context says followed hides that user's follow button, and
     * a missing entry leaves the button shown.
     */
    private var userMap: MutableMap<String,User>? = mutableMapOf()
    private var users: MutableList<User> = mutableListOf()

    constructor(fragment: BaseFragment, section: CommonSection, model: BaseViewModel):this(fragment,model) {
        sectionId = section.sectionId
        // If nodes is null or not a MutableList, the cast yields null and the adapter starts with
        // an empty list, so getItemCount returns 0.
        users = section.rumblrs?.nodes as? MutableList<User> ?: mutableListOf()
        // Must run after users is assigned, because the lookup uses those users' ids.
        loadUsersFromRealm(users)
    }

    override fun handleStart() {
        if (userMap != null) {
            // drop users that are no longer valid
            userMap = userMap?.filter { it.value.isValid }?.toMutableMap()
            notifyDataSetChanged()
        }
    }

    override fun onError(id: String?) {
        Logger.d("scrollTo scroll to $id")
        // Finds the first user with a matching id; for example the third user's id gives 2, while
        // an unknown or null id gives -1 and nothing happens.
        val index = users.map { it.id }.indexOf(id)
        if(index == -1) return
        // The scroll runs 100 ms later on the fragment's main handler, and is skipped if
        // recyclerView is null by then.
        fragment.mainHandler.postDelayed(
            { recyclerView?.scrollToPosition(index) },
            100
        )

    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onViewRecycled(holder: RizzlerViewHolder) {
        // Clears the Glide request for this image view so a reused view does not get an image
        // meant for an earlier user.
        holder.itemView.findViewById<RoundRectCornerImageView>(R.id.image_profile).let { imageView ->
            Glide.with(fragment).clear(imageView)
        }
    }

    override fun onBindViewHolder(holder: RizzlerViewHolder, position: Int) {
        val user = users[position]

        val itemView = holder.itemView

        if(fragment is ContestFragment) {
            // In a contest fragment the winner status text replaces the name when present.
            itemView.findViewById<TextView>(R.id.text_name).text = user.meta?.journeyWinnerStatus ?: user.name
        } else {
            itemView.findViewById<TextView>(R.id.text_name).text = user.name
        }


        val localModel = userMap?.get(user.id)

        if (localModel?.context?.isFollowed == true ||
            user.isMySelf
        ) {
            itemView.findViewById<AppCompatImageView>(R.id.button_follow)?.hideView()

        } else {
            // The button is shown, enabled and reset every bind because a reused holder may still
            // be hidden or disabled, or show the followed icon.
            itemView.findViewById<AppCompatImageView>(R.id.button_follow)?.showView()
            itemView.findViewById<AppCompatImageView>(R.id.button_follow)?.enableView()
            itemView.findViewById<AppCompatImageView>(R.id.button_follow)?.setImageResource(R.drawable.ic_follow_icon)
        }

        Glide.with(fragment)
            .loadUrlImage(user.profileImage?.originalUrl, options = requestOptions, size = ImageSize.PROFILE_PIC_BIG)
            .into(itemView.findViewById<RoundRectCornerImageView>(R.id.image_profile))

        // Needed because the tap handler disables the item view.
        itemView.enableView()
        itemView.setTouchHighlight {
            // The position is read at tap time, not captured at bind, because the item may have
            // moved or been removed since.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setTouchHighlight
            fragment.eventParams.addJsonString("reason_left",sectionId)
            // Blocks repeated taps until the item is bound again.
            it.disableView()

            if(fragment is ContestFragment) {
                openContestPosts(users[holder.adapterPosition].id, fragment.journeyId)
            } else {
                // Only the explore fragment passes a provenance type; every other non-contest
                // fragment passes null.
                val provenanceType = if (fragment is FragmentExplore)
                    Queries.PROVENANCE_TYPE.EXPLORE_SCREEN
                else null
                fragment.hostActivity?.launchUserScreen(
                    users[holder.adapterPosition].id,
                    provenanceType
                )
            }
        }
        itemView.findViewById<AppCompatImageView>(R.id.button_follow).setTouchScaleFeedback {
            fragment.eventParams.incrementJsonInt("follow_clicked")
            // Uses the user captured at bind time; a view that is not an AppCompatImageView
            // becomes null, so the toggle still runs but the icon is not updated.
            followUser(if (it is AppCompatImageView) it else null, user)
        }


    }

    private fun openContestPosts(userId: String, journeyId: String) {
        val intent = UserAllContestPostActivity.createIntent(fragment.requireContext(), journeyId, userId)
        fragment.hostActivity?.launchActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RizzlerViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_rizzler_explore, parent, false)
        return RizzlerViewHolder(view)
    }

    class RizzlerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun followUser(view: AppCompatImageView?, user: User) {
        /**
         * The subscription is added to the fragment's disposables.
         */
        fragment.disposables += model.followToggle(user).subscribe({
            val bundle = Bundle()
            bundle.putString("profile_id", user.id)
            val action = if (user.context?.isFollowed == true) "follow" else "unfollow"
            bundle.putString("action", action)
            RizzleEvent.profile_follow.log(bundle)
            // On success the button is disabled, shows the followed icon and scales out over 1500
            // ms; on failure it is re-enabled with the follow icon.
            if(it.success) {
                view?.disableView()
                view?.setImageResource(R.drawable.ic_followed_icon)
                if (view != null) {
                    getScaleOutAnimation(view, duration = 1500L).start()
                }
            } else {
                view?.enableView()
                view?.setImageResource(R.drawable.ic_follow_icon)
            }
        }, { Logger.e(it) })
    }

    private fun loadUsersFromRealm(usersList: List<User>) {
        val realm = model.realm
        // Looks up every id in one call and stores each result under its own id; ids with no
        // result get no entry.
        realm.getUsers(usersList.map { it.id }.toTypedArray()).forEach { user ->
            userMap?.put(user.id, user)
        }
    }
}

/*
 * Shows users from a search or from recent-user history in a list, always followed by one
 * loading-footer row while the list is non-empty. Callers fill it through addUsers (append a
 * page), replaceUsers (swap the whole list and choose clearable mode) or clearUsers. Each follow
 * row's holder binds username, name, follow label and avatar. Tapping a row records the user as
 * recent and opens their profile, while tapping the clear icon in clearable mode removes the row
 * and tells the owning fragment to drop that recent user. The adapter and its inner holders share
 * the users list and the clearable flag.
 */
package com.mivolix.mitania.views.exploreScreen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.DeviceHelper
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.showView
import com.search.SearchFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addToRecentUsers
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.item_follow.view.*

class SearchUserAdapter(
      private val fragment: BaseFragment
) : BaseAdapter<SearchUserAdapter.UserViewHolder>() {

      // View-type ids; onCreateViewHolder and the holder's init both branch on them, so the two
      // values must stay distinct.
      companion object {
            private const val FOOTER_ID = 999
            private const val FOLLOW_ID = 1
      }

      // Row i shows users[i] for i below users.size, and row users.size is the footer.
      private val users = mutableListOf<User>()

      // When set, rows show a clear icon instead of the follow state
      private var clearable = false

      // One extra row at the end for the loading footer
      override fun getItemCount() = if (users.size == 0) 0 else users.size + 1

      // The last row is the footer: with 3 users itemCount is 4, so position 3 is FOOTER_ID and
      // positions 0 to 2 are FOLLOW_ID.
      override fun getItemViewType(position: Int) = if (position == itemCount - 1) FOOTER_ID else FOLLOW_ID

      fun addUsers(users: List<User>) {
            val insertPoint = this.users.size
            this.users.addAll(users)
            // Adding to an empty list also brings in the footer, so 5 users added to an empty list
            // inserts 6 rows at 0. Adding 5 to 10 inserts rows 10 to 14, pushing the footer to 15.
            // Adding nothing to an empty list inserts 0 rows.
            this.notifyItemRangeInserted(insertPoint, if (insertPoint == 0 && users.isNotEmpty()) users.size + 1 else users.size)
      }

      fun clearUsers() {
            this.users.clear()
            // With the list empty, itemCount drops to 0, so the footer disappears too.
            notifyDataSetChanged()
      }

      // Footer rows never index users, since their position equals users.size.
      override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
            when (holder.itemViewType) {
                  FOLLOW_ID -> {
                        holder.bind(users[position])
                  }
                  FOOTER_ID -> {
                        updateFooterHolder(holder)
                  }
            }
      }

      // Any unknown view type falls back to a follow row.
      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
            FOLLOW_ID -> createFollowHolder(parent)
            FOOTER_ID -> createLoadingHolder(parent)
            else -> createFollowHolder(parent)
      }

      // The clearable flag changes how every bound row looks, so the whole list is rebound rather
      // than only the changed range.
      fun replaceUsers(users: List<User>, clearableState: Boolean = false) {
            this.users.replaceAll(users)
            clearable = clearableState
            notifyDataSetChanged()
      }

      // Built with FOOTER_ID, so the holder's init attaches no click listeners to the loading row.
      private fun createLoadingHolder(parent: ViewGroup) = UserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                  R.layout.item_loading,
                  parent, false
            ),
            FOOTER_ID
      )

      private fun createFollowHolder(parent: ViewGroup) = UserViewHolder(
            LayoutInflater.from(parent.context).inflate(
                  R.layout.item_follow,
                  parent, false
            ),
            FOLLOW_ID
      )

      enum class ClickAction { GO_TO_PROFILE, CLEAR }

      inner class UserViewHolder(
            itemView: View,
            viewType: Int
      ) : BaseViewHolder<User>(itemView) {

            /**
             * Shows a circle-cropped avatar, using the person placeholder while loading and when
             * loading fails.
             */
            private val circleOptions = RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder)
                  .placeholder(R.drawable.ic_person_placeholder)

            /**
             * Listeners are attached once per holder and read adapterPosition only when clicked,
             * so a recycled holder acts on its current user. Each click disables its view to block
             * repeat taps until bind enables it again.
             */
            init {
                  if (viewType == FOLLOW_ID) {
                        click(itemView.parent_layout) {
                              itemView.parent_layout.disableView()
                              handleAction(ClickAction.GO_TO_PROFILE)
                        }

                        click(itemView.clear_icon) {
                              // Clear-icon taps do nothing unless the adapter is in clearable
                              // mode.
                              if (clearable) {
                                    itemView.clear_icon.disableView()
                                    handleAction(ClickAction.CLEAR)
                              }
                        }
                  }
            }

            override fun bind(user: User) {
                  // Undoes a disable left by an earlier click before this holder was recycled.
                  itemView.parent_layout.enableView()
                  itemView.clear_icon.enableView()
                  itemView.tv_username.text = user.username
                  itemView.name.isSelected = true
                  itemView.tv_username.isSelected = true
                  itemView.name.setName(user.name, user.isVerified, getColor(R.color.white),
                        getDimension(R.dimen.name_text_size))
                  val following: TextView = itemView.follow_btn
                  // A null context counts as not followed, so the label is hidden.
                  if (user.context?.isFollowed == true) {
                        following.showView()
                        following.text = getString(R.string.text_following)
                        following.background = null
                        following.setTextColor(getColor(R.color.white))
                  } else {
                        following.hideView()
                  }

                  Glide.with(fragment)
                        .loadUrlImage(user.profileImage?.originalUrl, circleOptions, ImageSize.PROFILE_PIC_SMALL)
                        .into(itemView.iv)
                  // Comes after the follow block so that clearable mode hides the follow label
                  // even for followed users.
                  if (clearable) {
                        itemView.clear_icon.showView()
                        itemView.follow_btn.hideView()
                  } else {
                        itemView.clear_icon.hideView()
                  }
            }

            private fun handleAction(action: ClickAction) {
                  // Reads the position at click time; this assumes it still points inside users,
                  // which holds only for follow rows.
                  val user = users[adapterPosition]
                  when (action) {
                        ClickAction.GO_TO_PROFILE -> {
                              addToRecentUsers(user)
                              itemView.parent_layout.disableView()
                              (fragment as? BaseFragment)?.hideKeyboard(itemView)
                              // Only a debug check: a fragment of another type still reaches the
                              // code below.
                              DeviceHelper.assertDebug(fragment is SearchFragment)
                              val activity = fragment.hostActivity
                              // With any other host activity, the user is recorded as recent but
                              // no profile opens.
                              if (activity is MainActivity) {
                                    activity.openUserProfile(user.id, Queries.PROVENANCE_TYPE.SEARCH_PAGE)
                              }
                        }
                        // After the row is removed, a SearchFragment or SearchTabFragment owner is
                        // told to drop the user's id from its recent users; any other owner is
                        // left alone.
                        ClickAction.CLEAR -> {
                              itemView.parent_layout.disableView()
                              users.removeAt(adapterPosition)
                              // Removing the only user takes itemCount from 2 to 0, footer
                              // included, so a single-item removal notice would report the wrong
                              // count and a full refresh is used instead.
                              if (users.isEmpty()) {
                                    this@SearchUserAdapter.notifyDataSetChanged()
                              } else {
                                    this@SearchUserAdapter.notifyItemRemoved(adapterPosition)
                              }
                              when (fragment) {
                                    is SearchFragment -> fragment.viewModel.removeRecentUser(user.id)
                                    is SearchTabFragment -> fragment.model.clearRecentUser(user.id)
                                    else -> {}
                              }
                        }
                  }
            }
      }
}

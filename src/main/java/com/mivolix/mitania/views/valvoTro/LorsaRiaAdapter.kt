/*
 * Backs a RecyclerView row where position 0 is a search button, position 1 is an invite button,
 * the users start at position 2, and an optional last item shows how many more users exist.
 * updateUsers fills the list and moreCount, and getItemCount and getItemViewType work out the
 * layout from them. onCreateViewHolder wires each holder's clicks to ValvoTroFragment and its host
 * activity once per holder, while onBindViewHolder picks the bind method by view type.
 */
package com.mivolix.mitania.views.valvoTro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.formatCountInt
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.setTouchHighlight
import com.nexus.math.setupNavigateHighlight
import com.nexus.math.showView
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_collabed_user.view.*

class LorsaRiaAdapter (
    private val fragment: ValvoTroFragment): BaseAdapter<LorsaRiaAdapter.CrewViewHolder>() {

    // Users in display order; index i appears at adapter position i + 2, and the list may hold
    // repeated dummyUser entries as placeholders.
    private val users = mutableListOf<User>()
    // Count of users beyond the list; null or 0 means there is no trailing "more" item.
    var moreCount: Int? = null
    private val iconSize: Int by lazy { dpToPx(18F) }

    // A placeholder recognised only by its id; bindUser draws it as an empty circle and clicking
    // it does nothing.
    private val dummyUser: User = User().apply{
        id = "DUMMY_USER"
    }

    companion object {
        // Fixed view types for the leading search/invite items and the trailing "more" item
        private const val SEARCH_ICON = 12551
        private const val INVITE_ICON = 89124
        private const val MORE_USERS = 29235
    }

    // Two leading icons plus the users, plus one when a "more" item exists: 4 users with moreCount
    // 3 gives 7, and with moreCount 0 gives 6.
    override fun getItemCount(): Int =
        if (hasMoreUsers()) (users.size + 3) else users.size + 2

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> SEARCH_ICON
            1 -> INVITE_ICON
            // In the 4-user, moreCount 3 example, the last position 6 is the "more" item; without
            // it, the last position is a plain user and falls through to the base adapter's view
            // type.
            itemCount-1 -> if (hasMoreUsers()) MORE_USERS else super.getItemViewType(position)
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: CrewViewHolder, position: Int) {
        when (holder.itemViewType) {
            SEARCH_ICON -> holder.apply {
                bindSearch()
            }
            INVITE_ICON -> holder.apply {
                bindInvite()
            }
            MORE_USERS -> holder.apply {
                bindMoreCount(moreCount)
            }
            else -> holder.apply {
                // Every other position is a user, so the two leading icons are subtracted:
                // position 5 reads users[3].
                bindUser(users[position - 2])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewViewHolder {
        val holder = CrewViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_collabed_user, parent, false))

        when (viewType) {
            SEARCH_ICON -> holder.apply {
                itemView.setupNavigateHighlight(fragment) {
                    fragment.goToInitiatorSearch()
                }
            }
            INVITE_ICON -> holder.apply {
                itemView.setupNavigateHighlight(fragment) {
                    fragment.hostActivity?.shareCollabInvite()
                }
            }
            MORE_USERS -> holder.apply {
            }
            else -> holder.apply {
                itemView.setTouchHighlight {
                    // The position is read at click time rather than at creation because the
                    // holder gets rebound; getOrNull ignores clicks while the holder has no valid
                    // position, for example -1 minus 2.
                    val user = users.getOrNull(adapterPosition - 2) ?: return@setTouchHighlight
                    if (user.id != "DUMMY_USER") fragment.hostActivity?.startCollabCreatorFlow(user, Queries.PROVENANCE_TYPE.COLLAB_SCREEN)
                }
            }
        }

        return holder
    }

    private fun hasMoreUsers() = moreCount != null && moreCount != 0

    fun updateUsers(values: List<User>?, clear: Boolean, moreCount: Int?) {
        if (clear) users.clear()
        // A null list counts as a real empty result and still updates moreCount. Only a non-null
        // empty list switches to six placeholders, and that branch keeps the old moreCount and
        // appends to whatever clear left.
        if (values == null || values.isNotEmpty()) {
            users.addAll(values ?: ArrayList())
            this.moreCount = moreCount
        } else {
            // An empty list shows placeholder users
            repeat(6) {
                this.users.add(dummyUser)
            }
        }

        notifyDataSetChanged()
    }

    inner class CrewViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each holder builds its own white-tinted circle, drawn behind the search and invite
         * icons.
         */
        private val background = getDrawable(R.drawable.circle_background_grey)?.apply {
            setTint(getColor(R.color.white))
        }

        fun bindInvite() {
            itemView.collabed_user_image.background = background
            itemView.collabed_user_image.setImageResource(R.drawable.ic_invite)
            itemView.collabed_user_image.setPadding(iconSize)
            itemView.collabed_user_count.hideView()
        }

        fun bindMoreCount(moreCount: Int?) {
            if (moreCount != null && moreCount != 0) {
                val layoutParams = itemView.collabed_user_count.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = dpToPx(60F)
                }
                itemView.collabed_user_image.hideView()
                itemView.collabed_user_count.layoutParams = layoutParams
                itemView.collabed_user_count.setPadding(0, 0, 0, 0)
                itemView.collabed_user_count.text = "+$moreCount others"
                itemView.collabed_user_count.textSize = 16F
                itemView.collabed_user_count.alpha = 0.5F
                itemView.collabed_user_count.setTextColor(getColor(R.color.white))
            } else {
                // Null or 0 hides the whole item; the MORE_USERS type is only given when
                // hasMoreUsers is true.
                itemView.hideView()
            }
        }

        fun bindSearch() {
            itemView.collabed_user_image.background = background
            itemView.collabed_user_image.setImageResource(R.drawable.search_icon)
            itemView.collabed_user_image.setPadding(iconSize)
            itemView.collabed_user_count.hideView()
        }

        fun bindUser(user: User) {
            itemView.collabed_user_image.setPadding(0, 0, 0, 0)

            if (user.id == "DUMMY_USER") {
                // Cancels any image request still pending from this holder's previous user, so it
                // cannot land on the placeholder.
                Glide.with(itemView).clear(itemView.collabed_user_image)
                itemView.collabed_user_image.setImageDrawable(null)
                itemView.collabed_user_image.setBackgroundResource(R.drawable.placeholder_user_bg)
                itemView.collabed_user_count.hideView()
            } else {
                Glide.with(itemView).loadUrlImage(user.profileImage?.originalUrl, options = RequestOptions.circleCropTransform(), size = ImageSize.PROFILE_PIC_BIG)
                        .placeholder(R.drawable.ic_person_placeholder)
                        .error(R.drawable.ic_person_placeholder)
                        .into(itemView.collabed_user_image)

                // The badge shows only for a positive count, and a missing meta counts as 0.
                val affinityCount = user.meta?.affinityCount ?: 0
                if (affinityCount > 0) {
                    itemView.collabed_user_count.showView()
                    itemView.collabed_user_count.text = affinityCount.formatCountInt()
                    itemView.collabed_user_count.background = getBackgroundDrawable(adapterPosition)
                } else itemView.collabed_user_count.hideView()
            }
        }
    }

    // Cycles through five gradients by position: position 7 gives 7 % 5 = 2, pink. A holder with
    // no position passes -1, whose remainder -1 falls to the green else branch.
    private fun getBackgroundDrawable(position: Int) =
            when (position % 5) {
                0 -> getDrawable(R.drawable.circle_gradient_purple)
                1 -> getDrawable(R.drawable.circle_gradient_orange)
                2 -> getDrawable(R.drawable.circle_gradient_pink)
                3 -> getDrawable(R.drawable.circle_gradient_green)
                4 -> getDrawable(R.drawable.circle_gradient_blue)
                else -> getDrawable(R.drawable.circle_gradient_green)
            }
}

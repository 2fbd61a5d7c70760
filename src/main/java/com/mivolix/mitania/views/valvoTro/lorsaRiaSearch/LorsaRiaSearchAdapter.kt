/*
 * Supplies a RecyclerView with a list of users, an optional invite row at the top and a progress
 * loader at the bottom. When inviteEnabled is set, every user position is shifted by one, and
 * getItemViewType, getItemCount, click handling and binding all apply that same offset. The
 * fragment fills rows through replaceUsers and sets noMoreData to hide the loader. Taps first
 * record values in the fragment's eventParams, then ask the host activity to share an invite or
 * start the collab creator flow.
 */
package com.mivolix.mitania.views.valvoTro.lorsaRiaSearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter

class LorsaRiaSearchAdapter(private val fragment: LorsaRiaSearchFragment, private val inviteEnabled: Boolean = false) : BaseAdapter<LorsaRiaSearchAdapter.CrewViewHolder>() {
    private var loadingMore = false
    private val users = mutableListOf<User>()

    /**
     * Backed by loadingMore: when it is true the loader row binds hidden, and when it is false the
     * loader binds visible.
     */
    override var noMoreData: Boolean
        get() = loadingMore
        set(value) {
            loadingMore = value
            // The loader is always the last item.
            notifyItemChanged(itemCount - 1)
        }

    /**
     * Example with inviteEnabled and 3 users: position 0 is the invite, positions 1 to 3 are users
     * and position 4 is the loader. Without the invite row, users sit at 0 to 2 and the loader at
     * 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            inviteEnabled && position == 0 -> INVITE_VIEW_TYPE
            inviteEnabled && position == users.size + 1 -> LOADER_VIEW_TYPE
            !inviteEnabled && position == users.size -> LOADER_VIEW_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return when {
            // With no users nothing is shown at all, not even the invite row or the loader.
            users.isEmpty() -> 0
            inviteEnabled -> users.size + 2
            else -> users.size + 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrewViewHolder {
        val v = when (viewType) {
            LOADER_VIEW_TYPE -> {
                val progressBar = ProgressBar(parent.context, null, 0, R.style.ProgressBarStyle)
                CrewViewHolder(progressBar)
            }
            INVITE_VIEW_TYPE -> {
                CrewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collab_crew_search_invite, parent, false))
            }
            else -> {
                CrewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_collab_crew_search, parent, false))
            }
        }
        // Click listeners are attached once per holder, and the position is read from the holder
        // at tap time, so it stays correct after the holder is reused for another row.
        when (viewType) {
            INVITE_VIEW_TYPE -> v.itemView.setTouchHighlightDefault {
                fragment.eventParams.addJsonBoolean("invited", true)
                fragment.hostActivity?.shareCollabInvite()
            }
            LOADER_VIEW_TYPE -> {}
            else -> v.itemView.setTouchHighlightDefault {
                // The invite row occupies position 0 when enabled.
                val position = if(inviteEnabled) v.adapterPosition - 1 else v.adapterPosition
                fragment.eventParams.addJsonString("creationLaunch", if(inviteEnabled) "from_default" else "from_search")
                // getOrNull ignores the tap when the holder has no valid position, which here can
                // come out as -1 or -2 after the invite offset.
                users.getOrNull(position)?.let { fragment.hostActivity?.startCollabCreatorFlow(it, Queries.PROVENANCE_TYPE.COLLAB_SEARCH_CREW) }
            }
        }
        return v
    }

    override fun onBindViewHolder(holder: CrewViewHolder, position: Int) {
        when (holder.itemViewType) {
            LOADER_VIEW_TYPE -> if (noMoreData) {
                holder.itemView.hideView()
            } else {
                holder.itemView.showView()
            }
            INVITE_VIEW_TYPE -> {}
            else -> {
                // Same offset as in the click handler: with the invite row shown, position 1 maps
                // to users[0].
                val userIndex = if(inviteEnabled) position - 1 else position
                val user = users[userIndex]
                val v = holder.itemView
                v.findViewById<ImageView>(R.id.collab_crew_user_image).background = null
                Glide.with(v)
                        .loadUrlImage(user.profileImage?.originalUrl, RequestOptions.circleCropTransform(), ImageSize.PROFILE_PIC_BIG)
                        .placeholder(R.drawable.ic_person_placeholder)
                        .error(R.drawable.ic_person_placeholder)
                        .into(v.findViewById<ImageView>(R.id.collab_crew_user_image))
                // Availability dot: 0.5 hours or less is green, up to 2 hours is orange, and
                // anything longer gets a gray-tinted circle, so 1.5 shows orange. A null value
                // hides the dot.
                user.lastActiveTimeInHrs?.apply {
                    val hours = toFloat()
                    val img = when {
                        hours <= 0.5 -> R.drawable.circle_gradient_green.getDrawable()
                        hours <= 2f -> R.drawable.circle_gradient_orange.getDrawable()
                        else -> R.drawable.circle_background_record_video_screen.getDrawable()?.apply { setTint(R.color.gray_lightest.getColor()) }
                    }
                    v.findViewById<ImageView>(R.id.collab_crew_user_availability).setImageDrawable(img)
                    v.findViewById<ImageView>(R.id.collab_crew_user_availability).showView()
                } ?: v.findViewById<ImageView>(R.id.collab_crew_user_availability).hideView()

                v.findViewById<TextView>(R.id.collab_crew_user_name).text = user.name
                // The resource string is formatted with the username and the affinity count, which
                // is null when meta is missing.
                v.findViewById<TextView>(R.id.collab_crew_username).text = R.string.username_bullet_collabs.getString().format(user.username, user.meta?.affinityCount)
            }
        }
    }

    fun replaceUsers(crew: List<User>?, append: Boolean) {
        // With append false the list is replaced; with append true the new users go after the
        // existing ones. A null crew adds nothing.
        if (!append) users.clear()
        users.addAll(crew ?: mutableListOf())
        // Refreshes the whole list because the invite and loader rows also appear or vanish
        // depending on whether the list is empty.
        notifyDataSetChanged()
    }

    class CrewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val LOADER_VIEW_TYPE = 999
        const val INVITE_VIEW_TYPE = 25313
    }
}

/*
 * Lists users from an agent search, each with a round profile image, a name and a username, plus a
 * trailing footer whose drawing is left to updateFooterHolder. setData replaces the list, addData
 * appends to it and clearData empties it, and each triggers a full refresh. Taps on user rows go
 * through a debounced AgentSearchClickListener built from this adapter and the row's holder.
 */
package com.mivolix.mitania.views.channelPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_agent_search.view.*

class AgentSearchAdapter(
        var fragment: ChannelAgentSearchFragment
) : BaseAdapter<RecyclerView.ViewHolder>() {

    // setData assigns the caller's list here, so later addData and clearData calls change that
    // same list.
    var users = mutableListOf<User>()
    val userViewType = 1

    fun createLoadingViewHolder(parent: ViewGroup): AgentSearchViewHolder =
            AgentSearchViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_loading, parent, false)
            )

    // There are no rows when the list is empty, otherwise one extra row for the footer: 5 users
    // give 6 rows.
    override fun getItemCount() = if (users.size == 0) 0 else users.size + 1

    // Because this uses itemCount, with 5 users position 5 is the footer and positions 0 to 4 are
    // users.
    override fun getItemViewType(position: Int): Int {
        // The last position holds the loading footer
        if (position == itemCount - 1) return 999
        return userViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = if (viewType == userViewType) {
            val view : View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_agent_search, parent, false)
            val holder = AgentSearchViewHolder(view)
            // The listener is attached once when the view is created, not on every bind, and
            // receives both this adapter and the holder.
            view.setDebouncedClickAction(action = AgentSearchClickListener(this@AgentSearchAdapter, holder))
            holder
        } else if(viewType == 999){
            createLoadingViewHolder(parent)
        }else{
            createLoadingViewHolder(parent)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            userViewType -> {
                // Only positions below users.size get userViewType, so this index is in range.
                val user = users[position]
                // The image request is tied to the fragment's lifecycle. The person placeholder
                // shows while loading and on error, and the image is cropped to a circle.
                Glide.with(fragment)
                        .loadUrlImage(
                                user.profileImage?.originalUrl,
                                RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder),
                                size = ImageSize.PROFILE_PIC_SMALL
                        ).into(holder.itemView.user_icon)
                holder.itemView.name_text_view.text = user.name
                holder.itemView.username_text_view.text = user.username
            }
            999 -> {
                updateFooterHolder(holder)
            }
        }
    }

    fun setData(list: MutableList<User>) {
        users = list
        notifyDataSetChanged()
    }

    fun addData(list: MutableList<User>) {
        users.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        users.clear()
        notifyDataSetChanged()
    }

    class AgentSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

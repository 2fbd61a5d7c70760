package com.mivolix.mitania.views.fanQuest.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.AppGlobals
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.ViewUtils
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.VerifiedUserTextView

/**
 * Lists users followed by one footer row that shows a loading spinner while more pages are
 * expected.
 */
class FanQuestSheetUsersAdapter(val fragment: FanQuestSheetFragment, users: List<User> = mutableListOf()) :
        BaseAdapter() {

    val users = mutableListOf<User>()

    /**
     * With append the new users go after the existing ones. Otherwise the list is replaced. A full
     * refresh also rebinds the footer row.
     */
    fun setUsers(users: List<User>, append: Boolean = false) {
        if(append) {
            this.users.addAll(users)
        } else {
            ViewUtils.replaceItems(this.users, users)
        }
        notifyDataSetChanged()
    }

    /**
     * Emptying the list drops the item count to 0, so the footer disappears along with the rows.
     */
    fun clear() {
        setUsers(mutableListOf())
        setLoadingEnabled(false)
    }

    override fun getItemCount(): Int {
        // The footer exists only when there is at least one user. For example, 10 users give 11
        // items, with the footer at position 10.
        return if(users.isEmpty()) 0 else users.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // 999 marks the footer and must match the checks in onCreateViewHolder and
        // onBindViewHolder.
        return if(position == users.size) 999 else 0
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        val holder = _holder as UserViewHolder
        if(holder.itemViewType == 999) {
            val spinner = holder.itemView.findViewById<ProgressBar>(R.id.progress_bar)
            val txt = holder.itemView.findViewById<TextView>(R.id.text_no_more_data)
            if (hasMoreData) {
                ViewUtils.show(spinner)
                ViewUtils.show(txt)
                txt.text = ""
            } else {
                ViewUtils.hide(spinner)
                ViewUtils.makeInvisible(txt)
            }
            return
        }
        val item = users[position]

        with(holder.itemView) {
            ViewUtils.loadImage(
                Glide.with(this),
                item.profileImage?.originalUrl,
                RequestOptions().circleCrop(),
                ImageSize.PROFILE_PIC_SMALL,
            )
                .placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder)
                .into(findViewById<AppCompatImageView>(R.id.fan_quest_user_pic))

            val verifiedUserTextView = findViewById<VerifiedUserTextView>(R.id.fan_quest_name)

            verifiedUserTextView.setVerifiedName(
                item.name,
                item.isVerified,
                AppGlobals.getColor(R.color.white),
                AppGlobals.getDimen(R.dimen.name_text_size),
            )

            findViewById<TextView>(R.id.fan_quest_user_name).text = item.username

            // A missing context or count counts as 0. Users who already performed open the quest;
            // the rest get a request action.
            if ((item.context?.fanQuestPerformancesCount ?: 0) > 0) {
                setBackgroundResource(R.drawable.curved_rect_dark_gray)
                ViewUtils.show(findViewById<TextView>(R.id.fan_quest_already_performed_count))
                findViewById<TextView>(R.id.fan_quest_already_performed_count).text = String.format(
                        AppGlobals.getString(R.string.fan_quest_already_performed),
                        item.context?.fanQuestPerformancesCount
                )
                ViewUtils.setEnabled(this,true)
                ViewUtils.setClickListener(this) { fragment.fanQuestClickAction(item) }
            } else {
                // Rows are reused, so the dark background set for performers must be cleared here.
                background = null
                ViewUtils.hide(findViewById<TextView>(R.id.fan_quest_already_performed_count))
                // The row is disabled once a request was sent. Null is passed when the requested
                // flag is unknown.
                ViewUtils.setEnabled(this, item.context?.isFanQuestRequested?.let{!it})
                ViewUtils.setClickListener(this) { fragment.fanQuestRequestAction(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if(viewType == 999) R.layout.item_loading else R.layout.item_fan_quest_user_search
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

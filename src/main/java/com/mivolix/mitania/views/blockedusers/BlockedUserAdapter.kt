/*
 * Renders a paged list of users with a block/unblock button, plus a trailing loading row whenever
 * the list is non-empty. The host feeds pages through updateUsers, either replacing the list or
 * appending to it. Taps resolve the user from the holder's current adapter position. A row tap is
 * reported straight to listener as ITEM_CLICKED. A button tap opens a confirmation StatusDialog,
 * whose positive action sends a "block" or "unblock" AdapterActions. Confirming an unblock also
 * removes the row locally; confirming a block only restyles the button.
 */
package com.mivolix.mitania.views.blockedusers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.evvalia.BindingViewHolder
import com.altato.BlockedUsersFragment
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.bumptech.glide.request.RequestOptions
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.BlockItemBinding
import com.mivolix.mitania.databinding.LoadingItemBinding
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter

class BlockedUserAdapter (
    private val fragment: BlockedUsersFragment,
    val listener: (AdapterActions) -> Unit
) : BaseAdapter<BindingViewHolder>() {

    /**
     * Any view type other than the item type falls back to the footer holder in
     * onCreateViewHolder.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_ITEM = 1
        private const val ITEM_VIEW_TYPE_FOOTER = 999
    }

    /**
     * Event sent to listener: id is the user's id and type is "ITEM_CLICKED", "block" or
     * "unblock".
     */
    data class AdapterActions(val id: String, val type: String)

    private val users: MutableList<User> = mutableListOf()
    /**
     * A row whose user id equals this hides its block button; while it is null no row matches,
     * because user.id is a non-null String.
     */
    var currentUserId: String? = null

    /**
     * Circular avatar, with the person placeholder shown both while loading and on failure.
     */
    private val circleOptions = RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder)

    /**
     * isReplaced true swaps in the whole list, false appends another page; either way every row is
     * redrawn.
     */
    fun updateUsers(users : List<User> , isReplaced : Boolean ) {
        if (isReplaced) this.users replaceAll users
        else this.users.addAll(users)
        notifyDataSetChanged()
    }

    /**
     * One extra slot holds the loading footer, but an empty list has none: 10 users give 11 items,
     * 0 users give 0.
     */
    override fun getItemCount(): Int {
        return if(users.size == 0) 0
            else users.size + 1
    }

    /**
     * The last position is the footer. With 10 users, position 10 is the footer and positions 0–9
     * are users, so users[position] below never goes out of range.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) ITEM_VIEW_TYPE_FOOTER else ITEM_VIEW_TYPE_ITEM
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when(holder.itemViewType){
            ITEM_VIEW_TYPE_ITEM ->{
                val user = users[position]

                val binding = holder.binding as BlockItemBinding
                binding.name.text = user.name
                binding.userName.text = user.username
                // start scrolling the text after setting it
                binding.name.isSelected = true
                binding.userName.isSelected = true

                Glide.with(fragment).loadUrlImage(user.profileImage?.originalUrl, circleOptions, ImageSize.PROFILE_PIC_SMALL).into(binding.addProfilePic)

                // Otherwise the button is styled from the user's blocked flag; a null context
                // counts as not blocked.
                if(user.id == currentUserId) binding.unblockBtn.makeInvisible()
                else updateButtonState(binding.unblockBtn, user.context?.isBlocked)
            }

            ITEM_VIEW_TYPE_FOOTER->{
                bindLoadingItem(holder.binding)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_ITEM -> createUserHolder(parent)
            ITEM_VIEW_TYPE_FOOTER -> createFooterHolder(parent)
            else -> createFooterHolder(parent)
        }
    }

    private fun createUserHolder(parent: ViewGroup): BindingViewHolder {
        val binding = BlockItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        val holder = BindingViewHolder(binding)
        // Listeners are attached once per holder and look up the user at tap time, so they follow
        // rows that have moved. getOrNull drops taps while the position is NO_POSITION (-1).
        binding.unblockBtn.setDebouncedClickAction{
            val user = users.getOrNull(holder.bindingAdapterPosition) ?: return@setDebouncedClickAction
            // Only a true flag opens the unblock dialog; false or null opens the block dialog.
            if(user.context?.isBlocked == true){
                showUnblockDialog(user,holder)
            } else {
                showBlockDialog(user, binding.unblockBtn)
            }
        }

        binding.relContainer.setDebouncedClickAction {
            val user = users.getOrNull(holder.bindingAdapterPosition) ?: return@setDebouncedClickAction
            listener(
                AdapterActions(
                    user.id,
                    "ITEM_CLICKED",
                )
            )

        }
        return holder
    }

    /**
     * Blocked shows the Unblock label on the unblock background, otherwise the Block label on the
     * white action background; the text colour is white in both cases.
     */
    private fun updateButtonState(view: android.widget.TextView, isBlocked: Boolean?) {
        if(isBlocked == true){
            view.text = getString2(R.string.text_unblock)
            view.background = getDrawable(R.drawable.unblock_round_color)
            view.setTextColor(getColor(R.color.white))
        } else {
            view.text = getString2(R.string.text_block)
            view.background = getDrawable(R.drawable.action_btn_white_bg)
            view.setTextColor(getColor(R.color.white))
        }
    }

    private fun showUnblockDialog(user: User, holder: BindingViewHolder) {
        StatusDialog.create(fragment.hostActivity, StatusType.SUCCESS)
            .setTitle(String.format(getString2(R.string.dialog_unblock_title), user.firstName))
            .setMessage(getString2(R.string.unblock_dialog_text))
            .setPositiveText(getString2(R.string.text_unblock))
            .setNegativeText(getString2(R.string.text_cancel))
            .setListener(object : DialogActionListener {
                override fun onNegativeAction(dialog: StatusDialog) {
                    // Do nothing
                }

                override fun onPositiveAction(dialog: StatusDialog) {
                    sendUnblockAction(user.id)
                    // The position is read when the user confirms. Removing the last user also
                    // removes the footer, so two items vanish at once; that case is reported as a
                    // full refresh instead of a single removal.
                    users.removeAt(holder.bindingAdapterPosition)
                    if(users.isEmpty()) notifyDataSetChanged()
                    else notifyItemRemoved(holder.bindingAdapterPosition)
                }

            })
            .showInActivity()
    }

    private fun sendUnblockAction(id: String) {
        listener(AdapterActions(id, "unblock"))
    }


    private fun createFooterHolder(parent: ViewGroup): BindingViewHolder {
        return BindingViewHolder(
            LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    private fun showBlockDialog(user: User, button: android.widget.TextView) {
        StatusDialog.create(fragment.hostActivity, StatusType.ERROR)
            .setTitle(String.format(getString2(com.mivolix.mitania.R.string.dialog_block_title), user.name))
            .setMessage(getString2(R.string.dialog_block_message))
            .setPositiveText(getString2(com.mivolix.mitania.R.string.text_block))
            .setNegativeText(getString2(R.string.text_cancel))
            .setListener(object : DialogActionListener {
                override fun onNegativeAction(dialog: StatusDialog) {
                    //do nothing
                }
                // Only the button's look changes here; the user's context.isBlocked stays as it
                // was.
                override fun onPositiveAction(dialog: StatusDialog) {
                    updateButtonState(button, true) // since user will be blocked
                    sendBlockAction(user.id)
                }
            })
            .showInActivity()
    }

    private fun sendBlockAction(id : String ) {
        listener(AdapterActions(id, "block"))

    }
}

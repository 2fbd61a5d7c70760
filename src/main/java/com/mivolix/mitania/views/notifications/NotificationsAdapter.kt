/*
 * Shows a list of notifications in a RecyclerView, with one loading footer row after the last
 * notification whenever the list is not empty. Data comes in through replaceNotifications, which
 * also fetches matching users from Realm. Each row is filled in onBindViewHolder: Glide loads its
 * images, and its touch and click handlers report a MessageAction to messageActionListener. A long
 * press opens a delete dialog that calls the parent NotificationPagerFragment's model, then
 * removes the row through removeNotificationById.
 */
package com.mivolix.mitania.views.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.hide
import com.nexus.math.loadScaledImage
import com.nexus.math.loadUrlImage
import com.nexus.math.makeVisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.show
import com.mivolix.mitania.RizzleApplication
import com.app.resources.getDrawable
import com.app.resources.getString
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.realm.getUsers
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_notification.view.*

class NotificationsAdapter(val fragment: BaseFragment, private val showImportantTag : Boolean, val messageActionListener: (messageAction: MessageAction)->Unit) : BaseAdapter<NotificationsAdapter.NotificationHolder>(fragment) {

    // Holds the data rows: adapter positions 0 to size-1 map to this list, and position size is
    // the footer.
    private val notifications = mutableListOf<Notification>()
    // This view type must differ from the footer type 999, or the footer would be bound as a
    // notification and index past the end of the list.
    private var notificationViewType = 0
    // Refilled by loadUsers each time the data is replaced.
    private var users: List<User>? = null



    // Used for the secondary image, with the same drawable for both the loading and the failed
    // state.
    private val placeholderOptions = RequestOptions()
        .error(R.drawable.ic_video_placeholder)
        .placeholder(R.drawable.ic_video_placeholder)
    // Cross-fade used when the circular primary image arrives.
    private var loadOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    // The list changes only for a valid position, but a change notification is sent either way;
    // removing position 0 redraws the whole list, and any other position gets an animated single
    // removal.
    fun removeItemAt(position: Int) {
        if(isValidPosition(position)){
            notifications.removeAt(position)
        }
        if(position == 0) notifyDataSetChanged()
        else notifyItemRemoved(position)
    }

    fun removeNotificationById(notificationId: String?) {
        // Only the first notification with a matching id is removed, and an id that isn't found
        // changes nothing.
        val index = notifications.indexOfFirst { it.id == notificationId }
        if (index != -1) {
            notifications.removeAt(index)
            // When the last notification goes, the count drops from 2 to 0 because the footer
            // disappears too, so one notifyItemRemoved would report the wrong change and the whole
            // list is refreshed instead.
            if (notifications.isEmpty()) notifyDataSetChanged()
            else notifyItemRemoved(index)
        }
    }

    // Passing clearFirst as false appends the data, as for a further page; loadUsers must run
    // after addAll because it reads the merged list.
    fun replaceNotifications(data : List<Notification>, clearFirst : Boolean) {
        if(clearFirst) notifications.clear()
        notifications.addAll(data)
        loadUsers()
        notifyDataSetChanged()
    }


    fun refreshItems() {
        notifyDataSetChanged()
    }

    // For example, 5 notifications give 6 items, with the footer at position 5; an empty list
    // shows no footer at all.
    override fun getItemCount() = if(notifications.isEmpty()) 0 else notifications.size + 1

    override fun getItemViewType(position: Int) = if(position == itemCount - 1) 999 else notificationViewType

    // Unknown view types fall back to the notification layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        return NotificationHolder(
            if(viewType == notificationViewType) LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
            else if(viewType == 999) LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            else LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))
    }

    // Cancels pending Glide loads so that a late image for an old row isn't drawn into the reused
    // views; only notification rows have these image views.
    override fun onViewRecycled(holder: NotificationHolder) {
        if(holder.itemViewType == notificationViewType){
            Glide.with(fragment).clear(holder.itemView.message_primary_image)
            Glide.with(fragment).clear(holder.itemView.message_secondary_image)
        }
    }

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        when (holder.itemViewType) {
            notificationViewType -> {
                // This index is always in range, because the footer position never reaches this
                // branch.
                val notification = notifications[position]
                holder.itemView.tv_notification.text = prepareText(notification.text, notification.timestamp)
                // Holders are reused, so every view is made visible again here, and the steps
                // below hide what this row doesn't need.
                holder.itemView.message_button.makeVisible()
                holder.itemView.message_primary_image.makeVisible()
                holder.itemView.rvNotification.makeVisible()
                holder.itemView.message_secondary_image.makeVisible()
                val messageAction = notification.buttonAction?.type
                val linkAction = notification.linkAction?.type
                val imageAction = notification.imageAction?.type
                // Only the first entry of each image list is used, and an empty list passes a null
                // url to the loader.
                val hasSecondary = notification.secondaryImages.isNotEmpty()
                val secondaryAction = if(hasSecondary) notification.secondaryImages[0].action?.type else null
                val secondaryImage = if(hasSecondary) notification.secondaryImages[0].url else null
                val primaryImage = if(notification.images.isNotEmpty())  notification.images[0].url else null
                Glide.with(holder.itemView.message_primary_image)
                    .loadUrlImage(primaryImage, size = ImageSize.PROFILE_PIC_SMALL)
                    .transition(DrawableTransitionOptions.with(loadOptions))
                    .transform(CircleCrop())
                    .placeholder(R.drawable.ic_person_placeholder)
                    .into(holder.itemView.message_primary_image)
                Glide.with(holder.itemView).asBitmap()
                    .loadScaledImage(secondaryImage, options = placeholderOptions, size = ImageSize.NOTIFICATION_SECONDARY_PIC)
                    .into(holder.itemView.message_secondary_image)
                if(notification.isNew == true) holder.itemView.rvNotification.background = getDrawable(R.drawable.ripple_gray_read_notification)
                else holder.itemView.rvNotification.background = getDrawable(R.drawable.ripple_gray)
                // The tag appears only when the notification is important and the adapter was
                // built with showImportantTag.
                if(notification.isImportant == true && showImportantTag) holder.itemView.important_tag_layout.show()
                else holder.itemView.important_tag_layout.hide()
                //Primary Image Action Handler
                if(!imageAction.isNullOrEmpty()){
                    // The handler reads holder.adapterPosition at touch time instead of the bound
                    // position, so it still finds the right notification after earlier rows have
                    // been removed; the view is disabled before the listener is called.
                    holder.itemView.message_primary_image.setTouchScaleFeedback{
                        if(isValidPosition(holder.adapterPosition)){
                            holder.itemView.message_primary_image.disableView()
                            messageActionListener.invoke(MessageAction(notifications[holder.adapterPosition], MESSAGE_CLICK_TYPE.PRIMARY_IMAGE))
                        }
                    }
                } 
                else holder.itemView.message_primary_image.setOnTouchListener(null)
                //Whole View Click Handler
                if(!linkAction.isNullOrEmpty()){
                    holder.itemView.rvNotification.setDebouncedClickAction{
                        if(isValidPosition(holder.adapterPosition)){
                            holder.itemView.rvNotification.disableView()
                            messageActionListener.invoke(MessageAction(notifications[holder.adapterPosition], MESSAGE_CLICK_TYPE.MESSAGE))
                        }
                    }
                }
                else holder.itemView.rvNotification.setOnClickListener(null)
                // Secondary Image Click Handler
                if(!secondaryAction.isNullOrEmpty()){
                    holder.itemView.message_button.hide()
                    holder.itemView.message_secondary_image.show()
                    holder.itemView.message_secondary_image.setTouchScaleFeedback{
                        if(isValidPosition(holder.adapterPosition)){
                            holder.itemView.message_secondary_image.disableView()
                            messageActionListener.invoke(MessageAction(notifications[holder.adapterPosition], MESSAGE_CLICK_TYPE.SECONDARY_IMAGE))
                        }
                    }
                }
                else holder.itemView.message_secondary_image.setOnTouchListener(null)
                //Primary Button Action Handler
                if(!messageAction.isNullOrEmpty()) {
                    holder.itemView.message_button.show()
                    holder.itemView.message_secondary_image.hide()
                    holder.itemView.message_button.text = getActionLabel(messageAction)
                    holder.itemView.message_button.setTouchScaleFeedback{
                        if(isValidPosition(holder.adapterPosition)){
                            holder.itemView.message_button.disableView()
                            messageActionListener.invoke(MessageAction(notifications[holder.adapterPosition], MESSAGE_CLICK_TYPE.BUTTON, holder.itemView.message_button))
                        }
                    }
                } 
                else holder.itemView.message_button.setOnTouchListener(null)
                // Hide Message Button
                if(messageAction.isNullOrEmpty() && secondaryAction.isNullOrEmpty()) {
                    holder.itemView.message_button.hide()
                    holder.itemView.message_secondary_image.hide()
                }
                // The id is taken from the notification bound here, but the position is read at
                // press time; returning true consumes the long press.
                holder.itemView.setOnLongClickListener {
                    if(isValidPosition(holder.adapterPosition)){
                        showDeleteConfirmation(notification.id, holder.adapterPosition)
                    }
                    return@setOnLongClickListener true
                }
            }
            // The footer row is filled by updateFooterHolder.
            999 -> updateFooterHolder(holder)
        }
    }

    private fun getActionLabel(action: String): String{
        return ""
    }

    fun showDeleteConfirmation(id: String?, position: Int){
        // A null or empty id returns without showing any dialog.
        if(id.isNullOrEmpty()) return
        buildErrorDialog(getString(R.string.delete_notification_message), getString(R.string.text_delete))
            .setListener(object: DialogActionListener {
                override fun onPositiveAction(dialog: StatusDialog){
                    // The delete request is made only when the parent is a
                    // NotificationPagerFragment; otherwise api stays null, nothing is sent, and
                    // the dialog still closes.
                    val api = (fragment.parentFragment as? NotificationPagerFragment)?.model?.deleteMessage(id)
                        ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe({
                            removeNotificationById(id)
                        },{ e ->
                            if((e as? ApiErrorException)?.error?.code == 400) removeNotificationById(id)
                            else fragment.showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                        })
                    // The subscription is added to the parent's disposables so it can be disposed
                    // together with them.
                    if(api != null) (fragment.parentFragment as? NotificationPagerFragment)?.disposables?.add(api)
                    dialog.dismiss()
                }
                override fun onNegativeAction(dialog: StatusDialog){
                    dialog.dismiss()
                }
            })
            .showInActivity()
    }

    private fun buildErrorDialog(message: String, confirmation: String): StatusDialog {
        // requireActivity throws if the fragment is not attached, so this is called only from a
        // user action on a visible row.
        val dialog = StatusDialog.create(fragment.requireActivity(), StatusType.ERROR)
        dialog.setTitle(getString(R.string.delete_notification))
            .setMessage(message)
            .setPositiveText(confirmation)
            .setNegativeText(getString(R.string.text_cancel))
        return dialog
    }

    fun doNothing(){
    }

    inner class NotificationHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    private fun loadUsers() {
        /**
         * For the two notification fragments, the payload ids of button actions are collected,
         * skipping nulls, and looked up in Realm; any other fragment gets null.
         */
        users = when(fragment) {
            is MentionsNotificationsFragment -> RizzleApplication.getRealm().getUsers(notifications.mapNotNull { it.buttonAction?.payload?.id }.toTypedArray())
            is AllNotificationsFragment -> RizzleApplication.getRealm().getUsers(notifications.mapNotNull { it.buttonAction?.payload?.id }.toTypedArray())
            else -> null
        }
    }
}

/*
 * Drives a RecyclerView list of video drafts and pending uploads, grouped under header rows.
 * setPosts rebuilds the flat items list from SegmentWrappers: UPLOADING, IN_QUEUE and FAILED ones
 * go under a pending-uploads header, and the rest are bucketed by lastEditedAt into today, this
 * week and older sections. onBindViewHolder draws a header when an item has a label, and otherwise
 * a row whose controls depend on the wrapper status. updateWrapper and updateUploadProgress bring
 * upload events in, and removeWrapperById drops rows along with any header left empty.
 * uploadingIndex, totalSizeMb and uploadPercent are adapter-wide state shared by binding and
 * progress updates.
 */
package com.mivolix.mitania.views.draftVideos

import android.animation.Animator
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.qm.DraftListItem
import com.logging.Logger
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.setSize
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.core.content.ContextCompat
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatFloat
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString
import com.evvalia.BindingViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logWithDraftCount
import com.mivolix.mitania.databinding.ItemUploadVideoRowBinding
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import org.joda.time.DateTime

class DraftsAdapter(private val fragment: DraftsFragment) :
    BaseAdapter<BindingViewHolder>(fragment) {

    /**
     * Flat list mixing header items (label set, wrapper null) and entry items; each header sits
     * directly before its entries, which findEmptyHeaderIndex relies on.
     */
    var items: MutableList<DraftListItem> = mutableListOf()
    /**
     * Position of an UPLOADING row, set when such a row is bound and by updateUploadingPosition.
     */
    private var uploadingIndex = -1
    /**
     * One size for the whole adapter, taken from whichever UPLOADING row was bound or found most
     * recently; it is the denominator of the progress text.
     */
    private var totalSizeMb = 0f
    /**
     * Last percent reported for any segment; setPosts resets it to 0, and binding an UPLOADING row
     * draws from it.
     */
    private var uploadPercent = 0

    override fun getItemCount() = items.size

    /**
     * Expects percent in 0..100, because it is scaled to a drawable level out of 10000. The
     * percent is stored before the lookup, so a report for an id not in the list still changes
     * uploadPercent.
     */
    fun updateUploadProgress(segmentId: String, percent: Int, done: Boolean) {
        uploadPercent = percent
        val index = findPositionById(segmentId)
        if (index != null) {
            // When no BindingViewHolder comes back for the row, a finished upload is removed;
            // otherwise only the stored status and uploadPercent are kept.
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(index) as? BindingViewHolder ?: run {
                if (done) removeWrapperById(segmentId) else if (items[index].wrapper?.status != "UPLOADING") {
                    items[index].wrapper?.status = "UPLOADING"
                    notifyItemChanged(index)
                }
                return
            }
            val adapter = items
            val binding = viewHolder.binding as ItemUploadVideoRowBinding
            val currentStatus = adapter[index].wrapper?.status
            val newStatus = "UPLOADING"
            // Marking the row UPLOADING triggers a rebind, and that rebind draws its bar and text
            // from the uploadPercent stored above.
            if (currentStatus != newStatus) {
                adapter[index].wrapper?.status = newStatus
                notifyItemChanged(index)
            }
            binding.uploadStatusImage.hideView()
            // Maps percent onto the 0..10000 drawable level range, so 37 gives 370000 / 100 =
            // 3700.
            binding.itemRow.background?.level = (percent * 10000) / 100
            if (done) {
                // On completion, a tick animation replaces the options button, and the row is
                // removed only once the animation ends.
                binding.animationView.setAnimation("lottie_files/only_tick.json")
                binding.animationView.showView()
                binding.uploadOptions.hideView()
                // Clears listeners left by earlier calls on this recycled view, so an old listener
                // cannot remove another segment's row when this animation ends.
                binding.animationView.removeAllAnimatorListeners()
                binding.animationView.addAnimatorListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(p0: Animator) {}
                        override fun onAnimationEnd(p0: Animator) {
                            removeWrapperById(segmentId)
                        }

                        override fun onAnimationCancel(p0: Animator) {}
                        override fun onAnimationStart(p0: Animator) {
                            // The success text is set as the animation starts, replacing the
                            // size-based progress text.
                            binding.progressTextView.text = getString(R.string.upload_success_text)
                        }
                    })
                binding.animationView.playAnimation()
            } else {
                // While still in progress, the text is rebuilt from totalSizeMb and the percent
                // just stored.
                binding.progressTextView.text = getProgressText()
            }
        }
    }

    /**
     * SUCCESS is passed on as a finished upload at 100 percent, which animates and removes the
     * row. Any other state only copies wrapper.status onto the stored item and rebinds it, and an
     * id not in the list is ignored.
     */
    fun updateWrapper(wrapper: SegmentWrapper, state: UPLOAD_STATE) {
        Logger.verbose("CREATION_FLOW").log("updateWrapperItem ${wrapper.id}: ${wrapper.status} $state")
        when (state) {
            UPLOAD_STATE.SUCCESS -> {
                updateUploadProgress(wrapper.id, 100, true)
            }
            else -> {
                val index = findPositionById(wrapper.id)
                if (index != null) {
                    items[index].wrapper?.status = wrapper.status
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Cancels any pending Glide load into the thumbnail, so a recycled holder does not show a late
     * image from its previous row.
     */
    override fun clearHolder(holder: BindingViewHolder?) {
        holder ?: return
        Glide.with(fragment)
            .clear((holder.binding as ItemUploadVideoRowBinding).imageView)
    }

    /**
     * Scales the total by the stored percent, using 100f to avoid integer division: 20 MB at 25
     * percent gives formatFloat(5.0) + "/" + formatFloat(20.0) + "MB".
     */
    fun getProgressText(): String {
        return "${formatFloat(totalSizeMb * (uploadPercent / 100f))}/${formatFloat(totalSizeMb)}MB"
    }

    /**
     * Returns the first header that has no entries, meaning it is followed by another header or by
     * the end of the list (getOrNull gives null there). Returns null when every header has
     * entries.
     */
    fun findEmptyHeaderIndex(): Int? {
        items.forEachIndexed { i, item ->
            if (item.wrapper == null && items.getOrNull(i + 1)?.wrapper == null) {
                return i
            }
        }
        return null
    }

    /**
     * Null id, or no row whose wrapper has this id, gives null; header items never match because
     * their wrapper is null.
     */
    fun findPositionById(id: String?): Int? {
        if(id == null) return null
        return items.indexOfFirst { it.wrapper?.id == id }.takeIf { it >= 0 }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Holders are reused across headers, drafts and upload rows, so every view touched below
        // is reset or set again on each bind.
        val binding = holder.binding as ItemUploadVideoRowBinding
        val item = items[position]

        // initializations
        binding.itemRow.background.level = 0
        binding.animationView.hideView()
        binding.createdDate.hideView()
        binding.firstDot.hideView()

        // Header item: the row content is hidden and the click handlers are cleared, so a holder
        // recycled from an entry row does not keep its handlers.
        if (item.label != null) {
            holder.itemView.setBackgroundColor(getColor(R.color.gray_main))
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            binding.itemRow.hideView()
            binding.headerTextView.showView()
            binding.headerTextView.text = item.label
            return
        }
        holder.itemView.background = getDrawable(R.drawable.curved_settings)
        binding.headerTextView.text = ""
        binding.headerTextView.hideView()
        binding.itemRow.showView()
        binding.uploadOptions.showView()
        val wrapper = item.wrapper
        val parcel = wrapper?.videoCreationParcel
        val postData = wrapper?.postData


        // The title prefers postData.title, then the parcel's promptText, and falls back to an
        // empty string.
        val title =
            if (postData?.title.isNullOrEmpty()) if (parcel?.promptText.isNullOrEmpty()) "" else parcel?.promptText
            else postData?.title
        // With no parcel, the channel name is looked up with an empty id.
        val channelTitle = fragment.model.getChannelName(parcel?.channelId ?: "")
        // Empty when the parcel has no episode; otherwise the episode is formatted into the
        // episode-number string.
        val episodeNumber = parcel?.episode?.run { String.format(getString(R.string.text_episode_number),this) } ?: ""

        // Memory and disk caches are both skipped, so each bind loads the cover from its path
        // again.
        Glide.with(fragment)
            .load(wrapper?.coverImagePath())
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(RequestOptions().setSize(ImageSize.SMALL_VIDEO_THUMBNAIL))
            .into(binding.imageView)

        when {
            // Draft rows show the size and creation date, use a delete button, and open
            // VideoCreationActivity with the draft id when tapped.
            wrapper?.status == "DRAFT" -> {
                binding.progressTextView.showView()
                binding.uploadStatusImage.hideView()
                binding.episodeText.text = ""
                val progressText = "${formatFloat(wrapper.length())}MB"
                binding.progressTextView.text = progressText
                binding.createdDate.text = DateUtils.formatDayMonth(wrapper.createdAt)
                binding.createdDate.showView()
                binding.firstDot.showView()
                if(wrapper.isPromoFlow){
                    binding.titleText.text = channelTitle
                    binding.episodeText.text = getString(R.string.text_channel_promo)
                    binding.channelTitle.isSelected = true
                }
                else{
                    binding.titleText.text = if(title.isNullOrEmpty()) getString(R.string.add_caption_text) else title
                }

                binding.uploadOptions.setImageResource(R.drawable.ic_delete_draft)
                binding.uploadOptions.setTouchScaleFeedbackDefault {
                    fragment.showDeleteDraftDialog(wrapper) {
                        removeWrapperById(it.id)
                        RizzleEvent.delete_draft_tapped.logWithDraftCount()
                    }
                }

                // Re-enables the row here because the tap handler below disables it; without this,
                // a draft row that was tapped once would stay unclickable after a rebind.
                holder.itemView.enableView()
                holder.itemView.setOnLongClickListener(null)
                holder.itemView.setDebouncedClickActionDefault {
                    holder.itemView.disableView()
                    val intent = Intent(fragment.hostActivity, VideoCreationActivity::class.java)
                    intent.putExtra("DRAFT_ID", wrapper.id)
                    intent.putExtra("NAVIGATED_FROM", "DRAFT_SCREEN")
                    fragment.hostActivity?.startVideoCreationForResult(intent)
                }
            }
            else -> {
                // Upload rows: a long press offers deletion, and the options button and text
                // depend on the status.
                binding.progressTextView.showView()
                binding.uploadStatusImage.hideView()

                holder.itemView.setOnLongClickListener {
                    fragment.showDeleteDraftDialog(wrapper) {
                        removeWrapperById(it.id)
                    }
                    return@setOnLongClickListener true
                }
                Logger.log("onBindViewHolder is video processed ${wrapper?.status} ${wrapper?.isVideoProcessed}")

                when (wrapper?.status) {
                    "UPLOADING" -> {
                        // Updates the shared uploading position and size from this row, so later
                        // progress text uses this wrapper's length.
                        uploadingIndex = position

                        totalSizeMb = wrapper.length()
                        binding.uploadOptions.setImageResource(R.drawable.ic_delete_draft)
                        binding.uploadOptions.setTouchScaleFeedbackDefault {
                            fragment.showDeleteDraftDialog(wrapper) {
                                removeWrapperById(it.id)
                                RizzleEvent.delete_draft_tapped.logWithDraftCount()
                            }
                        }
                        binding.progressTextView.setTextColor(getColor(R.color.gray_lighter))
                        binding.progressTextView.text = getProgressText()
                        binding.progressTextView.showView()
                        // Draws the stored percent, so 60 gives level 6000.
                        binding.itemRow.background.level = (uploadPercent * 10000) / 100
                    }
                    "FAILED" -> {
                        // A failed upload shows its error message and a retry button that restarts
                        // the upload foreground service for this draft id.
                        binding.itemRow.background.level = 0
                        binding.uploadStatusImage.showView()
                        binding.progressTextView.text = wrapper.displayErrorMessage()
                        binding.uploadOptions.showView()
                        binding.uploadOptions.setImageResource(R.drawable.ic_retry)
                        binding.uploadOptions.setTouchScaleFeedbackDefault {
                            val context = RizzleApplication.instance
                            val service = Intent(context, VideoUploadForegroundService::class.java).apply {
                                action = "ACTION_START_FOREGROUND_SERVICE"
                                putExtra("DRAFT_ID", wrapper.id)
                            }
                            ContextCompat.startForegroundService(RizzleApplication.instance, service)
                        }
                    }
                    "IN_QUEUE" -> {
                        // Queued rows show no progress bar, only the in-queue text and a delete
                        // button.
                        binding.itemRow.background.level = 0
                        binding.progressTextView.setTextColor(getColor(R.color.gray_lighter))
                        binding.progressTextView.text = getString(R.string.in_queue_text)
                        binding.uploadOptions.setImageResource(R.drawable.ic_delete_draft)
                        binding.uploadOptions.setTouchScaleFeedbackDefault {
                            fragment.showDeleteDraftDialog(wrapper) {
                                removeWrapperById(it.id)
                                RizzleEvent.delete_draft_tapped.logWithDraftCount()
                            }
                        }
                    }
                }
                // Promo uploads show the channel name as the title with the promo label; other
                // uploads prefer the channel name over the caption, then show the episode text.
                if(wrapper?.isPromoFlow == true){
                    binding.titleText.text = channelTitle
                    binding.episodeText.text = getString(R.string.text_channel_promo)
                    binding.channelTitle.text = channelTitle
                    binding.channelTitle.isSelected = true
                }else {
                    binding.titleText.text =
                        if(channelTitle.isNotEmpty()) channelTitle else if (title.isNullOrEmpty()) getString(R.string.add_caption_text) else title
                    binding.episodeText.text = episodeNumber
                }

                // Replaces any tap handler a draft row set on this recycled holder, so tapping an
                // upload row does not open the editor.
                holder.itemView.setOnClickListener {
                    // No action on tap for upload rows
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = BindingViewHolder(
        ItemUploadVideoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Removes the matching row, then at most one header that became empty. For example, [Today, X,
     * Week, Y] with X removed becomes [Today, Week, Y]; the Today header now precedes another
     * header, so it is removed too. An unknown id changes nothing.
     */
    fun removeWrapperById(id: String?) {
        findPositionById(id)?.let {
            items.removeAt(it)
            notifyItemRemoved(it)
            findEmptyHeaderIndex()?.let { index ->
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    /**
     * Rebuilds the whole list from scratch and resets the upload percent, so progress from an
     * earlier list is not carried over.
     */
    fun setPosts(posts: List<SegmentWrapper>) {
        items.clear()
        uploadPercent = 0
        val todayList = mutableListOf<SegmentWrapper>()
        val uploadList = mutableListOf<SegmentWrapper>()
        val weekList = mutableListOf<SegmentWrapper>()
        val olderList = mutableListOf<SegmentWrapper>()



        // Status decides the group before edit time does: any UPLOADING, IN_QUEUE or FAILED
        // wrapper goes to pending uploads, however recently it was edited.
        posts.forEach { wrapper ->
            when (wrapper.status) {
                "UPLOADING", "IN_QUEUE", "FAILED" -> {
                    uploadList.add(wrapper)
                }
                else -> {
                    DateUtils.run {
                        when {
                            isToday(DateTime(wrapper.lastEditedAt)) -> todayList.add(wrapper)
                            isWithinWeek(DateTime(wrapper.lastEditedAt)) -> weekList.add(wrapper)
                            else -> olderList.add(wrapper)
                        }
                    }
                }
            }
        }
        // Sections are added in a fixed order: pending uploads, today, this week, older. A section
        // with no wrappers gets no header, which keeps the rule that every header has entries.
        if (uploadList.isNotEmpty()) {
            items.add(DraftListItem(label = getString(R.string.pending_uploads_text)))
            uploadList.forEach {
                items.add(DraftListItem(wrapper = it))
            }

        }
        if (todayList.isNotEmpty()) {
            items.add(DraftListItem(label = getString(R.string.edited_today)))
            todayList.forEach {
                items.add(DraftListItem(wrapper = it))
            }
        }
        if (weekList.isNotEmpty()) {
            items.add(DraftListItem(label = getString(R.string.edited_this_week)))
            weekList.forEach {
                items.add(DraftListItem(wrapper = it))
            }
        }
        if (olderList.isNotEmpty()) {
            items.add(DraftListItem(label = getString(R.string.older)))
            olderList.forEach {
                items.add(DraftListItem(wrapper = it))
            }
        }

        // Sets the uploading size before notifying, so rows bound after the refresh show the right
        // total.
        updateUploadingPosition()
        notifyDataSetChanged()
    }

    /**
     * Stops at the first UPLOADING row. If that wrapper's length is null the previous size is
     * kept, and if no row is uploading both fields keep their old values.
     */
    fun updateUploadingPosition() {
        items.forEachIndexed { index, s ->
            if (s.wrapper?.status == "UPLOADING") {
                uploadingIndex = index
                totalSizeMb = s.wrapper?.length() ?: totalSizeMb
                return
            }
        }
    }
}

/*
 * Shows a list that mixes video segments with scene-marker placeholders, and handles selecting,
 * drag-reordering, deleting and inserting markers in that list. All state sits in `items` plus a
 * few position fields that the click handlers, the ItemTouchHelper callbacks (`onItemMove`,
 * `animateSelection`) and the timed demo animation all read and write on the main thread.
 * `setSegments` fills `items` and starts decoding thumbnails in the background. When decoding
 * succeeds, `onThumbnailsLoaded` redraws the list and may start a one-time drag demo.
 * `syncSceneMarkers` turns the markers back into flags on the segments, reversing `setSegments`.
 */
package com.mivolix.mitania.views.lanteNix

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.base.SnackHelper.SnackType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dialog.ActionDialog
import com.dialog.DialogActionListener
import com.dialog.DismissListener
import com.dialog.StatusType
import com.nexus.math.ImageSize
import com.extensions.addItem
import com.extensions.disableView
import com.extensions.enableView
import com.extensions.extractFrame
import com.extensions.loadUrlImage
import com.extensions.makeGone
import com.extensions.makeInvisible
import com.extensions.makeVisible
import com.extensions.millisToSeconds
import com.extensions.setDebouncedClickAction
import com.extensions.setTouchScaleFeedback
import com.logging.Logger
import com.quabetra.getColor
import com.quabetra.getString2
import com.lantenix.LanteNixFragment
import com.lantenix.TouchHelperFactory
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.views.baseViews.BaseAdapter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.item_segment_layout.view.*
import java.util.Collections
import java.util.HashMap

class LanteNixAdapter(val fragment :LanteNixFragment) : BaseAdapter<LanteNixAdapter.SegmentViewHolder>(),
        TouchHelperFactory.DragListener{

    /**
     * Holds `VideoSegment` and `SceneMarker` objects in display order; a marker right after a
     * segment means that segment ends a scene.
     */
    private val items = mutableListOf<Any>()
    /**
     * Written only on the main thread, by merging the background map; a segment with no entry
     * loads null, so the grey placeholder stays.
     */
    private val thumbnails = HashMap<VideoSegment, Bitmap>()
    /**
     * -1 means nothing is selected; `isValidIndex` rejects it, so `getSelectedItem` returns null.
     */
    private var selectedPosition = -1
    /**
     * Position of the item being dragged or demonstrated; `onItemMove` keeps it on the moving
     * item, and `animateSelection` scales the view found there.
     */
    private var targetPosition = -1
    /**
     * Start position of a manual drag, used to move the item back when the marker placement turns
     * out invalid.
     */
    private var dragFromPosition = 0
    /**
     * True while the drag demo runs; it blocks taps from changing the selection and long presses
     * from starting a drag.
     */
    private var isAnimating = false
    /**
     * Set by the first long press and cleared only by `animateSelection(false)`, so a second long
     * press cannot start another drag meanwhile.
     */
    private var isLongPressing = false

    /**
     * The factory gets this adapter as its `DragListener`, so drag moves and pick-up/drop come
     * back through `onItemMove` and `animateSelection`.
     */
    private val touchHelper: ItemTouchHelper = ItemTouchHelper(TouchHelperFactory(this))
    private val thumbnailOptions: RequestOptions = RequestOptions().transform(RoundedCorners(6))

    /**
     * Lazy, so `fragment.viewModel` is first read on use and not while the adapter is being built.
     */
    val segmentWrapper: SegmentWrapper by lazy {
        fragment.viewModel.segmentWrapper
    }

    /**
     * Has no fields; only its type matters, and instances are told apart by identity.
     */
    class SceneMarker
    class SegmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getSelectedPosition() = selectedPosition

    /**
     * Example: items [A, M, B] set A.sceneMarker to true and B.sceneMarker to false, and return
     * [A, B].
     */
    fun syncSceneMarkers(): List<VideoSegment> {
        val list = mutableListOf<VideoSegment>()
        items.forEachIndexed { position, item ->
            if (item is VideoSegment) {
                item.sceneMarker = isValidIndex(position + 1) && items[position + 1] is SceneMarker
                list.add(item)
            }
        }
        return list
    }

    fun getTotalDuration(): Long {
        // Markers are skipped; each `trimDuration` is converted with `toInt()` before it is added
        // to the `Long` sum.
        return items.filterIsInstance(VideoSegment::class.java).fold(0L, { sum, element ->
            sum + element.trimDuration.toInt()
        })
    }

    fun getRollDuration(): Long {
        // Same sum as `getTotalDuration`, limited to B-roll segments.
        return items.filterIsInstance(VideoSegment::class.java).filter { it.notchType == NOTCH_TYPE.B_ROLL }.fold(0L, { sum, element ->
            sum + element.trimDuration.toInt()
        })
    }

    fun isValidIndex(position: Int) = position != -1 && position < items.size && position >= 0

    fun getSelectedItem(): Any? {
        if (isValidIndex(selectedPosition)) {
            return items[selectedPosition]
        } else return null
    }

    /**
     * Returns -1 when the list holds only markers or is empty.
     */
    fun findLastSegmentIndex() = items.indices.lastOrNull { i -> items[i] is VideoSegment } ?:  -1
    fun getSegmentCount() = items.filterIsInstance(VideoSegment::class.java).size

    /**
     * Searches forward from `position` itself, then backward from `position - 1`. Example: after
     * deleting index 2 of [A, B, C], the forward range is empty and the backward search returns 1.
     */
    fun findNextSegmentIndex(position: Int): Int {
        (position until items.size).forEach {
            if (isValidIndex(it) && items[it] is VideoSegment) {
                return it
            }
        }
        (position - 1 downTo 0).forEach {
            if (isValidIndex(it) && items[it] is VideoSegment) {
                return it
            }
        }
        return -1
    }

    fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        dragFromPosition = viewHolder.adapterPosition
        touchHelper.startDrag(viewHolder)
    }

    /**
     * Ignores -1 and the current index, so tapping the selected row again does nothing. The
     * fragment is told before the rows are redrawn. Only rows that are on screen are redrawn; the
     * others pick up the state when bound or attached.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        if ((selectedPosition != -1) && (this.selectedPosition != selectedPosition)) {
            val previous = this.selectedPosition
            this.selectedPosition = selectedPosition
            fragment.updateVideo()
            // With no previous selection there is no old row to clear.
            if (previous != -1) {
                updateItemViews(recyclerView?.findViewHolderForAdapterPosition(previous))
            }
            updateItemViews(recyclerView?.findViewHolderForAdapterPosition(this.selectedPosition))
        }
    }

    /**
     * Decorates one row from the flow, the editing mode and the selection. In the responder flow,
     * initiator segments are dimmed and locked and delete is never shown. Outside editing, delete
     * is hidden. While editing, delete shows only on the selected row. The background colour marks
     * the selected row: B-roll uses colorPrimaryDark, while other segments and markers use
     * accent_blue_dark.
     */
    private fun updateItemViews(viewHolder: RecyclerView.ViewHolder?) {
        viewHolder?.apply {
            val item = items[adapterPosition]
            if (segmentWrapper.isCollabResponderFlow) {
                if (item is VideoSegment && item.isInitiatorSegment) {
                    itemView.thumbnail_image_view.alpha = 0.7F
                    makeVisible(itemView.lock_view)
                } else {
                    itemView.thumbnail_image_view.alpha = 1F
                    makeInvisible(itemView.lock_view)
                }
                makeInvisible(itemView.delete_segment)
            } else if(!fragment.viewModel.videoEditing) {
                itemView.llThumbnailContainer.alpha = 1F
                makeInvisible(itemView.lock_view)
                makeInvisible(itemView.delete_segment)
            } else {
                itemView.llThumbnailContainer.alpha = 1F
                makeInvisible(itemView.lock_view)
                if (adapterPosition == selectedPosition) {
                    makeVisible(itemView.delete_segment)
                } else {
                    makeInvisible(itemView.delete_segment)
                }
            }
            // The marker button appears only on a selected segment in the creator flow.
            if (segmentWrapper.isCollabCreatorFlow && adapterPosition == selectedPosition && items[adapterPosition] is VideoSegment) {
                makeVisible(itemView.scene_marker)
                // Dimmed when a marker already follows, because the click handler then adds
                // nothing.
                itemView.scene_marker.alpha = if (isNextItemSceneMarker()) 0.5F else 1F
            } else {
                makeInvisible(itemView.scene_marker)
            }

            val color = if (adapterPosition == selectedPosition) {
                (item as? VideoSegment)?.let {
                    if (it.notchType == NOTCH_TYPE.B_ROLL) getColor(R.color.colorPrimaryDark) else getColor(R.color.accent_blue_dark)
                }
                        ?: getColor(R.color.accent_blue_dark)
            } else {
                getColor(R.color.transparent)
            }
            itemView.thumbnail_image_view.setBackgroundColor(color)

        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Markers and segments both inflate the same layout; the type only keeps their views
            // from being swapped between kinds.
            items[position] is SceneMarker -> 1
            items[position] is VideoSegment -> 0
            else -> 0
        }
    }

    override fun getItemCount(): Int  = items.size

    /**
     * Listeners are attached once per holder and read `adapterPosition` when they fire, so they
     * follow the row after moves. The editing mode is read only here, so holders created outside
     * editing keep their do-nothing handlers.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val viewHolder = SegmentViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_segment_layout, parent, false))
        viewHolder.itemView.thumbnail_image_view.setDebouncedClickAction {
            if(!isAnimating) {
                setSelectedPosition(viewHolder.adapterPosition)
            }
        }
        if (fragment.viewModel.videoEditing) {
            viewHolder.itemView.thumbnail_image_view.setOnLongClickListener {
                if (!isLongPressing) {
                    isLongPressing = true
                    prepareDrag(viewHolder)
                    setSelectedPosition(viewHolder.adapterPosition)
                }
                true
            }
            viewHolder.itemView.delete_segment.setTouchScaleFeedback(onAction = { onDeleteClicked(viewHolder) })
            // Inserts a marker after the selected item, not the tapped row; the button is visible
            // only on the selected row. Nothing is added if a marker already follows, and the
            // creator flow is capped by `canAddSceneMarker`.
            viewHolder.itemView.scene_marker.setDebouncedClickAction() {
                if(!isNextItemSceneMarker()) {
                    if(fragment.viewModel.segmentWrapper.isCollabCreatorFlow && !canAddSceneMarker()) {
                        fragment.showSnackRes(R.string.error_max_scenes_reached, SnackType.ERROR)
                    } else {
                        // When the last item is selected, `selectedPosition + 1` equals the size,
                        // so the marker is appended at the end.
                        if(!isValidIndex(selectedPosition + 1)) {
                            items.add(SceneMarker())
                            notifyDataSetChanged()
                        } else {
                            if(items[selectedPosition + 1] !is SceneMarker) {
                                items.add(selectedPosition + 1, SceneMarker())
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        } else {
            viewHolder.itemView.thumbnail_image_view.setOnLongClickListener { false }
            viewHolder.itemView.delete_segment.setTouchScaleFeedback(onAction = {})
            viewHolder.itemView.scene_marker.setDebouncedClickAction {}
        }
        return viewHolder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes the adapter's `recyclerView` property, read after the super call, instead of the
        // argument.
        touchHelper.attachToRecyclerView(this.recyclerView)
    }

    /**
     * `true` grows the view at `targetPosition` by 15% and `false` restores it. On drop, the
     * long-press guard is cleared and the drop is checked. If the check fails, the item is moved
     * back from `targetPosition` to `dragFromPosition` after 300 ms.
     */
    override fun animateSelection(select: Boolean) {
        val holder = recyclerView?.layoutManager?.findViewByPosition(targetPosition)
        if (select) {
            holder?.animate()
                    ?.scaleX(1.15F)
                    ?.scaleY(1.15F)
                    ?.start()
        } else {
            holder?.animate()
                    ?.scaleX(1F)
                    ?.scaleY(1F)
                    ?.start()
            isLongPressing = false
            // An invalid marker placement moves the dragged item back where it came from
            if (validateSceneMarkers()) {
                fragment.mainHandler.postDelayed({
                    onItemMove(targetPosition, dragFromPosition)
                }, 300)
            }
        }
    }

    /**
     * Moves one item by swapping neighbours, so the others keep their order, and keeps the
     * selection on the same item. Example: [A, B, C] with C selected, moved from 2 to 1, becomes
     * [A, C, B] with the selection at 1. If B were selected instead, the selection would become 2.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition == selectedPosition) {
            selectedPosition = toPosition
        } else if (toPosition == selectedPosition) {
            selectedPosition = fromPosition
        }
        targetPosition = toPosition
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Starts the demo after 500 ms.
     */
    fun scheduleDragAnimation() {
        fragment.mainHandler.postDelayed({
            scrollToNewSceneMarker()
        }, 500)
    }

    /**
     * Picks the profile picture. In the creator flow, markers show the responder's picture and
     * segments the current user's. In the responder flow, initiator segments show the creator's
     * picture and the user's own segments show the user's. Otherwise the picture is gone. Until
     * its thumbnail is cached, a segment shows the grey placeholder, and markers show a fixed
     * drawable.
     */
    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        updateItemViews(holder)
        val profileImageUrl = when {
            segmentWrapper.isCollabCreatorFlow -> {
                if (item is SceneMarker) {
                    segmentWrapper.videoCreationParcel?.collabResponderProfileImageUrl
                } else {
                    UserManager.getCurrentUser()?.profileImage?.originalUrl
                }
            }
            segmentWrapper.isCollabResponderFlow && item is VideoSegment -> {
                    if (item.isInitiatorSegment) {
                        segmentWrapper.videoCreationParcel?.collabCreatorProfileImageUrl
                    } else {
                        UserManager.getCurrentUser()?.profileImage?.originalUrl
                    }
            }
            else -> null
        }
        if (profileImageUrl != null) {
            makeVisible(view.profile_image_view)
            loadUrlImage(Glide.with(fragment), profileImageUrl,
                    sizeType = ImageSize.PROFILE_PIC_SMALL)
                    .placeholder(R.drawable.ic_person_placeholder)
                    .into(view.profile_image_view)
        } else {
            makeGone(view.profile_image_view)
        }
        if(item is VideoSegment) {
            Glide.with(fragment)
                    .load(thumbnails[item])
                    .apply(thumbnailOptions)
                    .placeholder(R.drawable.segment_grey_placeholder)
                    .into(view.thumbnail_image_view)
        } else {
            view.thumbnail_image_view.setImageResource(R.drawable.segment_placeholder)
        }
    }

    /**
     * Reapplies the decoration because the selection can change while a row is off screen, and
     * `setSelectedPosition` redraws only rows that are visible.
     */
    override fun onViewAttachedToWindow(holder: SegmentViewHolder) {
        super.onViewAttachedToWindow(holder)
        updateItemViews(holder)
    }

    /**
     * `selectedPosition` counts markers as items; null selects the last segment. Nothing is
     * redrawn here: the list is redrawn when thumbnail loading succeeds, and the error handler
     * does nothing.
     */
    fun setSegments(segments: List<VideoSegment>, selectedPosition: Int?) {
        items.clear()
        segments.forEach {
            items.add(it)
            // Each `sceneMarker` flag becomes a `SceneMarker` right after its segment, which is
            // the reverse of `syncSceneMarkers`.
            if (it.sceneMarker) {
                items.add(SceneMarker())
            }
        }
        this.selectedPosition = when {
            selectedPosition != null -> selectedPosition
            else -> findLastSegmentIndex()
        }
        // The copy lets the io thread iterate while the main thread changes `items`, and the
        // background work writes only to `loaded`.
        val itemSnapshot = items.toList()
        val loaded = HashMap<VideoSegment, Bitmap>()
        fragment.disposables addItem
                // Thumbnails are decoded on the io scheduler from a copy of the items into their
                // own map, which is merged on the main thread when the adapter is refreshed.
                // Errors are dropped.
                Completable.fromCallable { loadThumbnails(itemSnapshot, loaded) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( { thumbnails.putAll(loaded); onThumbnailsLoaded() }, { })
    }

    /**
     * Runs on the io scheduler and reuses one retriever for every segment, releasing it at the
     * end. A segment whose source or frame fails is logged or skipped and gets no thumbnail.
     */
    private fun loadThumbnails(itemSnapshot: List<Any>, loaded: HashMap<VideoSegment, Bitmap>) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        itemSnapshot.forEach { item ->
            try {
                when(item) {
                    is VideoSegment -> {
                        mediaMetadataRetriever.setDataSource(item.actualFilePath)
                        extractFrame(mediaMetadataRetriever, 1L, 55, 100)?.also { loaded.put(item, it) }
                    }
                }

            } catch (e: Exception) {
                Logger.log("getThumbnailList error setting data source for $item")
            }
        }
        mediaMetadataRetriever.release()
    }

    /**
     * The demo runs only in the normal flow, and only while the preference is unset; the final
     * step of `scheduleAnimationSequence` sets it.
     */
    private fun onThumbnailsLoaded() {
        if(!fragment.appComponent.getBooleanPrefs("IS_DRAG_ANIMATION_SHOWN", false)
                && segmentWrapper.isNormalFlow) {
            scheduleDragAnimation()
        }
        notifyDataSetChanged()
    }
    
    private fun scrollToNewSceneMarker() {
        // Needs more than two items so the last item has a neighbour to move past.
        if(items.size > 2) {
            selectedPosition = items.size - 1
            isAnimating = true
            animateSelection(true)
            recyclerView?.scrollToPosition(selectedPosition)
            // The second `animateSelection(true)` uses this updated target, so it grows the last
            // item.
            targetPosition = items.size - 1
            animateSelection(true)
            scheduleAnimationSequence()
        }
    }

    // Shows the drag gesture once by moving the last item left and back again
    private fun scheduleAnimationSequence() {
        // Timeline: at 500 ms the last item moves one place left, at 1000 ms it shrinks, at 2000
        // ms it grows, and at 2500 ms it moves back. At 3000 ms the preference is saved, the item
        // shrinks and `isAnimating` clears. With 4 items, the moves are 3→2, then 2→3.
        with(fragment.mainHandler) {
            postDelayed({
                onItemMove(items.size - 1, items.size - 2)
            }, 500)
            postDelayed({
                animateSelection(false)
            }, 1000)
            postDelayed({
                animateSelection(true)
            }, 2000)
            postDelayed({
                onItemMove(items.size - 2, items.size - 1)
            }, 2500)
            postDelayed({
                fragment.appComponent.putPrefs(Pair("IS_DRAG_ANIMATION_SHOWN", true))
                animateSelection(false)
                isAnimating = false
            }, 3000)
        }
    }

    /**
     * No drag starts during the demo or in the responder flow, but the long press still selects
     * the row.
     */
    private fun prepareDrag(holder: SegmentViewHolder) {
        if (!isAnimating) {
            if (!segmentWrapper.isCollabResponderFlow) {
                targetPosition = holder.adapterPosition
                startDrag(holder)
            }
        }
    }

    /**
     * A marker is removed at once; a segment needs confirmation first. The position is captured at
     * the click and used when the user confirms.
     */
    private fun onDeleteClicked(holder: SegmentViewHolder) {
        val position = holder.adapterPosition
        val item = items[position]
        when (item) {
            is SceneMarker -> {
                removeItemAt(position)
            }
            is VideoSegment -> {
                // The message counts segments only. Example: deleting B in [A, M, B] gives
                // newPosition 3, minus the 1 marker among the first 3 items, so the message says
                // segment 2.
                val newPosition = position + 1
                val s = String.format(getString2(R.string.irreversible_text),
                        newPosition -
                                items.take(newPosition)
                                        .filterIsInstance(SceneMarker::class.java)
                                        .size,
                        millisToSeconds(item.trimDuration))
                ActionDialog.newInstance(fragment.baseActivity, StatusType.ERROR)
                        .setTitle(getString2(R.string.delete_segment_text))
                        .setMessage(s)
                        .setPositiveText(getString2(R.string.text_delete))
                        .setNegativeText(getString2(R.string.text_cancel))
                        .setActionListener(object : DialogActionListener {
                            override fun onPositiveAction(dialog: ActionDialog) {
                                removeItemAt(position)
                            }

                            override fun onNegativeAction(dialog: ActionDialog) {}
                        })
                        .setDismissListener(object : DismissListener {
                            override fun onDismiss(dialog: ActionDialog) {
                                enableView(view = holder.itemView.delete_segment)
                            }
                        })
                        .show()
                // Disabled while the dialog is open, and enabled again on dismiss, so a second
                // dialog cannot be opened.
                disableView(view = holder.itemView.delete_segment)
            }
        }
    }

    /**
     * When the removed item sits between two markers, the following marker goes too, so no two
     * markers end up adjacent. Example: removing B at 2 from [A, M, B, M, C] removes index 2 twice
     * and leaves [A, M, C]. A marker left at the end is then dropped.
     */
    private fun removeItemAt(position: Int) {
        ThirdPartyAnalytics.setKey("segment_delete", position)
        if (isValidIndex(position - 1) && items[position - 1] is SceneMarker) {
            if (isValidIndex(position + 1) && items[position + 1] is SceneMarker) {
                items.removeAt(position)
                notifyItemRemoved(position)
                items.removeAt(position)
                notifyItemRemoved(position)
            } else {
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        } else {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
        if(items.isNotEmpty() && items.last() is SceneMarker) {
            val lastIndex = items.lastIndex
            items.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
        // With no segments left, the fragment saves.
        if (getSegmentCount() == 0) {
            fragment.saveSegments()
        } else {
            // Resetting to -1 makes `setSelectedPosition` accept the next index even if it equals
            // the old one, and skips redrawing a row that no longer exists.
            selectedPosition = -1
            setSelectedPosition(findNextSegmentIndex(position))
        }
    }

    private fun isNextItemSceneMarker(): Boolean {
        return isValidIndex(selectedPosition + 1) && items[selectedPosition + 1] is SceneMarker
    }

    private fun canAddSceneMarker(): Boolean {
        // Allows at most 10 markers in the list.
        return items.filterIsInstance(SceneMarker::class.java).size < 10
    }

    /**
     * Checks only in the creator flow. It returns true when the placement is invalid: a marker is
     * last or two markers are adjacent. Before returning true, it shows a snack naming the
     * responder.
     */
    fun validateSceneMarkers(): Boolean {
        if(items.isNotEmpty() && segmentWrapper.isCollabCreatorFlow) {
            val msg = String.format(getString2(R.string.placeholder_invalid_placement),
                    segmentWrapper.videoCreationParcel?.collabResponderName)
            if(items.last() is SceneMarker) {
                fragment.showSnack(msg, SnackType.NEUTRAL)
                return true
            }
            else if(items.size >= 2) {
                (1 until items.size).forEach {
                    if(items[it - 1] is SceneMarker && items[it] is SceneMarker) {
                        fragment.showSnack(msg, SnackType.NEUTRAL)
                        return true
                    }
                }
            }
        }
        return false
    }
}

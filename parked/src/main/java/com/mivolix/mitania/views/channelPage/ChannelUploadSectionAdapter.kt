/*
 * Shows pending upload segments on the channel page and mirrors the state of a running upload on
 * the first row. On construction the adapter binds to VideoUploadForegroundService and registers
 * itself as its UploadListener. Service callbacks are posted onto the fragment's view as action
 * objects, which run on the main thread. updateUploadStatus and removeSegment then change that
 * first row or the segment list. The binding is released when the adapter leaves its RecyclerView
 * or when the service reports it stopped, and the bound flag turns any later unbind into a no-op.
 */
package com.mivolix.mitania.views.channelPage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Animatable
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.JsonProvider
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.ThumbnailSize
import com.mivolix.mitania.helpers.UploadPhase
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.setDebouncedClick
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.thumbnailOptions
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.ProgressType
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.exploreScreen.newExplore.SectionListener
import kotlinx.android.synthetic.main.item_channel_section_upload_post.view.*
import timber.log.Timber

class ChannelUploadSectionAdapter (val fragment: ChannelPageFragment):BaseAdapter(), UploadListener,
    SectionListener {
    class UploadViewHolder(view: View): RecyclerView.ViewHolder(view)

    /**
     * Non-null only while connected; the disconnect callback and unbindFromService both reset it,
     * so calls on it are null-safe.
     */
    var uploadService: VideoUploadForegroundService?=null
    /**
     * Highest position that has already played the entry animation, so a row animates only the
     * first time scrolling reaches it.
     */
    var lastAnimatedPosition = -1
    var segments = mutableListOf<SegmentWrapper>()
    /**
     * Guards unbindFromService so unbindService runs once per bind, because Android throws
     * IllegalArgumentException when a connection that is no longer bound is unbound.
     */
    var bound = false
    var boundConnection: ServiceConnection? = null
    var serviceConnection: ServiceConnection? = null

    init {
        // Binding starts in the constructor, so the listener is registered as soon as the service
        // connects. BIND_AUTO_CREATE creates the service if it is not running.
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName,
                                            service: IBinder) {
                // as? gives null when the binder is not a ServiceBinder, which leaves
                // uploadService null and registers no listener.
                uploadService = (service as? VideoUploadForegroundService.ServiceBinder)?.service
                uploadService?.setUploadListener(this@ChannelUploadSectionAdapter)
            }

            override fun onServiceDisconnected(className: ComponentName) {
                uploadService?.setUploadListener(null)
                uploadService = null
            }
        }
        boundConnection = serviceConnection
        serviceConnection?.let { sc ->
            fragment.activity?.bindService(Intent(fragment.activity, VideoUploadForegroundService::class.java), sc,
                Context.BIND_AUTO_CREATE)
        }
        bound=true
    }

    /**
     * Cancels the pending Glide load so a recycled row cannot receive the previous segment's
     * thumbnail.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val item = holder as UploadViewHolder
        Glide.with(fragment).clear(item.itemView.image_view_post)
    }

    override fun getItemCount(): Int {
        return segments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as UploadViewHolder
        Timber.d("onBindViewHolder binding channel view")
        // Hides the overlay on every bind because only updateUploadStatus shows it, so a recycled
        // view would otherwise keep a stale progress overlay.
        item.itemView.progress_bar_main_layout?.hide()
        // Disk and memory caching are off, so the cover image is read again from its path on every
        // bind.
        Glide.with(fragment)
            .load(segments[position].coverImagePath())
            .apply(thumbnailOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true), ThumbnailSize.SMALL_VIDEO_THUMBNAIL))
            .into(item.itemView.image_view_post)
        setAnimation(item.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UploadViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_channel_section_upload_post,
                parent,
                false
            )
        )
    }

    override fun onSectionChanged(section: CommonSection) {

    }

    /**
     * Releases the service here so it does not keep calling back into an adapter that has left its
     * list.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        unbindFromService()
    }

    /**
     * Rows 0 to 3 never animate. For example, with lastAnimatedPosition at 4, binding position 5
     * animates it and records 5, while binding position 2 later does nothing.
     */
    private fun setAnimation(viewToAnimate: View?, position: Int) {
        if (position > 3 && position > lastAnimatedPosition) {
            val animation = AnimationUtils.loadAnimation(fragment.context, R.anim.come_from_right)
            viewToAnimate?.run {
                startAnimation(animation)
            }
            lastAnimatedPosition = position
        }
    }

    fun unbindFromService() {
        if (bound) {
            boundConnection?.let { fragment.activity?.unbindService(it) }
            uploadService?.setUploadListener(null)
            uploadService = null
            boundConnection = null
            bound = false
        }
    }

    /**
     * When exactly one segment is left, segments is not touched. Instead the first SectionItem is
     * removed from the fragment's commonSectionAdapter. first() throws if that adapter has section
     * data but no SectionItem.
     */
    fun removeSegment() {
        if(segments.size==1) {
            val checkSection = fragment.commonSectionAdapter
            checkSection.takeIf { it.hasSection() }?.run {
                val removeSection = items.filterIsInstance<CommonSectionAdapter.SectionItem>().first()
                val ind = items.indexOf(removeSection)
                items.removeAt(ind)
                // A full refresh is used when the list becomes empty, and a single removal notice
                // is used otherwise.
                if(items.isEmpty()) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRemoved(ind)
                }
            }
        } else {
            segments.removeAt(0)
            notifyItemRemoved(0)
        }
    }

    /**
     * The retry click calls this with the default Progress(), so the ring shows whatever that
     * default percent is.
     */
    fun updateUploadStatus(status: UploadPhase, progress: Progress = Progress()) {
        val item = recyclerView?.G(0)
        item?.itemView?.progress_bar_main_layout?.show()
        when(status) {
            UploadPhase.ERROR -> {
                item?.itemView?.upload_error_text?.show()
                item?.itemView?.error_image_view?.show()
                item?.itemView?.tick_image_view?.hide()
                item?.itemView?.circularProgressBar?.progress = progress.progressPercent
                item?.itemView?.status_text?.text = JsonProvider.getString(R.string.tap_to_try_again)
                // Retry first switches the row to UPLOADING. It then restarts the foreground
                // service for the first segment's id, so segments must not be empty when the row
                // is tapped.
                item?.itemView?.root_view_uploading_post?.setDebouncedClick {
                    updateUploadStatus(UploadPhase.UPLOADING)
                    RizzleApplication.holder.run {
                        val uploadIntent = Intent(context, VideoUploadForegroundService::class.java)
                        uploadIntent.action = "ACTION_START_FOREGROUND_SERVICE"
                        uploadIntent.putExtra("DRAFT_ID", segments.first().id)
                        ContextCompat.startForegroundService(context, uploadIntent)
                    }
                }
            }
            UploadPhase.UPLOADING -> {
                item?.itemView?.progress_bar_layout?.show()
                item?.itemView?.upload_error_text?.hide()
                item?.itemView?.error_image_view?.hide()
                item?.itemView?.tick_image_view?.hide()
                item?.itemView?.circularProgressBar?.progress = progress.progressPercent
                // Any progress type other than UPLOAD is shown as processing.
                when(progress.progressType) {
                    ProgressType.UPLOAD -> {
                        item?.itemView?.status_text?.text = JsonProvider.getString(R.string.uploading_text)
                    }
                    else -> {
                        item?.itemView?.status_text?.text = JsonProvider.getString(R.string.processing_text)
                    }
                }
            }
            // COMPLETED only shows the tick and starts it when its drawable is Animatable. Error
            // and progress views keep whatever state they had before.
            UploadPhase.COMPLETED -> {
                item?.itemView?.tick_image_view?.show()
                val drawable = item?.itemView?.tick_image_view?.drawable
                (drawable as? Animatable)?.run {
                    this.start()
                }
            }
        }
    }

    override fun onPostCreated(postIds: List<String>) {
        // An empty id list is ignored. Otherwise the action runs after a 1000 ms delay.
        if(postIds.isEmpty())
            return
        fragment.requireView().postDelayed(PostCreatedAction(this, postIds),1000)
    }

    override fun onProgressUpdated(segmentId: String, progress: Progress) {
        // View.post moves the update onto the main thread. requireView throws
        // IllegalStateException if the fragment's view no longer exists.
        fragment.requireView().post(ProgressUpdateAction(this, progress))
    }

    override fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) {
        fragment.requireView().post(StateUpdateAction(this, state))
    }

    override fun onPromoUpdated(channelId: String) {
        // Runs after the same 1000 ms delay used for created posts.
        fragment.requireView().postDelayed(PromoUpdateAction(this),1000)
    }

    /**
     * The service has ended, so the connection and the listener are dropped here too.
     */
    override fun onUploadServiceStopped() {
        unbindFromService()
    }
}

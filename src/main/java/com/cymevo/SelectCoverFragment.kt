/*
 * Lets the user pick a cover frame for the video being created. On view creation it subscribes to
 * the shared view model's media stream off the main thread and appends each item to a horizontal
 * CoverPhotoAdapter, which is given this fragment. Save writes the adapter's selected item to the
 * view model off the main thread and then leaves the screen. setPreviewBitmap is public and only
 * replaces the preview image.
 */
package com.cymevo

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.app.resources.getStringResource
import com.zalvovel.CreationViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.coverArtSelection.CoverPhotoAdapter

class SelectCoverFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so this fragment reads the media stream and stores the cover
     * frame in state shared with the activity's other screens.
     */
    private val viewModel: CreationViewModel by activityViewModels()
    private val screenTag = "SelectCover"
    /**
     * Null until onViewCreated, which is why the stream and save callbacks reach it through safe
     * calls.
     */
    private var adapter: CoverPhotoAdapter? = null

    override fun getScreenName(): String = screenTag

    companion object {
        fun newInstance() = SelectCoverFragment()
        data class BitmapItem(val time: Long, val bitmap: Bitmap?, val absoluteTime: Long)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragmen_select_cover_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenMetrics = DeviceHelper.getScreenMetrics()
        requireView().findViewById<ShapeableImageView>(R.id.cover_preview).apply {
            // Both limits come from screenMetrics[0]. For 1080 this gives a max width of 648 and a
            // max height of 1101, since 1080 × 1.02 = 1101.6 is truncated by toInt.
            maxWidth = (screenMetrics[0] * 0.6).toInt()
            maxHeight = (screenMetrics[0] * 1.02).toInt()
        }

        setupHeader()

        adapter = CoverPhotoAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.cover_frames_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.cover_frames_list).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Work runs on the io scheduler and items arrive on the main thread. doFinally hides the
        // loader on completion, error or disposal. Adding the subscription to disposables lets it
        // be cleared with the fragment's other work.
        disposables.addItemSafely(viewModel.createMediaObservable()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { postHideCommonLoader() }
                .subscribe({ adapter?.addBitmapItem(it) }, { Logger.log("onViewCreated error loading bitmaps") }, { Logger.log("onViewCreated on complete") }))
    }

    fun setPreviewBitmap(bitmap: Bitmap) {
        requireView().findViewById<ShapeableImageView>(R.id.cover_preview).setImageBitmap(bitmap)
    }

    private fun setupHeader() {
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).setTouchScaleFeedbackDefault {
            hostActivity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.header_label).text = getStringResource(R.string.select_cover)
        // The label text is set, yet the label stays hidden on this screen.
        requireView().findViewById<TextView>(R.id.header_label).hideView()
        requireView().findViewById<TextView>(R.id.save_text_view).setTouchScaleFeedbackDefault {
            // setCoverFrame runs on the io scheduler and receives null when no adapter exists. The
            // loader shows on subscribe, and doFinally navigates back whether the save succeeded
            // or failed.
            disposables.addItemSafely(
                io.reactivex.Completable.fromCallable { viewModel.setCoverFrame(adapter?.getSelectedItem()) }
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe { postShowCommonLoader() }
                    .doFinally { hostActivity?.onBackPressed() }
                    .subscribe({ Logger.log("updateCoverArtImage success") }, { Logger.e(it) }))
        }
        // The back icon is swapped for a close icon, paired with the save action shown below.
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).setImageResource(R.drawable.ic_close)
        requireView().findViewById<TextView>(R.id.save_text_view).showView()
    }

}

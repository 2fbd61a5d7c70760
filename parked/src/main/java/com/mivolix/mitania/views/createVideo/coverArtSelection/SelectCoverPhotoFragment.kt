/*
 * Lets the user pick a video cover image from frames supplied by the shared
 * VideoCreationViewModel. Frames are produced on a computation thread and added one at a time to a
 * horizontal list on the main thread. applyToCover puts a chosen bitmap in the large preview, and
 * saving writes that preview to the segment's cover path and notifies the model before closing.
 */
package com.mivolix.mitania.views.createVideo.coverArtSelection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.writeTo
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragmen_select_cover_photo.*
import timber.log.Timber

class SelectCoverPhotoFragment : BaseFragment() {

    /**
     * activityViewModels scopes this model to the host activity, so it is the same instance other
     * fragments of that activity see.
     */
    private val model by activityViewModels<VideoCreationViewModel>()
    /**
     * Created in onViewCreated; the frame subscription reaches it through a safe call.
     */
    private var adapter: CoverPhotoAdapter? = null

    companion object {
        fun newInstance() = SelectCoverPhotoFragment()
    }

    private fun initListeners() {
        back_icon.touch {
            activity?.onBackPressed()
        }
        header_label.text = string(R.string.select_cover)
        header_label.gone()
        save_text_view.touch {
            // Persist the currently shown frame as the cover image
            if (cover_photo.drawable is BitmapDrawable) {
                // Only reached when the preview holds a bitmap; if no frame has been applied yet,
                // nothing is written and the screen simply closes.
                val path = model.segmentWrapper.coverImagePath()
                (cover_photo.drawable as BitmapDrawable).bitmap.writeTo(path)
                model.updateCoverArtImage()
            }
            activity?.onBackPressed()
        }
        back_icon.setImageResource(R.drawable.ic_close)
        save_text_view.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragmen_select_cover_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val metrics = SystemUtils.getDisplayDimensions()
        // Both limits scale from metrics[0]; for example 1080 gives maxWidth 648 and maxHeight
        // 1101 (1101.6 truncated).
        cover_photo.maxWidth = (metrics[0] * 0.6).toInt()
        cover_photo.maxHeight = (metrics[0] * 1.02).toInt()
        initListeners()
        adapter = CoverPhotoAdapter(this)
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each emitted frame hides the spinner and is appended, so the list fills while frames are
        // still arriving; an error hides the spinner and is only logged.
        subscriptions += model.retrieveFrames()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ b ->
                    contentLoadingProgressBar.hide()
                    adapter?.addBitmap(b)
                }, {
                    contentLoadingProgressBar.hide()
                    Timber.d("onViewCreated error loading bitmaps")
                }, {
                    Timber.d("onViewCreated on complete")
                })
    }

    /**
     * Sets the bitmap that the save handler later writes to the cover path.
     */
    fun applyToCover(bitmap: Bitmap) {
        cover_photo.setImageBitmap(bitmap)
    }
}

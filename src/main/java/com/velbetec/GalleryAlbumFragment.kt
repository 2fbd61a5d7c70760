/*
 * Builds a three-column grid whose adapter takes this fragment as its listener and is set to
 * multi-select when the parent gallery needs more than one file. Both adapter callbacks send a
 * one-item list to the sheet two levels up and differ only in the last flag, which is true for
 * expand. When either parent is missing or of another type, taps do nothing.
 */
package com.velbetec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altezo.MediaPickerSheet
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.gallery.GalleryMediaAdapter
import com.zalvovel.MediaPickerViewModel

/**
 * One page of GalleryPickFragment's pager: the media of one album (read from the shared
 * MediaPickerViewModel by album name) in a grid. A tap hands the media to the picker sheet the same
 * way a stock pick does (MediaPickerSheet.handleSelection); the expand icon asks for the
 * crop / trim step.
 */
class GalleryAlbumFragment : BaseFragment(), GalleryMediaAdapter.MediaActionListener {

    /**
     * Activity-scoped, so it is the same instance that GalleryPickFragment uses in the same
     * activity.
     */
    private val viewModel: MediaPickerViewModel by activityViewModels()

    private val galleryFragment: GalleryPickFragment?
        get() = parentFragment as? GalleryPickFragment

    /**
     * Reached through the parent GalleryPickFragment, and null when this fragment is hosted
     * anywhere else.
     */
    private val pickerSheet: MediaPickerSheet?
        get() = galleryFragment?.parentFragment as? MediaPickerSheet

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gallery_album, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no GalleryPickFragment parent the count falls back to 1, which gives single-select;
        // a count of 2 or more enables multi-select.
        val multiSelect = (galleryFragment?.requiredMediaCount ?: 1) > 1
        val adapter = GalleryMediaAdapter(this, multiSelect)
        view.findViewById<RecyclerView>(R.id.gallery_media_recycler).apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        // The album name comes from the argument set in newInstance. A null result becomes an
        // empty grid, and the second list always starts empty.
        adapter.setMedia(viewModel.getAlbumUris(arguments?.getString("ALBUM_NAME")).orEmpty(), emptyList())
    }

    override fun getScreenName(): String = "GalleryAlbum"

    override fun onMediaSelected(mediaModel: MediaModel) {
        // Passes false for both flags, so the sheet gets the file neither cropped nor trimmed.
        pickerSheet?.handleSelection(listOf(mediaModel), false, false)
    }

    override fun onMediaExpand(mediaModel: MediaModel) {
        pickerSheet?.handleSelection(listOf(mediaModel), false, true)
    }

    companion object {
        fun newInstance(albumName: String?): GalleryAlbumFragment {
            return GalleryAlbumFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the one read in onViewCreated; a null name is stored as
                    // null.
                    putString("ALBUM_NAME", albumName)
                }
            }
        }
    }
}

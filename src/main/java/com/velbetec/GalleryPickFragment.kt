/*
 * Runs a media-picking screen nested inside a MediaPickerSheet parent. It reads the required media
 * slots from its arguments, asks for storage permission, loads gallery media of the derived type
 * through the shared activity view model, and shows the albums as tabs over a view pager. Picks
 * and removals go through selectMedia into SelectedMediaAdapter, and that adapter's state decides
 * whether the parent's next button is enabled. submitSelection records the picks as recent media
 * and hands them to the parent sheet. onCreate must run before setupViews, because the adapter and
 * labels read requiredMediaCount and the flags that onCreate sets.
 */
package com.velbetec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.app.resources.getColor
import com.app.resources.getString2
import com.zalvovel.MediaPickerViewModel
import com.google.android.material.tabs.TabLayout
import com.altezo.MediaPickerSheet
import com.nexus.math.TabChangeListener
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.isValidIndex
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseActivity.SnackType
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.realm.insertRecentMedia
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.getGalleryType
import com.mivolix.mitania.models.responseModels.isSatisfied
import com.mivolix.mitania.views.customViews.BottomSheetViewPager
import com.mivolix.mitania.views.gallery.SelectedMediaAdapter
import java.io.Serializable

class GalleryPickFragment : BaseFragment(), SelectedMediaAdapter.Listener {

    private val logTag = "GalleryPager"
    /**
     * Stays IMAGE until onCreate replaces it with the gallery type derived from the requirement
     * list. It is the type passed to viewModel.loadMedia.
     */
    private var mediaType = MediaModel.Type.IMAGE
    private val viewModel: MediaPickerViewModel by activityViewModels()
    /**
     * Holds -1 until onCreate sets it to the requirement list size. onCreate throws when the size
     * is below 1, so any created fragment has at least one slot.
     */
    var requiredMediaCount = -1
        private set
    /**
     * Holds the requirement slots copied from the arguments, not the user's picks. The adapter
     * receives this same list as requiredMedia, and submitSelection reads it to see whether any
     * slot needs an image.
     */
    val selectedMedia: MutableList<MediaItem> = ArrayList()

    var enablePreview = false
        private set
    /**
     * When true, a single-slot pick still goes through the bottom selected list and an explicit
     * submit instead of submitting on the first tap.
     */
    private var showBottomViewForSingleMedia = false

    private lateinit var pagerAdapter: GalleryTabsAdapter
    lateinit var selectedMediaAdapter: SelectedMediaAdapter

    private enum class ViewState {
        LOADING, LOADED, EMPTY, SELECTED, UNSELECTED
    }

    /**
     * Is null when the parent is not a MediaPickerSheet. Every use is null-safe, so the next
     * button and selected-list updates are then silently skipped.
     */
    private val parentSelectFragment: MediaPickerSheet?
        get() = parentFragment as? MediaPickerSheet

    /**
     * LOADING, LOADED and EMPTY change this fragment's own views, while SELECTED and UNSELECTED
     * change the image and enabled state of the parent's next button. It is reached only through
     * postState.
     */
    private fun applyState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                requireView().findViewById<ConstraintLayout>(R.id.common_loader_view).showView()
            }
            ViewState.LOADED -> {
                requireView().findViewById<ConstraintLayout>(R.id.common_loader_view).hideView()
            }
            ViewState.EMPTY -> {
                requireView().findViewById<ConstraintLayout>(R.id.common_loader_view).hideView()
                requireView().findViewById<AppCompatTextView>(R.id.empty_gallery).showView()
            }
            ViewState.SELECTED -> {
                parentSelectFragment?.view?.findViewById<AppCompatImageView>(R.id.btn_next)?.apply {
                    setImageResource(R.drawable.ic_proceed)
                    enableView()
                }
            }
            ViewState.UNSELECTED -> {
                parentSelectFragment?.view?.findViewById<AppCompatImageView>(R.id.btn_next)?.apply {
                    setImageResource(R.drawable.ic_proceed_disable)
                    disableView()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gallery_select_pager, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<BottomSheetViewPager>(R.id.gallery_view_pager).adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Media loading waits for the storagePermissionGranted callback rather than starting here.
        requestStoragePermission()
    }

    override fun getScreenName(): String {
        return logTag
    }

    override fun logScreenEvent(screenName: String?) {
        super.logScreenEvent(screenName)
        // The event bundle gets template_id and provenance only when those arguments exist, so
        // absent values are left out instead of being stored as null.
        RizzleEvent.screen_nexus_galleryselection.log(Bundle().apply {
            val templateId = getTemplateId()
            if (templateId != null) {
                putString("template_id", templateId)
            }
            arguments?.getString("INPUT_PROVENANCE", null)?.also {
                putString("provenance", it)
            }
        })
    }

    private fun setupViews() {
        // The retry button reruns loadMedia, which shows the loader again through doOnSubscribe.
        requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault(action = {
            loadMedia()
        })
        parentSelectFragment?.apply {
            view?.findViewById<AppCompatImageView>(R.id.btn_next)?.setTouchScaleFeedbackDefault(action = {
                submitSelection()
            })
            view?.findViewById<TextView>(R.id.select_media_text)?.apply {
                // The count fills the format string. For example, three required slots put 3 into
                // the select-media text.
                text = String.format(getString2(R.string.text_select_media), requiredMediaCount)
            }
            // The bottom list shows for several slots, or for one slot when the flag is set. With
            // one slot and the flag false it stays hidden, because a tap submits at once.
            view?.findViewById<ConstraintLayout>(R.id.selected_image_layout)?.setVisibilityStateDefault(
                requiredMediaCount > 1 || showBottomViewForSingleMedia
            )
        }


        // The adapter shares the selectedMedia list, so its slots line up with the requirements.
        // It is built here, before storagePermissionGranted attaches it to the parent's recycler.
        selectedMediaAdapter = SelectedMediaAdapter(requiredMediaCount, this, requiredMedia = selectedMedia)
        // With nothing picked yet, the next button starts disabled.
        if (selectedMediaAdapter.allPicksUnselected()) {
            postState(ViewState.UNSELECTED)
        }
    }

    override fun storagePermissionGranted() {
        loadMedia()
        bindSelectedList()
    }

    private fun loadMedia() {
        // The subscription is kept in disposables. Loading runs on the io scheduler and results
        // arrive on the main thread.
        disposables.addItemSafely(
            viewModel.loadMedia(mediaType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        postState(ViewState.LOADING)
                    }
                    .subscribe(
                        {
                            // An empty result shows the empty state and never builds the pager.
                            // The error branch below only hides the loader and shows a snack.
                            if (it.isEmpty()) {
                                postState(ViewState.EMPTY)
                            } else {
                                postState(ViewState.LOADED)
                                setupPagerAdapter()
                            }
                        },
                        {
                            ThirdPartyAnalytics.logNonFatalError(it)
                            postState(ViewState.LOADED)
                            showSnack(getString2(R.string.error_gallery), SnackType.ERROR)
                        }
                    )
        )

    }

    /**
     * For a single slot it checks that slot. For several slots it checks the slot at the adapter's
     * first empty index, and returns false when that index is outside the list. For example, three
     * slots with the first empty index at 1 check selectedMedia[1].
     */
    fun hasFaceCutOutSelected(): Boolean {
        val emptyMediaIndex = selectedMediaAdapter.findFirstEmptyIndex()
        return (requiredMediaCount == 1 && selectedMedia[0].isFaceCutOutType) ||
                (requiredMediaCount > 1 && selectedMedia.isValidIndex(emptyMediaIndex)
                        && selectedMedia[emptyMediaIndex].isFaceCutOutType)
    }

    private fun setupPagerAdapter() {
        // The tabs are built from the view model's current album list.
        pagerAdapter = GalleryTabsAdapter(childFragmentManager, viewModel.getAlbums().toMutableList())
        requireView().findViewById<BottomSheetViewPager>(R.id.gallery_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Swiping pages reports the album position to the view model.
            override fun onPageSelected(position: Int) {
                viewModel.selectAlbum(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The tab loop below runs after the adapter is attached, so tabCount there reflects the
        // albums.
        requireView().findViewById<TabLayout>(R.id.gallery_tab_layout).setupWithViewPager(requireView().findViewById(R.id.gallery_view_pager))
        requireView().findViewById<TabLayout>(R.id.gallery_tab_layout).addOnTabSelectedListener(object : TabChangeListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tap moves the pager to that tab and whitens its label. Unselected tabs are set
                // to the dimmed color.
                requireView().findViewById<BottomSheetViewPager>(R.id.gallery_view_pager).setCurrentItemSmooth(tab.position, isNearSelected(tab.position))
                setTabTextColorAt(tab.position)
                super.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTextColorAt(tab.position, getColor(R.color.transparent_white_60))
            }
        })
        requireView().findViewById<BottomSheetViewPager>(R.id.gallery_view_pager).apply {
            adapter = pagerAdapter
            for (i in 0 until requireView().findViewById<TabLayout>(R.id.gallery_tab_layout).tabCount) {
                requireView().findViewById<TabLayout>(R.id.gallery_tab_layout).getTabAt(i)?.customView = pagerAdapter.createTabView(i, requireContext())
            }
            // This is -1 when no album is marked selected. In that case getTabAt returns null, so
            // no color is set.
            val selectedPosition = viewModel.getAlbums().indexOfFirst { it.isSelected }
            setTabTextColorAt(selectedPosition)
            currentItem = selectedPosition
        }
    }

    private fun bindSelectedList() {
        // The adapter goes onto the parent's recycler and is then filled from the template
        // directory. A missing path is passed as an empty string.
        parentSelectFragment?.view?.findViewById<RecyclerView>(R.id.selected_media_recycler)?.adapter = selectedMediaAdapter
        selectedMediaAdapter.populateFromPath(getTemplateDirPath().orEmpty())
    }

    /**
     * Calls are dropped while the fragment is not ready. The UI update hops onto the host
     * activity's UI thread, so callers on any thread can use it.
     */
    private fun postState(state: ViewState) {
        if (isFragmentReady()) {
            hostActivity?.runOnUiThread {
                applyState(state)
            }
        }
    }

    /**
     * A replace request clears the cropped path and then clears the slot at that position, as a
     * deselection.
     */
    override fun onMediaReplaceRequested(media: MediaModel, position: Int) {
        media.croppedPath = null
        selectMedia(false, media, position)
    }

    /**
     * When selecting, the media goes into the first empty slot if that slot's required type
     * accepts the file. When deselecting, the media is cleared by position or, with the default
     * -1, looked up by item.
     */
    fun selectMedia(select: Boolean, media: MediaModel, pos: Int = -1) {
        if (select) {
            // A single slot without the bottom view submits the tapped media immediately and skips
            // the adapter.
            if (requiredMediaCount == 1 && !showBottomViewForSingleMedia) {
                submitSelection(media)
                return
            }
            val emptyIndex = selectedMediaAdapter.findFirstEmptyIndex()
            // A negative index means every slot is already filled.
            if (emptyIndex < 0) {
                showSnack(R.string.gallery_pick_max_reach, SnackType.ERROR)
            } else {
                // The slot's required type must accept the file's type. An index outside
                // selectedMedia skips this check.
                if (selectedMedia.isValidIndex(emptyIndex) && !selectedMedia[emptyIndex].mediaType.isSatisfied(media.fileType)) {
                    showSnack(R.string.gallery_pick_template_unsupported_media_desc, SnackType.ERROR)
                } else {
                    selectedMediaAdapter.addSelected(media)
                    scrollSelectedList(true)
                    postState(ViewState.SELECTED)
                }
            }
        } else {
            if (pos != -1) {
                selectedMediaAdapter.clearItemAt(pos)
            } else {
                selectedMediaAdapter.deselectMedia(media)
            }
            // The next button is disabled again only once no slot holds a pick.
            scrollSelectedList(false)
            if (selectedMediaAdapter.allPicksUnselected()) {
                postState(ViewState.UNSELECTED)
            }
        }
    }

    /**
     * Defaults to white, used for the selected tab. Unselected tabs pass the dimmed color.
     */
    private fun setTabTextColorAt(pos: Int, color: Int = getColor(R.color.white)) =
        requireView().findViewById<TabLayout>(R.id.gallery_tab_layout)?.getTabAt(pos)?.customView?.findViewById<TextView>(R.id.custom_tab_textview)?.setTextColor(color)

    fun scrollSelectedList(addedMedia: Boolean) {
        val mediaList = selectedMediaAdapter.getSelectedMedia()
        // After an add it scrolls to the selected list's size, and after a removal to size minus
        // one. For example, two selected items give position 2 after an add and 1 after a removal.
        parentSelectFragment?.view?.findViewById<RecyclerView>(R.id.selected_media_recycler)?.smoothScrollToPosition(if (addedMedia) mediaList.size else mediaList.size - 1)
    }

    fun submitSelection(media: MediaModel? = null) {
        val selectedMediaList: ArrayList<MediaModel> = ArrayList()
        // In single-slot mode only the media argument counts. A call with null, as from the next
        // button, delivers nothing.
        if (requiredMediaCount == 1 && !showBottomViewForSingleMedia) {
            if (media != null) {
                selectedMediaList.add(media)
                insertRecentAndDeliver(selectedMediaList)
            }
            return
        }
        val selectedMedias = selectedMediaAdapter.getMediaSnapshot()
        val hasTemplateImages = selectedMedia.any { it.mediaType == MediaModel.Type.IMAGE }
        val selectedHasImage = selectedMedias.any { it.fileType == MediaModel.Type.IMAGE }
        // If any slot requires an image, at least one pick must be an image. For example, slots of
        // IMAGE and VIDEO with only a video picked give the error snack.
        if (hasTemplateImages && !selectedHasImage) {
            showSnack(R.string.gallery_pick_template_atleast_one_desc, SnackType.ERROR)
        } else {
            selectedMediaList.addAll(selectedMedias)
            insertRecentAndDeliver(selectedMediaList)
        }
    }

    private fun insertRecentAndDeliver(media: List<MediaModel>) {
        // The picks are stored as recent first, then passed to the parent marked as cropped and
        // not trimmed.
        insertRecentMedia(media)
        parentSelectFragment?.handleSelection(list = media, isCropped = true, isTrimmed = false)
    }

    /**
     * Packs the inputs under the argument keys that onCreate and the getters read back.
     */
    companion object Factory {
        fun newInstance(
            templateId: String?,
            mediaRequirements: List<MediaItem>,
            enablePreview: Boolean,
            showBottomViewForSingleMedia: Boolean,
            provenance: String?,
            templateDirectory: String?
        ): GalleryPickFragment {
            return GalleryPickFragment().also {
                it.arguments = Bundle().apply {
                    // The cast throws ClassCastException if the runtime list is not Serializable.
                    putSerializable("INPUT_MEDIA_REQUIREMENT", mediaRequirements as Serializable)
                    putBoolean("INPUT_ENABLE_PREVIEW", enablePreview)
                    putBoolean("INPUT_SHOW_BOTTOM_VIEW_FOR_SINGLE_MEDIA", showBottomViewForSingleMedia)
                    putString("INPUT_TEMPLATE_ID", templateId)
                    putString("INPUT_TEMPLATE_DIR_PATH", templateDirectory)
                    putString("INPUT_PROVENANCE", provenance)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives false through getBoolean's default.
        enablePreview = arguments?.getBoolean("INPUT_ENABLE_PREVIEW") ?: false
        showBottomViewForSingleMedia = arguments?.getBoolean("INPUT_SHOW_BOTTOM_VIEW_FOR_SINGLE_MEDIA") ?: false
        // The requirement list fixes the slot count and the gallery type before any view is built.
        arguments?.getSerializable("INPUT_MEDIA_REQUIREMENT")?.let {
            selectedMedia.replaceAll(it as List<MediaItem>)
            requiredMediaCount = it.size
            mediaType = selectedMedia.getGalleryType()
        } ?: throw IllegalArgumentException("Media requirement is needed to populate gallery pick fragment")
        // newInstance never sets INPUT_LOG_STRING, so fragments made there get the fallback text.
        val description = arguments?.getString("INPUT_LOG_STRING") ?: " Details: N/A"
        // An empty requirement list gives a count of 0 and throws here.
        if (requiredMediaCount < 1) throw IllegalArgumentException("Number of images cannot be less than 1. $description")
    }

    private fun getTemplateId(): String? {
        return arguments?.getString("INPUT_TEMPLATE_ID", null)
    }

    /**
     * Returns null when no directory was given. bindSelectedList turns that null into an empty
     * string.
     */
    private fun getTemplateDirPath(): String? {
        return arguments?.getString("INPUT_TEMPLATE_DIR_PATH", null)
    }


}

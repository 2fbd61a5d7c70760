/*
 * Shows a user's awards screen: a header with the profile and award and bounty totals, a paged
 * list of award sections, and sharing a snapshot of the header. onCreate reads the "USER_ID"
 * argument and loads the user from the view model, throwing if none is found. onViewCreated then
 * fills the views from that user, enters the loading state and asks for the first page. The
 * pagination listener and the retry button call loadAwards again. Sharing goes from the bottom
 * sheet to shareAwardImage, which fetches a link and then an image file before launching the
 * chooser.
 */
package com.fenrato.selection

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.zalvovel.AwardsViewModel
import com.nexus.math.*
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import kotlinx.android.synthetic.main.fragment_award.*
import java.io.File

class AwardsFragment: BaseFragment() {

    override fun getScreenName(): String = title

    /**
     * Set once in onCreate from the arguments; while it is null, loadAwards subscribes to nothing.
     */
    private var userId: String? = null

    fun getUserId(): String? = userId
    private var user: User? = null
    private val title = "Awards"

    private val viewModel : AwardsViewModel by viewModels()

    /**
     * Held by the fragment rather than the view, so its itemCount tells loadAwards whether any
     * page has arrived yet.
     */
    private val awardsAdapter = CommonSectionAdapter(this@AwardsFragment)

    companion object Factory {
        // Stores the id under the same "USER_ID" key onCreate reads; a fragment created without it
        // throws in onCreate.
        fun newInstance(userId: String): AwardsFragment {
            val fragment = AwardsFragment()
            val args = Bundle().apply {
                putString("USER_ID", userId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private enum class ViewState {
        LOADING, LOADED, ERROR, EMPTY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_award, container, false)
    }

    private fun setupViews(){
        left_icon.setDebouncedClickAction{
            hostActivity?.forceBackPress()
        }

        right_icon.showView()
        right_icon.setTouchScaleFeedback {
            showShareMenu()
        }
        tvActionTitle.text = getString2(R.string.text_awards)
        // Each total falls back to 0 when the user, its meta or the count is missing.
        tvPreTransAwards.text = "${user?.meta?.totalAwardsAvailable?:0}"
        tvPreTransBounties.text = "${user?.meta?.totalBountiesWon?:0}"
        val requestOptions = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder)
        Glide.with(this).loadUrlImage(
                user?.profileImage?.originalUrl,
                requestOptions,
                ImageSize.PROFILE_PIC_BIG
        ).into(ivProfile)
        tvPreTransName.text = user?.name
        // A blank level hides the badge; a missing level passes null instead of a boolean.
        profile_status.setVisibilityState(user?.meta?.profileLevelEnum?.let { !it.isEmpty() })
        profile_status.text = user?.meta?.profileLevelEnum
        user_award_recycler_view.adapter = awardsAdapter
        // The same userId is passed on every call, so the view model decides which page comes
        // next.
        user_award_recycler_view.setOnPaginationListener {
            loadAwards()
        }

        available_awards_layout.setTouchScaleFeedback {
            showAvailableAwardsDialog()
        }

        bounties_layout.setTouchScaleFeedback {
            showBountiesDialog()
        }
    }

    /**
     * Only EMPTY changes the visibility of no_data_available and the list; the other states only
     * toggle the loader and the error view.
     */
    private fun setViewState(state: ViewState){
        when(state){
            ViewState.LOADING -> {
                postShowCommonLoader()
                PreTransView?.hideView()
            }
            ViewState.LOADED -> {
                postHideCommonLoader()
                PreTransView?.hideView()
            }
            ViewState.ERROR -> {
                postHideCommonLoader()
                PreTransView?.showView()
            }
            ViewState.EMPTY -> {
                postHideCommonLoader()
                PreTransView?.hideView()
                no_data_available.showView()
                user_award_recycler_view.hideView()
            }
        }
    }

    private fun shareAwardImage(){

        // Captured right away on the calling thread, so the image shows the header as it looks
        // when share is tapped.
        val bitmap = share_layout.captureView()
        // Filled inside flatMap, before the image step runs, so the success callback reads the
        // fetched link.
        var sharedLink = ""
        disposables.addItemSafely(viewModel.getShareLink(user)
                .flatMap {
                    sharedLink = it.link
                    viewModel.getAwardImageFile(bitmap)
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({
                    eventParams.addJsonBoolean("shared_award", true)
                    launchShareIntent(it, sharedLink)
                },{
                    ThirdPartyAnalytics.logNonFatalError(it)
                    showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                }))
    }

    private fun launchShareIntent(imageFile: File, deepLinkUrl: String){
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
                requireContext(),
                "com.mivolix.mitania.fileprovider",
                imageFile
        )
        Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            // The current user's template takes only the link; for anyone else the name goes
            // before the link.
            if(user?.isMySelf == true)
                putExtra(
                        Intent.EXTRA_TEXT,
                        String.format(
                                getString2(R.string.text_share_awards),//[Link]
                                deepLinkUrl
                        )
                )
            else
                putExtra(
                        Intent.EXTRA_TEXT,
                        String.format(
                                getString2(R.string.text_share_other_user_profile_awards),//[username][Link]
                                user?.name,
                                deepLinkUrl
                        )
                )
            putExtra(Intent.EXTRA_STREAM, uri)
            hostActivity?.startActivity(Intent.createChooser(this, "Share Award"))
        }
    }

    /**
     * Each call fetches one page and appends it, so the first call and every pagination call share
     * this path.
     */
    private fun loadAwards(){
        disposables.addItemSafely(
                userId?.let { userId ->
                    viewModel.fetchAwardSections(userId)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe({
                                // A page with null or empty sections shows the empty view only
                                // when nothing has loaded yet.
                                if(it?.sections.isNullOrEmpty()) {
                                    // For example, an empty first page with 0 items shows EMPTY,
                                    // while an empty later page with 5 items already shown stays
                                    // LOADED.
                                    if(awardsAdapter.itemCount == 0)
                                        setViewState(ViewState.EMPTY)
                                    else
                                        setViewState(ViewState.LOADED)
                                }
                                else{
                                    setViewState(ViewState.LOADED)
                                    awardsAdapter.appendSections(it.sections?.toMutableList())
                                }
                                // Recomputed after every page: a blank cursor marks the end, so
                                // the adapter stops asking for more.
                                awardsAdapter.noMoreData = viewModel.awardListCursor.isQueryBlank()
                                eventParams.addJsonNumber("total_awards", user?.meta?.totalAwardsWon)
                            },{
                                // ErrorNoMoreData ends pagination. In-progress and pagination
                                // errors leave the screen unchanged.
                                when(it){
                                    is ErrorNoMoreData -> {
                                        awardsAdapter.noMoreData = true
                                    }
                                    is QueryAlreadyInProgress -> {
                                        // ignored
                                    }
                                    is PaginationError -> {
                                        // ignored
                                    }
                                    else -> {
                                        // The error view appears only when nothing has loaded, so
                                        // a failed later page keeps the list already shown.
                                        if(awardsAdapter.itemCount == 0)
                                            setViewState(ViewState.ERROR)
                                    }
                                }
                            })

                }
        )
    }

    private fun showAvailableAwardsDialog(){
        // The current user gets a fixed message; for other users their name is formatted into the
        // template.
        val message = if(user?.isMySelf == true)
            getString2(R.string.text_available_awards_for_cur_user)
        else
            String.format(getString2(R.string.text_available_awards_for_other_user), user?.name)

        RizzleDialog.newInstance(hostActivity, StatusType.NEUTRAL)
            .setTitle(getString2(R.string.text_total_awards))
            .setMessage(message)
            .setPositiveText(getString2(R.string.text_okay))
            .setHideNegativeText(true)
            .showInActivity()
    }

    private fun showBountiesDialog(){
        val message = if(user?.isMySelf == true)
            // The count is compared with 0L, so only an exact zero selects the "not participated"
            // text; any other value, null included, is formatted into the count message.
            if(user?.meta?.totalBountiesWon == 0L)
                getString2(R.string.text_not_participated_in_bounties_cur_user)
            else
                String.format(getString2(R.string.text_bounties_for_cur_user), user?.meta?.totalBountiesWon)
        else
            if(user?.meta?.totalBountiesWon == 0L)
                String.format(getString2(R.string.text_not_participated_in_bounties_other_user), user?.name)
            else
                String.format(getString2(R.string.text_bounties_for_other_user), user?.name, user?.meta?.totalBountiesWon)

        RizzleDialog.newInstance(hostActivity, StatusType.NEUTRAL)
            .setTitle(getString2(R.string.text_bounties))
            .setMessage(message)
            .setPositiveText(getString2(R.string.text_okay))
            .setHideNegativeText(true)
            .setListener(BountyDialogListener())
            .showInActivity()
    }

    /**
     * A single-row sheet whose only action starts the share flow.
     */
    private fun showShareMenu(){
        RizzleBottomSheet(requireActivity()).apply {
            addRows(
                    arrayListOf(
                            RizzleBottomSheetItem(R.drawable.ic_share_white, getString2(R.string.share_award), {
                                shareAwardImage()
                            })
                    )
            )
            show()
        }
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; a view not yet laid out has
     * zero width or height, and createBitmap rejects that.
     */
    private fun View.captureView(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    override fun onStop() {
        super.onStop()
        // Logged on every stop, so each visit that leaves the foreground records its own time
        // spent.
        logTimeSpentEvent(RizzleEvent.in_awards)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before the first load, because loadAwards relies on the adapter
        // being attached and the view state calls touch these views.
        setupViews()
        setViewState(ViewState.LOADING)
        loadAwards()

        btnRetry?.setDebouncedClickAction {
            // A retry shows the loader again before refetching; a failure keeps the error view
            // only while the adapter is still empty.
            setViewState(ViewState.LOADING)
            loadAwards()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString("USER_ID")
        // The user is read synchronously here, before onViewCreated, because setupViews and the
        // dialogs read it without loading it again.
        user = userId?.let { viewModel.getUserById(it) } ?: throw IllegalStateException("No user in db")
    }
}

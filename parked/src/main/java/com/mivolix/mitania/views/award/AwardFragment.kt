/*
 * Shows one user's awards for a section: a header with award and bounty totals, avatar, name and
 * level, above a paged list of awards. onCreate reads the user and section ids from the arguments
 * and gets the user from the view model. onViewCreated wires the views, sets LOADING and fetches
 * the first page, and the recycler's pagination callback appends further pages. setState switches
 * among the progress, error and empty views. The overflow sheet's share row draws share_layout to
 * a bitmap, gets a share link, writes the bitmap to a file and sends both through a chooser.
 */
package com.mivolix.mitania.views.award

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.AwardViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_award.*

import java.io.File

class AwardFragment : BaseFragment() {

    /**
     * Only setState reads these states, and each one shows or hides the progress, error and empty
     * views.
     */
    enum class ViewState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    /**
     * This view model is scoped to the host activity, so its queryState cursor and data are shared
     * with other fragments of that activity.
     */
    private val model: AwardViewModel by activityViewModels()
    private var adapter: AwardAdapter = AwardAdapter(this)
    private var userId: String? = null
    private var sectionId: String? = null
    private var user: User? = null

    /**
     * The bitmap is the view's current size, so the view must already be laid out; createBitmap
     * rejects a width or height of zero.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        view.draw(c)
        return bitmap
    }


    /**
     * When paginate is false, the result replaces the adapter's data; when true, it is appended to
     * it.
     */
    private fun getUserAllAwards(paginate: Boolean = false) {

        // If userId is null, no request is made and the disposable is null.
        val itDisposable = userId?.let { it ->
            model
                .getUserSectionsById(it, sectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a first page can give EMPTY. A first page with zero nodes shows the
                    // empty view and leaves the adapter as it was. A null node list fails the ==
                    // true check and goes to setData with LOADED.
                    if (!paginate && it.section?.userAwards?.nodes?.isEmpty() == true) {
                        setState(ViewState.EMPTY)
                    } else {
                        if (paginate) adapter.addData(it.section?.userAwards?.nodes)
                        else adapter.setData(it.section?.userAwards?.nodes)
                        setState(ViewState.LOADED)
                    }
                    // The cursor state comes from the shared model, so the adapter's end-of-list
                    // flag follows whatever the last query left there.
                    adapter.setNoMoreData(model.queryState.isLastCursor)
                    eventPayload.put("total_awards", user?.meta?.totalAwardsWon)
                }, {
                    // A duplicate in-flight request and a pagination error are ignored, so the
                    // current list stays. Any other error shows the error view only when nothing
                    // is loaded yet, so a failed later page keeps the list on screen.
                    when (it) {
                        is ErrorNoMoreData -> adapter.setNoMoreData(true)
                        is QueryAlreadyInProgress -> {
                        }
                        is PaginationError -> { }
                        else ->
                            if (adapter.itemCount == 0) {
                                setState(ViewState.ERROR)
                            }
                    }
                })

        }
        subscriptions += itDisposable
    }



    private fun initView() {
        left_icon.click {
            activity?.onLeftBackIconPressed()
        }

        right_icon.show()
        right_icon.touch {
            showOverflowBottomSheet()
        }

        // These header values come from the user loaded in onCreate, not from the awards query.
        header_text_view.text = string(R.string.text_awards)
        total_awards.text = user?.meta?.totalAwardsWon.toString()
        total_bounties.text = user?.meta?.totalBountiesWon.toString()
        val options = RequestOptions.circleCropTransform()
            .error(R.drawable.ic_person_placeholder)
            .placeholder(R.drawable.ic_person_placeholder)
        Glide.with(this).load(user?.profileImage?.originalUrl, options, ImageResolution.PROFILE_PIC_BIG).into(profile_image)
        user_name_text.text = user?.name
        profile_status.showIf(user?.meta?.profileLevelEnum?.isNotEmpty())
        profile_status.text = user?.meta?.profileLevelEnum

        user_award_recycler_view.adapter = adapter
        // Each time the list scrolls to its end, the next page is requested with paginate set to
        // true and appended.
        user_award_recycler_view.attachPagination {
            getUserAllAwards(true)
        }
    }




    /**
     * Only LOADED and EMPTY change no_data_available. LOADING and ERROR leave it as it was.
     */
    private fun setState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                progress_bar?.show()
                error_layout?.gone()
            }

            ViewState.LOADED -> {
                progress_bar?.gone()
                error_layout?.gone()
                no_data_available?.gone()
            }

            ViewState.ERROR -> {
                progress_bar?.gone()
                error_layout?.show()
            }
            ViewState.EMPTY -> {
                progress_bar?.gone()
                error_layout?.gone()
                no_data_available.show()
            }
        }
    }

    private fun shareAwardsScreenshot(file: File, profileLink: String) {

        // This authority string must match a FileProvider entry declared for the app, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(requireContext(), "com.mivolix.mitania.fileprovider", file)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "image/*"
            // When the user is the current user, the message is formatted with the link alone;
            // otherwise it takes the user's name and then the link.
            if(user?.isMySelf == true) {
                putExtra(Intent.EXTRA_TEXT,
                        String.format(string(R.string.share_message), profileLink))

            }else {
                putExtra(Intent.EXTRA_TEXT,
                        String.format(string(R.string.share_message_for_other_user),
                            user?.name,profileLink))
            }
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        activity?.startActivity(Intent.createChooser(intent,"Share Award"))
    }


    private fun showOverflowBottomSheet() {
        RizzleBottomSheet(requireActivity()).apply {
            addRows(
                listOf(
                    RizzleBottomSheetItem(R.drawable.ic_share_white,
                        string(R.string.share_award),
                        { takeScreenShot() })
                )
            )
        }.show()
    }

    private fun takeScreenShot() {
        // The screenshot is taken on the main thread before the chain is subscribed, so it matches
        // what is on screen when the share row is tapped.
        var bitmap = getBitmapFromView(share_layout)
        var profileLink = ""
        // flatMap orders the steps: the link is fetched and saved into profileLink, then the file
        // is written. The whole chain is subscribed on the io scheduler, and its result is handled
        // on the main thread.
        subscriptions += model.getShareLink(user)
            .flatMap {
                profileLink = it.link
                model.getFileFromBitmap(bitmap)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    {file ->
                        eventPayload.put("shared_award",true)
                        shareAwardsScreenshot(file,profileLink)
                    }
                    , {
                // A failure in either step is logged and shown as an error snackbar, and nothing
                // is shared.
                ThirdPartyAnalytics.logNonFatalError(it)
                showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)

            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString("USER_ID")
        sectionId = arguments?.getString("SECTION_ID")
        // A missing USER_ID argument, or a null from getUser, stops creation with an exception, so
        // the rest of the fragment can rely on user being set.
        user = userId?.let { model.getUser(it) } ?: throw IllegalStateException("No user in db")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_award, container, false)
    }

    override fun onStop() {
        super.onStop()
        // The awards screen event is logged each time the fragment stops.
        logFragmentActivityEvent(RizzleEvent.in_awards)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before the first fetch, so the adapter is attached before data arrives.
        initView()
        setState(ViewState.LOADING)
        getUserAllAwards()
        // The retry button repeats the first-page load, which replaces any existing data.
        error_action_btn?.click {
            setState(ViewState.LOADING)
            getUserAllAwards()
        }

    }

    companion object {
       /**
        * These argument keys must match the ones read in onCreate.
        */
       @JvmStatic
       fun newInstance(userId: String, sectionId: String): AwardFragment {
           val fragment = AwardFragment()
           val args = Bundle()
           args.putString("USER_ID", userId)
           args.putString("SECTION_ID", sectionId)
           fragment.arguments = args
           return fragment
       }
    }

}

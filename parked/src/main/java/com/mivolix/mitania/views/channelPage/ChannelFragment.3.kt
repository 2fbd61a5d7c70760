package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.responseModels.SubscriptionMode
import com.mivolix.mitania.string
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelManage.ChannelEarningsActivity
import com.mivolix.mitania.views.channelPremium.sponsorScreens.PurchaseFlowActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChannelFragment : BaseFragment() {

    private var currentChannelId = ""
    private var isCurrentUser: Boolean = false

    private lateinit var sectionsAdapter: CommonSectionAdapter

    private var launchEventFiled: Boolean = false

    enum class UI_STATE {
        FULL_SCREEN_LOADING, HALF_SCREEN_LOADING, LOADED, ERROR, ARCHIVED, SECTIONS_ERROR, SECTIONS_LOADING, SECTIONS_LOADED, SECTIONS_NO_POSTS, SHOW_AGENT_STICKY_ROW, HIDE_AGENT_STICKY_ROW
    }

    /**
     * Passing clearAdapter restarts paging from the first cursor and re-enables loading more,
     * before the request is made.
     */
    private fun fetchSections(clearAdapter:Boolean=false) {
        if(clearAdapter){
            model.sectionsQueryState.reset()
            sectionsAdapter.setNoMoreData(false)
        }
        subscriptions.plusAssign(
            model.getSections(model.channel?.id, model.channel?.user?.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The old rows are dropped only when segmentWrapperList is empty; otherwise
                    // the new page is added to the rows already shown.
                    if(clearAdapter && model.segmentWrapperList.isEmpty()) {
                        sectionsAdapter.clear()
                    }
                    Timber.d("channel_upload_status : Add section from fetchSections")
                    sectionsAdapter.setData(it.sections?.toMutableList())
                    setState(UI_STATE.SECTIONS_LOADED)
                    // While more pages remain and this page had sections, stop here. The agent and
                    // program sections are added only once the last cursor is reached or a page
                    // comes back empty, so they stay at the end of the list.
                    if(!model.sectionsQueryState.isLastCursor && it.sections?.isEmpty() != true) {
                        sectionsAdapter.setNoMoreData(model.sectionsQueryState.isLastCursor)
                        return@subscribe
                    }
                    if (model.channel != null &&
                        model.channel?.agent != null &&
                        !(model.channel?.agent?.id).isNullOrEmpty()
                    ) {
                        addAgentSection()
                    } else if(model.segmentWrapperList.isNotEmpty()){
                        setState(UI_STATE.SECTIONS_LOADED)
                    } else if(sectionsAdapter.itemCount == 0) {
                        setState(UI_STATE.SECTIONS_NO_POSTS)
                    }
                    if (model.channel?.program != null) {
                        addProgramSection()
                    }
                    sectionsAdapter.setNoMoreData(model.sectionsQueryState.isLastCursor)
                }) {
                    // ErrorNoMoreData ends paging. PaginationError and QueryAlreadyInProgress
                    // leave the current state as it is.
                    when(it){
                        is ErrorNoMoreData -> {
                            sectionsAdapter.setNoMoreData(true)
                        }
                        is PaginationError, is QueryAlreadyInProgress -> {
                        }
                        else -> {
                            Timber.d("fetchSections show error layout")
                            // When segmentWrapperList has entries, the list is kept on screen
                            // instead of showing the error layout.
                            if(model.segmentWrapperList.isNotEmpty()){
                                setState(UI_STATE.SECTIONS_LOADED)
                                return@subscribe
                            }
                            setState(UI_STATE.SECTIONS_ERROR)
                        }
                    }
                })
    }

    /**
     * The event is logged at most once per fragment instance, and only while resumed. The flag is
     * set only after a channel was present, so a call made before the channel loads can still log
     * later.
     */
    private fun fileChannelEvent() {
        if(!isResumed || launchEventFiled) return
        model.channel?.let {
            RizzleAnalytics.logRizzleEvent(
                RizzleBaseEvent(
                    if(isCurrentUser) RizzleEvent.current_user_channel else RizzleEvent.other_user_channel,
                    it
                )
            )
            launchEventFiled = true
        }
    }

    private fun goToCancelSponsorScreen() {
        // Only GOOGLE subscriptions open the purchase flow in cancel mode. Any other mode just
        // gets an informational dialog.
        val subMode = model.channel?.context?.sponsorship?.subscriptionMode
        if (subMode == SubscriptionMode.GOOGLE.name) {
            //google play
            val playPurchaseIntent =
                Intent(context, PurchaseFlowActivity::class.java).apply {
                    putExtra("channel", model.channel?.id)
                    putExtra("CANCEL_SPONSORSHIP", true)
                }
            // Request code 4 marks the cancel-sponsorship result.
            startActivityForResult(playPurchaseIntent, 4)
        } else {
            RizzleDialog.newInstance(baseActivity)
                .setTitle(string(R.string.dialog_cancel_sponsorship_title))
                .setMessage(
                    string(R.string.dialog_cancel_sponsorship_message)
                )
                .setPositiveText(string(R.string.text_ok))
                .show()
        }
    }

    private fun gotoEarningsScreen() {
        // This throws if the fragment is no longer attached to an activity.
        startActivity(ChannelEarningsActivity.launchIntent(baseActivity!!, currentChannelId))
    }

    private fun intentToDescriptionChanges(){
        // Description and topic updates share request code 142, so their results cannot be told
        // apart by the code alone.
        startActivityForResult(ChannelCreationActivity.launchUpdateDescription(baseActivity,model.channel?.id),142)
    }

    private fun intentToTopicChanges(){
        startActivityForResult(ChannelCreationActivity.launchUpdateCategorisation(baseActivity,model.channel?.id),142)
    }

    private fun launchCreationForPromo(file: String) {
        val creationIntent = Intent(baseActivity, VideoCreationActivity::class.java).apply {
            putExtra("input_file", file)
            putExtra("CREATION_SOURCE", CREATION_SOURCE.CHANNEL_PROMO.name)
            putExtra("CREATION_MODE", CREATION_MODE.GALLERY_UPLOAD.name)
            putExtra(
                "video_creation_parcel",
                getVideoCreationData(channel = currentChannelId)
            )
        }
        baseActivity?.launchCreationFlow(creationIntent)
    }

    private fun makeReportApi(reason:String?){
        subscriptions.plusAssign(model.reportChannel(currentChannelId,reason)
            .subscribe(ReportResponseHandler(this),ReportErrorHandler)
        )
    }

    private fun openChannelEnrollmentBottomSheet() {
        // CHANNEL_ENROLLED takes precedence over CHANNEL_ENROLLED_FROM_CONTEST.
        if (baseActivity?.intent?.getBooleanExtra("CHANNEL_ENROLLED", false) == true) {
            showProgramEnrolledSheet()
            // The extra is removed after the sheet is shown, so a later call with the same intent
            // does not show it again.
            baseActivity?.intent?.removeExtra("CHANNEL_ENROLLED")
        } else if (baseActivity?.intent?.getBooleanExtra(
                "CHANNEL_ENROLLED_FROM_CONTEST",
                false
            ) == true
        ) {
            showJourneyParticipationSheet()
            baseActivity?.intent?.removeExtra("CHANNEL_ENROLLED_FROM_CONTEST")
        }
    }

    private fun openCreatePromoBottomSheet(view: View) {
        RizzleBottomSheet(view.context).apply {
            val rowItems = arrayListOf<RizzleBottomSheetItem?>()
            val channelPromoVideoUrl = model.channel?.promoUrl(isCurrentUser)
            rowItems.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_gallery_white,
                    string(R.string.select_from_gallery),
                    this@ChannelFragment::requestStoragePermission
                )
            )
            rowItems.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_record_video,
                    string(R.string.record_on_rizzle_text),
                    {
                        launchVideoCreation(true)
                    }
                )
            )

            // The remove option is offered only when a promo URL exists for this viewer.
            if (!channelPromoVideoUrl.isNullOrEmpty()) {
                rowItems.add(
                    RizzleBottomSheetItem(
                        R.drawable.ic_remove_channel_promo,
                        string(R.string.remove_channel_promo),
                        this@ChannelFragment::showPromoVideoDialog
                    )
                )
            }
            addRows(rowItems)
        }.show()
    }
}

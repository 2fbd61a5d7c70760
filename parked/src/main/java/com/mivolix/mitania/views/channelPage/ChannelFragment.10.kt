package com.mivolix.mitania.views.channelPage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.gson
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.NonLocalFilePicked
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPremium.sponsorScreens.PurchaseFlowActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.util.BROLL_TYPE
import com.mivolix.mitania.views.createVideo.util.validateVideoSpecs
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChannelFragment : BaseFragment() {

    enum class UI_STATE {
        FULL_SCREEN_LOADING,
        HALF_SCREEN_LOADING,
        LOADED,
        ERROR,
        ARCHIVED,
        SECTIONS_ERROR,
        SECTIONS_LOADING,
        SECTIONS_LOADED,
        SECTIONS_NO_POSTS,
        SHOW_AGENT_STICKY_ROW,
        HIDE_AGENT_STICKY_ROW
    }

    var isCurrentUser = false
    internal var currentChannelId = ""

    private lateinit var sectionsAdapter: CommonSectionAdapter

    fun loadChannelPageData() {
        subscriptions += model.getCompleteChannelData(
            currentChannelId,
            model.channel?.user?.id,
            isCurrentUser
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                bindData(it?.validSponsorLevelsAndroidV2)
                // The channel no longer needs refreshing once fresh data for it has arrived.
                UserManager.channelIdsToUpdate.remove(it?.channel?.id)
                if(model.channel?.meta?.agentPopup == true && model.channel?.agent?.id != null){
                    showAgentAcceptedNominationSheet()
                }
            }
            .map {
                // Clearing first makes a reload replace the list instead of appending to it. The
                // paging flag is reset here and set again from the cursor once sections and extra
                // rows are added.
                sectionsAdapter.clear()
                sectionsAdapter.setNoMoreData(false)
                Timber.d("channel_upload_status : Add section from fetchSections")
                sectionsAdapter.setData(it.channelSections?.sections?.toList())

                // This state is set before the last-page checks, so later calls can override it.
                // SECTIONS_NO_POSTS wins when the adapter is empty, and ARCHIVED is set last, so
                // an archived channel always ends in ARCHIVED.
                setState(UI_STATE.SECTIONS_LOADED)
                // Extra sections are appended only once the last page is reached or no sections came back
                if(model.sectionsQueryState.isLastCursor() || (it.channelSections?.sections?.isEmpty() == true)){
                    if(model.channel?.agent?.id?.isNotEmpty() == true){
                       addAgentSection()
                    }else if(model.segmentWrapperList.isNotEmpty()){
                        setState(UI_STATE.SECTIONS_LOADED)
                    }else if(sectionsAdapter.itemCount == 0) {
                        setState(UI_STATE.SECTIONS_NO_POSTS)
                    }
                    if(model.channel?.program!= null){
                        addProgramSection()
                    }

                }

                sectionsAdapter.setNoMoreData(model.sectionsQueryState.isLastCursor())
                if (model.channel?.isArchived == true) {
                    setState(UI_STATE.ARCHIVED)
                }

            }
            .subscribe({
            }, {
                // A failure with no channel id loaded means nothing can be shown. With a channel,
                // sections already held in segmentWrapperList stay visible instead of the error
                // state.
                if (model.channel?.id.isNullOrEmpty()) {
                    setState(UI_STATE.ERROR)
                } else {
                    if (model.segmentWrapperList.isNotEmpty()) {
                        setState(UI_STATE.SECTIONS_LOADED)
                    } else {
                        setState(UI_STATE.SECTIONS_ERROR)
                    }
                }

            })
    }

    fun addPostInAllEpisodesSection(postId: String) {
        getPost(model.realm, postId, true)?.let {
            // Only posts of this channel with no scheduled time are added, so scheduled posts
            // never change the counts.
            if (it.channel?.id == model.channel?.id && it.scheduledTime.isNullOrEmpty()) {
                sectionsAdapter.addNewPost(it)

                model.channel?.meta?.apply {
                    // If episodeCount is null it stays null, and the label then shows "null". Goal
                    // counts behave the same way.
                    episodeCount = model.channel?.meta?.episodeCount?.plus(1)
                }

                view?.findViewById<View>(R.id.episodes_layout)?.apply {
                    findViewById<TextView>(R.id.value_text_view)?.text = model.channel?.meta?.episodeCount.toString()
                }
                model.channel?.channelGoals?.goals?.forEach {
                    it.postCount = it.postCount?.plus(1)
                }
                setUpGoalsCards(model.channel?.channelGoals)
            }
        }
    }


    fun goToSponsorScreen(sponsorShipData: SponsorLevelV2) {
        // Records why the user left the page before the purchase screen opens.
        eventPayload.put("reason_left", "pressed_on_sponsor")
        val sponsorData = gson.h(sponsorShipData).toString()
        val intent = Intent(context, PurchaseFlowActivity::class.java).apply {
            putExtra("channel", model.channel?.id)
            putExtra("SPONSORSHIP_DATA", sponsorData)
        }
        // Request code 4 is handled in onActivityResult, which shows success and reloads the page
        // on RESULT_OK.
        startActivityForResult(intent, 4);
    }

    fun launchVideoCreation(isFromChannelPromoCreation: Boolean) {
        Intent(
            baseActivity, VideoCreationActivity::class.java
        ).run {
            putExtra(
                "video_creation_parcel", getVideoCreationData(
                    channelId = currentChannelId,
                    provenance = if (isFromChannelPromoCreation) Queries.PROVENANCE_TYPE.CHANNEL_PROMO_VIDEO else Queries.PROVENANCE_TYPE.CURRENT_USER_CHANNEL_CREATE,
                )
            )
            if (isFromChannelPromoCreation) {
                putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CHANNEL_PAGE)
                putExtra("CREATION_SOURCE", CREATION_SOURCE.CHANNEL_PROMO.name)
                putExtra("CREATION_MODE", CREATION_MODE.NORMAL.name)
            }else{
                putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CHANNEL_PAGE)
            }
            // The intent goes to the activity's creation flow instead of being started directly
            // here.
            baseActivity?.launchCreationFlow(this)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode with data $data")
        when (requestCode) {
            10 -> {
                // A null result URI is treated as the user cancelling the picker.
                if (data?.data != null) {
                    // Exceptions thrown synchronously, such as from path lookup, are caught here.
                    // Validation failures arrive in the subscriber's error callback instead.
                    try {
                        val path = FileUtils.getPath(context, data.data)
                        Timber.d("onActivityResult picked file path ${path}")
                        // Validation runs on the io scheduler, and its result is handled on the
                        // main thread so the snackbar and launch can touch UI.
                        subscriptions += path.validateVideoSpecs(BROLL_TYPE.SEGMENT_BROLL)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    launchCreationForPromo(path)
                                },
                                {
                                    Timber.d("onActivityResult video failed")
                                    showSnack(
                                        when (it) {
                                            is InvalidBRollResolutionException -> R.string.promo_resolution_failure.string()
                                            is InvalidBRollDurationException -> R.string.promo_duration_failure.string()
                                            is NonLocalFilePicked -> it.displayMessage
                                            else -> R.string.error_unsupported_format.string()
                                        }, SNACK.ERROR
                                    )
                                }
                            )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        showSnack(R.string.error_unsupported_format, SNACK.ERROR)
                    }
                } else {
                    Timber.d("Cancelled by user")
                }
            }
            4 -> {
                if (resultCode == Activity.RESULT_OK) {
                    showSnack(R.string.sponsored_success_text, SNACK.SUCCESS)
                    loadChannelPageData()
                }
            }
            142 -> {
                if (resultCode == Activity.RESULT_OK) {
                    showSnack(R.string.channel_updated_success.string(), SNACK.SUCCESS)
                    loadChannelPageData()
                }
            }
        }
    }
}

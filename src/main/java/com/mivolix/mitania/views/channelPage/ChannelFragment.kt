/*
 * Shows one channel's page: header stats, a primary action button, a muted looping promo video,
 * sponsor and goal cards, and a paginated list of content sections. onCreate reads the channel id
 * and fills model.channel from the view model's cached copy. onViewCreated wires the views and
 * binds that cached copy. onResume starts the promo player and calls loadChannelPageData, which
 * rebinds everything and rebuilds the section list; scrolling then pages further sections in
 * through fetchSections. model.channel, isCurrentUser, player and dataSource are shared by nearly
 * every method, and setState is the single place that switches which page layers are visible.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.rxkotlin.plusAssign
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.attachSectionAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.comeUpAnimate
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.fadedHide
import com.mivolix.mitania.helpers.fadedShow
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.NonLocalFilePicked
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelEligibilityState
import com.mivolix.mitania.models.responseModels.ChannelGoals
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.models.responseModels.SubscriptionMode
import com.mivolix.mitania.models.responseModels.UserSponsorshipEnum
import com.mivolix.mitania.models.responseModels.ValidSponsorLevelsResponseV2
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.ChannelPageViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelManage.ChannelEarningsActivity
import com.mivolix.mitania.views.channelManage.ChannelSettingActivity
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.channelPremium.sponsorScreens.PurchaseFlowActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.util.BROLL_TYPE
import com.mivolix.mitania.views.createVideo.util.validateVideoSpecs
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.customViews.VerifiedUserTextView
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import com.google.gson.JsonObject
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_channel_page.*
import kotlinx.android.synthetic.main.fragment_channel_page.view.*
import kotlinx.android.synthetic.main.layout_program_enrollment.view.description_text
import kotlinx.android.synthetic.main.layout_program_enrollment.view.done
import kotlinx.android.synthetic.main.layout_program_enrollment.view.enrollment_text
import kotlinx.android.synthetic.main.layout_program_enrollment.view.program_icon
import kotlinx.android.synthetic.main.layout_you_accepted_agent_nomination.view.action_btn
import timber.log.Timber

class ChannelFragment : BaseFragment() {
    /**
     * Fragment-scoped view model; it holds the channel, the section paging state
     * (sectionsQueryState), the loaded segment list, the available programs and the local database
     * handle used by this fragment.
     */
    val model by viewModels<ChannelPageViewModel>()
    /**
     * Chip adapter for the channel's categories; it is attached to channel_category in setUpViews
     * and refilled on every displayChannelData call.
     */
    private var channelPageCategoryAdapter = ChannelPageCategoryAdapter()
    /**
     * Adapter for the main section list. Page loads add to it, addAgentSection and
     * addProgramSection add rows after the last page, and clearAdapters releases it when the view
     * is destroyed.
     */
    private var sectionsAdapter = CommonSectionAdapter(this)
    /**
     * Created on first use, which is either setUpSponsorCards or the cleanUp call in
     * clearAdapters.
     */
    private val sponsorCardAdapter by lazy { ChannelPageSponsorCardsAdapter(this) }
    /**
     * Built in onCreate and cleared in onDestroy; createExoInstance attaches it to each new player
     * and releaseExoInstance detaches it before release.
     */
    private var exoListener: ExoEventListener? = null
    /**
     * Non-null only between createExoInstance and releaseExoInstance, which in practice means from
     * onResume to onPause while a promo source exists.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Promo media source, set by setUpPromo and updateChannelPromoInExo; createExoInstance does
     * nothing while it is null.
     */
    private var dataSource: MediaSource? = null
    /**
     * True when the channel owner's id equals the signed-in user id. It selects owner or viewer
     * behaviour in the header, action button, menus, promo and analytics, so it must be set before
     * displayChannelData runs.
     */
    private var isCurrentUser = false
    /**
     * Stops showAgentNominationSheet from stacking a second sheet; the sheet's dismiss listener
     * sets it back to false.
     */
    private var isNominationSheetVisible = false

    /**
     * Channel id taken from the fragment arguments in onCreate; it stays empty when no id was
     * passed.
     */
    internal var currentChannelId: String = ""

    /**
     * Makes fileChannelEvent log the channel-open event at most once for each fragment instance,
     * even though both bindData and onResume call it.
     */
    var launchEventFiled: Boolean = false
    companion object {
        /**
         * Argument key; onCreate reads the same "channel" literal, so the two must stay equal.
         */
        private const val CHANNEL_ID = "channel"

        /**
         * Builds the fragment with the channel id in its arguments, which is the only place
         * onCreate looks for it.
         */
        fun newInstance(channelId: String) =
                ChannelFragment().apply {
                    arguments = Bundle().apply {
                        putString(CHANNEL_ID, channelId)
                    }
                }
    }

    /**
     * Page states that setState maps to view visibility. The first five cover the whole page, the
     * SECTIONS_ values cover only the area below the header, and the last two toggle the agent
     * nomination row.
     */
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

    /**
     * Answers the nomination from the sticky row. The row is hidden and the page reloaded on any
     * reply; only a true result shows the confirmation sheet, while false or an error shows a
     * network snack. After an error the row stays visible, so the user can retry.
     */
    private fun acceptNominationFromStickyRow() {
        subscriptions += model.acceptAgentNomination(currentChannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { success ->
                setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                loadChannelPageData()
                if (success)
                    showYouAcceptedNominationSheet()
                else
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            }, Consumer {
                showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            })
    }

    /**
     * Passes a one-item list holding the channel's agent to the section adapter. It is called only
     * after the last page of sections has been handled, so the agent row follows the regular
     * sections.
     */
    private fun addAgentSection() {
        val agentSectionSingle =
            arrayListOf(CommonSectionAdapter.AgentSection(model.channel?.agent))


        sectionsAdapter.setData(agentSectionSingle)
    }

    /**
     * Adds a single program row built from the channel's program id, title and icon; callers
     * invoke it only when model.channel.program is not null.
     */
    private fun addProgramSection() {
        sectionsAdapter.setData(
            arrayListOf(
                CommonSectionAdapter.ProgramSection(
                    model.channel?.program?.id,
                    model.channel?.program?.title,
                    model.channel?.program?.programIconUrl
                )
            )
        )
    }

    /**
     * Renders model.channel, using v for sponsor tiers when it is given. It returns silently when
     * the context is invalid or no channel is cached yet, as on a first open before
     * loadChannelPageData answers. onViewCreated passes no v, so sponsor cards appear only after a
     * full load.
     */
    private fun bindData(v: ValidSponsorLevelsResponseV2? = null) {
        if (isContextValid() && model.channel != null) {

            model.channel?.let {
                // Shows the half-screen spinner; displayChannelData below replaces it with LOADED
                // or ARCHIVED.
                setState(UI_STATE.HALF_SCREEN_LOADING)
            }
            // Must run before displayChannelData and the card branches below, because all of them
            // read isCurrentUser.
            setIsCurrentUser(model.channel?.user?.id)
            model.channel?.user?.id?.also {
                // Handler.post queues the runnable on the fragment's handler, so it runs after
                // this bind has returned rather than during it.
                handler.post(UserProfileRunnable(it, this))
            }

            displayChannelData()
            if (model.channel?.isArchived == false) {
                // The owner, and a viewer whose sponsorship is already in place, get no sponsor
                // cards; any other viewer gets them only when the response listed tiers.
                if (isCurrentUser || model.channel!!.isSponsored) {
                    requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).gone()
                }
                else {
                    v?.sponsorList?.also {
                        setUpSponsorCards(it)
                    }
                }

                // Goal cards are owner-only; for viewers the list is hidden.
                if (isCurrentUser) {
                    setUpGoalsCards(model.channel?.channelGoals)
                }
                else {
                    requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.also {
                        it.gone()
                    }
                }

            }

            updateDescriptionUI(model.channel?.description)

            // The promo is set up after the header so setPromoThumbnail sees the current
            // isCurrentUser; the analytics event goes last and fires only if the fragment is
            // resumed.
            setUpPromo()
            fileChannelEvent()

        }
    }

    /**
     * Runs from onDestroyView. It releases the sections adapter and the sponsor adapter and
     * detaches all three list adapters before the view is dropped; setUpGoalsCards rebuilds the
     * goals adapter when the view comes back.
     */
    private fun clearAdapters() {
        sectionsAdapter.releaseResources()
        sponsorCardAdapter.cleanUp()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = null
        requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).adapter = null
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).adapter = null
    }

    /**
     * Builds the promo player only when none exists and a source is ready. It loops one item,
     * starts automatically with volume 0 and no controls, then binds to video_view. It is called
     * from onResume, and from setUpPromo only when already resumed, so paused fragments never hold
     * a player.
     */
    private fun createExoInstance() {
        if (player == null && dataSource != null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                repeatMode = Player.REPEAT_MODE_ONE
            }
            exoListener?.also {
                player?.addListener(it)
            }

            if (dataSource != null) {
                player?.prepareGood(dataSource!!)
            }
            player?.playWhenReady = true
            player?.volume = 0.0f
            requireView().findViewById<PlayerView>(R.id.video_view).player = player
            requireView().findViewById<PlayerView>(R.id.video_view).useController = false

            requireView().findViewById<PlayerView>(R.id.video_view).show()
        }

    }

        /**
         * Fills the header, stats and action button from model.channel and then sets LOADED or
         * ARCHIVED. It is safe to call again (onResume, toggleSubscription, updateChannelData)
         * because every branch rewrites the views it touches.
         */
        private fun displayChannelData() {
            if (view == null || !isContextValid() || model.channel == null)
                return

            val channel = model.channel
            // Shows earnings only when the public figure is non-null and non-zero; for example 0.0
            // hides the left header. The owner then sees lifeTimeEarningsLocal in the left header,
            // while a viewer sees publicLifeTimeEarningsLocal in the centred header.
            fun showLifetimeEarnings(channel: Channel?) {
                if (channel?.publicLifeTimeEarningsLocal != null && channel.publicLifeTimeEarningsLocal != 0.0f) {
                    if(isCurrentUser){
                        requireView().findViewById<TextView>(R.id.header_left_text_view).show()
                        requireView().findViewById<TextView>(R.id.header_text_view).gone()
                        requireView().findViewById<TextView>(R.id.header_left_text_view)
                            .text = model.channel?.lifeTimeEarningsLocal?.let { getInCurrency(it) }

                    }else {
                        requireView().findViewById<TextView>(R.id.header_text_view).show()
                        requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                        requireView().findViewById<TextView>(R.id.header_text_view)
                            .text = model.channel?.publicLifeTimeEarningsLocal?.let { getInCurrency(it) }
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                }
            }
            // The owner always goes through the helper, and tapping the left header opens the
            // earnings screen.
            if (isCurrentUser) {
                showLifetimeEarnings(channel)
                requireView().findViewById<TextView>(R.id.header_left_text_view).touch{ gotoEarningsScreen() }
            } else {
                // A viewer sees earnings only when the owner's displayEarnings is PUBLIC and
                // premiumLevel is set and not NONE. PUBLIC with level NONE leaves the header as it
                // was, and any other display setting hides the left header.
                when(channel?.user?.meta?.displayEarnings)
                {
                    Queries.EARNING_TYPE.PUBLIC.name-> {
                       if(!(channel?.premiumLevel== null || channel.premiumLevel == ChannelPremiumLevel.NONE.name))
                        {
                            showLifetimeEarnings(channel)
                        }
                    }
                    else->{
                        requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                    }
                }

            }
            requireView().findViewById<TextView>(R.id.title_text_view).text = channel?.title
            requireView().findViewById<TextView>(R.id.description_text).text = channel?.description
            requireView().findViewById<VerifiedUserTextView>(R.id.username_with_verified_badge).setName(channel?.user?.username, channel?.user?.isVerified)
            requireView().findViewById<ImageView>(R.id.navigate_arrow).showIf(
                !channel?.user?.username.isNullOrEmpty()
            )
            channelPageCategoryAdapter.setCategories(channel?.categories?.toList())
            requireView().findViewById<TextView>(R.id.featured_text_view)
                .showIf(channel?.channelStatus?.isFeatured == true)

            // Shows "--" when no count is known. When the shown count differs from
            // inclusiveEpisodeCount, for example 12 against 15, the value reads "12*" and tapping
            // explains the gap.
            val episodeCount = channel?.meta?.episodeCount?.toString() ?: "--"
            if (channel?.meta?.episodeCount != channel?.meta?.inclusiveEpisodeCount) {
                requireView().findViewById<View>(R.id.episodes_layout).findViewById<TextView>(
                    R.id.value_text_view
                ).text = "$episodeCount*"
                requireView().findViewById<View>(R.id.episodes_layout).touch { showEpisodeCountMismatchDialog() }
            }
            else {
                requireView().findViewById<View>(R.id.episodes_layout).findViewById<TextView>(
                    R.id.value_text_view
                ).text = episodeCount
                // A matching count gets a no-op click action in place of the mismatch dialog.
                requireView().findViewById<View>(R.id.episodes_layout).click { }
            }

            requireView().findViewById<View>(R.id.subscribers_layout)
                .findViewById<TextView>(R.id.value_text_view).text =
                channel?.meta?.subscriptionCount?.let { formatCool(it) }
            requireView().findViewById<View>(R.id.views_layout)
                .findViewById<TextView>(R.id.value_text_view).text =
                channel?.meta?.viewCountDisplay

            // The page state is set here, after the header is filled; for an archived channel,
            // ARCHIVED hides the lists and cards.
            if (channel?.isArchived == true)
                setState(UI_STATE.ARCHIVED)
            else
                setState(UI_STATE.LOADED)

            if (isCurrentUser) {
                requireView().findViewById<TextView>(R.id.edit_action_btn).show()
                // The owner sees "add description" when either the description or the categories
                // are empty. updateDescriptionUI runs after this in bindData and re-decides the
                // label from the description alone.
                if (model.channel?.description.isNullOrEmpty() || model.channel?.categories.isNullOrEmpty())
                    requireView().findViewById<TextView>(R.id.edit_action_btn).setText(R.string.add_description_text)
                else
                    requireView().findViewById<TextView>(R.id.edit_action_btn).setText(R.string.edit)

                // The owner's action button follows eligiblityState. NONE styles it as an inactive
                // upgrade button but leaves it gone. QUALIFIED shows an upgrade button that opens
                // the premium sheet. CONVERTED shows lifetime earnings and links to the earnings
                // screen. Any other value leaves the button as it was.
                when (model.channel?.eligiblityState) {
                    ChannelEligibilityState.NONE.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).gone()
                        requireView().findViewById<TextView>(R.id.action_btn).text = string(R.string.upgrade_to_premium_text)
                        requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_common_white))
                        requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_blue_inactive_bg))
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 0.5f
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showHowToGetPremiumDialog() }
                    }
                    ChannelEligibilityState.QUALIFIED.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        requireView().findViewById<TextView>(R.id.action_btn).text = string(R.string.upgrade_to_premium_text)
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 1.0f
                        // Opens the upgrade sheet automatically whenever this method runs with
                        // premiumPopupClose false, including the redisplay on later resumes.
                        if(model.channel?.premiumPopupClose == false){ showChannelUpgradeToPremiumBottomSheet() }
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showChannelUpgradeToPremiumBottomSheet() }
                    }
                    ChannelEligibilityState.CONVERTED.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        val currency_symbol = model.channel?.user?.meta?.curSymbol
                        // Joins symbol and amount with no space; for example a symbol "$" and
                        // earnings 120.5 give "$120.5".
                        requireView().findViewById<TextView>(R.id.action_btn).text = String.format(
                            "%s%s",
                            currency_symbol, model.channel?.lifeTimeEarningsLocal
                        )
                        requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_blue))
                        requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_trans_blue_bg))
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 1.0f
                        requireView().findViewById<TextView>(R.id.action_info_text).show()
                        requireView().findViewById<TextView>(R.id.action_info_text)
                                .text = string(R.string.channel_earnings_text)
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ gotoEarningsScreen() }
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.edit_action_btn).gone()
                // A viewer with an active sponsorship gets a grey "Sponsored" button. ACTIVE adds
                // a renewal date and ACTIVE_AND_CANCELED adds an expiry date. Only those two
                // statuses make the button open the sponsorship sheet.
                if (model.channel?.isSponsored == true) {
                    val sponsored = model.channel?.context?.sponsorship
                    requireView().findViewById<TextView>(R.id.action_btn).show()
                    requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_common_white))
                    requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_trans_grey_bg))
                    requireView().findViewById<TextView>(R.id.action_btn).text =
                            string(R.string.text_sponsored)
                    var infoTextString: String? = null

                    if(sponsored?.status == UserSponsorshipEnum.ACTIVE.name){

                        infoTextString = String.format(
                                string(R.string.renews_on_text),
                                DateUtils.getChannelExpiryDate(sponsored.expireTime)
                        )
                    }else if(sponsored?.status == UserSponsorshipEnum.ACTIVE_AND_CANCELED.name){
                        infoTextString = String.format(
                                string(R.string.expires_on_text),
                                DateUtils.getChannelExpiryDate(sponsored.expireTime)
                        )
                    }
                    if (infoTextString != null) {
                        requireView().findViewById<TextView>(R.id.action_info_text).show()
                        requireView().findViewById<TextView>(R.id.action_info_text).text =
                            infoTextString
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showBottomSheetForSponsored(it) }
                    }
                }
                else {
                    // For a viewer who is not a sponsor, the subscribe button appears only on live
                    // channels; archived channels hide it.
                    if(model.channel?.isArchived == false) {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        updateChannelSubscriptionBtn()
                    }else {
                        requireView().findViewById<TextView>(R.id.action_btn).gone()
                    }
                }
            }

            // Record button label filled with the number of the next episode.
            requireView().findViewById<TextView>(R.id.record_button_text_view).text =
                String.format(string(R.string.record_episode_text), model.channel?.nextEpisode.toString())
        }

    /**
     * Loads the next page of sections for pagination. With clearAdapter true it first resets the
     * cursor and noMoreData so paging starts over. The attachPagination callback in setUpViews
     * calls it with the default false.
     */
    private fun fetchSections(clearAdapter:Boolean=false) {
        if(clearAdapter){
            model.sectionsQueryState.reset()
            sectionsAdapter.noMoreData = false
        }
        subscriptions.plusAssign(
            model.getSections(model.channel?.id, model.channel?.user?.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On a reset the old rows are cleared only if the view model holds no segments
                    // yet.
                    if(clearAdapter && model.segmentWrapperList.isEmpty()) {
                        sectionsAdapter.clear()
                    }
                    Timber.d("channel_upload_status : Add section from fetchSections")
                    sectionsAdapter.setData(it.sections?.toMutableList())
                    setState(UI_STATE.SECTIONS_LOADED)
                    // While more pages remain and this page had sections, it stops here; for
                    // example page 2 with five sections and a further cursor returns early. The
                    // last page, or an empty page, falls through to append the agent and program
                    // rows.
                    if(!model.sectionsQueryState.isLastCursor && it.sections?.isEmpty() != true) {
                        sectionsAdapter.noMoreData = model.sectionsQueryState.isLastCursor
                        return@subscribe
                    }
                    // On the final page an agent row takes precedence. Otherwise loaded segments
                    // keep the list visible, and a list that is still empty with no program shows
                    // the no-posts state.
                    if (model.channel != null &&
                        model.channel?.agent != null &&
                        !(model.channel?.agent?.id).isNullOrEmpty()
                    ) {
                        addAgentSection()
                    } else if(model.segmentWrapperList.isNotEmpty()){
                        setState(UI_STATE.SECTIONS_LOADED)
                    } else if(sectionsAdapter.itemCount == 0 && model.channel?.program == null) {
                        setState(UI_STATE.SECTIONS_NO_POSTS)
                    }
                    if (model.channel?.program != null) {
                        addProgramSection()
                    }
                    sectionsAdapter.noMoreData = model.sectionsQueryState.isLastCursor
                }) {
                    // ErrorNoMoreData ends paging. Pagination and in-progress errors are ignored
                    // because another request is already handling the page. Any other error keeps
                    // an existing list visible and shows the section error only when nothing has
                    // loaded.
                    when(it){
                        is ErrorNoMoreData -> {
                            sectionsAdapter.noMoreData = true
                        }
                        is PaginationError, is QueryAlreadyInProgress -> {
                        }
                        else -> {
                            Timber.d("fetchSections show error layout")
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
     * Logs the channel-open event once, only while resumed and only once the channel is known;
     * owner and viewer log different event types. Both bindData and onResume call it, so whichever
     * comes last after the data arrives fires it.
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

    /**
     * Handles both cancel and restore. A store-billed sponsorship opens the purchase flow with
     * CANCEL_SPONSORSHIP set, under request code 4, so a RESULT_OK reloads the page in
     * onActivityResult. Any other billing mode only shows an explanatory dialog.
     */
    private fun goToCancelSponsorScreen() {
        val subMode = model.channel?.context?.sponsorship?.subscriptionMode
        if (subMode == SubscriptionMode.GOOGLE.name) {
            //google play
            val playPurchaseIntent =
                Intent(context, PurchaseFlowActivity::class.java).apply {
                    putExtra("channel", model.channel?.id)
                    putExtra("CANCEL_SPONSORSHIP", true)
                }
            startActivityForResult(playPurchaseIntent, 4)
        } else {
            RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.dialog_cancel_sponsorship_title))
                .setMessage(
                    string(R.string.dialog_cancel_sponsorship_message)
                )
                .setPositiveText(string(R.string.text_ok))
                .show()
        }
    }

    private fun gotoEarningsScreen() {
        // Opens the earnings screen for currentChannelId; this requires baseActivity to be
        // non-null at tap time.
        startActivity(ChannelEarningsActivity.launchIntent(baseActivity!!, currentChannelId))
    }

    /**
     * Request code 142 makes onActivityResult show a success snack and reload the page when the
     * editor returns RESULT_OK.
     */
    private fun intentToDescriptionChanges(){
        startActivityForResult(ChannelCreationActivity.createDescriptionEditIntent(baseActivity,model.channel?.id),142)
    }

    /**
     * Same request code as the description editor, so a topic edit that returns RESULT_OK also
     * reloads the page.
     */
    private fun intentToTopicChanges(){
        startActivityForResult(ChannelCreationActivity.createEditIntent(baseActivity,model.channel?.id),142)
    }

    /**
     * Last step of the gallery promo path: the picked file has already passed validateVideoSpecs,
     * and it goes to creation tagged as a channel promo in gallery-upload mode.
     */
    private fun launchCreationForPromo(file: String) {
        val creationIntent = Intent(baseActivity, VideoCreationActivity::class.java).apply {
            putExtra("input_file", file)
            putExtra("CREATION_SOURCE", CREATION_SOURCE.CHANNEL_PROMO.name)
            putExtra("CREATION_MODE", CREATION_MODE.GALLERY_UPLOAD.name)
            putExtra(
                "video_creation_parcel",
                getVideoCreationData(channelId = currentChannelId)
            )
        }
        baseActivity?.launchCreationFlow(creationIntent)
    }

    /**
     * Sends the report for this channel with the given reason; ReportSuccessConsumer handles the
     * result and ReportErrorIgnorer handles errors.
     */
    private fun makeReportApi(reason:String){
        subscriptions.plusAssign(model.reportChannel(currentChannelId,reason)
            .subscribe(ReportSuccessConsumer(this), ReportErrorIgnorer)
        )
    }

    /**
     * Reads one-shot flags from the host activity's intent and shows the matching sheet. Each flag
     * is removed after use, so later reads of the same intent do not show the sheet again.
     * Enrollment is checked before the contest flag, so only one sheet can show.
     */
    private fun openChannelEnrollmentBottomSheet() {
        if (baseActivity?.intent?.getBooleanExtra("CHANNEL_ENROLLED", false) == true) {
            showProgramEnrolledSheet()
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

    /**
     * Promo options. The gallery row asks for storage permission; storagePermissionGranted then
     * calls pickVideo, and the result comes back through onActivityResult code 10. The record row
     * opens creation in promo mode. The remove row appears only when a promo already exists.
     */
    private fun openCreatePromoBottomSheet(view: View) {
        RizzleBottomSheet(view.context).apply {
            val rowItems = arrayListOf<RizzleBottomSheetItem>()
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

    /**
     * Builds the overflow menu in a fixed order: exit as agent (a viewer who is this channel's
     * agent), program opt-out or add-to-program rows (owner), share, report (viewer), manage
     * (owner) and moderate (moderators only).
     */
    private fun openMenuBottomSheet(view: View) {
        val bottomSheet = RizzleBottomSheet(view.context)
        var listOfRizzleBottomSheetItems = mutableListOf<RizzleBottomSheetItem>()
        if (!isCurrentUser && model.channel?.agent?.id == UserManager.userId) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_nominate_agent,
                    string(R.string.exit_as_agent_text),
                    ExitAsAgentAction(this)
                )
            )
        }

        if (isCurrentUser && model.channel?.program != null) {
            val programName = model.channel?.program?.title
            val message = String.format(
                string(R.string.opt_out_of_program),
                programName
            )
            val programUrl = model.channel?.program?.programIconUrl
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    icon = null,
                    text = message,
                    iconUrl = programUrl,
                    clickAction = {
                        RemoveFromProgramAction(this@ChannelFragment, programName ?: "").invoke()
                    }
                )
            )
        } else if (isCurrentUser && model.channel?.program == null && model.programs.isNotEmpty()) {
            // Offered only to an owner whose channel is not in a program; there is one row for
            // each program the view model lists.
            model.programs.forEach { program ->
                val title = String.format(
                    string(R.string.add_to_program),
                    program.title
                )
                listOfRizzleBottomSheetItems.add(
                    RizzleBottomSheetItem(
                        icon = null,
                        text = title,
                        iconUrl = program.programIconUrl,
                        clickAction = {
                            listOfRizzleBottomSheetItems.clear()
                            AddChannelToProgramAction(program, this@ChannelFragment, listOfRizzleBottomSheetItems).invoke()
                        }
                    )
                )
            }
        }
        listOfRizzleBottomSheetItems.add(
            RizzleBottomSheetItem(
                icon = R.drawable.ic_share_2,
                text = string(R.string.share_channel_text),
                clickAction = ShareChannelAction(this)
            )
        )
        if (!isCurrentUser) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    icon = R.drawable.ic_report,
                    text = string(R.string.report_channel_text),
                    clickAction = { openReportChannelBottomSheet() }
                )
            )
        }

        if (isCurrentUser) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    icon = R.drawable.ic_manage_channels,
                    text = string(R.string.manage_channel),
                    clickAction = {
                        eventPayload.put("reason_left", "pressed_on_channel_settings")
                        val channelPageScreenLaunchedFromSourceSerializable =
                            activity?.intent?.getSerializableExtra("CHANNEL_PAGE_SCREEN_LAUNCHED_FROM")
                        if (channelPageScreenLaunchedFromSourceSerializable == Constants.ChannelScreenSource.CHANNEL_SETTING) {
                            activity?.onBackPressed()
                        } else {
                            val intent =
                                Intent(activity, ChannelSettingActivity::class.java).apply {
                                    putExtra(
                                        "CHANNEL_SETTING_LAUNCHED_FROM",
                                        Constants.ChannelScreenSource.CHANNEL_PAGE
                                    )
                                    putExtra("channel", currentChannelId)
                                }
                            activity?.startActivity(intent)
                        }
                    }
                )
            )
        }
        if (UserManager.isModerator()) {
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    icon = R.drawable.ic_moderate,
                    text = string(R.string.text_moderate),
                    clickAction = ::showModerateSheet
                )
            )
        }

        bottomSheet.addRows(listOfRizzleBottomSheetItems)
        bottomSheet.show()
    }

    /**
     * Extra confirmation used when the channel owner is flagged as an agent; the dialog body names
     * the owner, and only the positive action sends the report.
     */
    private fun openReportChannelAgentConfirmDialog(reportType: String) {
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.report_channel_text))
            .setMessage(
                String.format(
                    string(R.string.agent_report_channel_dialog_body),
                    model.channel?.user?.name
                )
            )
            .setPositiveText(string(R.string.title_report))
            .destructivePositive()
            .setNegativeText(string(R.string.text_cancel))
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    makeReportApi(reportType)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {}
            })
            .show()
    }

    /**
     * One row for each configured report option; choosing a row clears the list and reports with
     * that option's enum value.
     */
    private fun openReportChannelBottomSheet() {
        val bottomSheet = RizzleBottomSheet(this.requireContext())
        var listOfRizzleBottomSheetItems = mutableListOf<RizzleBottomSheetItem>()

        FireBaseUtils.reportChannelOptions.forEach { reportModel ->
            listOfRizzleBottomSheetItems.add(
                RizzleBottomSheetItem(
                    icon = null,
                    text = reportModel.label,
                    clickAction = {
                        listOfRizzleBottomSheetItems.clear()
                        reportChannel(reportModel.enum)
                    }
                )
            )
        }
        bottomSheet.addRows(listOfRizzleBottomSheetItems)
        bottomSheet.show()
    }

    /**
     * Opens the system chooser for any video type under request code 10, which onActivityResult
     * validates before creation.
     */
    private fun pickVideo() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        this.startActivityForResult(Intent.createChooser(intent, "Select Video"), 10)
    }

    /**
     * Hides the sticky row on any reply; true confirms the rejection in a snack, while false or an
     * error shows the network snack.
     */
    private fun rejectNominationFromStickyRow() {
        subscriptions += model.rejectAgentNomination(currentChannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                    if (result) {
                        showSnack(
                            R.string.you_rejected_agent_request_text,
                            BaseActivity.SNACK.ERROR
                        )
                    } else {
                        showSnack(
                            R.string.network_error_text,
                            BaseActivity.SNACK.ERROR
                        )
                    }
                },
                {
                    showSnack(
                        R.string.network_error_text,
                        BaseActivity.SNACK.ERROR
                    )
                }
            )
    }

    /**
     * Removes the listener before releasing so no callbacks reach a released player. It nulls the
     * field so createExoInstance can build a new one, and detaches the player from the view. It
     * runs on pause and when the owner has no promo.
     */
    private fun releaseExoInstance() {
        exoListener?.let {
            player?.removeListener(it)
        }
        player?.stop(false)
        player?.release()
        player = null
        (requireView().findViewById<View>(R.id.video_view) as PlayerView).player = null
    }

    /**
     * On success the local promo is cleared and setUpPromo re-runs, which for the owner releases
     * the player and shows the add-promo prompt.
     */
    private fun removePromoVideo() {
        subscriptions += model.removeChannelPromo(currentChannelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    model.channel?.video = null
                    setUpPromo()
                },
                {
                    showSnack(
                        R.string.network_error_text,
                        BaseActivity.SNACK.ERROR
                    )
                }
            )
    }

    /**
     * Reports with the chosen reason, asking for confirmation first when the owner's context marks
     * them as an agent.
     */
    internal fun reportChannel(reportType: String) {
        val isAgent = model.channel?.user?.context?.isAgent
        if (isAgent == true) {
            openReportChannelAgentConfirmDialog(reportType)
        } else {
            makeReportApi(reportType)
        }
    }

    /**
     * A null userId compares against UserManager.userId like any other value, so the result
     * depends only on that comparison.
     */
    private fun setIsCurrentUser(userId: String?) {
        isCurrentUser = userId == UserManager.userId
    }

    /**
     * For the owner with no promo, playback stops and the thumbnail and add prompt show; with a
     * promo, only the change link shows. Viewers get no prompt. The thumbnail image is loaded in
     * every case, so a paused page still has a poster.
     */
    private fun setPromoThumbnail() {
        val videoUrl = model.channel?.promoUrl(isCurrentUser)
        val thumbnailUrl: String? = model.channel?.promoThumbnailUrl(isCurrentUser)
        if (isCurrentUser) {
            if (videoUrl.isNullOrEmpty()) {
                releaseExoInstance()
                requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view).show()
                requireView().findViewById<RelativeLayout>(R.id.add_promo_layout).show()
                requireView().findViewById<TextView>(R.id.change_promo_text_view).gone()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.add_promo_layout).gone()
                requireView().findViewById<TextView>(R.id.change_promo_text_view).show()
            }
        }
        Glide.with(this).load(thumbnailUrl, size = ImageResolution.GRID_4_4).into(requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view))
    }

    /**
     * Central visibility switch for the states in UI_STATE. It is a no-op when the context is
     * invalid, so async callbacks may call it after the fragment has detached.
     */
    fun setState(state: UI_STATE) {
        Timber.d("setState $state")
        if (!isContextValid()) return
        // Lets the header scroll away with the content only when there is content to scroll
        fun setScrollFlags(enableScroll: Boolean) {
            val layoutParams: AppBarLayout.LayoutParams =
                    requireView().findViewById<ConstraintLayout>(R.id.scrollable_container)
                            .layoutParams as AppBarLayout.LayoutParams
            if (enableScroll) {
                layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                // Flag 0 pins the header in place, used when the area below it has no scrolling
                // list.
                layoutParams.scrollFlags = 0
            }
            requireView().findViewById<ConstraintLayout>(R.id.scrollable_container).requestLayout()
        }
        when (state) {
            // Initial load before any channel data: only the full-page spinner and no error
            // layout.
            UI_STATE.FULL_SCREEN_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).show()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).hide()
                requireView().findViewById<View>(R.id.error_layout).gone()
            }
            // Header data is known but the body is still loading; archived and section-error
            // layers are cleared so they cannot stay from an earlier state.
            UI_STATE.HALF_SCREEN_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).show()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
                requireView().findViewById<View>(R.id.channel_archived_layout).gone()
            }
            // Header ready: the record bar shows only for the owner, the lists and menu icon
            // appear, and any pull-to-refresh spinner stops.
            UI_STATE.LOADED -> {
                if (isCurrentUser) {

                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).show()
                    requireView().findViewById<RelativeLayout>(R.id.record_button).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).gone()
                }
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).show()
                requireView().findViewById<ImageView>(R.id.right_icon).show()
                requireView().findViewById<LinearLayout>(R.id.channel_info_layout).show()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
            }
            // Whole-page failure used when no channel could be loaded; the menu icon is hidden
            // because there is no channel to act on.
            UI_STATE.ERROR -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).gone()
                requireView().findViewById<ImageView>(R.id.right_icon).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<TextView>(R.id.error_text).text = string(R.string.network_error_text)
                requireView().findViewById<TextView>(R.id.error_text)
                        .setTextColor(color(R.color.dark_mode_common_black_text))
                requireView().findViewById<TextView>(R.id.error_text).show()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
            }
            // Archived page: lists, cards and channel info are hidden and the archived message is
            // shown. The owner additionally gets the unarchive button and the record bar without
            // its record button.
            UI_STATE.ARCHIVED -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<ImageView>(R.id.right_icon).hide()
                requireView().findViewById<TextView>(R.id.action_btn).hide()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<View>(R.id.section_error_layout).gone()

                requireView().findViewById<View>(R.id.channel_archived_layout).show()
                if (isCurrentUser) {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).show()
                    requireView().findViewById<RelativeLayout>(R.id.record_button).gone()
                    requireView().findViewById<TextView>(R.id.unarchive_btn).show()

                    requireView().findViewById<TextView>(R.id.archived_text).text =
                            string(R.string.you_have_archived_channel_text)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).gone()
                    requireView().findViewById<TextView>(R.id.unarchive_btn).gone()
                    requireView().findViewById<TextView>(R.id.archived_text).text =
                            string(R.string.this_channel_archived_text)
                }

                requireView().findViewById<LinearLayout>(R.id.channel_info_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).gone()

                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                setScrollFlags(false)

            }
            // Section list failed while the header is still valid; the header stays pinned and the
            // menu remains usable.
            UI_STATE.SECTIONS_ERROR -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<View>(R.id.channel_archived_layout).gone()

                requireView().findViewById<View>(R.id.section_error_layout).show()
                requireView().findViewById<ImageView>(R.id.right_icon).show()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                setScrollFlags(false)
            }
            UI_STATE.SECTIONS_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
            }
            // Reuses the archived layout with the no-videos text and no unarchive button.
            UI_STATE.SECTIONS_NO_POSTS -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()

                requireView().findViewById<View>(R.id.channel_archived_layout).show()
                requireView().findViewById<TextView>(R.id.unarchive_btn).gone()

                requireView().findViewById<TextView>(R.id.archived_text).text = string(R.string.no_videos_posted_text)
                setScrollFlags(false)
            }
            // The only state that lets the header scroll away, since a section list is now
            // present.
            UI_STATE.SECTIONS_LOADED -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).show()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).gone()
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                setScrollFlags(true)
            }
            UI_STATE.SHOW_AGENT_STICKY_ROW -> {
                requireView().findViewById<View>(R.id.agent_action_layout).show()
            }
            UI_STATE.HIDE_AGENT_STICKY_ROW -> {
                requireView().findViewById<View>(R.id.agent_action_layout).gone()
                // Besides hiding the row, it marks the host activity's result as OK, which also
                // happens when the user unsubscribes.
                activity?.setResult(Activity.RESULT_OK)
            }
        }
    }

    /**
     * A null goals object hides the cards. The adapter, layout manager and snap helper are created
     * only on the first call; later calls reuse them and just push new data, with an empty list
     * when goals.goals is null.
     */
    private fun setUpGoalsCards(goals: ChannelGoals?) {
        if (goals == null) {
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.gone()
            return
        }

        if(requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.adapter = ChannelPageGoalsAdapter(this)

            val snapHelper = LinearSnapHelper()
            requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.let { snapHelper.attachToRecyclerView(it) }
        }

        requireView().findViewById<RecyclerView>(R.id.goals_recycler_view)?.show()
        (requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).adapter as? ChannelPageGoalsAdapter)?.setData(goals.goals ?: arrayListOf())
    }

    /**
     * With a promo URL it prepares a cached source and creates the player right away only when
     * resumed; otherwise onResume creates it. The thumbnail is refreshed whether or not a URL
     * exists.
     */
    private fun setUpPromo() {
        val promoUrl = model.channel?.promoUrl(isCurrentUser)
        if(!promoUrl.isNullOrEmpty()) {
            dataSource = ExoHelper.getCacheDataSource(promoUrl)
            Timber.d("setUpPromo with promo url $promoUrl")
            if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                createExoInstance()
            }
        }
        setPromoThumbnail()
    }

    /**
     * Runs on every bind with tiers. Clearing onFlingListener first is needed because
     * LinearSnapHelper.attachToRecyclerView throws if another fling listener, such as the snap
     * helper from the previous bind, is still set.
     */
    private fun setUpSponsorCards(list: List<SponsorLevelV2>) {
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        sponsorCardAdapter.setData(list)

        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).adapter = sponsorCardAdapter

        val snapHelper = LinearSnapHelper()
        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).onFlingListener = null
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view))

        requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).show()

    }

    /**
     * Wires the layout's views once, from onViewCreated; the click handlers read model.channel
     * when tapped, so they stay correct after reloads.
     */
    private fun setUpViews() {
        episodes_layout.label_text_view.setText(R.string.text_episodes)
        subscribers_layout.label_text_view.setText(R.string.text_subscribers)
        views_layout.label_text_view.setText(R.string.text_views)

        unarchive_btn.touch {
            setState(UI_STATE.HALF_SCREEN_LOADING)
            unArchiveChannel(currentChannelId)
        }
        username_with_verified_badge.touch {
            eventPayload.put("reason_left", "swiped_to_user_profile")
            // Counts the pages of the parent pager; more than one page means a profile page sits
            // next to this one, so it switches there instead of opening a new profile screen.
            val count = if (parentFragment is ChannelPagerFragment) (parentFragment?.view?.findViewById<LockableViewPager>(R.id.view_pager)?.adapter?.count
                    ?: 0) else 0

            if (count > 1)
                (parentFragment as? ChannelPagerFragment)?.switchToPosition(POSITION_USER_PROFILE)
            else {
                val intent = Intent(activity, UserProfileActivity::class.java)
                intent.putExtra("user", model.channel?.user?.id)
                intent.putExtra("channel", model.channel?.id)
                activity?.launchActivity(intent, BaseActivity.TRANSITION.NONE, exitTransition = BaseActivity.TRANSITION.NONE)
            }
        }
        left_icon.click { activity?.onLeftBackIconPressed() }
        edit_action_btn.touch { showBottomSheetForEdit(it) }
        right_icon.touch(TouchType.ICON) { openMenuBottomSheet(it) }
        // Opens the full-screen promo. The view is disabled to block a second launch and is
        // enabled again in onResume.
        promo_view.click {
            val promoUrl = model.channel?.promoUrl(isCurrentUser)
            val imageUrl = model.channel?.promoThumbnailUrl(isCurrentUser)
            if (promoUrl.isNullOrEmpty())
                return@click
            it.disable()
            activity?.run {
                this@ChannelFragment.eventPayload.put("reason_left", "to_channel_promo")
                launchActivity(FullScreenVideoActivity.newInstance(this, promoUrl, imageUrl, 0, channelId = model.channel?.id))
            }
        }
        change_promo_text_view.touch { openCreatePromoBottomSheet(it) }
        add_promo_layout.touch { openCreatePromoBottomSheet(it) }
        record_button.touch {
            eventPayload.put("reason_left", "pressed_on_record")
            launchVideoCreation(false)
        }
        home_button.touch {
            it.disable()
            eventPayload.put("reason_left", "pressed_on_home")
            MainActivity.reorderToFront(activity)
            activity?.finish()
        }
        // Retry from the full error: the half spinner when a channel is already known, otherwise
        // the full-page one.
        error_layout.error_action_btn.touch {
            if (model.channel != null)
                setState(UI_STATE.HALF_SCREEN_LOADING)
            else
                setState(UI_STATE.FULL_SCREEN_LOADING)
            loadChannelPageData()
        }
        // Section retry reloads the whole page, not just the next page.
        section_error_layout.refresh_text_view.touch {
            setState(UI_STATE.SECTIONS_LOADING)
            loadChannelPageData()
        }

        channel_category.layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        channel_category.adapter = channelPageCategoryAdapter

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = sectionsAdapter
        // Scrolling near the end asks fetchSections for the next page.
        recycler_view.attachPagination {
            fetchSections()
        }
        recycler_view.attachSectionAnalytics()
        // The floating record bar fades out while the user drags and returns once scrolling stops.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    home_record_layout.fadedHide(200)
                else if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    home_record_layout.fadedShow(200)
            }
        })

        // Resets the cursor first so the reload starts from the first page of sections.
        swipe_to_refresh_container.setOnRefreshListener {
            model.sectionsQueryState.reset()
            loadChannelPageData()
        }

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        appbar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    swipe_to_refresh_container?.enable()
                } else {
                    // When the header is collapsed, refresh is disabled unless a refresh is
                    // already running, so a running refresh is never cut off.
                    if (swipe_to_refresh_container != null && !swipe_to_refresh_container.isRefreshing) {
                        swipe_to_refresh_container.isRefreshing = false
                        swipe_to_refresh_container?.disable()
                    }
                }
            }
        })
    }

    /**
     * Tells the owner their nominated agent accepted, then reports the popup status as false to
     * the view model; the result and any error are ignored.
     */
    private fun showAgentAcceptedNominationSheet() {
        context?.let {
            val dialog = BottomSheetDialog(it)
            val layout =
                LayoutInflater.from(it).inflate(R.layout.layout_agent_accepted_nomination, null)
            layout.findViewById<TextView>(R.id.content_text_view).text = string(
                R.string.agent_has_accepted_your_nomination
            ).format(model.channel?.agent?.name)
            val actionButton = layout.findViewById<TextView>(R.id.action_btn)
            actionButton.touch { dialog.dismiss() }
            dialog.setContentView(layout)
            dialog.show()
            subscriptions += model.agentPopupStatus(currentChannelId, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        }
    }

    /**
     * Shown when the pending agent for this channel is the signed-in user; the flag blocks
     * duplicates while it is open.
     */
    private fun showAgentNominationSheet() {
        if (!isNominationSheetVisible) {
            val dialog = BottomSheetDialog(requireContext())
            val layout = LayoutInflater.from(activity)
                .inflate(R.layout.layout_agent_nomination_accept, null)
            // Approve and cancel answer the nomination (agentNominationAction); each closes the sheet when answered.
            layout.findViewById<TextView>(R.id.approve_btn).touch(action = AcceptAgentNominationClick(this, dialog))
            layout.findViewById<TextView>(R.id.cancel_btn).touch(action = RejectAgentNominationClick(this, dialog))
            dialog.setContentView(layout)
            dialog.setOnDismissListener {
                isNominationSheetVisible = false
            }
            dialog.show()
            isNominationSheetVisible = true
        }
    }

    /**
     * Edit options: add or edit the description (the label depends on whether one exists) and edit
     * topics; both editors return through request code 142.
     */
    private fun showBottomSheetForEdit(view: View) {
        val context = view.context
        val rizzleBottomSheet = RizzleBottomSheet(context)
        val rowsArray = arrayListOf<RizzleBottomSheetItem>()

        if (model.channel?.description.isNullOrEmpty()) {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.add_plus_icon, string(R.string.add_desc), {
                        intentToDescriptionChanges()
                    }
                )
            )
        } else {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.edit_pencil, string(R.string.edit_desc), {
                        intentToDescriptionChanges()
                    }
                )
            )
        }
        rowsArray.add(
            RizzleBottomSheetItem(
                R.drawable.edit_pencil, string(R.string.edit_topic), {
                    intentToTopicChanges()
                }
            )
        )
        rizzleBottomSheet.addRows(rowsArray)
        rizzleBottomSheet.show()

    }

    /**
     * Coupon sponsorships get no cancel or restore row; other sponsorships get restore when
     * already canceled and cancel otherwise, and both go to goToCancelSponsorScreen. The last row
     * subscribes or unsubscribes depending on the current subscription.
     */
    private fun showBottomSheetForSponsored(view: View) {
        val context = view.context
        val rizzleBottomSheet = RizzleBottomSheet(context)
        val rowsArray = arrayListOf<RizzleBottomSheetItem>()
        if (model.channel?.isSponsored == true) {
            if(model.channel?.context?.sponsorship?.subscriptionMode != SubscriptionMode.COUPON.name) {
                if(model.channel?.context?.sponsorship?.status == UserSponsorshipEnum.ACTIVE_AND_CANCELED.name) {
                    rowsArray.add(
                        RizzleBottomSheetItem(
                            R.drawable.ic_restore_sponsorship, string(R.string.text_restore_sponsorship), {
                                goToCancelSponsorScreen()
                            }
                        )
                    )
                }
                else {
                    rowsArray.add(
                        RizzleBottomSheetItem(
                            R.drawable.ic_cancel_sponsorship, string(R.string.text_cancel_sponsorship), {
                                goToCancelSponsorScreen()
                            }
                        )
                    )
                }
            }
        }
        if(model.channel?.context?.isSubscribed == true) {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_unsubscribe, string(R.string.unsubscribe_text), {
                        showUnSubscribeDialog()
                    }
                )
            )
        }
        else {
            rowsArray.add(
                RizzleBottomSheetItem(
                    R.drawable.ic_subscribe, string(R.string.text_subscribe), {
                        toggleSubscription()
                    }
                )
            )
        }
        rizzleBottomSheet.addRows(rowsArray)
        rizzleBottomSheet.show()

    }

    /**
     * Non-cancelable congratulation sheet, so it closes only through its close or upgrade button,
     * and the upgrade button only dismisses it. The text and button animate in on delays of 500,
     * 900 and 1000 ms after it opens.
     */
    private fun showChannelUpgradeToPremiumBottomSheet() {
        val context = requireContext()
        val dialog = RizzleBottomSheet(context).also {
            it.setCancelable(false)
        }
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_channel_upgrade_to_premium,
            null,
            false
        )

        ///Step 1 : Show congratulation text
        val upgradeAction = {
            dialog.dismiss()
        }
        view.findViewById<FrameLayout>(R.id.trophy_layout).gone()
        view.findViewById<FrameLayout>(R.id.badge_layout).show()
        val badgeAnimationView: LottieAnimationView = view.findViewById(R.id.badge)
        badgeAnimationView.playAnimation()
        view.findViewById<TextView>(R.id.premium_unlocked).comeUpAnimate()
        view.findViewById<TextView>(R.id.eligibility_text).comeUpAnimate()
        view.findViewById<TextView>(R.id.eligibility_text).text =
            string(R.string.eligible_for_premium).format(model.channel?.title)

        // The remaining parts are revealed one after another
        ///Step 2
        handler.postDelayed({
            view.findViewById<TextView>(R.id.eligibility_text).show()
        }, 500)

        ///Step 3
        handler.postDelayed({
            view.findViewById<TextView>(R.id.premium_unlocked).show()
        }, 900)

        //Step 4: Button clicks
        view.findViewById<TextView>(R.id.close_text).touch { dialog.dismiss() }
        //Step 5
        handler.postDelayed({
            view.findViewById<TextView>(R.id.upgrade_to_premium).comeUpAnimate()
        }, 1000)
        view.findViewById<TextView>(R.id.upgrade_to_premium).touch {
            upgradeAction()
        }

        dialog.setCustomView(view)
        dialog.show()


    }

    /**
     * Explains the asterisk on the episode count; the title shows the available count, and there
     * is a single acknowledgement button.
     */
    private fun showEpisodeCountMismatchDialog() {
        RizzleDialog.newInstance(requireActivity()).setTitle(
            string(R.string.available_episodes_text).format(model.channel?.meta?.episodeCount.toString())
        )
            .setMessage(string(R.string.episodes_count_mismatch_text))
            .setPositiveText(string(R.string.got_it_text))
            .hideNegativeText(true)
            .show()
    }

    private fun showHowToGetPremiumDialog() {
        RizzleDialog.newInstance(requireActivity())
            .setMessage(string(R.string.how_to_get_premium_text))
            .setTitle(string(R.string.upgrade_premium_dialog_title))
            .setPositiveText(string(R.string.got_it_text))
            .setNegativeText("")
            .show()
    }

    /**
     * One row for each MODERATE_CHANNEL value, labelled with the raw enum name; the moderation
     * result and any error are ignored.
     */
    private fun showModerateSheet() {
        val action = { moderation: Queries.MODERATE_CHANNEL ->
            subscriptions += model.moderateChannel(currentChannelId, moderation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        }
        val rows = arrayListOf<RizzleBottomSheetItem>()
        Queries.MODERATE_CHANNEL.values().forEach {
            rows.add(
                RizzleBottomSheetItem(
                    null,
                    it.name,
                    { action(it) }
                )
            )
        }
        val rizzleBottomSheet = RizzleBottomSheet(requireContext())
        rizzleBottomSheet.addRows(rows)
        rizzleBottomSheet.show()
    }

    /**
     * Confirms program enrollment with the program's title and icon, using a plain colour while
     * the icon loads or fails; called from openChannelEnrollmentBottomSheet.
     */
    internal fun showProgramEnrolledSheet() {
        context?.let {
            val view = LayoutInflater.from(it).inflate(R.layout.layout_program_enrollment, null, false)
            val sheet = RizzleBottomSheet(view.context)
            view.enrollment_text.setText(R.string.channel_enrollment)
            view.description_text.text = string(R.string.successfully_enrolled_for_program).format(model.channel?.program?.title)
            com.bumptech.glide.Glide.with(view)
                    .load(model.channel?.program?.programIconUrl)
                    .placeholder(ColorDrawable(color(R.color.prompt_bg_color)))
                    .error(ColorDrawable(color(R.color.prompt_bg_color)))
                    .into(view.program_icon)
            sheet.setCustomView(view)
            view.done?.touch { sheet.dismiss() }
            sheet.show()
        }
    }

    private fun showPromoVideoDialog() {
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.remove_promo_title))
                .setMessage(string(R.string.remove_promo_content))
                .setPositiveText(string(R.string.text_remove))
                .destructivePositive()
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) = dialog.dismiss()

                    override fun onPositiveAction(dialog: RizzleDialog) = removePromoVideo()
                })
                .show()
    }

    /**
     * Besides toggling, each subscribe tap counts toward the in-app review prompt for the channel
     * source.
     */
    private fun showSubscribeActionBtn() {
        val actionBtn = view!!.findViewById<TextView>(R.id.action_btn)
        actionBtn.text = string(R.string.text_subscribe)
        actionBtn.setTextColor(color(R.color.dark_mode_common_white))
        actionBtn.background = drawable(R.drawable.channel_subscribe_bg)
        actionBtn.touch {
            toggleSubscription()
            AppReview.ReviewData.incSubscribeCountAndCheck(activity, AppReview.InAppRatingSource.FROM_CHANNEL)
        }
    }

    /**
     * Subscribed state: tapping asks for confirmation before unsubscribing, rather than toggling
     * straight away.
     */
    private fun showSubscribedActionBtn() {
        val actionBtn = view!!.findViewById<TextView>(R.id.action_btn)
        actionBtn.text = string(R.string.text_subscribed)
        actionBtn.setTextColor(color(R.color.dark_mode_common_white))
        actionBtn.background = drawable(R.drawable.search_background)
        actionBtn.touch {
            showUnSubscribeDialog()
        }
    }

    private fun showUnSubscribeDialog() {
        val dialog = RizzleDialog.newInstance(requireActivity())
        // Uses the agent-specific text when the owner's context marks them as an agent; both texts
        // name the channel.
        val message = if (model.channel?.user?.context?.isAgent == true) string(R.string.agent_unsubscribe_confirmation_text).format(model.channel?.title)
        else string(R.string.unsubscribe_confirmation_text).format(model.channel?.title)
        dialog.setTitle(string(R.string.unsubscribe_dialog_header_text))
                .setMessage(message)
                .setNegativeText(string(R.string.text_cancel))
                .setPositiveText(string(R.string.unsubscribe_text))
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.dismiss()
                    }

                    // Confirming unsubscribes and hides the agent row, which also sets the
                    // activity result to OK.
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        toggleSubscription()
                        setState(UI_STATE.HIDE_AGENT_STICKY_ROW)
                    }
                })
                .show()
    }

    internal fun showYouAcceptedNominationSheet() {
        val sheet = BottomSheetDialog(requireContext())
        val sheetView: View = LayoutInflater.from(activity).inflate(R.layout.layout_you_accepted_agent_nomination, null)
        sheetView.action_btn.text = string(R.string.text_ok)
        sheetView.action_btn.touch { sheet.dismiss() }
        sheet.setContentView(sheetView)
        sheet.show()
    }

    /**
     * Toggles the subscription for model.channel and redisplays the header on success. When the
     * parent pager knows a feed post id, it also logs a feed engagement whose action is read from
     * the channel once the result arrives.
     */
    private fun toggleSubscription() {
        subscriptions += model.subscribeToggle(model.channel)
                .subscribe({
                    displayChannelData()
                    val pagerFragment = parentFragment as? ChannelPagerFragment
                    pagerFragment?.let {
                        it.getFeedPostId()?.let { postId ->
                            val attributes = JsonObject().put("postId", postId)
                                    .put("action", if (model.channel?.isSubscribed == true) "subscribe" else "unsubscribe")
                            RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(RizzleEvent.feed_engagement, attributes))
                        }
                    }
                }, { it.getErrorMsg().let { showSnack(it) } })
    }

    /**
     * Success reloads the page through loadChannelPageData; failure restores LOADED and shows a
     * network snack.
     */
    private fun unArchiveChannel(s: String) {
        subscriptions += model.unArchiveChannel(s).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess { it }.map {
            loadChannelPageData()
        }.subscribe({ }) {
            setState(UI_STATE.LOADED)
            showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
        }
    }

    /**
     * Picks the subscribed or subscribe style from the channel context's subscription flag.
     */
    private fun updateChannelSubscriptionBtn() {
        if (model.channel?.context?.isSubscribed == true) {
            showSubscribedActionBtn()
        } else {
            showSubscribeActionBtn()
        }
    }

    /**
     * Hides the description and its title when the description is empty. Because bindData calls it
     * after displayChannelData, its description-only choice of edit label is the one that remains.
     */
    private fun updateDescriptionUI(s: String?) {
        if (s.isNullOrEmpty()) {
            view!!.findViewById<TextView>(R.id.description_text).gone()
            view!!.findViewById<TextView>(R.id.description_title).gone()
            view!!.findViewById<TextView>(R.id.edit_action_btn).setText(R.string.add_description_text)
        } else {
            view!!.findViewById<TextView>(R.id.description_text).show()
            view!!.findViewById<TextView>(R.id.description_title).show()
            view!!.findViewById<TextView>(R.id.edit_action_btn).setText(R.string.edit)
        }
    }

    /**
     * Full page reload used by onResume, refresh, retries and activity results. doOnSuccess binds
     * the header first, then map rebuilds the section list from the first page. A failure with no
     * channel id shows the full error; otherwise loaded segments stay visible or the section error
     * appears.
     */
    fun loadChannelPageData() {
        subscriptions += model.getCompleteChannelData(
            currentChannelId,
            model.channel?.user?.id,
            isCurrentUser
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                bindData(it?.validSponsorLevelsAndroidV2)
                // Clears this channel's pending-update mark, which onResume uses to show the
                // refresh spinner.
                UserManager.channelIdsToUpdate.remove(it?.channel?.id)
                if(model.channel?.meta?.agentPopup == true && model.channel?.agent?.id != null){
                    // Fires only when the response flags the agent popup and an agent is set.
                    showAgentAcceptedNominationSheet()
                }
            }
            .map {
                // Starts the list over and re-enables paging before the first page is added.
                sectionsAdapter.clear()
                sectionsAdapter.noMoreData = false
                Timber.d("channel_upload_status : Add section from fetchSections")
                sectionsAdapter.setData(it.channelSections?.sections?.toList())

                // This state is set before the last-page checks, so later calls can override it.
                // SECTIONS_NO_POSTS wins when the adapter is empty and no program row follows, and
                // ARCHIVED is set last, so an archived channel always ends in ARCHIVED.
                setState(UI_STATE.SECTIONS_LOADED)
                // Extra sections are appended only once the last page is reached or no sections came back
                if(model.sectionsQueryState.isLastCursor() || (it.channelSections?.sections?.isEmpty() == true)){
                    if(model.channel?.agent?.id?.isNotEmpty() == true){
                       addAgentSection()
                    }else if(model.segmentWrapperList.isNotEmpty()){
                        setState(UI_STATE.SECTIONS_LOADED)
                    }else if(sectionsAdapter.itemCount == 0 && model.channel?.program == null) {
                        setState(UI_STATE.SECTIONS_NO_POSTS)
                    }
                    if(model.channel?.program!= null){
                        addProgramSection()
                    }

                }

                // Paging stops at the last cursor; an ARCHIVED result is applied after this, so it
                // overrides any section state.
                sectionsAdapter.noMoreData = model.sectionsQueryState.isLastCursor()
                if (model.channel?.isArchived == true) {
                    setState(UI_STATE.ARCHIVED)
                }

            }
            .subscribe({
            }, {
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

    /**
     * Adds a new post to the page in place. It acts only when the local post belongs to this
     * channel and is not scheduled. The episode count and every goal's post count go up by one, so
     * 7 becomes 8; a null count stays null.
     */
    fun addPostInAllEpisodesSection(postId: String) {
        model.realm.getPost(postId, true)?.let {
            if (it.channel?.id == model.channel?.id && it.scheduledTime.isNullOrEmpty()) {
                sectionsAdapter.updateChannelPosts(it)

                model.channel?.meta?.apply {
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

    /**
     * Sends the chosen tier to the purchase flow as JSON under request code 4, so a RESULT_OK
     * shows a success snack and reloads.
     */
    fun goToSponsorScreen(sponsorShipData: SponsorLevelV2) {
        eventPayload.put("reason_left", "pressed_on_sponsor")
        val sponsorData = gson.toJson(sponsorShipData)
        val intent = Intent(context, PurchaseFlowActivity::class.java).apply {
            putExtra("channel", model.channel?.id)
            putExtra("SPONSORSHIP_DATA", sponsorData)
        }
        startActivityForResult(intent, 4);
    }

    /**
     * Promo recording tags creation as a channel promo in normal mode; a regular episode only sets
     * the source screen, and both use the provenance type chosen from the flag.
     */
    fun launchVideoCreation(isFromChannelPromoCreation: Boolean) {
        Intent(
            baseActivity, VideoCreationActivity::class.java
        ).run {
            putExtra(
                "video_creation_parcel", getVideoCreationData(
                    channelId = currentChannelId,
                    type = if (isFromChannelPromoCreation) Queries.PROVENANCE_TYPE.CHANNEL_PROMO_VIDEO else Queries.PROVENANCE_TYPE.CURRENT_USER_CHANNEL_CREATE,
                )
            )
            if (isFromChannelPromoCreation) {
                putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CHANNEL_PAGE)
                putExtra("CREATION_SOURCE", CREATION_SOURCE.CHANNEL_PROMO.name)
                putExtra("CREATION_MODE", CREATION_MODE.NORMAL.name)
            }else{
                putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CHANNEL_PAGE)
            }
            baseActivity?.launchCreationFlow(this)
        }
    }

    /**
     * Handles three request codes: 10 is a picked promo video, and 4 (sponsorship) and 142
     * (channel edits) reload the page on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode with data $data")
        when (requestCode) {
            10 -> {
                if (data?.data != null) {
                    try {
                        // A path that cannot be resolved ends in the catch block, which shows the
                        // unsupported-format snack.
                        val path = FileUtils.getPath(context, data.data)
                        Timber.d("onActivityResult picked file path ${path}")
                        // The file must meet segment b-roll specs before it is used; the check
                        // runs off the main thread and each failure type maps to its own message.
                        subscriptions += validateVideoSpecs(path!!, BROLL_TYPE.SEGMENT_BROLL)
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

    /**
     * Reads the channel id and loads the cached channel before any view exists, so isCurrentUser
     * is already known in onViewCreated. The enrollment sheet is considered only when the host
     * intent has a PROGRAM_ID and a cached channel was found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            currentChannelId = it.getString("channel", "")
            model.populateChannel(currentChannelId)
            model.channel?.let { channel ->
                setIsCurrentUser(channel.user?.id)
                activity?.intent?.getStringExtra("PROGRAM_ID")?.let {
                    openChannelEnrollmentBottomSheet()
                }
            }
        }
        // Listener attached to every promo player; only state changes act, hiding the thumbnail
        // and add prompt once video frames are ready.
        exoListener = object : ExoEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> {
                        requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view)?.gone()
                        requireView().findViewById<RelativeLayout>(R.id.add_promo_layout)?.gone()
                    }
                    // ended
                    4 -> {
                        requireView().findViewById<RelativeLayout>(R.id.add_promo_layout)?.gone()
                    }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {}

            override fun onExperimentalOffloadSchedulingEnabledChanged(
                p0: Boolean) {
            }

            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, i: Int) {}

            override fun onIsLoadingChanged(b: Boolean) {
                onLoadingChanged(b)
            }

            override fun onMediaItemTransition(mediaItem: MediaItem?, i: Int) {}

            override fun onIsPlayingChanged(p0: Boolean) {}

            override fun onSeekProcessed() {}

            override fun onRepeatModeChanged(p0: Int) {}

            override fun onPositionDiscontinuity(i: Int) {}

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

            override fun onPlayWhenReadyChanged(b: Boolean, i: Int) {}

            override fun onLoadingChanged(isLoading: Boolean) {}

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}

            override fun onShuffleModeEnabledChanged(p0: Boolean) {}

            override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_page, container, false)
    }

    /**
     * Drops the listener so no later player can pick it up.
     */
    override fun onDestroy() {
        exoListener = null
        super.onDestroy()
    }

    /**
     * Lists are torn down with the view; the fragment and its view model outlive it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearAdapters()
    }

    /**
     * Puts the thumbnail back before releasing so the promo area is not blank while paused.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view).show()
        releaseExoInstance()
    }

    /**
     * Recreates the player and either loads everything (empty list) or just redisplays the header.
     * It shows the agent row when opened from the nomination accept screen and otherwise checks
     * for a pending nomination for this user. The refresh spinner shows if this owner's channel is
     * marked for update.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<View>(R.id.promo_view).enable()
        createExoInstance()
        if (sectionsAdapter.itemCount == 0)
            loadChannelPageData()
        else {
            displayChannelData()
        }
        if (activity?.intent?.getStringExtra("SOURCE_SCREEN") == "AGENT_NOMINATION_ACCEPT_SCREEN") {
            setState(UI_STATE.SHOW_AGENT_STICKY_ROW)
            requireView().findViewById<TextView>(R.id.cancel_btn).touch {
                rejectNominationFromStickyRow()
            }
            requireView().findViewById<TextView>(R.id.approve_btn).touch {
                acceptNominationFromStickyRow()
            }
        } else {
            subscriptions += model.getPendingAgentForChannel(currentChannelId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a pending nomination naming the signed-in user opens the sheet; errors
                    // are ignored.
                    if (it?.id == UserManager.userId) {
                        showAgentNominationSheet()
                    }
                }, { })
        }
        if (isCurrentUser && sectionsAdapter.itemCount != 0) {
            if (UserManager.channelIdsToUpdate.contains(model.channel?.id)) {
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)
                    .isRefreshing = true
            }
        }
        sectionsAdapter.handleResume()
        fileChannelEvent()
    }

    /**
     * Logs the time-in-channel event with the last leave reason, defaulting to "background" when
     * no tap recorded one, plus whether this is the user's own channel.
     */
    override fun onStop() {
        super.onStop()
        if (!eventPayload.has("reason_left")){
            eventPayload.put("reason_left", "background")
        }
        eventPayload.put("is_current_user_channel", isCurrentUser)
        logFragmentActivityEvent(RizzleEvent.in_channel)
    }

    /**
     * Views are wired first, then the full spinner, then a bind from the cached channel; bindData
     * returns early when nothing is cached yet.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThirdPartyAnalytics.setKey("channel_screen_shown", true)
        setUpViews()
        setState(UI_STATE.FULL_SCREEN_LOADING)
        bindData()
    }

    /**
     * Non-cancelable walk-through sheet; the dot tabs follow the pager, and only the close button
     * dismisses it.
     */
    fun premiumAdvantageHint() {
        val customDialog = RizzleBottomSheet(requireContext())
        customDialog.apply {
            setCancelable(false)
        }

        val sheetView = View.inflate(requireContext(), R.layout.layout_premium_advantage_walk_through, null)
        sheetView?.run {
            findViewById<ViewPager>(R.id.viewpager)?.adapter = PremiumAdvantagePagerAdapter(this@ChannelFragment)
        }
        sheetView?.run {
            findViewById<TabLayout>(R.id.tabDots)?.setupWithViewPager(findViewById(R.id.viewpager), true)
        }
        customDialog.setContentView(sheetView)
        sheetView?.findViewById<TextView>(R.id.close_sheet)?.run {
            touch {
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    fun removeUploadingSection() {
        sectionsAdapter.removeUploadingSection()
    }

    fun isCurrentUserChannel() = isCurrentUser

    /**
     * Overrides the flag directly; the next bindData recomputes it from the channel owner.
     */
    fun setCurrentUser(isCurrentUser: Boolean) {
        this.isCurrentUser = isCurrentUser
    }

    /**
     * Confirms registration for the channel's journey with its title and icon; the create button
     * starts a regular episode recording and closes the sheet.
     */
    fun showJourneyParticipationSheet() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_journey_participation, null, false)
        contentView.findViewById<TextView>(R.id.participation_text).text =
            string(R.string.kickoff_participation).format(model.channel?.journey?.title)
        contentView.findViewById<TextView>(R.id.description).text =
            string(R.string.successfully_registered_for_kickoff).format(model.channel?.journey?.title)
        val customDialog = RizzleBottomSheet(contentView.context)
        contentView.findViewById<AppCompatImageView>(R.id.journey_icon).run {
            com.bumptech.glide.Glide.with(this).load(model.channel?.journey?.journeyIconUrl).placeholder(ColorDrawable(color(
                R.color.prompt_bg_color))).error(ColorDrawable(color(
                R.color.prompt_bg_color))).into(this)
        }
        customDialog.setCustomView(contentView)
        contentView.findViewById<TextView>(R.id.create_videos)?.run {
            touch {
                launchVideoCreation(false)
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    /**
     * Called once storage permission is available; the next step of the gallery promo path is the
     * video picker.
     */
    override fun storagePermissionGranted() {
        pickVideo()
    }

    /**
     * Refreshes the header from the cached channel only while at least started, so no view work
     * happens for a stopped fragment.
     */
    fun updateChannelData() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            model.populateChannel(currentChannelId)
            displayChannelData()
        }
    }

    /**
     * Refreshes the thumbnail and feeds the new promo source to a running player. With no player,
     * the source is kept and createExoInstance uses it on the next resume; errors are ignored.
     */
    fun updateChannelPromoInExo() {
        subscriptions += model.getChannelPromoInfo()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                setPromoThumbnail()
                dataSource = ExoHelper.getCacheDataSource(it.promoUrl(isCurrentUser))
                dataSource?.let {
                    player?.prepareGood(it)
                }
            }, { })
    }

    /**
     * Same walk-through pattern as premiumAdvantageHint, with the upgrade pages.
     */
    fun upgradePremiumHint() {
        val customDialog = RizzleBottomSheet(requireContext())
        customDialog.apply {
            setCancelable(false)
        }

        val sheetView = View.inflate(requireContext(), R.layout.layout_premium_upgrade_walk_through, null)
        sheetView?.run {
            findViewById<ViewPager>(R.id.viewpager)?.adapter = ViewPagerAdapter(this@ChannelFragment)
        }
        sheetView?.run {
            findViewById<TabLayout>(R.id.tabDots)?.setupWithViewPager(findViewById(R.id.viewpager), true)
        }
        customDialog.setContentView(sheetView)
        sheetView?.findViewById<TextView>(R.id.close_sheet)?.run {
            touch {
                customDialog.dismiss()
            }
        }
        customDialog.show()
    }

    /**
     * Shows the section list once an uploading row has been added.
     */
    fun uploadSectionAdded() {
        setState(UI_STATE.SECTIONS_LOADED)
    }
}

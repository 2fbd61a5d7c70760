/*
 * Routes every way into the main screen. The companion launchers build intents whose extras
 * (bottom tab flag, feed position, login and policy prompts, post ids, provenance) are read back
 * by onCreate and handleLaunchIntent. onCreate fills in SHOW_BOTTOM_TAB when it is absent and
 * requests a guest session. On a first creation only, it adds MainFragment, dispatches the launch
 * intent and, for a logged-in user on the home screen, checks for a served overlay. onNewIntent
 * swaps in the new intent before dispatching, so every handler reads the newest extras.
 */
package com.mivolix.mitania.views.mainFeed

import com.mivolix.mitania.views.flair.FlairActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MESSAGE_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.models.responseModels.NextEpisode
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.mivolix.mitania.views.contest.ContestActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.hashtag.HashTagActivity
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.mivolix.mitania.views.overlay.OverlayFragment
import com.mivolix.mitania.viewModels.FeedViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.preCamera.PreCameraActivity

import com.zalvovel.MainScreenViewModel
import timber.log.Timber

/**
 * The launcher and hub: hosts MainFragment (the feed, explore, notifications and profile pages),
 * and opens the screens that deep links, shared videos, notifications and message actions name.
 * Launched with a list of post ids it shows them as a secondary feed, without the bottom bar.
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * True for the home screen with bottom tabs, false for a secondary feed; here it only
         * decides whether onCreate looks for an overlay.
         */
        const val SHOW_BOTTOM_TAB = "SHOW_BOTTOM_TAB"
        /**
         * Passed to MainFragment.newInstance on a first creation only; a recreated activity keeps
         * its restored fragment.
         */
        const val FEED_LAUNCH_POSITION = "FEED_LAUNCH_POSITION"
        const val SHOW_LOGIN_IMMEDIATE = "SHOW_LOGIN_IMMEDIATE"
        /**
         * If both policy flags are set, handleLaunchIntent opens only the privacy policy, because
         * its branch comes first.
         */
        const val SHOW_PRIVACY_POLICY = "SHOW_PRIVACY_POLICY"
        const val SHOW_TERMS_OF_SERVICE = "SHOW_TERMS_OF_SERVICE"
        /**
         * When true, the intent's whole extras bundle becomes a MessageAction of the push
         * notification type.
         */
        const val NOTIFICATION_CTA_CLICKED = "NOTIFICATION_CTA_CLICKED"
        // Secondary feed extras: the post ids under "data" (read by FeedViewModel.addFeedItemsFromId
        // with the rest of the caller's bundle), the index to start at and the provenance values.
        const val FEED_DATA = "data"
        /**
         * launchWithPostIds clamps this at zero, so a caller's -3 is stored as 0.
         */
        const val INITIAL_FEED_INDEX = "INITIAL_FEED_INDEX"
        const val INITIAL_PROVENANCE = "INITIAL_PROVENANCE"

        /**
         * The home screen intent, with bottom tabs and the feed page at position (0 unless given).
         */
        private fun mainIntent(activity: Activity, position: Int = 0) =
            Intent(activity, MainActivity::class.java)
                .putExtra(SHOW_BOTTOM_TAB, true)
                .putExtra(FEED_LAUNCH_POSITION, position)

        fun launch(activity: BaseActivity) = activity.launchActivity(mainIntent(activity), finishCurrent = true)

        fun launchWithFeedPosition(activity: BaseActivity, position: Int) =
            activity.launchActivity(mainIntent(activity, position), finishCurrent = true)

        /**
         * CLEAR_TOP with SINGLE_TOP clears the activities above an existing MainActivity and hands
         * it this intent through onNewIntent instead of making a second instance.
         */
        fun launchWithTransition(activity: BaseActivity, transitionType: BaseActivity.TRANSITION = BaseActivity.TRANSITION.RIGHT_TO_LEFT) =
            activity.launchActivity(mainIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    transitionType, finishCurrent = true)

        fun launchFeed(activity: BaseActivity, transition: BaseActivity.TRANSITION = BaseActivity.TRANSITION.NONE) =
            launchWithTransition(activity, transition)

        /**
         * Starts a new task with the main screen on top; showLogin asks MainFragment to prompt
         * login at once.
         */
        fun freshLaunch(activity: Activity?, showLogin: Boolean = false, transition: BaseActivity.TRANSITION = BaseActivity.TRANSITION.NONE) {
            // A null activity launches nothing.
            activity ?: return
            val intent = mainIntent(activity)
                    .putExtra(SHOW_LOGIN_IMMEDIATE, showLogin)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Only a BaseActivity can apply the transition; a plain Activity starts the intent and
            // finishes itself with none.
            if (activity is BaseActivity) activity.launchActivity(intent, transition, finishCurrent = true)
            else {
                activity.startActivity(intent)
                activity.finish()
            }
        }

        /**
         * NEW_TASK with CLEAR_TASK drops the onboarding screens from the back stack; the policy
         * flags are then handled by handleLaunchIntent.
         */
        fun launchAfterOnboarding(activity: BaseActivity?, showLogin: Boolean = false, showPrivacyPolicy: Boolean = false,
                                  showTermsOfService: Boolean = false) {
            activity ?: return
            val intent = mainIntent(activity)
                    .putExtra(SHOW_LOGIN_IMMEDIATE, showLogin)
                    .putExtra(SHOW_PRIVACY_POLICY, showPrivacyPolicy)
                    .putExtra(SHOW_TERMS_OF_SERVICE, showTermsOfService)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.launchActivity(intent, finishCurrent = true)
        }

        /**
         * An existing instance is moved forward and gets this extra-less intent in onNewIntent,
         * where no branch of handleLaunchIntent does anything with it.
         */
        fun reorderToFront(activity: BaseActivity?) {
            activity ?: return
            activity.startActivity(Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
        }

        /**
         * Opens a secondary feed over the caller without finishing it, so back returns there.
         */
        fun launchWithPostIds(activity: BaseActivity?, feedIds: List<String>, initialFeedIndex: Int = 0, extras: Bundle? = null,
                              initialProvenance: Queries.PROVENANCE_TYPE? = null,
                              defaultProvenanceType: Queries.PROVENANCE_TYPE? = null) {
            activity ?: return
            val intent = Intent(activity, MainActivity::class.java)
            // The caller's extras go in first, so FEED_DATA, INITIAL_FEED_INDEX and
            // SHOW_BOTTOM_TAB overwrite any same-named keys they carry.
            extras?.let { intent.putExtras(it) }
            intent.putStringArrayListExtra(FEED_DATA, ArrayList(feedIds))
                    .putExtra(INITIAL_FEED_INDEX, initialFeedIndex.coerceAtLeast(0))
                    .putExtra(SHOW_BOTTOM_TAB, false)
            // Provenance extras are written only when given, so a reader sees them as absent
            // otherwise.
            initialProvenance?.let { intent.putExtra(INITIAL_PROVENANCE, it) }
            defaultProvenanceType?.let { intent.putExtra("VIEW_PROVENANCE_VALUE", it) }
            activity.launchActivity(intent, BaseActivity.TRANSITION.RIGHT_TO_LEFT, exitTransition = BaseActivity.TRANSITION.LEFT_TO_RIGHT)
        }

        fun openFeed(activity: BaseActivity?, feedIds: List<String>, initialFeedIndex: Int = 0, extras: Bundle? = null) =
            launchWithPostIds(activity, feedIds, initialFeedIndex, extras)

        fun launchSecondaryFeed(activity: BaseActivity?, postIds: List<String>, startIndex: Int = 0) =
            launchWithPostIds(activity, postIds, startIndex)

        /**
         * Plays a channel from its next episode ("continue watching").
         */
        fun playChannelPage(activity: BaseActivity?, channelId: String, nextEpisode: NextEpisode?, provenance: Queries.PROVENANCE_TYPE?) {
            // No post ids are passed; the channel and the next episode travel in these extras,
            // which the feed model reads along with the ids.
            val extras = Bundle().apply {
                putString("NAVIGATED_FROM", "CONTINUE_WATCHING")
                putString("channel", channelId)
                putSerializable("NEXT_EPISODE", nextEpisode)
            }
            launchWithPostIds(activity, emptyList(), 0, extras, defaultProvenanceType = provenance)
        }
    }

    /**
     * Scoped to this activity; here it serves only the overlay check.
     */
    private val feedModel: FeedViewModel by viewModels()

    /**
     * Null before the fragment is added or when the container holds another fragment; a GOTO_FEED
     * action then does nothing.
     */
    private val mainFragment: MainFragment?
        get() = supportFragmentManager.findFragmentById(R.id.content_container) as? MainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started from the launcher (no extras) it is the home screen with its bottom tabs; a list
        // of post ids (launchWithPostIds) says otherwise.
        if (!intent.hasExtra(SHOW_BOTTOM_TAB)) intent.putExtra(SHOW_BOTTOM_TAB, !intent.hasExtra(FEED_DATA))
        setContentView(R.layout.activity_generic_layout)
        // A first start (no token yet) asks the server for a guest session.
        subscriptions.add(ViewModelProvider(this)[MainScreenViewModel::class.java].ensureTempUserSession()
            .subscribe({}, { Timber.e(it) }))
        // Skipped on recreation: the fragment manager restores MainFragment, and the launch intent
        // must not be dispatched twice.
        if (savedInstanceState == null) {
            val position = intent?.getIntExtra(FEED_LAUNCH_POSITION, 0) ?: 0
            val showLogin = intent?.getBooleanExtra(SHOW_LOGIN_IMMEDIATE, false) ?: false
            addFragment(MainFragment.newInstance(position, showLogin), TRANSITION.NONE, replace = true, addToBackStack = false)
            handleLaunchIntent()
            // A secondary feed and a guest never get the overlay.
            if (intent.getBooleanExtra(SHOW_BOTTOM_TAB, false) && !UserManager.isGuest()) showOverlayIfServed()
        }
    }

    /** An overlay the server serves (one the user has not seen) shows over the main screen. */
    private fun showOverlayIfServed() {
        // observeOn the main thread because the result adds a fragment; an error just means no
        // overlay and is logged at debug level.
        subscriptions.add(feedModel.getOverlayTOSandVersionState().observeOn(AndroidSchedulers.mainThread()).subscribe({ state ->
            state.overlay?.let { addFragment(OverlayFragment.newInstance(it), TRANSITION.NONE, containerId = android.R.id.content) }
        }, { Timber.d(it, "no overlay") }))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        // setIntent is needed because handleLaunchIntent and processIntentData read the activity's
        // intent, not the argument.
        setIntent(intent)
        handleLaunchIntent()
    }

    private fun handleLaunchIntent() {
        // Only the first matching branch runs. For example, a privacy flag together with a view
        // link opens just the policy tab. The guest branch also keeps a guest from following links
        // or shares.
        when {
            intent.getBooleanExtra(SHOW_PRIVACY_POLICY, false) -> launchChromeTab(getString(R.string.privacy_policy_url))
            intent.getBooleanExtra(SHOW_TERMS_OF_SERVICE, false) -> launchChromeTab(getString(R.string.terms_of_service_url))
            intent.getBooleanExtra(NOTIFICATION_CTA_CLICKED, false) ->
                handleMessageAction(MessageAction(intent.extras, MESSAGE_CLICK_TYPE.PUSH_NOTIFICATION))
            // A guest is asked to log in first; MainFragment.onLoginSuccess then calls back here.
            UserManager.isGuest() -> Unit
            isDynamicLinkDataPresent() -> processIntentData()
            isAppLaunchWithSentData() -> launchCreationWithSentData(intent)
        }
    }

    fun updateFirebaseToken() = UserManager.updateFirebaseToken()

    /**
     * A view intent counts only when it carries a data uri.
     */
    fun isDynamicLinkDataPresent(): Boolean = intent?.action == Intent.ACTION_VIEW && intent?.data != null

    fun hasLaunchSource() = isDynamicLinkDataPresent()

    /**
     * Opens the screen a shared link names: <host><dl_path>/<id> (ShareRepo builds them).
     */
    fun processIntentData() {
        // A link with no path or no last segment opens nothing.
        val uri: Uri = intent?.data ?: return
        val path = uri.path ?: return
        val id = uri.lastPathSegment ?: return
        // The trailing slash makes a prefix such as "/p" match "/p/abc" but not "/pp/abc".
        fun isLink(res: Int) = path.startsWith(getString(res) + "/")
        when {
            // Post and response links both open a one-post secondary feed, with the link's last
            // segment as the post id.
            isLink(R.string.dl_post) || isLink(R.string.dl_responses) -> launchWithPostIds(this, listOf(id))
            isLink(R.string.dl_username) -> launchUserScreen(id)
            isLink(R.string.dl_channel) -> launchActivity(Intent(this, ChannelPageActivity::class.java).putExtra("channel", id))
            isLink(R.string.dl_track) -> launchActivity(TrackActivity.createIntentForTrackId(this, id))
            isLink(R.string.dl_contest) -> launchActivity(ContestActivity.createIntent(this, id))
            isLink(R.string.dl_template) -> launchActivity(CollabTemplateActivity.createIntent(this, id))
            else -> Timber.d("processIntentData: no screen for $uri")
        }
        // Handled once: a recreated activity must not open it again.
        intent?.data = null
    }

    fun handleDeepLinkIntent() = processIntentData()

    /**
     * Only video MIME types count; other shared types are left alone.
     */
    fun isAppLaunchWithSentData(): Boolean =
        intent?.action == Intent.ACTION_SEND && intent?.type?.startsWith("video/") == true

    fun isShareIntent() = isAppLaunchWithSentData()

    /**
     * Opens video creation with the shared video; RecordVideoFragment reads its uri from
     * Constants.SENT_DATA_URI.
     */
    fun launchCreationWithSentData(sentIntent: Intent) {
        // Without a stream uri nothing opens and the intent's action is kept.
        val uri = sentIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: return
        val creation = Intent(this, VideoCreationActivity::class.java)
                .putExtra(Constants.SENT_DATA_URI, uri.toString())
        // Clearing the action makes isAppLaunchWithSentData false from now on, so the share is
        // handled once.
        intent?.action = null
        launchCreationFlow(creation)
    }

    fun handleSharedVideo(sentIntent: Intent) = launchCreationWithSentData(sentIntent)

    fun openUserProfile(userId: String, provenance: Queries.PROVENANCE_TYPE) = launchUserScreen(userId, provenance)

    fun onNotificationClick(action: MessageAction) = handleMessageAction(action)

    /**
     * Runs the action a message, banner, overlay or push notification carries.
     */
    fun handleMessageAction(action: MessageAction) {
        // A missing or unknown type name becomes NONE, which falls through to the logging branch;
        // "GOTO_XYZ", for example, opens nothing.
        val type = MESSAGE_TYPE.values().firstOrNull { it.name == action.type } ?: MESSAGE_TYPE.NONE
        val id = action.id
        when (type) {
            // Without an id, post and rimix actions open nothing.
            MESSAGE_TYPE.GOTO_POST, MESSAGE_TYPE.GOTO_RIMIX -> id?.let { launchWithPostIds(this, listOf(it)) }
            // Switches the existing MainFragment's page instead of starting a screen.
            MESSAGE_TYPE.GOTO_FEED -> mainFragment?.selectPage(MAIN_FEED_POSITION_FEED)
            // Unlike the post case, these branches pass id on even when it is null.
            MESSAGE_TYPE.GOTO_USER -> launchUserScreen(id)
            MESSAGE_TYPE.GOTO_CHANNEL -> launchActivity(Intent(this, ChannelPageActivity::class.java).putExtra("channel", id))
            MESSAGE_TYPE.GOTO_HASHTAG -> launchActivity(HashTagActivity.createIntent(this, id))
            MESSAGE_TYPE.GOTO_CAMERA, MESSAGE_TYPE.CREATE_POST -> launchActivity(PreCameraActivity.launchIntent(this))
            MESSAGE_TYPE.COLLAB_SCREEN -> launchActivity(CollabTemplateActivity.createIntent(this, id))
            MESSAGE_TYPE.COLLABORATE -> launchCollabResponderFlow(id)
            // Needs both an id and a flair type; if either is missing, nothing opens.
            MESSAGE_TYPE.GOTO_FLAIR -> id?.let { flairId -> action.getFlairType()?.let { launchActivity(FlairActivity.createIntent(this, flairId, it, Queries.PROVENANCE_TYPE.PUSH_NOTIFICATION)) } }
            // For web links and FAQ, the id itself is the address opened in the Chrome tab.
            MESSAGE_TYPE.INTERNAL_WEB_LINK, MESSAGE_TYPE.EXTERNAL_WEB_LINK, MESSAGE_TYPE.GOTO_FAQ -> id?.let { launchChromeTab(it) }
            else -> Timber.d("handleMessageAction: nothing to open for $type")
        }
    }
}

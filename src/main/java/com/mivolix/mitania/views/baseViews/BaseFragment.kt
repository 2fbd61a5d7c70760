/*
 * Shared base for the app's fragment screens. It tracks the host BaseActivity, logs each lifecycle
 * stage, measures visible time for analytics, and offers helpers for loaders, snacks, the
 * keyboard, login gating, storage permission, opening social profiles and launching related
 * screens. Lifecycle callbacks drive most of the shared state: onAttach sets the host and onDetach
 * clears it, and onResume binds the upload service for UploadListener screens, stamps the resume
 * time and schedules screen tagging. onPause undoes these and adds the visible seconds to a
 * running total, which onStop writes into eventPayload for logFragmentActivityEvent. Subscriptions
 * are cleared with the view, while the track downloader, progress dialog and fan quest sheet are
 * released in onDestroy; login and activity results are pushed down to child BaseFragments.
 */
package com.mivolix.mitania.views.baseViews

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import com.nexus.math.DeviceHelper
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import com.mivolix.mitania.views.customViews.snackbar.TSnackbar
import android.widget.TextView
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.evvalia.PlaybackReady
import com.google.gson.JsonObject
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.mivolix.mitania.views.collabTemplate.CollabTemplateFragment
import com.mivolix.mitania.views.contest.ContestFragment
import com.mivolix.mitania.views.createVideo.RecordVideoFragment
import com.mivolix.mitania.views.fanQuest.sheet.FanQuestSheet
import com.mivolix.mitania.views.hashtag.HashTagFragment
import com.mivolix.mitania.views.musicTrack.TrackFragment
import com.mivolix.mitania.views.onBoarding.LogInBottomSheetFragment
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleFragment
import com.mivolix.mitania.views.responseScreen.ResponsePageFragment
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.mivolix.mitania.views.viewAllPosts.ViewAllPostActivity

import com.mivolix.mitania.models.graphql.NetworkClient
import io.reactivex.disposables.CompositeDisposable
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.TrackDownloadCancelled
import com.mivolix.mitania.views.customViews.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.dialog.StatusType
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.string
import com.zalvovel.SocialActionsViewModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Open so screens extend it; the interface members further down supply defaults: activity results
 * are forwarded to children, back presses are not handled, and playback is never ready.
 */
open class BaseFragment : Fragment(), OnBaseActivityResult, OnBackPressedInterface, PlaybackReady {
    companion object {
        /**
         * Bundle keys for the extras that launchViewAllPosts passes to the view-all screen: the id
         * of the subject being listed and, for channels, the sort order.
         */
        const val GENERIC_ID  = "GENERIC_ID"
        const val SORT_TYPE = "SORT_TYPE"
        /**
         * Request code tying requestStoragePermission to the check in onRequestPermissionsResult;
         * results for other codes skip that check.
         */
        private const val STORAGE_PERMISSION_REQUEST_CODE = 91
    }

    /**
     * Kept so onDestroy can dismiss the sheet opened by showFanQuestSheet; only the latest sheet
     * is held.
     */
    private var fanQuestSheet: FanQuestSheet? = null
    /**
     * Dual use: onResume stores the wall-clock time in ms here, and onPause replaces it with the
     * whole seconds elapsed since then.
     */
    private var timeSpentBetweenPauseResume: Long = 0
    /**
     * Seconds visible, summed over each resume-to-pause span; onStop copies it into eventPayload
     * under timeSpent and resets it to zero.
     */
    private var timeSpentBetweenStartStop: Long = 0
    /**
     * Set on bind and cleared on unbind, so doUnbindService only unbinds a connection this
     * fragment opened.
     */
    private var mIsBound: Boolean = false
    private var serviceConnection: ServiceConnection? = null
    /**
     * Non-null only between onServiceConnected and an unbind or disconnect, so callers such as the
     * draft delete dialog must treat it as optional.
     */
    internal var mBoundService: VideoUploadForegroundService? = null
    /**
     * Flipped inside the lazy initializer, so it becomes true only once trackDownloader has been
     * built; onDestroy reads it to avoid creating the downloader just to dispose it.
     */
    private var musicDownloaderInit = false
    // The host as a BaseActivity (null when the host is another kind of activity); it stands in for
    // Fragment.getActivity in these screens, so its JVM accessors carry other names.
    @get:JvmName("getBaseActivityHost") @set:JvmName("setBaseActivityHost")
    var activity: BaseActivity? = null
    /**
     * Both aliases read the same host reference and become null after onDetach.
     */
    val hostActivity: BaseActivity? get() = activity
    val baseActivity: BaseActivity? get() = activity
    /**
     * A getter, so it resolves to handler even though handler is declared below it.
     */
    val mainHandler get() = handler
    /**
     * Holds view-scoped Rx work; onDestroyView clears it so nothing outlives the view.
     */
    val subscriptions = CompositeDisposable()
    /**
     * Main-looper handler for UI posts and the delayed screen tag; onPause drops every pending
     * callback on it.
     */
    val handler = Handler(Looper.getMainLooper())
    val pref = RizzleApplication.prefs

    /**
     * Analytics properties gathered for the next time-spent event; logFragmentActivityEvent sends
     * them and swaps in a fresh object.
     */
    var eventPayload: JsonObject = JsonObject()
    /**
     * Built on first use by the trim and effects sheet helpers.
     */
    private val trackDownloader by lazy {
        musicDownloaderInit = true
        TrackDownloadWrapper(this)
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            // A binder of another type leaves mBoundService null, and the calls below then do
            // nothing.
            mBoundService = (service as? VideoUploadForegroundService.LocalBinder)?.service
            // Only UploadListener screens are fed. The listener is registered and then given the
            // current video id, state and progress at once, so a screen that resumes mid-upload
            // shows where the upload stands without waiting for the next update. A missing id
            // becomes an empty string and a missing state becomes STARTED_UPLOAD_SERVICE.
            if (this@BaseFragment is UploadListener) {
                mBoundService?.setUploadListener(this@BaseFragment)
                val videoId = mBoundService?.currentUploadingVideoId ?: ""
                onStateUpdated(videoId, mBoundService?.currentState ?: UPLOAD_STATE.STARTED_UPLOAD_SERVICE)
                mBoundService?.uploadProgress?.let {
                    onProgressUpdated(videoId, Progress(it))
                }
            }
        }

        // Called when the service connection is lost; the service is told to drop its listener
        // before the reference is cleared.
        override fun onServiceDisconnected(className: ComponentName?) {
            mBoundService?.setUploadListener(null)
            mBoundService = null
        }
    }


    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not running. onResume calls
     * this for UploadListener screens, and the outcome arrives in mConnection.
     */
    private fun doBindService() {
        serviceConnection = mConnection
        activity?.bindService(Intent(activity, VideoUploadForegroundService::class.java),
                serviceConnection!!, Context.BIND_AUTO_CREATE)
        mIsBound = true
    }

    /**
     * Pairs with doBindService from onPause and does nothing when not bound. It clears the
     * listener and service reference itself, because onServiceDisconnected is not called on a
     * normal unbind.
     */
    private fun doUnbindService() {
        if (mIsBound) {
            // Detach our existing connection.
            if (serviceConnection != null) {
                activity?.unbindService(serviceConnection!!)
            }
            mBoundService?.setUploadListener(null)
            mBoundService = null
            serviceConnection = null
            mIsBound = false
        }
    }


    /**
     * Opens appUri when the package is installed and falls back to webUri if starting it throws.
     * With the app absent it opens webUri, or shows the not-installed snack when webUri is empty.
     * A failure of the web fallback itself reaches the caller.
     */
    private fun navigateToApp(packageName: String, appUri: String, webUri: String) {
        if (SystemUtils.isPackageInstalled(packageName)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUri))
                startActivity(intent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
                startActivity(intent)
            }
        } else if (webUri.isEmpty()) {
            showSnack(R.string.app_not_installed_text)
        } else {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
            startActivity(intent)
        }
    }

    private fun openFacebook(fbUri: String, webUri: String) {
        try {
            if (SystemUtils.isPackageInstalled("com.facebook.katana") || SystemUtils.isPackageInstalled("com.facebook.lite")
                    || SystemUtils.isPackageInstalled("com.facebook.orca") || SystemUtils.isPackageInstalled("com.facebook.mlite")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fbUri))
                startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUri))
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUri)))
        }
    }

    /**
     * Logs only while resumed, so a screen left before the delayed tag fires logs nothing.
     */
    private fun tagScreen(screenName: String) {
        if (isResumed) {
            ThirdPartyAnalytics.logScreenEvent(screenName)
        }
    }

    /**
     * Derives the analytics name from the runtime class. The contains check ignores case but
     * prefix and suffix removal is case-sensitive: UserProfileFragment becomes UserProfile, while
     * a name such as MyFRAGMENT passes the check and keeps its suffix. Names containing Pager in
     * any case are never tagged.
     */
    private fun tagScreenName() {
        var className = this.javaClass.simpleName
        if (className.contains("fragment", true)) {
            className = className.removePrefix("fragment")
                    .removePrefix("Fragment")
                    .removeSuffix("fragment")
                    .removeSuffix("Fragment")
        }
        if (!className.contains("Pager", true)) {
            tagScreen(className)
        }
    }

    /**
     * Overrides should call super. This default forwards to direct child BaseFragments, whose own
     * default forwards further, so the whole nested tree receives the login result.
     */
    open fun onLoginSuccess(loggedIn: Boolean) {
        childFragmentManager.fragments.filterIsInstance<BaseFragment>()
                .forEach { f ->
                    f.onLoginSuccess(loggedIn)
                }
    }

    /**
     * Posted to the main handler so it can be called from any thread; the post is dropped if
     * onPause runs before it executes.
     */
    open fun hideLoading() {
        handler.post {
            view?.findViewById<View>(R.id.loadingView)?.gone()
        }
    }

    /**
     * Hook for subclasses. requestStoragePermission reaches it when access is already held, and
     * onRequestPermissionsResult reaches it on a grant.
     */
    open fun storagePermissionGranted(){
        Timber.d("requestPermissionGranted ")
    }

    /**
     * Reuses a loadingView already in the layout, or inflates the full-screen loader into the root
     * once; later calls find the added view by its id and just show it. A root that is not a
     * ViewGroup only logs an error and shows nothing.
     */
    open fun showLoading() {
        handler.post {
            val rootView = view
            var loadingView = rootView?.findViewById<View>(R.id.loadingView)
            if (loadingView == null) {
                if (rootView is ViewGroup) {
                    loadingView = View.inflate(context, R.layout.layout_full_screen_loading, null)
                    rootView.addView(loadingView)
                    // Set after addView because a view inflated with no parent has no layout
                    // params until addView gives it the parent's defaults.
                    loadingView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    loadingView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    Timber.e(IllegalStateException("Root layout must be a sub class of ViewGroup"))
                }
            }
            loadingView?.show()
        }
    }

    open fun genericOnError(throwable: Throwable) {
        Timber.e(throwable)
    }

    open fun onLoginDismiss(){

    }


    open fun onLoginShown(){

    }


    fun goToPreviousFragment() {
        activity?.onBackPressed()
    }

    /**
     * Sends eventPayload with the event, then starts a fresh payload. If timeSpent is present and
     * zero or less, nothing is sent and the payload is kept; a payload without timeSpent is sent
     * as it is. Example: a screen visible for 15.5 s gives timeSpent 15 and the event is logged,
     * while one visible under a second gives 0 and is skipped.
     */
    fun logFragmentActivityEvent(event: RizzleEvent) {
        if (this.eventPayload.has("timeSpent")
                && this.eventPayload.get("timeSpent").asLong <= 0) {
            return
        }
        RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(event, this.eventPayload))
        Timber.d("onStop logging $event -> $eventPayload")
        this.eventPayload = JsonObject()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }



    /**
     * Returns null and launches nothing when not attached to a BaseActivity.
     */
    internal fun launchActivity(intent: Intent) = activity?.launchActivity(intent)

    override fun onAttach(context: Context) {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onAttach")
        super.onAttach(context)
        // Null when the host is not a BaseActivity, which turns every activity-based helper here
        // into a no-op.
        activity = getActivity() as? BaseActivity
    }

    override fun onAttachFragment(childFragment: Fragment) {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onAttachFragment")
        super.onAttachFragment(childFragment)
    }

    /**
     * Hands the result to Fragment.onActivityResult, then to each direct child implementing
     * OnBaseActivityResult, which continues down its own children.
     */
    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        childFragmentManager.fragments.filterIsInstance<OnBaseActivityResult>().forEach {
            it.onBaseActivityResult(requestCode, resultCode, intent)
        }
    }

    /**
     * Needs an attached fragment, because the cast assumes a non-null context.
     */
    fun hideKeyBoard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onDestroy")
        if (musicDownloaderInit) {
            // Only when already built; reading trackDownloader here otherwise would create it.
            trackDownloader.dispose()
        }
        // Closes any track download dialog left open and drops its listener before the fragment
        // goes.
        releaseDownloadDialog()
        fanQuestSheet?.dismissAllowingStateLoss()
        fanQuestSheet = null
        super.onDestroy()
    }
    /**
     * Guests get the login sheet, unless showLoginSheet is false, and in this method then is never
     * run for them; the sheet is given this fragment. Logged-in users run then at once.
     */
    internal fun requireLogin(showLoginSheet: Boolean = true, then:()->Unit){
        when {
            UserManager.isGuest() -> {
                if (!showLoginSheet)
                    return
                val bottomSheet = LogInBottomSheetFragment.newInstance().setBaseFragment(this)
                bottomSheet.show(childFragmentManager, LogInBottomSheetFragment::class.java.simpleName)
            }
            else -> then()
        }
    }

    /**
     * Using clear rather than dispose keeps the composite usable, so subscriptions added for a
     * recreated view are not disposed on arrival.
     */
    override fun onDestroyView() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onDestroyView")
        super.onDestroyView()
        //cancel any pending subscriptions
        subscriptions.clear()
    }

    override fun onDetach() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onDetach")
        // Cleared so helpers called after detach find no host and do nothing.
        activity = null
        super.onDetach()
    }

    /**
     * Keeps the screen on while enabled. The flag lives on the host window, so it stays set until
     * cleared, even after this fragment leaves.
     */
    internal fun setDisplayFlag(enabled: Boolean) {
        if (enabled) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * True only while the fragment is added and has both a context and a BaseActivity host.
     */
    fun isContextValid(): Boolean {
        return isAdded && context != null && activity != null
    }

    /**
     * When the host was started for a result, the chosen track is returned under MUSIC_TRACK with
     * RESULT_OK and the host finishes. Otherwise the host starts its recording flow with the
     * track.
     */
    fun launchCameraWithTrack(track: Track) {
        if(activity?.callingActivity!=null){
            Intent().apply {
                putExtra("MUSIC_TRACK", track)
                activity?.setResult(Activity.RESULT_OK, this)
            }
            activity?.finish()
        } else {
            activity?.launchTrackRecordingFlow(track)
        }
    }


    /**
     * Undoes onResume: it drops all pending handler posts, including the screen tag and loader
     * posts, unbinds the upload service, pauses image loading and adds this visible span to the
     * total.
     */
    override fun onPause() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onPause")
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        if (this is UploadListener) {
            doUnbindService()
        }
        context?.let {
            Glide.with(it).pauseRequests()
        }
        // Whole seconds since onResume stamped the time. For example, a resume at 10,000 ms and a
        // pause at 25,500 ms give 15, which is added to the running total.
        timeSpentBetweenPauseResume = (System.currentTimeMillis() - timeSpentBetweenPauseResume) / 1000
        timeSpentBetweenStartStop += timeSpentBetweenPauseResume
    }
    /**
     * Only the first result is checked, matching the single permission requested. A denial, or an
     * empty result from a cancelled request, shows the storage error snack.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               storagePermissionGranted()
            } else {
                showSnack(R.string.error_storage_permission, BaseActivity.SNACK.NEUTRAL)
            }
        }
    }



    /**
     * Mirrors onPause: it binds, resumes image loading, stamps the start time and tags the screen
     * after 2 s if the fragment is still resumed.
     */
    override fun onResume() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onResume")
        super.onResume()
        if (this is UploadListener) {
            doBindService()
        }
        context?.let {
            Glide.with(it).resumeRequests()
        }
        timeSpentBetweenPauseResume = System.currentTimeMillis()
        handler.postDelayed({
          tagScreenName()
        }, 2000)
    }

    override fun onStart() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onStart")
        super.onStart()
    }

    override fun onStop() {
        Timber.d("Fragment State : ${this::class.java.simpleName} : onStop")
        super.onStop()
        // Hands the summed seconds to the payload for a later logFragmentActivityEvent and resets
        // the total, so the next start counts from zero.
        eventPayload.put("timeSpent", timeSpentBetweenStartStop)
        timeSpentBetweenStartStop = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The camera screen logs its launch each time its view is created, including on view
        // recreation.
        if (this is RecordVideoFragment)
            ThirdPartyEvent.camera_launched.log()
        Timber.d("Fragment State : ${this::class.java.simpleName} : onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    fun openSocialNetworkApp(accountName: String?, accountId: String) {
        var packageName = ""
        var url = ""
        var webUrl = ""
        when (accountName) {
            "Youtube" -> {
                packageName = "com.google.android.youtube"
                url = when {
                    accountId.contains("youtube.com", true) -> when {
                        accountId.contains("http") -> accountId
                        else -> "https://$accountId"
                    }
                    else -> "https://www.youtube.com/$accountId"
                }
                webUrl = when {
                    accountId.contains("youtube.com", true) -> when {
                        accountId.contains("http") -> accountId
                        else -> "https://$accountId"
                    }
                    else -> "https://www.youtube.com/$accountId"
                }
            }
            "Facebook" -> {
                packageName = "com.facebook.katana"
                url = when {
                    accountId.contains("www.facebook.com", true) -> "fb://facewebmodal/f?href=$accountId"
                    else -> "fb://facewebmodal/f?href=https://www.facebook.com/$accountId"
                }
                webUrl = when {
                    accountId.contains("www.facebook.com", true) -> accountId
                    else -> "https://www.facebook.com/$accountId"
                }
            }
            "Instagram" -> {
                packageName = "com.instagram.android"
                // The _u path serves as the app link and the plain profile path as the web
                // fallback.
                url = "https://instagram.com/_u/$accountId"
                webUrl = "https://instagram.com/$accountId"
            }
            "Twitter" -> {
                packageName = "com.twitter.android"
                url = "twitter://user?screen_name=$accountId"
                webUrl = "https://twitter.com/$accountId"
            }
            "Spotify" -> {
                packageName = "com.spotify.music"
                when {
                    accountId.contains("open.spotify.com", true) -> {
                        url = accountId
                        webUrl = accountId
                    }
                    else -> {
                        url = "https://open.spotify.com/user/$accountId/"
                        webUrl = "https://open.spotify.com/user/$accountId/"
                    }
                }
            }
        }
        // Only ActivityNotFoundException becomes a snack here; other failures from the openers
        // reach the caller.
        try {
            when (accountName) {
                "Facebook" -> openFacebook(url, webUrl)
                else -> navigateToApp(packageName, url, webUrl)
            }
        } catch (e: ActivityNotFoundException) {
            showSnack(R.string.app_not_installed_text)
        }
    }

    /**
     * Runtime permission checks exist from API 23 (M); below that the permission is granted at
     * install, so the hook runs directly. When access is already granted the hook runs without a
     * prompt; otherwise the answer arrives in onRequestPermissionsResult.
     */
    fun requestStoragePermission() {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                val permissionCheck = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION_REQUEST_CODE)
                else
                    storagePermissionGranted()
            }
            else -> storagePermissionGranted()
        }
    }

    /**
     * Told by the preview player whenever its playback starts (true) or pauses (false).
     */
    open fun onPlayStateChanged(isPlaying: Boolean) {}

    /**
     * Whether this screen's layout holds the label canvas (R.id.canvas_view).
     */
    fun hasCanvas(): Boolean = view?.findViewById<View>(R.id.canvas_view) != null

    /**
     * The text is resolved from this fragment's resources and shown by the host; nothing happens
     * without a BaseActivity host.
     */
    internal fun showSnack(messageRes: Int, type: BaseActivity.SNACK = BaseActivity.SNACK.NEUTRAL) {
        activity?.apply {
            val str = this@BaseFragment.getString(messageRes)
            showSnack(str, type)
        }
    }

    internal fun showSnack(string: String, type: BaseActivity.SNACK = BaseActivity.SNACK.NEUTRAL) {
        activity?.apply {
            showSnack(string, type)
        }
    }

    /**
     * A snack with its own duration (TSnackbar's values: -2 stays until dismissed), an optional icon
     * before the text and an optional action run when the snack is tapped ("tap to retry"), which
     * then closes it. Added for TemplateProjectionFeedAdapter's download retry.
     */
    fun showSnack(messageRes: Int, type: BaseActivity.SNACK, duration: Int, iconRes: Int? = null, action: (() -> Unit)? = null) {
        // Anchored on the host's content view; returns without showing anything when there is no
        // host.
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        val snack = TSnackbar.make(root, getString(messageRes), duration).setError(type == BaseActivity.SNACK.ERROR)
        iconRes?.let { snack.view.findViewById<TextView>(R.id.snackbar_text)?.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
        // Tapping anywhere on the snack runs the action and then dismisses the snack.
        action?.let { onTap -> snack.view.setOnClickListener { onTap(); snack.dismiss() } }
        snack.show()
    }

    /**
     * Like hideKeyBoard, this needs a non-null context.
     */
    fun showKeyBoard(view: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    /**
     * Both sheet helpers build trackDownloader on first use, which marks it for disposal in
     * onDestroy.
     */
    fun showEffectsBottomSheet(sound: SoundEffect, listener: BaseBottomSheetDialogFragment.DismissListener? = null, showTrim: Boolean = false) {
        trackDownloader.showTrimBottomSheet(sound, listener, showTrim)
    }

    fun showTrimBottomSheet(track: Track, listener: BaseBottomSheetDialogFragment.DismissListener? = null, source: String? = null, showTrim: Boolean = true) {
        trackDownloader.showTrimBottomSheet(track, listener, source, showTrim)
    }

    /**
     * Replaces the reference to any earlier sheet, so onDestroy dismisses only the latest one.
     */
    fun showFanQuestSheet(track: Track) {
        fanQuestSheet = FanQuestSheet.newInstance(track.id)
        fanQuestSheet?.show(childFragmentManager, "FanQuestBottomSheet")
    }

    /**
     * Fills the extras by concrete screen type: GENERIC_ID carries that screen's subject id and
     * NAVIGATED_FROM names the source. Other screen types send empty extras. For channels,
     * FROM_BEGINNING sorts oldest first and every other section sorts newest first; IS_PLAYLIST is
     * added only when both the channel and its flag are known.
     */
    fun launchViewAllPosts(commonSection: CommonSection) {
        val extras = Bundle()
        when (this) {
            is UserProfileFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, this.profileUserID)
                extras.putString("NAVIGATED_FROM", "USER_PROFILE")
            }
            is HashTagFragment -> {
                // The # is removed before trimming, so " #dance " becomes dance.
                val tag = this.hashtag.replace("#", "").trim()
                extras.putString(BaseFragment.GENERIC_ID, tag)
                extras.putString("NAVIGATED_FROM", "HASHTAG_SCREEN")
            }
            is PromptTitleFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, videoCreationParcel?.promptId)
                extras.putString("NAVIGATED_FROM", "PROMPTS_TITLE")
            }
            is ChannelFragment -> {
                val sortType = when (commonSection.sectionId) {
                    CommonSectionId.FROM_BEGINNING.name -> "CHANNEL_SORT_OLDEST"
                    CommonSectionId.NEW_EPISODES.name -> "CHANNEL_SORT_NEWEST"
                    else -> "CHANNEL_SORT_NEWEST"
                }
                extras.putString(BaseFragment.GENERIC_ID, this.currentChannelId)
                extras.putString("NAVIGATED_FROM", "CHANNEL_SCREEN")
                extras.putString(BaseFragment.SORT_TYPE, sortType)
                this.model.channel?.isPlayList?.let {
                    extras.putBoolean("IS_PLAYLIST", it)
                }
            }
            is ResponsePageFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, this.postId)
                extras.putString("NAVIGATED_FROM", "RESPONSE_SCREEN")
            }
            is CollabTemplateFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, this.templateId)
                extras.putString("NAVIGATED_FROM", "COLLAB_TEMPLATE_SCREEN")
            }
            is ContestFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, this.journeyId)
                extras.putString("NAVIGATED_FROM", "CONTEST_SCREEN")
            }
            is TrackFragment -> {
                extras.putString(BaseFragment.GENERIC_ID, this.trackId)
                extras.putString("NAVIGATED_FROM", "TRACK_SCREEN")
            }
        }
        val intent = ViewAllPostActivity.createIntent(activity, commonSection, extras)
        activity?.launchActivity(intent)
    }

    // The screens written against the other base-fragment copy (com.evvalia.BaseUploadFragment)
    // call these names; each is one of the members above.
    val disposables get() = subscriptions
    var eventParams: JsonObject
        get() = eventPayload
        set(value) { eventPayload = value }

    /**
     * Defaults to the raw class name, unlike the trimmed name that tagScreenName logs.
     */
    open fun getScreenName(): String = javaClass.simpleName

    /**
     * Unlike isContextValid, this requires a view but not a BaseActivity host.
     */
    open fun isFragmentReady(): Boolean = isAdded && context != null && view != null

    /**
     * Asks before deleting a draft. On confirm a running upload of it is stopped, its record is
     * deleted, the drafts section is marked for refresh and then the caller's action runs. A null
     * wrapper shows no dialog.
     */
    fun showDeleteDraftDialog(wrapper: SegmentWrapper?, positiveAction: (SegmentWrapper) -> Unit) {
        wrapper ?: return
        RizzleDialog.create(requireActivity(), StatusType.ERROR)
            .setTitle(string(R.string.delete_draft))
            .setMessage(string(R.string.delete_draft_dialog_body))
            .setPositiveText(string(R.string.text_delete))
            .setNegativeText(string(R.string.text_cancel))
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    // The upload is cancelled only if the service is bound at that moment, which
                    // is an UploadListener screen between onResume and onPause; otherwise the
                    // cancel is skipped and the record is still deleted.
                    if (wrapper.status == "UPLOADING")
                        mBoundService?.cancelUpload(wrapper.id)
                    deleteSegmentWrapper(wrapper.id)
                    UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
                    positiveAction(wrapper)
                }
            })
            .show()
    }

    /**
     * Default for screens without a player; screens with a player override it to report their own
     * readiness.
     */
    override fun isPlaybackReady(): Boolean = false

    open fun allowBackNavigation(): Boolean = true

    /**
     * The loader hooks default to the posted showLoading and hideLoading; override them to use a
     * different loader.
     */
    open fun postShowCommonLoader() = showLoading()

    open fun postHideCommonLoader() = hideLoading()

    fun hideKeyboard(view: View) = hideKeyBoard(view)

    fun showKeyboard(view: View) = showKeyBoard(view)

    fun goBack() = goToPreviousFragment()

    fun logTimeSpentEvent(event: RizzleEvent) = logFragmentActivityEvent(event)

    /**
     * Skips null or empty names and any call made while the fragment is not resumed.
     */
    open fun logScreenEvent(screenName: String?) {
        if (!screenName.isNullOrEmpty() && isResumed) ThirdPartyAnalytics.logScreenEvent(screenName)
    }

    fun startActivityWithTransition(intent: Intent) = launchActivity(intent)

    fun runWhenAttached(provenance: String, then: () -> Unit) {
        // Runs then only when added, and even then only through requireLogin, so guests get the
        // login sheet instead.
        if (isAdded) requireLogin { then() }
    }

    /**
     * By default the back press is reported as not handled.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Screens that ask for the terms of service override this (the terms sheet itself,
     * com.belvitro.TermsOfServiceSheet, is still parked).
     */
    open fun isTermsRequired(): Boolean = false

    /**
     * Uses the same mapping as openSocialNetworkApp with two differences. The YouTube check looks
     * for a leading http rather than http anywhere, and the package name starts as the Spotify
     * one, so the Spotify branch need not set it. Null or unknown types clear the package name,
     * leaving empty links that end in the not-installed snack when the package check fails.
     */
    fun openAccountLink(type: String?, value: String) {
        var website = ""
        var accountUrl = ""
        var packageName = "com.spotify.music"
        when (type) {
            "Instagram" -> {
                website = "https://instagram.com/_u/$value"
                packageName = "com.instagram.android"
                accountUrl = "https://instagram.com/$value"
            }
            "Twitter" -> {
                website = "twitter://user?screen_name=$value"
                packageName = "com.twitter.android"
                accountUrl = "https://twitter.com/$value"
            }
            "Facebook" -> {
                website = if (value.contains("www.facebook.com", true)) "fb://facewebmodal/f?href=$value"
                else "fb://facewebmodal/f?href=https://www.facebook.com/$value"
                packageName = "com.facebook.katana"
                accountUrl = if (value.contains("www.facebook.com", true)) value
                else "https://www.facebook.com/$value"
            }
            "Spotify" -> {
                if (value.contains("open.spotify.com", true)) {
                    website = value
                    accountUrl = value
                } else {
                    website = "https://open.spotify.com/user/$value/"
                    accountUrl = "https://open.spotify.com/user/$value/"
                }
            }
            "Youtube" -> {
                if (value.contains("youtube.com", true)) {
                    if (value.startsWith("http")) {
                        website = value
                        accountUrl = value
                        packageName = "com.google.android.youtube"
                    } else {
                        website = "https://$value"
                        accountUrl = "https://$value"
                        packageName = "com.google.android.youtube"
                    }
                } else {
                    website = "https://www.youtube.com/$value"
                    accountUrl = "https://www.youtube.com/$value"
                    packageName = "com.google.android.youtube"
                }
            }
            else -> packageName = ""
        }
        try {
            if (type == "Facebook") openFacebookUrl(website, accountUrl)
            else openUrlOrFallback(packageName, website, accountUrl)
        } catch (ex: ActivityNotFoundException) {
            showSnack(R.string.app_not_installed_text)
        }
    }

    /**
     * url is the app link and url2 the web link. If none of the four apps is installed, or
     * starting the app link throws, the web link opens; a failure there reaches the caller.
     */
    fun openFacebookUrl(url: String, url2: String) {
        try {
            if (!DeviceHelper.isPackageInstalled("com.facebook.katana") &&
                !DeviceHelper.isPackageInstalled("com.facebook.lite") &&
                !DeviceHelper.isPackageInstalled("com.facebook.orca") &&
                !DeviceHelper.isPackageInstalled("com.facebook.mlite")
            ) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url2)))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url2)))
        }
    }

    /**
     * url2 serves as the web fallback both when starting the app link throws and when the package
     * is missing. An empty url2 with no package gives the not-installed snack.
     */
    fun openUrlOrFallback(packageName: String, url: String, url2: String) {
        if (DeviceHelper.isPackageInstalled(packageName)) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url2)))
            }
        } else {
            if (url2.isNotEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url2)))
            } else {
                showSnack(R.string.app_not_installed_text)
            }
        }
    }

    /**
     * State for the single track download guarded by the progress dialog; each download resets or
     * replaces all three.
     */
    private var downloadProgressListener: DownloadListener? = null
    private var downloadCancelled = false
    private var progressDialog: ProgressDialog? = null

    /**
     * Downloads and trims the track behind a progress dialog (from the evvalia upload base). Only
     * one download runs at a time: while the dialog is still added, a second request fails at once.
     * Dismissing the dialog cancels the download, which then fails with TrackDownloadCancelled.
     */
    fun downloadAndTrimTrack(track: Track, socialViewModel: SocialActionsViewModel): Completable {
        // The dialog's isAdded state serves as the in-progress marker for this check.
        if (progressDialog?.isAdded == true) {
            return Completable.error(Throwable("already in progress"))
        }
        // Reset for each run so an earlier cancel does not mark this download as cancelled.
        downloadCancelled = false
        downloadProgressListener = object : DownloadListener {
            override fun updateProgress(progress: Progress) {
                // Posted to the main handler so the dialog is touched only on the main thread.
                mainHandler.post { progressDialog?.setProgress(progress) }
            }

            override fun downloadFailed(error: Exception) {
                mainHandler.post { releaseDownloadDialog() }
            }

            override fun downloadSuccess(path: String, isCached: Boolean) {
                mainHandler.post { releaseDownloadDialog() }
            }
        }
        // The dialog shows as soon as this method runs, before the returned Completable is
        // subscribed; closing it calls cancelTrackDownload.
        progressDialog = ProgressDialog.newInstance(requireActivity()).onDismiss(object : DismissListener {
            override fun onDismiss(dialog: RizzleDialog) {
                cancelTrackDownload()
            }
        })
        progressDialog?.show()

        // Runs on the io scheduler and delivers on the main thread. After a user cancel, any error
        // is replaced by TrackDownloadCancelled so callers can tell a cancel from a failure; other
        // errors pass through unchanged.
        return socialViewModel.downloadTrack(track, downloadProgressListener!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext { e: Throwable ->
                if (downloadCancelled) Completable.error(TrackDownloadCancelled())
                else Completable.error(e)
            }
    }

    /**
     * Also called from onDestroy. With no dialog it only clears the fields, and clearing the
     * listener leaves nothing to update after release.
     */
    private fun releaseDownloadDialog() {
        if (progressDialog?.isAdded == true) progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
        downloadProgressListener = null
    }

    /**
     * Sets the flag first, so the error from the cancelled request is mapped to
     * TrackDownloadCancelled, then cancels the network requests under the download tag.
     */
    private fun cancelTrackDownload() {
        downloadCancelled = true
        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
    }

}

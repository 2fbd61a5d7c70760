/*
 * Gives its subclass screens shared lifecycle logging, snack and keyboard helpers, social-profile
 * links, storage permission requests, track download and trim sheets, and a connection to the
 * upload service. The lifecycle drives the shared state: onResume binds the service for
 * WrapperUploadListener subclasses and marks a start time, onPause unbinds it and adds the elapsed
 * seconds, onStop writes the total into eventParams, and logTimeSpentEvent sends it. mainHandler
 * carries the posted and delayed work, and onPause and onDestroyView both clear it. Activity
 * results and login results are passed on to child fragments, so nested screens get them as well.
 */
package com.evvalia

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.evvalia.BaseActivity.SnackType
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.TrackDownloadCancelled
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.WrapperUploadListener
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.hashtag.HashTagFragment
import com.mivolix.mitania.views.viewAllPosts.ViewAllPostActivity
import com.alverio.ProfileFragment
import com.melsadex.MainFeedFragment2
import com.lanranex.CameraFragment
import com.prompts.PromptFragment
import com.talletra.ChannelPageFragment
import com.velvilor.ResponsesFragment
import com.mirira.CollabTemplateFragment
import com.alrario.ContestFragment
import com.mitania.trackposts.TrackFragment
import com.template.flow.TemplatesFragment
import com.garvivik.GarvivikSelectFragment
import com.welrovel.WelroVelFragment
import com.belvitro.TermsOfServiceSheet
import com.belvitro.LoaderView
import com.zalvovel.SocialActionsViewModel
import com.nexus.math.DeviceHelper
import com.nexus.math.DownloadCallback
import com.utils.addJsonNumber
import com.utils.hideView
import com.utils.showView
import com.quabetra.getString2
import com.dialog.DialogActionListener
import com.dialog.DismissListener
import com.dialog.ProgressLoaderDialog
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.login.BaseLoginSheet

abstract class BaseUploadFragment : Fragment(), ActivityResultListener, PlaybackReady, LoginGate {

    val appComponent = RizzleApplication.appComponent
    /**
     * Seconds summed over the resume/pause cycles since the last onStop. For example, visits of 30
     * s and 12 s give 42, which onStop writes and then sets back to 0.
     */
    private var timeSpentSeconds = 0L
    /**
     * Holds the wall-clock time of the last onResume. onPause then overwrites it with the elapsed
     * whole seconds before adding that to timeSpentSeconds.
     */
    private var resumedAtMillis = 0L
    /**
     * Setting releasePlayerOnDestroy inside the initializer means onDestroy calls release only if
     * the controller was ever created. Reading effectsController there without this flag would
     * build a controller just to release it.
     */
    val effectsController by lazy {
        releasePlayerOnDestroy = true
        TrimSheetController(this)
    }
    private var releasePlayerOnDestroy = false
    private var termsDialog: TermsOfServiceSheet? = null
    private var termsRequired = false

    private var downloadProgressListener: DownloadCallback? = null
    private var downloadCancelled = false
    private var progressDialog: ProgressLoaderDialog? = null

    // Upload service properties
    private var isServiceBound: Boolean = false
    private var boundServiceConnection: ServiceConnection? = null
    var uploadService: VideoUploadForegroundService? = null
    var baseActivity: BaseActivity? = null
        private set
    var eventParams = com.xg.m()
        private set
    val disposables = com.tp.a()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A denial of every requested permission shows a snack. onPermissionGranted runs when any one
     * is granted.
     */
    private val permissionLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (results.values.any { it }) {
            onPermissionGranted()
        } else {
            showSnackResource(R.string.error_storage_permission, type = BaseActivity.SnackType.NEUTRAL)
        }
    }

    abstract fun getScreenName(): String

    /**
     * Runs from the launcher callback, or directly from requestStoragePermission when the needed
     * permission is already held. Subclasses override it to go on with the storage work.
     */
    open fun onPermissionGranted() {
        com.gt.a.a("requestPermissionGranted ")
    }

    /**
     * The third-party screen event is sent only while the fragment is resumed and has a non-empty
     * name. The subclass-specific events below are logged whatever the state, and only for the
     * five listed types.
     */
    open fun logScreenEvent(screenName: String?) {
        if (!screenName.isNullOrEmpty() && isResumed) ThirdPartyAnalytics.logScreenEvent(screenName)
        when (this) {
            is MainFeedFragment2 -> logFeedScreenEvent()
            is TemplatesFragment -> log(RizzleEvent.screen_nexus_category)
            is GarvivikSelectFragment -> log(RizzleEvent.screen_garvivik_category)
            is WelroVelFragment -> log(RizzleEvent.screen_nexus_garvivik_feed)
            is CameraFragment -> log(RizzleEvent.screen_camera)
        }
    }

    /**
     * One shared connection object, so bindUploadService and unbindUploadService always pass the
     * same instance to the activity. The listener is registered and onUploadReady is called only
     * when this fragment implements WrapperUploadListener.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val binder = service as? VideoUploadForegroundService.LocalBinder
            // If the binder is not a LocalBinder, uploadService stays null. In that case the
            // listener registration below is skipped through the safe calls, but onUploadReady
            // still runs.
            uploadService = binder?.getService()?.get()
            (this@BaseUploadFragment as? WrapperUploadListener)?.let {
                uploadService?.addUploadListener(it)
                onUploadReady()
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            (this@BaseUploadFragment as? WrapperUploadListener)?.let {
                uploadService?.removeUploadListener(it)
            }
            uploadService = null
        }
    }

    /**
     * Hook that runs after the service connects and this fragment has been added as its upload
     * listener. It is reached only for WrapperUploadListener subclasses.
     */
    open fun onUploadReady() {

    }

    /**
     * Shows a progress dialog, starts the download through the view model, and returns its result
     * with any error mapped. Dismissing the dialog cancels the network request and turns the error
     * into TrackDownloadCancelled. Because releaseDownloadDialog clears progressDialog, a new call
     * is allowed once the previous download ends.
     */
    fun downloadAndTrimTrack(
        track: Track,
        socialViewModel: SocialActionsViewModel
    ): com.sp.b {
        // While a dialog from an earlier call is still added, this returns at once with an
        // "already in progress" error. So a second tap neither opens another dialog nor starts
        // another download.
        if (progressDialog?.isAdded == true) {
            return com.sp.b.o(Throwable("already in progress"))
        }
        downloadCancelled = false
        downloadProgressListener = object : DownloadCallback {
            // Callbacks go through mainHandler so the dialog is only touched on the main looper.
            // Note that onPause removes any of these posts that are still pending.
            override fun downloadUpdate(progress: Progress) {
                mainHandler.post { progressDialog?.updateProgress(progress) }
            }

            override fun downloadFailed(e: Exception) {
                mainHandler.post { releaseDownloadDialog() }
            }

            override fun downloadSuccess(
                filePath: String,
                reDownloaded: Boolean
            ) {
                mainHandler.post { releaseDownloadDialog() }
            }
        }
        progressDialog =
            ProgressLoaderDialog.newInstance(requireActivity(), false).setOnDismissListener(object : DismissListener {
                override fun onDismiss(dialog: RizzleDialog) {
                    // Dismissal by the user marks the download as cancelled before the network
                    // call is stopped. This way the error mapper below already sees the flag when
                    // the failure arrives.
                    cancelTrackDownload()
                }
            })
        progressDialog?.showInActivity()

        return socialViewModel.downloadTrack(track, downloadProgressListener!!)
            .z(com.nq.a.d())
            .v(com.rp.b.e())
            .w { e: Throwable ->
                if (downloadCancelled) com.sp.b.o(TrackDownloadCancelled())
                else com.sp.b.o(e)
            }
    }

    fun previewSoundEffect(sound: SoundEffect) {
        effectsController.trimSoundEffect(sound)
    }

    fun showEffectsBottomSheet(
        sound: SoundEffect,
        listener: BaseBottomSheetFragment.DismissListener? = null,
        allowFetch: Boolean = false,
        previewPosition: Long = 0L
    ) {
        effectsController.showEffectTrimSheet(sound, listener, allowFetch, previewPosition)
    }

    fun showTrimBottomSheet(
        track: Track,
        listener: BaseBottomSheetFragment.DismissListener? = null,
        autoPlay: String? = null, showWaveform: Boolean = true, startMillis: Long = -1L,
        commerceCityId: String? = null, activityId: String? = null
    ) {
        effectsController.showTrackTrimSheet(
            track, listener, autoPlay, showWaveform,
            startMillis, commerceCityId, activityId
        )
    }

    /**
     * Subclasses must call super to keep the chain going. Each child that implements
     * ActivityResultListener receives the result and forwards it to its own children in the same
     * way.
     */
    @CallSuper
    override fun onForwardedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments
            .filterIsInstance<ActivityResultListener>().apply {
                forEach { fragment -> fragment.onForwardedActivityResult(requestCode, resultCode, data) }
            }
    }

    /**
     * This base does nothing with the login result itself. It only fans the result out to child
     * BaseUploadFragments, each of which repeats the forwarding down its own subtree.
     */
    override fun onLoginResult(success: Boolean, signUpType: BaseLoginSheet.SheetType) {
        childFragmentManager.fragments.filterIsInstance<BaseUploadFragment>().apply {
            forEach { fragment -> fragment.onLoginResult(success, signUpType) }
        }
    }

    open fun allowBackNavigation(): Boolean = true

    override fun onAttach(context: Context) {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onAttach")
        super.onAttach(context)
        // Stays null when the host is not a BaseActivity. Every later use goes through
        // baseActivity?, so snacks, navigation and service binding then do nothing.
        baseActivity = activity as? BaseActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onStart")
        super.onStart()
    }

    override fun onResume() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onResume")
        super.onResume()
        if (this is WrapperUploadListener) bindUploadService()
        context?.let {
            com.bumptech.glide.Glide.with(it).resumeRequests()
        }
        resumedAtMillis = System.currentTimeMillis()
        // The screen event waits 500 ms. If the fragment is paused sooner, onPause clears the
        // handler and the event for this visit is never logged.
        mainHandler.postDelayed({ logScreenEvent(screenName = getScreenName()) }, 500L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onViewCreated")
        // The camera event is logged before super.onViewCreated. It fires on every view creation,
        // not once per fragment.
        if (this is CameraFragment) {
            log(ThirdPartyEvent.camera_launched)
        }
        super.onViewCreated(view, savedInstanceState)
        // The terms sheet is built only when a subclass opts in through isTermsRequired and the
        // user has not accepted yet. onDestroy dismisses it if it is still showing.
        if (isTermsRequired() && !UserManager.isTermsServicesAccepted()) {
            termsDialog = TermsOfServiceSheet.newInstance(requireActivity())
            termsDialog?.setUpViews()
        }
    }

    override fun onPause() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onPause")
        super.onPause()
        // Drops pending posts such as the delayed screen log, loader toggles and download-progress
        // updates, so none of them run against a paused screen.
        mainHandler.removeCallbacksAndMessages(null)
        if (this is WrapperUploadListener) unbindUploadService()
        context?.let {
            com.bumptech.glide.a.c(it).b()
        }
        // Example: resumed at 10,000 ms and paused at 73,500 ms gives 63,500 / 1000 = 63 seconds.
        // Integer division drops the fraction.
        resumedAtMillis = (System.currentTimeMillis() - resumedAtMillis) / 1000
        timeSpentSeconds += resumedAtMillis
    }

    override fun onStop() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onStop")
        super.onStop()
        // Each stop writes the running total into eventParams under "timeSpent" and starts a new
        // count. The key is overwritten until logTimeSpentEvent sends it and replaces eventParams.
        eventParams.addJsonNumber("timeSpent", timeSpentSeconds)
        timeSpentSeconds = 0
    }

    override fun onDestroyView() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onDestroyView")
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
        disposables.e()
    }

    override fun onDestroy() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onDestroy")
        // Releases the controller only when the lazy initializer ran, which is what set this flag.
        if (releasePlayerOnDestroy) effectsController.release()
        // Closes any download dialog that is still open and drops the listener, so no progress
        // callback can reach the destroyed fragment.
        releaseDownloadDialog()
        disposables.f()
        if (termsDialog?.isShowing == true) termsDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDetach() {
        com.gt.a.a("Fragment State : ${javaClass.simpleName} : onDetach")
        // Cleared so that calls made after detach find no activity and do nothing.
        baseActivity = null
        super.onDetach()
    }

    fun setKeepScreenOn(flag: Boolean) {
        com.gt.a.v("DISPLAY_FLAG").a("setDisplayFlag $flag")
        if (flag) baseActivity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else baseActivity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * @param message is the text to be shown in the snack
     * @param type is the type of the snack @see [BaseActivity.SnackType]
     * @param view is the view on which the snack should be shown
     * @param length is the length of the snack @see [Snackbar.getDuration]
     */
    fun showSnack(
        message: String,
        type: SnackType = SnackType.NEUTRAL,
        view: View? = getView(),
        length: Int = Snackbar.LENGTH_SHORT,
        reportIssueStringId: Int? = null,
        listener: (() -> Unit)? = null
    ) {
        // Nothing is shown when there is no view, which is the case before onCreateView or after
        // onDestroyView with the default argument, or when the host is not a BaseActivity.
        view?.let { baseActivity?.showSnackMessage(message, type, it, length, reportIssueStringId, listener) }
    }

    /**
     * @param stringId is the stringId to be shown in the snack
     * @param type is the type of the snack @see [BaseActivity.SnackType]
     * @param view is the view on which the snack should be shown
     * @param length is the length of the snack @see [Snackbar.getDuration]
     */
    fun showSnackResource(
        stringId: Int, type: SnackType = SnackType.NEUTRAL, view: View? = getView(),
        length: Int = Snackbar.LENGTH_SHORT, reportIssueStringId: Int? = null, listener: (() -> Unit)? = null
    ) {
        showSnack(getString2(stringId), type, view, length, reportIssueStringId, listener)
    }

    fun hasRootView(): Boolean {
        return getView() != null
    }

    fun goBack() {
        baseActivity?.onBackPressed()
    }

    fun showKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            0
        )
    }

    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    // Shows the shared loader, adding it to the root view when it is not in the layout yet
    open fun postShowCommonLoader() {
        // Posted to mainHandler, so the loader is only created and shown when the main looper gets
        // to it. A pause or view destruction before then cancels the post.
        mainHandler.post {
            val rootView = view
            var loader = rootView?.findViewById<View>(R.id.common_loader_view)
            if (loader == null) {
                if (rootView is ViewGroup) {
                    loader =
                        LoaderView(rootView.context)
                    // addView gives the child default layout params, and these are then widened to
                    // MATCH_PARENT so the loader covers the whole root.
                    rootView.addView(loader)
                    loader.layoutParams.height =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    loader.layoutParams.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    // The error is reported and loader stays null. In that case nothing is shown.
                    com.gt.a.e(IllegalStateException("Root layout must be a sub class of ViewGroup"))
                }
            }
            loader?.showView()
        }
    }

    open fun postHideCommonLoader() {
        mainHandler.post { view?.findViewById<View>(R.id.common_loader_view)?.hideView() }
    }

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
        // Facebook is handled on its own because several Facebook apps are checked. The catch
        // covers the case where the fallback browser intent also finds no activity to handle it.
        try {
            if (type == "Facebook") openFacebookUrl(website, accountUrl)
            else openUrlOrFallback(packageName, website, accountUrl)
        } catch (ex: ActivityNotFoundException) {
            showSnackResource(R.string.app_not_installed_text)
        }
    }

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
     * With the app installed, url is tried first and url2 is used if it fails. Without the app,
     * url2 opens in whatever handles it, and the snack appears only when url2 is empty.
     */
    fun openUrlOrFallback(packageName: String?, url: String, url2: String) {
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
                showSnackResource(R.string.app_not_installed_text)
            }
        }
    }

    fun requestStoragePermission() {
        val sdkInt = Build.VERSION.SDK_INT
        // On Android 13 and above the media permissions are requested only when both images and
        // video are missing. If either one is already granted, the code goes straight to
        // onPermissionGranted.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
            com.k0.a.a(requireContext(), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED &&
            com.k0.a.a(requireContext(), "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.a(arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"))
        } else if (sdkInt < Build.VERSION_CODES.TIRAMISU &&
            com.k0.a.a(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
        ) {
            // Below Android 13 only write access to external storage is checked and requested.
            permissionLauncher.a(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
        } else {
            onPermissionGranted()
        }
    }

    fun logTimeSpentEvent(event: RizzleEvent) {
        // The "timeSpent" entry decides whether the event is sent. After sending, eventParams is
        // replaced by a new instance, so the next stop starts counting from empty parameters.
        if (!eventParams.F("timeSpent") ||
            eventParams.D("timeSpent").l() > 0L
        ) {
            val logData = RizzleBaseEvent(event, eventParams)
            RizzleAnalytics.logRizzleEvent(logData)
            com.gt.a.a("onStop logging $event -> $eventParams")
            eventParams = com.xg.m()
        }
    }

    open fun isTermsRequired() = termsRequired

    fun openViewAllPosts(
        commonSection: CommonSection
    ) {
        // The bundle tags the source screen and its id so the opened list knows where it came
        // from. Screens not handled in createNavigationBundle pass an empty bundle.
        val intent = ViewAllPostActivity.newIntent(
            baseActivity, commonSection, createNavigationBundle(
                this, commonSection
            )
        )
        baseActivity?.startActivityWithTransition(intent)
    }

    fun startActivityWithTransition(intent: Intent): Unit? =
        baseActivity?.startActivityWithTransition(intent)

    fun bindUploadService() {
        // BIND_AUTO_CREATE starts the service if it is not running. The connection is kept so
        // unbindUploadService can pass the same object back to the activity.
        boundServiceConnection = serviceConnection.apply {
            baseActivity?.bindService(
                Intent(baseActivity, VideoUploadForegroundService::class.java),
                this, Context.BIND_AUTO_CREATE
            )
        }
        isServiceBound = true
    }

    fun unbindUploadService() {
        // The flag makes repeated unbind calls, for example from several onPause calls, do nothing
        // after the first. It also removes this fragment as an upload listener before the service
        // reference is dropped.
        if (isServiceBound) {
            boundServiceConnection?.let { baseActivity?.unbindService(it) }
            (this as? WrapperUploadListener)?.let { uploadService?.removeUploadListener(it) }
            uploadService = null
            boundServiceConnection = null
            isServiceBound = false
        }
    }

    /**
     * Shows the dialog fragment only while this fragment is added
     */
    fun runWhenAttached(provenance: String, then: () -> Unit) {
        // childFragmentManager is only usable while the fragment is attached. When the fragment is
        // not added, the call is skipped without any error.
        if (isAdded) {
            showDialogFragment(childFragmentManager, provenance, then)
        }
    }

    fun launchCameraWithTrack(
        track: Track, power: String? = null, cityId: String? = null,
        upload: Boolean = false
    ) {
        // When the host activity was started for a result, the chosen track goes back to the
        // caller with result code 123 and the activity closes. Otherwise the track opens a new
        // video creation flow.
        if (baseActivity?.callingActivity != null) {
            Intent().apply {
                putExtra("MUSIC_TRACK", track)
                baseActivity?.setResult(123, this)
            }
            baseActivity?.finish()
        } else {
            baseActivity?.let {
                it.startVideoCreationForResult(
                    VideoCreationActivity.createIntent(
                        it, track, power,
                        cityId, upload
                    )
                )
            }
        }
    }

    /**
     * Clearing progressDialog is what lets the next downloadAndTrimTrack call pass its in-progress
     * check. X2 is called only while the dialog is still added.
     */
    private fun releaseDownloadDialog() {
        if (progressDialog?.isAdded == true) progressDialog?.X2()
        progressDialog = null
        downloadProgressListener = null
    }

    /**
     * The base class reports that playback is not ready. Subclasses that play media override this.
     */
    override fun isPlaybackReady(): Boolean = false

    private fun cancelTrackDownload() {
        // The flag is set before the network cancel. Without it, the resulting failure would reach
        // the caller as an ordinary error instead of TrackDownloadCancelled.
        downloadCancelled = true
        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
    }

    /**
     * Requires the fragment to be added, to have a context and to have a live view. Code that
     * needs any of the three should check this first.
     */
    open fun isFragmentReady(): Boolean {
        return isAdded && context != null && view != null
    }

    class DeleteDraftListener(
        private val wrapper: SegmentWrapper,
        private val fragment: BaseUploadFragment, private val positiveAction: (SegmentWrapper) -> Unit
    ) : DialogActionListener {
        /**
         * An upload that is still running is cancelled before its draft is deleted. If the service
         * is not bound, uploadService is null and the cancel is skipped. Then the drafts section
         * is flagged for refresh and the caller's callback runs with the removed wrapper.
         */
        override fun onPositiveAction(dialog: RizzleDialog) {
            if (wrapper.status == "UPLOADING")
                fragment.uploadService?.cancelUpload(wrapper.id)
            deleteSegmentWrapper(wrapper.id)
            UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
            positiveAction(wrapper)
        }
    }

    fun showDeleteDraftDialog(wrapper: SegmentWrapper?, positiveAction: (SegmentWrapper) -> Unit) {
        // A null wrapper returns without showing any dialog.
        wrapper ?: return
        RizzleDialog.create(baseActivity, status = StatusType.ERROR)
            .setTitle(getString2(R.string.delete_draft))
            .setMessage(getString2(R.string.delete_draft_dialog_body))
            .setPositiveText(getString2(R.string.text_delete))
            .setNegativeText(getString2(R.string.text_cancel))
            .setListener(DeleteDraftListener(wrapper, this, positiveAction))
            .showInActivity()
    }

    companion object {
        /**
         * Returns a bundle with GENERIC_ID and NAVIGATED_FROM set for each known screen type, and
         * an empty bundle for any other screen.
         */
        private fun createNavigationBundle(
            fragment: BaseUploadFragment,
            section: CommonSection
        ): Bundle {
            return Bundle().apply {
                when (fragment) {
                    is ProfileFragment -> {
                        putString("GENERIC_ID", fragment.profileUserId)
                        putString("NAVIGATED_FROM", "USER_PROFILE")
                    }
                    is HashTagFragment -> {
                        // The id has '#' removed and surrounding spaces trimmed. For example,
                        // "#Dance " becomes "Dance".
                        putString(
                            "GENERIC_ID",
                            fragment.hashTag.replace("#", "").trim()
                        )
                        putString("NAVIGATED_FROM", "HASHTAG_SCREEN")
                    }
                    is PromptFragment -> {
                        putString("GENERIC_ID", fragment.getParcel()?.promptId)
                        putString(
                            "NAVIGATED_FROM",
                            "PROMPTS_TITLE"
                        )
                    }
                    is ChannelPageFragment -> {
                        // "FROM_BEGINNING" maps to oldest first. "NEW_EPISODES" and any other
                        // section id map to newest first.
                        val sortType = when (section.sectionId) {
                            "FROM_BEGINNING" -> "CHANNEL_SORT_OLDEST"
                            "NEW_EPISODES" -> "CHANNEL_SORT_NEWEST"
                            else -> "CHANNEL_SORT_NEWEST"
                        }
                        putString("GENERIC_ID", fragment.channelId)
                        putString(
                            "NAVIGATED_FROM",
                            "CHANNEL_SCREEN"
                        )
                        putString("SORT_TYPE", sortType)
                        // IS_PLAYLIST is added only when the channel is already loaded and its
                        // playlist flag is not null. Otherwise the key is missing from the bundle.
                        fragment.viewModel.getChannel()?.let {
                            it.isPlayList?.let {
                                putBoolean("IS_PLAYLIST", it)
                            }
                        }
                    }
                    is ResponsesFragment -> {
                        putString("GENERIC_ID", fragment.postId)
                        putString("NAVIGATED_FROM", "RESPONSE_SCREEN")
                    }
                    is CollabTemplateFragment -> {
                        putString("GENERIC_ID", fragment.templateId)
                        putString(
                            "NAVIGATED_FROM",
                            "COLLAB_TEMPLATE_SCREEN"
                        )
                    }
                    is ContestFragment -> {
                        putString("GENERIC_ID", fragment.journeyId)
                        putString("NAVIGATED_FROM", "CONTEST_SCREEN")
                    }
                    is TrackFragment -> {
                        putString("GENERIC_ID", fragment.trackId)
                        putString("NAVIGATED_FROM", "TRACK_SCREEN")
                    }
                }
            }
        }
    }
}

/*
 * Shared base for the app's activities: navigation with enter and exit animations, fragment
 * stacking, snack messages, sharing, and starting the video creation flows. The animation chosen
 * in launchActivity travels in the launched intent under exitTransition, and finish reads it back.
 * Snack messages carried by intents come by three routes, all passing through showIntentSnack: the
 * launching intent in onCreate, a local broadcast while the activity is resumed, and results for
 * request code 3. The session and snack receivers are registered only between onResume and
 * onPause, and subscriptions kept in disposables end in onDestroy.
 */
package com.evvalia

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.background.BackgroundSchedulers
import com.broadcast.LocalBroadcaster
import com.browser.TabIntent
import com.lanranex.CreationPagerFragment
import com.lanranex.RemixParcelFactory
import com.core.CoreActivity
import com.soldarex.AppComponent
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.disposables.DisposableBag
import com.foreground.ForegroundSchedulers
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.nexus.math.ScreenSource
import com.nexus.setTouchScaleFeedbackDefault
import com.nexus.show
import com.app.resources.ViewIds
import com.quabetra.color
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.CopyLinkActivity
import com.mivolix.mitania.views.customViews.snackbar.TSnackbar
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivity

abstract class BaseActivity: CoreActivity() {

    /**
     * Set by the session receiver and never reset in this class, so the invalid-session dialog is
     * shown at most once per activity instance.
     */
    var sessionInvalid = false
    /**
     * True only while forceBackPress is running, so onBackPressed can tell a forced back press
     * from a user one.
     */
    private var backPressPending = false

    val disposables = DisposableBag()
    val mainHandler = Handler(Looper.getMainLooper())
    val appComponent: AppComponent = RizzleApplication.appComponent()

    enum class SnackType {
        SUCCESS, ERROR, NEUTRAL
    }

    enum class Transition2 {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, NONE, VIEW_TRANSITION, BOTTOM_TO_TOP, TOP_TO_BOTTOM
    }

    /**
     * The exitTransition extra is read by finish if the launched activity is a BaseActivity, so
     * the exit animation chosen here plays when that screen closes. The enter animation is applied
     * after startActivity, and only LEFT_TO_RIGHT, RIGHT_TO_LEFT and BOTTOM_TO_TOP have one.
     */
    fun launchActivity(intent: Intent, transition: Transition2 = Transition2.NONE, finish: Boolean = false, exitTransition: Transition2 = Transition2.NONE){
        intent.putExtra("exitTransition", exitTransition.name)
        if(finish) finish()
        startActivity(intent)
        when (transition.name) {
            Transition2.LEFT_TO_RIGHT.name -> overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            Transition2.RIGHT_TO_LEFT.name -> overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            Transition2.BOTTOM_TO_TOP.name -> overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
            else -> {
                Logger.log("launchActivity no animation")
            }
        }
    }

    /**
     * Reads the value that launchUserScreen stores under the same key. It is null when the extra
     * is missing or holds another type.
     */
    val provenanceType: Queries.PROVENANCE_TYPE?
        get() = intent?.extras?.get("VIEW_PROVENANCE_VALUE") as? Queries.PROVENANCE_TYPE

    fun openUrlInBrowser(url: String) {
        try {
            val validUrl = if (url.startsWith("http://") || url.startsWith("https://")) {
                url
            } else {
                "http://$url"
            }
            TabIntent.Builder().build().launchUrl(this, Uri.parse(validUrl.trim()))
        } catch (e: ActivityNotFoundException) {
            // Both failure types show the same snack instead of crashing the screen.
            showSnack(R.string.error_chrome_not_installed)
        } catch (e: SecurityException) {
            showSnack(R.string.error_chrome_not_installed)
        }

    }

    fun startCollabCreatorFlow(invitedUser: User, provenanceType: Queries.PROVENANCE_TYPE?) {
        // Only an explicit false blocks the flow. A null meta or an unknown eligibility still
        // opens creation.
        if (invitedUser.meta?.collabEligibility == false) {
            showSnack(String.format(getString2(R.string.collab_not_supported), invitedUser.name), SnackType.NEUTRAL)
            return
        }

        val intent = Intent(this, VideoCreationActivity::class.java)
        intent.putExtra("video_creation_parcel", RemixParcelFactory.createParcel(collabToUser = invitedUser, provenance = provenanceType))
        intent.putExtra("CREATION_MODE", "COLLAB_CREATOR")
        startVideoCreationForResult(intent)
        val bundle = Bundle()
        bundle.putString("userId", invitedUser.id)
        // The event is logged only after creation has been launched, so blocked invites are not
        // counted.
        log(RizzleEvent.collaborating_with_you, bundle)
    }

    fun launchCollabResponderFlow(post: String?, provenanceType: Queries.PROVENANCE_TYPE? = null, sourceScreen: ScreenSource? = null) {
        val intent = Intent(this, VideoCreationActivity::class.java)
        intent.putExtra("video_creation_parcel", RemixParcelFactory.createParcel(post = post, provenance = provenanceType))
        // The post id goes both inside the parcel and as its own extra.
        intent.putExtra("post", post)
        intent.putExtra("CREATION_MODE", "COLLAB_RESPONDER")
        sourceScreen?.let { intent.putExtra("SOURCE_SCREEN", it.name) }
        startVideoCreationForResult(intent)
    }

    // Request code 3 marks results coming back from video creation
    fun startVideoCreationForResult(intent: Intent) {
        // onActivityResult checks for this code to show the snack returned by creation.
        startActivityForResult(intent, 3)
    }

    fun openPlayStore(){
        val uri = getString2(R.string.play_store_url)
        launchActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    fun launchUserScreen(userId: String?, provenanceType: Queries.PROVENANCE_TYPE? = null){
        val intent = Intent(this, UserProfileActivity::class.java)
        intent.putExtra("user", userId)
        provenanceType?.let{ intent.putExtra("VIEW_PROVENANCE_VALUE", it) }
        launchActivity(intent)
    }

    /**
     * Logs only a fixed line. The throwable's details are not recorded.
     */
    private object LogoutErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Logger.log("logOut error")
        }
    }

    fun logout() {
        // The subscription is kept in disposables, so onDestroy disposes it with the activity's
        // other work. On success the main screen is opened through launchAfterOnboarding.
        disposables.add(UserManager.logout().subscribeOn(BackgroundSchedulers.worker()).observeOn(
                ForegroundSchedulers.main()).subscribe({ MainActivity.launchAfterOnboarding(this, true) }, LogoutErrorLogger))
    }

    fun forceBackPress() {
        backPressPending = true
        // onBackPressed takes the main-screen path only while the flag is set, so the flag must be
        // cleared afterwards for ordinary back presses.
        onBackPressed()
        backPressPending = false
    }

    fun consumeBackPressInFragment(): Boolean {
        // Returns true only when k1() is true, the container fragment is PlaybackReady and
        // isPlaybackReady() returns true. Every other case, including an empty container, returns
        // false.
        return supportFragmentManager.findFragmentById(R.id.container)?.let {
            when {
                !it.k1() -> false
                it is PlaybackReady -> {
                    it.isPlaybackReady()
                }
                else -> false
            }
        } ?:  false
    }

    fun setScreenBrightness(screenBrightness: Float) {
        // The attributes are assigned back to the window because changing the returned copy alone
        // does not apply the brightness.
        window.attributes = window.attributes.apply { this.screenBrightness = screenBrightness }
    }

    fun shareCollabInvite() {
        // The current user's name fills both format slots. If there is no current user, null is
        // passed for both.
        val collabInviteText = String.format(getString2(R.string.collab_invite_text), UserManager.getCurrentUser()?.name, UserManager.getCurrentUser()?.name)
        shareText(collabInviteText)
    }

    fun shareText(text: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Offered as an extra chooser entry so the text can be copied instead of sent to another
        // app.
        val copyIntent = Intent(this, CopyLinkActivity::class.java)
        copyIntent.data = Uri.parse(text)
        val chooserIntent = Intent.createChooser(shareIntent, "Share with")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(copyIntent))
    
        startActivity(chooserIntent)
    }

    fun shareTextToPackage(text: String, packageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Limits the send to one app. There is no catch here, so the caller must make sure the
        // package can handle the intent.
        shareIntent.setPackage(packageName)
        startActivity(shareIntent)
    }

    private val sessionInvalidReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!sessionInvalid) {
                sessionInvalid = true
                try {
                    // If showing the dialog throws IllegalStateException, the stack trace is
                    // printed and sessionInvalid stays true, so later broadcasts do not retry.
                    showInvalidSessionDialog()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun shouldShowIntentSnack(intent: Intent?): Boolean {
        val isUploadStatus = intent?.getStringExtra("SNACK_TYPE") == "UPLOAD_STATUS"
        // Non-upload snacks always pass. Upload-status snacks pass unless the top fragment is a
        // BaseUploadFragment that refuses back navigation, and they also pass when there is no top
        // fragment.
        return !isUploadStatus || ((supportFragmentManager.findTopFragment() as? BaseUploadFragment)?.allowBackNavigation() ?: true)
    }

    open fun showIntentSnack(intent: Intent? = this.intent) {
        if (shouldShowIntentSnack(intent)) {
            val msg: String? = intent?.getStringExtra("SNACK_MSG")
            // Without an explicit type the snack is styled as an error. Without a message nothing
            // is shown.
            val type: String = intent?.getStringExtra("SNACK_MSG_TYPE") ?: "ERROR"
            msg?.let { showSnack(it, SnackType.valueOf(type)) }
        }
    }

    private val snackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showIntentSnack(intent)
        }
    }

    fun showInvalidSessionDialog() {
        val dialog = StatusDialog.newInstance(this, StatusType.NEUTRAL)
        dialog.setTitle(getString2(R.string.dialog_invalid_session_title))
                .setMessage(getString2(R.string.dialog_invalid_session_body))
                .setPositiveText(getString2(R.string.text_okay))
                .setHideNegativeText(true)
                .withCancelable(false)
                .setListener(object: DialogActionListener {
                    override fun onNegativeAction(dialog: StatusDialog) {}
                    override fun onPositiveAction(dialog: StatusDialog) {
                        // The positive button is the only way out, because the dialog cannot be
                        // cancelled and its negative button is hidden.
                        logout()
                        ThirdPartyAnalytics.setKey("logged_out", true)
                    }
                })
                .showInActivity()
    }

    // Duration -1 is a short snack
    fun showSnack(@StringRes resId: Int, type: SnackType = SnackType.ERROR, view: View = findViewById(android.R.id.content), duration: Int = -1, icon: Int? = null, action: (() -> Unit)? = null) {
        showSnack(message = getString2(resId), view = view, duration = duration, icon = icon, action = action, type = type)
    }

    fun showSnack(message: String, type: SnackType, view: View = findViewById(android.R.id.content), duration: Int = -1, icon: Int? = null, action: (() -> Unit)? = null) {
        val transientBottomBar = TSnackbar.make(view, message, duration)
        // The error flag and the colour and icon below all follow the same type. For example,
        // SUCCESS gives a success-coloured text and an ic_success icon, unless icon overrides the
        // icon.
        transientBottomBar.setError(type == SnackType.ERROR)
        val color = when (type) {
            SnackType.SUCCESS -> color(R.color.success_color)
            SnackType.ERROR -> color(R.color.error_color)
            SnackType.NEUTRAL -> color(R.color.neutral_color)
        }
        val snackBarIcon = icon ?: when(type) {
            SnackType.ERROR -> R.drawable.ic_error
            SnackType.SUCCESS -> R.drawable.ic_success
            SnackType.NEUTRAL -> R.drawable.ic_neutral
        }
        val snackView = transientBottomBar.view
        snackView.findViewById<LinearLayout>(ViewIds.snackbar).elevation = 0f
        snackView.findViewById<TextView>(ViewIds.text).setTextColor(color)
        snackView.findViewById<AppCompatImageView>(ViewIds.icon).setImageResource(snackBarIcon)
        // Duration -2 keeps the snack until it is closed
        if (duration == -2) {
            val closeBtn = snackView.findViewById<AppCompatImageView>(ViewIds.close_snack_bar)
            closeBtn.show()
            closeBtn.setTouchScaleFeedbackDefault(onClick = { transientBottomBar.dismiss() } )
            // The close button and the action container are wired only for duration -2. With any
            // other duration the action is never called. Tapping the container runs the action
            // first and then dismisses the snack.
            snackView.findViewById<LinearLayout>(ViewIds.snackbar_action_container).setTouchScaleFeedbackDefault(onClick = { action?.invoke(); transientBottomBar.dismiss() } )
        }
        transientBottomBar.show()
    }

    fun launchExperimentIfEnabled() {
        // Returns early unless DeviceHelper.isIndianGuest() is true. The remote value then decides
        // whether creation opens at all.
        if (!DeviceHelper.isIndianGuest()) return

        val variant = DeviceHelper.getRemoteInt("launch_experiment")

        if (CreationPagerFragment.Companion.isExperimentVariant(variant)) {
            // Started with request code 3, so any snack it returns is handled like other creation
            // results.
            startVideoCreationForResult(VideoCreationActivity.createIntentForVertical(this,
                variant))
        }
    }

    override fun finish() {
        super.finish()
        // A missing extra counts as NONE. Only LEFT_TO_RIGHT, RIGHT_TO_LEFT and TOP_TO_BOTTOM
        // override the animation.
        when (intent?.getStringExtra("exitTransition") ?: "NONE") {
            Transition2.LEFT_TO_RIGHT.name -> overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            Transition2.RIGHT_TO_LEFT.name -> overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            Transition2.TOP_TO_BOTTOM.name -> overridePendingTransition(R.anim.slide_stay, R.anim.slide_in_down)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A snack is shown only for creation results that are OK or inside the activity's snack
        // code range. Other result codes still reach the fragments below.
        if (requestCode == 3 &&
            (resultCode == RESULT_OK ||
                    resultCode in VideoCreationActivity.snackResultCodeRange)) {
            showIntentSnack(data)
        }

        // Forward the result to fragments that listen for it
        supportFragmentManager.fragments.filterIsInstance<ActivityResultListener>().forEach {
            it.onForwardedActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        if(!consumeBackPressInFragment()) {
            // For example, with BACK_PRESS_BEHAVIOUR set to 1, a user back press uses the default
            // handling, while forceBackPress opens the main screen. A missing extra gives -1.
            val behaviour = intent?.extras?.getInt("BACK_PRESS_BEHAVIOUR", -1)
            if (backPressPending && behaviour == 1) {
                MainActivity.launchWithTransition(this, transitionType = Transition2.LEFT_TO_RIGHT)
            } else {
                super.onBackPressed()
            }
        }
    }

    fun addFragment(fragment: Fragment, transition: Transition2 = Transition2.RIGHT_TO_LEFT,
                        container: Int = R.id.container,
                        shouldReplace: Boolean = false,
                        shouldAddToBackStack: Boolean = true,
                        sharedView: View? = null,
                        tag: String = fragment.javaClass.simpleName,
                        fragmentManager: FragmentManager = this.supportFragmentManager,
                        config: ((FragmentTransaction) -> Unit)? = null) {
        val transaction = fragmentManager.beginTransaction()

        // The four-argument form sets the enter and exit animations plus their pop pair, which
        // mirrors them so that going back reverses the slide.
        when (transition.name) {
            Transition2.LEFT_TO_RIGHT.name -> transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
            Transition2.RIGHT_TO_LEFT.name -> transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            // With no shared view, VIEW_TRANSITION adds neither reordering nor a shared element.
            Transition2.VIEW_TRANSITION.name -> sharedView?.let {
                transaction.setReorderingAllowed(true)
                        .addSharedElement(it, it.transitionName)
            }
            else -> {
                Logger.log("addFragment without animation")
            }
        }
        if (config != null) {
            // Runs after the animations are set and before add or replace, so config can override
            // them.
            config.invoke(transaction)
        }
        if (shouldReplace) {
            transaction.replace(container, fragment, tag)
        } else {
            // When a fragment is stacked on top, the fragment below is capped at STARTED, so it
            // stops short of RESUMED while it stays attached.
            fragmentManager.findTopFragment()?.let { transaction.setMaxLifecycle(it, Lifecycle.State.STARTED) }
            transaction.add(container, fragment, tag)
        }
        if (shouldAddToBackStack) {
            // The back-stack entry is named with the tag, and findTopFragment relies on this to
            // look the fragment up by that name.
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows a snack passed in the launching intent, if there is one.
        showIntentSnack()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Broadcasts sent while the activity is paused are not delivered to it, so a snack sent
        // then is not shown here.
        LocalBroadcaster.of(this).unregister(sessionInvalidReceiver)
        LocalBroadcaster.of(this).unregister(snackReceiver)
        com.bumptech.glide.a.c(this).b()
    }

    override fun onResume() {
        super.onResume()
        // Both receivers are registered on every resume, matching the unregistering in onPause.
        LocalBroadcaster.of(this).register(sessionInvalidReceiver, IntentFilter("user.sesson.invalid"))
        LocalBroadcaster.of(this).register(snackReceiver, IntentFilter("SNACK_INTENT"))
        com.bumptech.glide.Glide.with(this).resumeRequests()
    }

    fun copyToClipboard(text: String) {
        // The text is stored with the fixed label "URL" through the application context.
        val clip = ClipData.newPlainText("URL", text)
        (RizzleApplication.appContext().getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
    }

    // Top of the back stack, or else the first fragment that is not being removed and not a Glide helper
    fun FragmentManager.findTopFragment(): Fragment? {
        return try {
            // When the back stack has entries, the result comes only from the last entry's name.
            // It is null if no fragment has that tag.
            val stackCount = backStackEntryCount
            if (stackCount > 0) {
                findFragmentByTag(getBackStackEntryAt(stackCount - 1).name)
            } else {
                fragments.takeIf { it.size > 0 }?.firstOrNull { it != null && !it.f1() && it.V0()?.contains("com.bumptech.glide.manager") == false }
            }
        } catch (e: KotlinNullPointerException) {
            null
        }
    }

    companion object

}

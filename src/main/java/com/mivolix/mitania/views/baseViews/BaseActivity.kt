/*
 * Base class for the app's screens, combining fragment navigation, activity transitions, snack
 * messages, sharing and the start of the video creation flow in one activity. Fragments go through
 * addFragment, which animates them and then replaces or stacks them in a container; the many
 * helper names near the end all route into it. Snack messages arrive three ways: as extras on the
 * launching intent in onCreate, as a local broadcast while the activity is resumed, or in the
 * creation flow's result under request code 3. Both broadcast receivers and Glide requests are
 * active only between onResume and onPause, and onDestroy disposes every Rx subscription in
 * subscriptions.
 */
package com.mivolix.mitania.views.baseViews

import android.app.Activity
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
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.Lifecycle

import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.getDpToPx
import com.mivolix.mitania.helpers.convertDpToPixel
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.CopyLinkActivity
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.snackbar.TSnackbar
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.onBoarding.OnBoardingActivity
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.mivolix.mitania.views.userProfile.UserProfileActivity

import com.bumptech.glide.Glide
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import kotlin.KotlinNullPointerException

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set once a session-invalid broadcast has shown the logout dialog, so later broadcasts do not
     * stack more dialogs; nothing here sets it back to false.
     */
    var logoutDialogShown = false
    /**
     * Holds the Rx subscriptions started by this activity, such as the logout call; onDestroy
     * disposes them before the activity is torn down.
     */
    val subscriptions = CompositeDisposable()
    /**
     * Posts to the main thread's looper, whatever thread the handler is used from.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    val pref = RizzleApplication.prefs
    /**
     * Not every method honours every value: addFragment animates only four of them, launchActivity
     * animates three on start, and finish animates three on close.
     */
    enum class TRANSITION { LEFT_TO_RIGHT, RIGHT_TO_LEFT, NONE, VIEW_TRANSITION, BOTTOM_TO_TOP, TOP_TO_BOTTOM }
    enum class SNACK { SUCCESS, ERROR, NEUTRAL }
    // Callers name the transition enum and the snack type under several names; all are this one.
    typealias Transition = TRANSITION
    typealias Transition2 = TRANSITION
    typealias TransitionType = TRANSITION
    typealias AnimationType = TRANSITION
    typealias FragmentTransition = TRANSITION
    typealias FragmentAnimation = TRANSITION
    typealias SnackType = SNACK
    /**
     * Alternate names for subscriptions and handler; both return the same objects.
     */
    val disposables get() = subscriptions
    val mainHandler get() = handler
    /**
     * True only while onLeftBackIconPressed runs its synchronous onBackPressed call, which lets
     * onBackPressed tell the toolbar back icon apart from the system back key.
     */
    private var leftIconBackPress = false

    /**
     * Reacts to the session-invalid broadcast registered in onResume, and never on the onboarding
     * screen. The flag is set before the dialog is shown, so if showing it throws
     * IllegalStateException, the error is printed and the flag stays true.
     */
    private val userSessionInvalidatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //if user is not in onboarding and dialog should show..
            if (this@BaseActivity !is OnBoardingActivity && !this@BaseActivity.logoutDialogShown) {
                logoutDialogShown = true
                try {
                    showLoggedOutDialog()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Finds the top fragment so addFragment can cap it. When there is a back stack, the name of
     * the top entry is looked up as a tag; this works because addFragment uses the same string as
     * both the fragment tag and the back-stack name. With no back stack, it takes the first
     * non-hidden fragment in the manager's list and skips null entries. A
     * KotlinNullPointerException is swallowed and gives null.
     */
    private fun getCurrentTopFragment(fragmentManager: FragmentManager): Fragment? {
        try {
            if (fragmentManager.backStackEntryCount > 0) {
                val tag = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1).name
                return fragmentManager.findFragmentByTag(tag)
            } else {
                for (fragment: Fragment? in fragmentManager.fragments) {
                    fragment ?: continue
                    if (!fragment.isHidden) {
                        return fragment
                    }
                }
            }
        } catch (e: KotlinNullPointerException) {
        }
        return null
    }

    /**
     * Central fragment navigation: pick the animation, replace or add into containerId, optionally
     * push onto the back stack under tag, then commit. commitAllowingStateLoss lets the commit run
     * after state is saved, but that change is lost if the activity is later restored.
     */
    fun addFragment(fragment : Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, containerId : Int = R.id.content_container,
                    replace : Boolean = false, addToBackStack: Boolean = true, sharedView: View? = null,
                    tag: String = fragment.javaClass.simpleName, fragmentManager: FragmentManager = supportFragmentManager,
                    allowStateLoss: Boolean = false){
        val transaction : FragmentTransaction = fragmentManager.beginTransaction()
        when(transition){
            // Four animations: enter and exit for this change, then popEnter and popExit for when
            // the back stack pops it. LEFT_TO_RIGHT mirrors this set.
            TRANSITION.RIGHT_TO_LEFT ->
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            TRANSITION.LEFT_TO_RIGHT ->
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
            // Uses a shared-element change keyed on the view's transitionName instead of an
            // animation; when sharedView is null this branch does nothing and the change is
            // unanimated.
            TRANSITION.VIEW_TRANSITION ->
                if(sharedView != null) {
                    transaction.setReorderingAllowed(true)
                    val targetName = sharedView.transitionName
                    transaction.addSharedElement(sharedView, targetName)
                }
            // The new fragment slides up while the old one stays still, and popping slides it back
            // down. TOP_TO_BOTTOM and NONE fall to the else branch with no animation.
            TRANSITION.BOTTOM_TO_TOP ->
                transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_stay, R.anim.slide_stay, R.anim.slide_in_down)
            else -> Timber.d("addFragment without animation")
        }

        if (replace) {
            // require throws IllegalArgumentException when the id is 0, so a replace into
            // container 0 fails here before anything is committed.
            require(containerId != 0) { "Must use non-zero containerViewId" }
            transaction.replace(containerId, fragment, tag)
        } else {
            // Cap the covered fragment at STARTED
            val current = getCurrentTopFragment(fragmentManager)
            // getCurrentTopFragment searches the same manager this transaction belongs to, which
            // setMaxLifecycle needs. Capped at STARTED, the covered fragment gets onPause but
            // keeps its view, because add does not remove it.
            if (current != null) {
                transaction.setMaxLifecycle(current, Lifecycle.State.STARTED)
            }
            transaction.add(containerId, fragment, tag)
        }

        // check throws IllegalStateException when the transaction forbids the back stack. The
        // entry is named with tag, which is the name getCurrentTopFragment reads back.
        if (addToBackStack) {
            check(transaction.isAddToBackStackAllowed) { "This FragmentTransaction is not allowed to be added to the back stack." }
            transaction.addToBackStack(tag)
        }

        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }

    /**
     * Shows a snack for each "SNACK_INTENT" broadcast received while resumed, reading the same
     * extras as showIntentSnack.
     */
    private val snackReceiver = object : BroadcastReceiver() {   // handles snack broadcasts
        override fun onReceive(context: Context, intent: Intent) {
            showIntentSnack(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows a snack when the launching intent carries a "SNACK_MSG" extra, so a screen can
        // open with a message from the one that started it.
        showIntentSnack()
    }

    override fun onResume() {
        super.onResume()
        // The receivers are registered here and removed in onPause, so only the resumed activity
        // reacts to session and snack broadcasts; Glide loads resume and pause along with it.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(userSessionInvalidatedReceiver, IntentFilter("user.sesson.invalid"))
        LocalBroadcastManager.getInstance(this).registerReceiver(snackReceiver, IntentFilter("SNACK_INTENT"))
        Glide.with(this).resumeRequests()
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userSessionInvalidatedReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(snackReceiver)
        Glide.with(this).pauseRequests()
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy keeps pending callbacks, such as the logout success
        // handler, from running on a destroyed activity.
        subscriptions.dispose()
        super.onDestroy()
    }

    /**
     * Each of the three styles attaches to the window's content root; ERROR is used when no type
     * is given.
     */
    fun showSnack(message: String, type: SNACK = SNACK.ERROR) {
        when (type) {
            SNACK.SUCCESS -> showSuccessSnack(message, findViewById(android.R.id.content))
            SNACK.ERROR -> showErrorSnack(message, findViewById(android.R.id.content))
            SNACK.NEUTRAL -> showNeutralSnack(message, findViewById(android.R.id.content))
        }
    }

    /**
     * Resolves the string resource id, then follows the String overload.
     */
    fun showSnack(msg: Int, type: SNACK = SNACK.ERROR) { showSnack(getString(msg), type) }

    /**
     * Reads "SNACK_MSG" and "SNACK_MSG_TYPE" from the given intent, which defaults to the
     * launching one. A missing type means ERROR, and a type string that is not a SNACK name makes
     * valueOf throw IllegalArgumentException. A missing message or a null intent shows nothing.
     */
    open fun showIntentSnack(intent: Intent? = getIntent()) {
        val msg = intent?.getStringExtra("SNACK_MSG")
        val typeStr = intent?.getStringExtra("SNACK_MSG_TYPE") ?: SNACK.ERROR.name
        if (msg != null) showSnack(msg, SNACK.valueOf(typeStr))
    }

    /**
     * Gives the inner root layout the success background and sets the bar's own background alpha
     * to 0 so only that layout shows. marginLeft is converted from dp and applied as the text's
     * top padding; the default is 60 dp.
     */
    private fun showSuccessSnack(message: String, view: View, marginLeft: Int = 60, duration: Int = -1) {
        val snack = TSnackbar.make(view, message, duration)
        val bar = snack.view
        val snackView = snack.view
        val bgDrawable = bar.background
        snackView.findViewById<RelativeLayout>(R.id.root_layout_snack).setBackgroundResource(R.drawable.round_corner_success_snack_layout)
        bgDrawable.alpha = 0
        snackView.findViewById<TextView>(R.id.snackbar_text).setPadding(0, getDpToPx(marginLeft.toFloat()), 0, 0)
        snack.show()
    }

    /**
     * Same steps as showSuccessSnack with the error background, converting the padding through
     * convertDpToPixel.
     */
    private fun showErrorSnack(message: String, view: View, marginLeft: Int = 60, duration: Int = -1) {
        val snack = TSnackbar.make(view, message, duration)
        val bar = snack.view
        val snackView = snack.view
        val bgDrawable = bar.background
        snackView.findViewById<RelativeLayout>(R.id.root_layout_snack).setBackgroundResource(R.drawable.round_corner_error_snack_layout)
        bgDrawable.alpha = 0
        snackView.findViewById<TextView>(R.id.snackbar_text).setPadding(0, convertDpToPixel(marginLeft.toFloat()), 0, 0)
        snack.show()
    }

    /**
     * Same steps with the neutral background, and also sets the text colour to
     * dark_background_main.
     */
    private fun showNeutralSnack(message: String, view: View, marginLeft: Int = 60, duration: Int = -1) {
        val snack = TSnackbar.make(view, message, duration)
        val bar = snack.view
        val snackView = snack.view
        val bgDrawable = bar.background
        snackView.findViewById<RelativeLayout>(R.id.root_layout_snack).setBackgroundResource(R.drawable.round_corner_neutral_snack_layout)
        bgDrawable.alpha = 0
        snackView.findViewById<TextView>(R.id.snackbar_text).setTextColor(ContextCompat.getColor(this, R.color.dark_background_main))
        snackView.findViewById<TextView>(R.id.snackbar_text).setPadding(0, getDpToPx(marginLeft.toFloat()), 0, 0)
        snack.show()
    }

    fun copyTextToClipboard(text: String) {
        // Uses the application instance's clipboard service; the clip is plain text labelled "URL"
        // whatever the text is.
        val cm = RizzleApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("URL", text)
        cm.setPrimaryClip(clip)
    }

    fun shareInvite(){
        // Passes the current user's name as both format arguments of collab_invite_text, then
        // shares the result through shareText.
        val invite = String.format(getString(R.string.collab_invite_text), UserManager.getCurrentUser()?.name,
            UserManager.getCurrentUser()?.name)
        shareText(invite)
    }

    /**
     * Opens a system chooser for a plain-text send. A CopyLinkActivity intent, with the text
     * parsed as its data Uri, is added as an extra initial entry so a copy option appears beside
     * the share targets.
     */
    fun shareText(shareText: String){
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        val copyIntent = Intent(this, CopyLinkActivity::class.java).setData(Uri.parse(shareText))
        val chooser = Intent.createChooser(shareIntent, "Share with")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(copyIntent))
        startActivity(chooser)
    }

    fun launchChromeTab(link: String) {
        try {
            val addr = if(link.startsWith("http://") || link.startsWith("https://")) link else "http://$link"
            val intent = Intent("android.intent.action.VIEW")
            // Under the Custom Tabs protocol, having the session key in the extras, even with a
            // null binder, is what marks this VIEW intent as a Custom Tab request.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                val bundle = Bundle()
                bundle.putBinder("android.support.customtabs.extra.SESSION", null as IBinder?)
                intent.putExtras(bundle)
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            intent.putExtras(Bundle())
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
            intent.data = Uri.parse(addr.trim())
            startActivity(intent, null)
        } catch (ignored: ActivityNotFoundException) {
            showSnack(R.string.error_chrome_not_installed)
        } catch (ignored: SecurityException) {
            showSnack(R.string.error_chrome_not_installed)
        }
    }

    /**
     * Non-cancellable dialog with only an OK button; OK runs logout and records the "logged_out"
     * key through ThirdPartyAnalytics. The negative action is empty because that button is hidden.
     */
    private fun showLoggedOutDialog() {
        RizzleDialog.newInstance(this)
            .setTitle(getString(R.string.dialog_invalid_session_title))
            .setMessage(getString(R.string.dialog_invalid_session_body))
            .setPositiveText(getString(R.string.text_ok))
            .hideNegativeText(true)
            .setCancellable(false)
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    logout()
                    ThirdPartyAnalytics.setKey("logged_out", true)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {}
            }).show()
    }

    /**
     * Runs the logout call on the io scheduler and handles the result on the main thread. On
     * success it relaunches MainActivity through freshLaunch; a failure is only logged, so the
     * user stays on this screen. The subscription is tracked so onDestroy can dispose it.
     */
    fun logout(){
        subscriptions.add(UserManager.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MainActivity.freshLaunch(this, true)
                }, { Timber.d("logOut error") }))
    }


    /**
     * window.attributes is changed and then assigned back, because the window applies new
     * attributes only when they are set again. The value goes straight into screenBrightness.
     */
    fun setBrightness(value: Float) {
        val layout = window.attributes
        layout.screenBrightness = value
        window.attributes = layout
    }

    /**
     * Stores the name of exitTransition in the new intent so the started activity's finish() can
     * pick the matching close animation. With finishCurrent, this activity finishes before
     * starting the new one, so its own exit animation runs first. Only RIGHT_TO_LEFT,
     * LEFT_TO_RIGHT and BOTTOM_TO_TOP animate the start. Example: BOTTOM_TO_TOP with
     * exitTransition TOP_TO_BOTTOM slides the new screen up when it opens and down when it closes.
     */
    fun launchActivity(intent: Intent, transition: TRANSITION = TRANSITION.NONE, finishCurrent: Boolean = false, exitTransition: TRANSITION = TRANSITION.NONE) {
        intent.putExtra("exitTransition", exitTransition.name)
        if (finishCurrent) finish()
        startActivity(intent)
        when (transition.name) {
            TRANSITION.RIGHT_TO_LEFT.name -> overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            TRANSITION.LEFT_TO_RIGHT.name -> overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            TRANSITION.BOTTOM_TO_TOP.name -> overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
            else -> Timber.d("launchActivity no animation")
        }
    }

    /**
     * Reads the "exitTransition" extra that launchActivity wrote in the activity that started this
     * one. A missing extra counts as NONE; NONE, BOTTOM_TO_TOP and VIEW_TRANSITION keep the
     * default animation.
     */
    override fun finish() {
        super.finish()
        when (intent?.getStringExtra("exitTransition") ?: TRANSITION.NONE.name) {
            TRANSITION.RIGHT_TO_LEFT.name -> overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            TRANSITION.LEFT_TO_RIGHT.name -> overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            TRANSITION.TOP_TO_BOTTOM.name -> overridePendingTransition(R.anim.slide_stay, R.anim.slide_in_down)
        }
    }

    /**
     * Only an explicit false for collabEligibility blocks the flow, with a neutral snack naming
     * the user; a null meta or null eligibility goes ahead. The analytics event with the invited
     * user's id is logged after the creation screen is started.
     */
    fun launchCollabCreatorFlow(invitedUser: User, type: Queries.PROVENANCE_TYPE?) {
        if (invitedUser.meta?.collabEligibility == false) {
            showSnack(String.format(getString(R.string.collab_not_supported), invitedUser.name), SNACK.NEUTRAL)
            return
        }
        val activity = Intent(this, VideoCreationActivity::class.java)
        activity.putExtra("video_creation_parcel", getVideoCreationData(type = type, channelId = getDefaultChannelId(),
                                        referredUser = invitedUser))
        activity.putExtra("CREATION_MODE", CREATION_MODE.COLLAB_CREATOR.name)
        launchCreationFlow(activity)
        val params = JsonObject()
        params.addProperty("userId", invitedUser.id)
        RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(RizzleEvent.collaborating_with_you, params))
    }

    /**
     * Starts the creation flow as the responder to the given post id, which is stored both in the
     * creation data and as the "post" extra. SOURCE_SCREEN is set only when a screen is given.
     */
    fun launchCollabResponderFlow(post: String?, type: Queries.PROVENANCE_TYPE? = null, screen: Constants.CreatePostSourceScreen? = null) {
        val activity = Intent(this, VideoCreationActivity::class.java)
        activity.putExtra("video_creation_parcel", getVideoCreationData(type = type, channelId = getDefaultChannelId(), collabPostId = post))
        activity.putExtra("post", post)
        activity.putExtra("CREATION_MODE", CREATION_MODE.COLLAB_RESPONDER.name)
        if (screen != null) {
            activity.putExtra("SOURCE_SCREEN", screen)
        }
        launchCreationFlow(activity)
    }

    /**
     * Track recording always sets the source screen to MUSIC and passes the track itself as an
     * extra.
     */
    fun launchTrackRecordingFlow(track: Track) {
        val activity = Intent(this, VideoCreationActivity::class.java)
        activity.putExtra("video_creation_parcel", getVideoCreationData(channelId = getDefaultChannelId()))
        activity.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.MUSIC)
        activity.putExtra("MUSIC_TRACK", track)
        activity.putExtra("CREATION_MODE", CREATION_MODE.TRACK_RECORDING.name)
        launchCreationFlow(activity)
    }

    fun launchGalleryUpload(type: Queries.PROVENANCE_TYPE?, screen: Constants.CreatePostSourceScreen? = null) {
        val activity = Intent(this, VideoCreationActivity::class.java)
        activity.putExtra("video_creation_parcel", getVideoCreationData(type = type, channelId = getDefaultChannelId()))
        activity.putExtra("CREATION_MODE", CREATION_MODE.GALLERY_UPLOAD.name)
        if (screen != null) {
            activity.putExtra("SOURCE_SCREEN", screen)
        }
        launchCreationFlow(activity)
    }

    /**
     * Request code 3 ties this launch to onActivityResult, which shows any snack the creation
     * screen returns.
     */
    fun launchCreationFlow(activity: Intent) {
        startActivityForResult(activity, 3)
    }

    /**
     * The safe cast gives null when the extra is missing or is not a PROVENANCE_TYPE.
     */
    fun getViewProvenance(): Queries.PROVENANCE_TYPE? { return intent?.extras?.get("VIEW_PROVENANCE_VALUE") as? Queries.PROVENANCE_TYPE }
    /**
     * Opens the profile with the user id under "user" and no animation, which is the
     * launchActivity default; provenance is added only when given.
     */
    fun launchUserScreen(userId: String?, provenance: Queries.PROVENANCE_TYPE? = null) {
        val intent = Intent(this, UserProfileActivity::class.java)
        intent.putExtra("user", userId)
        if (provenance != null) intent.putExtra("VIEW_PROVENANCE_VALUE", provenance)
        launchActivity(intent)
    }

    /**
     * Opens the store URL from resources as a plain VIEW intent through launchActivity, so with no
     * transition animation.
     */
    fun launchStoreListing(){
        val url = getString(R.string.play_store_url)
        launchActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Request code 3 comes from launchCreationFlow. A snack is read from the result intent
            // on RESULT_OK or on any code in the creation screen's request-code range. Each
            // fragment of the support manager that implements OnBaseActivityResult then gets the
            // result too, before the default handling in super.
            if(requestCode == 3 && (resultCode == Activity.RESULT_OK || resultCode in VideoCreationActivity.getRequestCodeRange()))
                    showIntentSnack(data)
            supportFragmentManager.fragments.filterIsInstance(OnBaseActivityResult::class.java).forEach {
                it.onBaseActivityResult(requestCode, resultCode, data)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }

    /**
     * Returns what the fragment's own onBackPressed returns, where true means it handled the
     * press. A fragment that is not resumed, such as one capped at STARTED by addFragment, or one
     * without OnBackPressedInterface, gives false.
     */
    fun passedBackPressToTopFrag(): Boolean {  //passes back press to the top fragment
        //false: start popping fragment from stacks.
        val fragment = supportFragmentManager.findFragmentById(R.id.content_container)
        return if (fragment != null && fragment.isResumed) {
            if (fragment is OnBackPressedInterface) {
                fragment.onBackPressed()
            } else {
                false
            }
        } else false
    }

    /**
     * When no fragment took the press, MainActivity is relaunched only if the toolbar icon caused
     * it and BACK_PRESS_BEHAVIOUR equals EXIT; otherwise the default handling pops the stack or
     * finishes. A missing extra reads as -1 or null, and neither equals EXIT.
     */
    override fun onBackPressed() {
        val fragmentPassBackPressed = passedBackPressToTopFrag()
        if (!fragmentPassBackPressed) {
            val backPressBehaviour = intent?.extras?.getInt(BACK_PRESS_BEHAVIOUR, -1)
            if(leftIconBackPress && backPressBehaviour == EXIT) MainActivity.freshLaunch(this, transition = TRANSITION.LEFT_TO_RIGHT)
            else super.onBackPressed()
        }
    }

    /**
     * The flag is raised only around the synchronous call, so onBackPressed treats this press as
     * coming from the back icon; later system back presses behave normally.
     */
    fun onLeftBackIconPressed(){
        leftIconBackPress = true
        onBackPressed()
        leftIconBackPress = false
    }

    /**
     * The screens show their fragments under several helper names; each is addFragment with the
     * activity's content container, replacing the current one unless isAdd/replace says otherwise.
     */
    fun replaceFragment(fragment: Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, addToBackStack: Boolean = true,
                        allowStateLoss: Boolean = false, isAdd: Boolean = false, animate: Boolean = true) =
        addFragment(fragment, if (animate) transition else TRANSITION.NONE, replace = !isAdd,
                addToBackStack = addToBackStack, allowStateLoss = allowStateLoss)

    /**
     * Forwards to the main replaceFragment, so it replaces rather than adds and uses the given
     * transition.
     */
    fun replaceFragment(fragment: Fragment, anim: TRANSITION, addToBackStack: Boolean) =
        replaceFragment(fragment, transition = anim, addToBackStack = addToBackStack)

    fun replaceFragment(fragment: Fragment, animationType: TRANSITION, addToBackStack: Boolean, allowStateLoss: Boolean = false) =
        replaceFragment(fragment, transition = animationType, addToBackStack = addToBackStack, allowStateLoss = allowStateLoss)

    /**
     * Defaults differ from the other helpers: no animation unless withoutAnimation is false, and
     * no back-stack entry unless asked.
     */
    fun navigateToFragment(fragment: Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, addToBackStack: Boolean = false,
                           withoutAnimation: Boolean = true) =
        addFragment(fragment, if (withoutAnimation) TRANSITION.NONE else transition, replace = true, addToBackStack = addToBackStack)

    /**
     * Replaces by default; passing replace as false adds on top instead and caps the covered
     * fragment at STARTED.
     */
    fun loadFragment(fragment: Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, addToBackStack: Boolean = true,
                     replace: Boolean = true, allowStateLoss: Boolean = false) =
        addFragment(fragment, transition, replace = replace, addToBackStack = addToBackStack, allowStateLoss = allowStateLoss)

    /**
     * Always replaces, with a back-stack entry by default.
     */
    fun openFragment(fragment: Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, addToBackStack: Boolean = true) =
        addFragment(fragment, transition, replace = true, addToBackStack = addToBackStack)

    /**
     * Replaces without a back-stack entry by default, so back does not return to the previous
     * fragment.
     */
    fun showFragment(fragment: Fragment, transition: TRANSITION = TRANSITION.RIGHT_TO_LEFT, allowStateLoss: Boolean = false,
                     addToBackStack: Boolean = false) =
        addFragment(fragment, transition, replace = true, addToBackStack = addToBackStack, allowStateLoss = allowStateLoss)

    /**
     * Same value as getViewProvenance, read again from the current intent on each access.
     */
    val provenanceType: Queries.PROVENANCE_TYPE? get() = getViewProvenance()

    /**
     * These one-line names forward to the methods above with their defaults;
     * startActivityWithTransition and launchIntent therefore start activities with no animation.
     */
    fun openUrlInBrowser(url: String) = launchChromeTab(url)

    fun startActivityWithTransition(intent: Intent) = launchActivity(intent)

    fun launchIntent(intent: Intent) = launchActivity(intent)

    fun startCollabCreatorFlow(invitedUser: User, provenanceType: Queries.PROVENANCE_TYPE?) = launchCollabCreatorFlow(invitedUser, provenanceType)

    fun startVideoCreationForResult(intent: Intent) = launchCreationFlow(intent)

    fun openPlayStore() = launchStoreListing()

    /**
     * Counts as a back-icon press, so the EXIT behaviour in onBackPressed can apply.
     */
    fun forceBackPress() = onLeftBackIconPressed()

    fun setScreenBrightness(screenBrightness: Float) = setBrightness(screenBrightness)

    fun shareCollabInvite() = shareInvite()

    fun copyToClipboard(text: String) = copyTextToClipboard(text)

    /**
     * Sends the text straight to the given package, with no chooser and no copy option.
     */
    fun shareTextToPackage(text: String, packageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.setPackage(packageName)
        startActivity(shareIntent)
    }

    companion object {
        /**
         * Key of the intent extra read in onBackPressed; of the values below, only EXIT is checked
         * here.
         */
        const val BACK_PRESS_BEHAVIOUR = "BACK_PRESS_BEHAVIOUR"
        const val LAUNCH_FEED = 0
        const val EXIT = 1
        const val REGULAR = 2
    }

}

/*
 * Runs the login screen of onboarding: a looping intro video from the app's assets, terms and
 * privacy text with tappable links, and a Google sign-in button whose account is passed to the
 * onboarding view model shared with the host activity. The player is created in onStart and
 * released in onStop, and onResume and onPause only switch playback on and off. A sign-in tap
 * shows the loading state and launches the Google sign-in intent. onActivityResult takes the
 * account from the result and calls login, which clears the loading state when the request ends
 * and sends each outcome to the activity as a new state, a snackbar or a dialog.
 */
package com.mivolix.mitania.views.onBoarding

import io.reactivex.rxkotlin.plusAssign
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NewUser
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.OnBoardingViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_login.view.*
import timber.log.Timber
import java.net.UnknownHostException

class LoginFragment : BaseFragment() {

    /**
     * activityViewModels scopes this model to the host activity, so every fragment of that
     * activity that asks for it gets the same instance.
     */
    private val model: OnBoardingViewModel by activityViewModels()

    /**
     * Built in onCreateView, before any view exists, and used both to launch sign-in and to sign
     * out after each login attempt.
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * Non-null only between onStart and onStop, so the calls made with ?. elsewhere do nothing
     * outside that span.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Of these callbacks, only onPlayerStateChanged does any work; the rest have empty bodies, and
     * onIsLoadingChanged just forwards to the empty onLoadingChanged.
     */
    private val listener = object : ExoEventListener() {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            onLoadingChanged(isLoading)
        }

        override fun onLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // initVideoPlayer leaves playWhenReady false, so the thumbnail is hidden only after
            // onResume turns playback on and the player reports STATE_READY.
            if (playbackState == Player.STATE_READY && playWhenReady) {
                requireView().intro_thumbnail?.hide()
            }
        }

        override fun onExperimentalOffloadSchedulingEnabledChanged(experimentalOffloadSchedulingEnabled: Boolean) {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {

        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {


        }


        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

        }


        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

        }

        override fun onPlaybackStateChanged(playbackState: Int) {

        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        }

        override fun onPositionDiscontinuity(reason: Int) {

        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onSeekProcessed() {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        }

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        }

    }

    private fun initVideoPlayer() {
        player = ExoHelper.getDefaultExoInstance().apply {
            // REPEAT_MODE_ONE loops the single intro clip with no end.
            setRepeatMode(Player.REPEAT_MODE_ONE)
            addListener(listener)
        }
        requireView().video.player = player
        // Hides the playback controls, so the video plays with no user control.
        requireView().video.useController = false
        val mediaItem = ExoHelper.getMediaFromAsset("videos/intro_video.mp4")
        player?.prepareGood(mediaItem)
        // Prepared but paused; playback starts in onResume, which runs after onStart.
        player?.setPlayWhenReady(false)
    }


    private fun releaseVideoPlayer() {
        // The listener is removed before stop and release, so those calls send no events to code
        // that uses requireView.
        player?.removeListener(listener)
        player?.stop(false)
        player?.release()
        // Clearing the field makes the onPause and onResume calls that follow do nothing until the
        // next onStart.
        player = null
        requireView().video?.player = null
    }

    private fun setUpTermsText() {
        // Without LinkMovementMethod, taps on the text would never reach the ClickableSpans.
        requireView().privacy_policy.movementMethod = LinkMovementMethod.getInstance()
        val str = getTermsSpanStrBuilder(activity)
        requireView().privacy_policy.setText(str)
        // A transparent highlight stops a tapped link from showing a coloured selection
        // background.
        requireView().privacy_policy.highlightColor = Color.TRANSPARENT
    }

    private fun login(account: GoogleSignInAccount? = null) {
        // The subscription is added to the fragment's subscriptions holder.
        subscriptions += model.login(account)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                mGoogleSignInClient?.signOut()
                updateLoading(false)
            }
            .subscribe(
                {
                    // A plain success means an existing account, so the VERIFIED state is set with
                    // false.
                    ThirdPartyEvent.login_success.log()
                    (activity as? OnBoardingActivity)?.setState(OnBoardingActivity.ViewState.VERIFIED, false)
                },
                {
                    // A NewUser error counts as success for a newly registered user: both success
                    // events are logged, and VERIFIED is set with true.
                    when (it) {
                        is NewUser -> {
                            ThirdPartyEvent.login_success.log()
                            ThirdPartyEvent.registration_success.log()

                            (activity as? OnBoardingActivity)?.setState(OnBoardingActivity.ViewState.VERIFIED, true)
                        }
                        is UnknownHostException -> (activity as? BaseActivity)?.showSnack(string(R.string.error_no_network), BaseActivity.SNACK.ERROR)
                        else -> {
                            // For any error that is not an ApiErrorException, err is null, so the
                            // code check is false and the generic snackbar is shown.
                            val err = it as? ApiErrorException
                            // An API error code of 4031 opens the banned-user dialog in place of
                            // the snackbar.
                            if(err?.error?.code == 4031) {
                                BannedUserDialog.newInstance(activity).show()
                            } else {
                                ThirdPartyEvent.login_api_failed.log()
                                (activity as? BaseActivity)?.showSnack(it.getErrorMsg(string(R.string.login_error)), BaseActivity.SNACK.NEUTRAL)
                            }
                        }
                    }
                }
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestIdToken asks for an ID token for the web client id together with the email, so
        // the returned account carries both.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken(string(R.string.default_web_client_id))
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
    }

    override fun onStart() {
        super.onStart()
        initVideoPlayer()
    }

    override fun onStop() {
        super.onStop()
        releaseVideoPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpTermsText()
        // The screen starts with the progress bar hidden and the button enabled.
        updateLoading(false)
        requireView().sign_in_button.touch {
            // The loading state is set before the intent launches, which disables the button
            // against repeat taps.
            updateLoading(true)
            ThirdPartyEvent.login_initiated.log()
            mGoogleSignInClient?.signInIntent?.let { startActivityForResult(it, RC_SIGN_IN) }
        }
        ThirdPartyEvent.login_screen_shown.log()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result returned from launching the Intent from GoogleSignInClient.signInIntent(...);
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code go only to super.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, and the catch
                // block then enables the button again.
                val account = task.getResult(ApiException::class.java)
                Timber.d("handleSignInResult")
                login(account)
            } catch (e: ApiException) {
                Timber.d("signInResult:failed code = " + e.statusCode + " ")
                handleError(e, this)
                updateLoading(false)
            }
        }
    }


    /**
     * The progress bar and the button always change together, so the button is disabled whenever
     * the bar is shown.
     */
    private fun updateLoading(show: Boolean) {
        if (show) {
            requireView().progress_bar?.show()
            requireView().sign_in_button?.disable()
        } else {
            requireView().progress_bar?.gone()
            requireView().sign_in_button?.enable()
        }
    }

    companion object {
        // request code for the Google sign-in intent
        private const val RC_SIGN_IN = 2147
        /**
         * Finds each link phrase in the full terms string with a case-insensitive search, then
         * adds a ClickableSpan and a blue ForegroundColorSpan over the same range. For example, a
         * phrase at index 20 with length 16 gets spans covering 20 to 36, with the end excluded.
         */
        private fun getTermsSpanStrBuilder(activity: FragmentActivity?): SpannableStringBuilder {
            val str = string(R.string.terms_of_services)
            val spannableStringBuilder = SpannableStringBuilder(str)
            var startIndexOfLink =
                str.indexOf(string(R.string.terms_of_service_text), 0, true)
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Taps do nothing when no activity was passed in, and also when the activity
                    // is not a BaseActivity.
                    if (activity == null) return
                    (activity as? BaseActivity)?.launchChromeTab("https://shortvideo.example/tos")
                }

                // The empty override drops the default link colour and underline, so only the
                // ForegroundColorSpan colour shows.
                override fun updateDrawState(ds: TextPaint) {}
            }, startIndexOfLink, startIndexOfLink + string(R.string.terms_of_service_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndexOfLink = str.indexOf(string(R.string.privacy_policy_text), 0, true)
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (activity == null) return
                    (activity as? BaseActivity)?.launchChromeTab("https://shortvideo.example/policy")
                }

                override fun updateDrawState(ds: TextPaint) {}
            }, startIndexOfLink, startIndexOfLink + string(R.string.privacy_policy_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The start index is searched again and gives the same range as the clickable span, so
            // the colour covers exactly the tappable phrase.
            startIndexOfLink = str.indexOf(string(R.string.terms_of_service_text), 0, true)
            var endIndexOfLink =
                startIndexOfLink + string(R.string.terms_of_service_text).length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(color(R.color.dark_mode_blue)),
                startIndexOfLink,
                endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndexOfLink = str.indexOf(string(R.string.privacy_policy_text), 0, true)
            // The end is exclusive, so the colour span stops right after the last character of the
            // privacy phrase.
            endIndexOfLink = startIndexOfLink + string(R.string.privacy_policy_text).length
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(color(R.color.dark_mode_blue)),
                startIndexOfLink,
                endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableStringBuilder
        }
    }
}

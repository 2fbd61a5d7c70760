/*
 * Shows a guest post that is waiting for approval in a channel, plays its video and lets the user
 * accept it or reject it with a typed reason. onCreate reads the channel and post ids from the
 * intent extras, then loadFeed fetches the post and channel together, binds the views and switches
 * the load state, which starts the player. Accept submits at once, while reject first opens a
 * bottom sheet whose text becomes part of the request. Missing extras and every submission outcome
 * end in finishWithMessage, which hands snackbar text and a type back to the caller. The player is
 * built only once a feed exists and is torn down in onStop, so feed and player are shared state
 * between the lifecycle callbacks and the load path.
 */
package com.mivolix.mitania.views.notifications

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.mivolix.mitania.viewModels.NotificationsViewModel
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.prepare
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setLightStatusBar
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.app.resources.getColor
import com.app.resources.getResString
import com.belvitro.CustomBottomSheet
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.ChannelAcceptInputType
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_notification_reject_accept_layout.*

class GuestPostAcceptRejectActivity : BaseActivity() {

    // Drives applyLoadState, which toggles the loader and error layout for each phase of loadFeed.
    enum class LoadState { LOADING, LOADED, ERROR }

    private val viewModel: NotificationsViewModel by viewModels()

    private var feed: ForYouFeed? = null
    // Null before a feed is loaded and after onStop; initPlayer checks for null so it never builds
    // a second player over a live one.
    private var player: com.google.android.exoplayer2.ExoPlayer? = null
    // Set only when the reject sheet is opened; both submission callbacks dismiss it after
    // finishing.
    private var dialog: CustomBottomSheet? = null

    // Empty until onCreate reads the extras, which happens before loadFeed and the click handlers
    // use it.
    private var channelId: String = ""
    private var postId: String = ""
    private var channel: Channel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_reject_accept_layout)

        window?.also { it.setLightStatusBar() }

        val bundle = intent?.extras
        // Both ids are required; if either is absent the code falls through to
        // finishWithMessage("Error"), which returns the network error text with type ERROR.
        if (bundle?.get("channel_id") != null && bundle.get("post_id") != null) {
            channelId = bundle.getString("channel_id") as String
            postId = bundle.getString("post_id") as String

            left_icon.setDebouncedClickAction() {
                forceBackPress()
            }
            right_icon.makeInvisible()
            tHeading.text = getResString(R.string.text_guest_post)
            tNotice.text = getResString(R.string.approve_post)
            // The retry button reruns the whole fetch, so the error layout is the only recovery
            // path after a failed load.
            error_action_btn.setDebouncedClickAction { loadFeed() }
            loadFeed()
            setupClickListeners()
            // Returning here skips the error finish below.
            return
        }
        finishWithMessage("Error")
    }

    private fun loadFeed() {
        applyLoadState(LoadState.LOADING)
        // Results are observed on the main thread because the success and error handlers touch
        // views.
        subscriptions.addItemSafely(
            viewModel.getPostAndChannel(channelId, postId).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The feed must be assigned before LOADED is applied, because that state calls
                    // initPlayer, which does nothing while feed is null.
                    feed = it.first
                    channel = it.second
                    bindFeedViews()
                    applyLoadState(LoadState.LOADED)
                }, {
                    Logger.logError(it)
                    applyLoadState(LoadState.ERROR)
                })
        )
    }

    // Maps an outcome string to snackbar text and type: "Accept" gives accept_post with the
    // channel title and SUCCESS, "Reject" gives reject_post and NEUTRAL, and any other string,
    // such as "Error", gives network_error_text and ERROR.
    private fun buildResultMessage(action: String?) : Pair<String, String>{
        val message: String
        val type: String
        when (action) {
            "Accept" -> {
               message = getResString(R.string.accept_post).format(channel?.title)
                type = "SUCCESS"
            }
            "Reject" -> {
                message = getResString(R.string.reject_post).format(channel?.title)
                type = "NEUTRAL"
            }
            else -> {
                message = getResString(R.string.network_error_text).format(channel?.title)
                type = "ERROR"
            }
        }
        return Pair(message, type)
    }

    // Only the button for the chosen action is disabled. The reject paths pass the text from the
    // sheet's reject_reason field as the visibility argument, while accept leaves it null.
    private fun submitDecision(isAccept: Boolean, visibility: String? = null) {

        if (isAccept) {
            approve_btn.disableView()
        } else {
            cancel_btn.disableView()
        }

        val input = ChannelAcceptInputType(
            this.channelId,
            postId,
            if (isAccept) Queries.GUEST_POST_REQUEST_TYPE.ACCEPT_POST else Queries.GUEST_POST_REQUEST_TYPE.REJECT_POST,
            visibility
        )
        subscriptions.addItemSafely(
            viewModel.approveOrRejectPost(input).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (isAccept) finishWithMessage(
                    "Accept"
                ) else {
                    finishWithMessage(
                        "Reject"
                    )

                }
                dialog?.dismiss()
            }, {
                finishWithMessage("Error")
                dialog?.dismiss()
            })
        )
    }

    private fun setupClickListeners() {
        player_view.setDebouncedClickAction(500L) {
            // isEmpty() != true is also true for null, so the full-screen player opens unless
            // iosUrl or thumbnailUrl is a known empty string; with no video at all it still
            // launches, passing null urls.
            if (feed?.video?.iosUrl?.isEmpty() != true && feed?.video?.thumbnailUrl?.isEmpty() != true) {
                FullScreenVideoActivity.newInstance(this, feed?.playbackUrl, feed?.video?.thumbnailUrl, 3, postId = feed?.id)
                    .let {
                        this.apply { launchActivity(it) }
                    }
            }
        }

        // Cancel does not reject directly; it opens the sheet so a reason can be entered first.
        cancel_btn.setTouchScaleFeedbackDefault {
            showRejectDialog()
        }

        approve_btn.setTouchScaleFeedbackDefault {
            submitDecision(true)
        }

        user_name.setTouchScaleFeedbackDefault {
            // The profile opens only when the post's user id is known, so taps before the load
            // completes do nothing.
            feed?.user?.id?.also {
                Intent(this, UserProfileActivity::class.java).run {
                    putExtra("user", it)
                    startActivity(this)
                }
            }
        }
        channel_name.setTouchScaleFeedbackDefault {
            Intent(this, ChannelPageActivity::class.java).run {
                // Uses the channel id from the extras, so this works even if the channel failed to
                // load.
                putExtra("channel", this@GuestPostAcceptRejectActivity.channelId)
                startActivity(this)
            }
        }
    }

    private fun bindFeedViews() {
        thumbnail_image_view?.showView()
        Glide.with(this).loadUrlImage(
            feed?.video?.thumbnailUrl,
            size = ImageSize.SMALL_VIDEO_THUMBNAIL
        )
            .error(ColorDrawable(getColor(R.color.gray_dark)))
            .placeholder(ColorDrawable(getColor(R.color.gray_dark)))
            .into(thumbnail_image_view)

        user_name.text = feed?.user?.name
        val promptText = feed?.prompt?.text
        // With no prompt text both text views are hidden, but the description is still assigned
        // the null or empty value below.
        if (promptText.isNullOrEmpty()) {
            text_description.hideView()
            text_title.hideView()
        }
        text_description.text = promptText
        channel_name?.apply {
            text = channel?.title
        }
    }

    override fun onStart() {
        super.onStart()
        // Before the first load finishes, feed is null and this call does nothing; the LOADED
        // state creates the player later instead.
        initPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    // The result is always RESULT_OK; the caller tells outcomes apart by SNACK_MSG_TYPE.
    private fun finishWithMessage(result: String) {
        val message = buildResultMessage(result)
        val intent = Intent()
        intent.putExtra("SNACK_MSG", message.first)
        intent.putExtra("SNACK_MSG_TYPE", message.second)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    private fun applyLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                loader.showView()
                error_layout.makeInvisible()
            }

            LoadState.LOADED -> {
                error_layout.makeInvisible()
                loader.makeInvisible()
                initPlayer()
            }

            LoadState.ERROR -> {
                loader.makeInvisible()
                error_layout.showView()
            }
        }
    }

    private fun showRejectDialog() {
        // A new sheet is built on each tap and replaces the previous reference.
        dialog = CustomBottomSheet(this)
        // With a null root, the attachToRoot flag is ignored and the inflated view itself is
        // returned.
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_reject_guest_post, null, true)
        contentView.findViewById<TextView>(R.id.reject_title).text = getResString(R.string.reject_post_title).format(feed?.user?.username)
        contentView.findViewById<TextView>(R.id.reject_subtitle).text = getResString(R.string.reject_post_subtitle).format(channel?.title)
        contentView.findViewById<Button>(R.id.button_confirm).setDebouncedClickAction() {
                Logger.log("showRejectBottomSheet submit reject post " +contentView.findViewById<EditText>(R.id.reject_reason).text)
                submitDecision(false, contentView.findViewById<EditText>(R.id.reject_reason).text.toString())

            }
        // Fires on an Enter key-down or on the IME Done action; returning false leaves the event
        // unconsumed.
        contentView.findViewById<EditText>(R.id.reject_reason).setOnEditorActionListener { v, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                Logger.log("showRejectBottomSheet send " + v.text)
                submitDecision(false, v.text.toString())
            }

            false
        }
        dialog?.setContent(contentView)
        dialog?.show()

    }

    private fun initPlayer() {
        // The player is created once and only after a feed exists, which is why it is called both
        // from onStart and from the LOADED state.
        if (player == null && feed != null) {
            player = MediaSourceFactory.createSimplePlayer()
                .apply {
                    // repeat mode: one
                    repeatMode = 1
                }
            video_view.setPlayer(player)
            video_view.setUseController(false)
            // Preparing is skipped when no media source can be built from the playback url,
            // leaving an idle player with the thumbnail still visible.
            MediaSourceFactory.createMediaSourceFromString(feed?.playbackUrl)?.let {
                player?.prepare(it)
            }
            player?.playWhenReady = true
            // The listener is attached only while it is non-null, so nothing is added after
            // onDestroy has cleared it.
            playerListener?.also { listener ->
                player?.addListener(listener)
            }
        }
    }

    private fun releasePlayer() {
        // The listener is removed before release, and the reference is nulled so the next
        // initPlayer builds a fresh player.
        playerListener?.also { listener ->
            player?.removeListener(listener)
        }
        player?.stop()
        player?.release()
        player = null
    }

    // Hides the thumbnail only once playback is both ready and playing, so the still image covers
    // the view until video frames are shown.
    private var playerListener: PlayerEventListener? = object : PlayerEventListener() {
        override fun onPlayerStateChanged(isPlaying: Boolean, playbackState: Int) {
            // playback state 3: ready
            if (playbackState == 3 && isPlaying) {
                thumbnail_image_view.makeInvisible()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener makes later initPlayer and releasePlayer calls skip adding or
        // removing it.
        playerListener = null
    }
}

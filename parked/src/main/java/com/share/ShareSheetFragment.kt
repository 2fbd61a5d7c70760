/*
 * Shows a bottom sheet of share targets for one feed post and, unless the post is a promo card or
 * the origin is 100, a call-to-action matching the post's reaction type. newInstance packs the
 * post id, promo flag, origin and duration into the arguments. onCreate reads them back and looks
 * the post up through the view model. onCreateView inflates the binding, and onViewCreated fills
 * the two horizontal lists and the CTA. Choices reach a ShareListener through notifyShareSelected
 * or the CTA tap, and createShareIntent turns a chosen ShareOption into a chooser intent aimed at
 * that app.
 */
package com.share

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.databinding.LayoutShareSheetBinding
import com.zalvovel.FeedViewModel
import com.nexus.math.dipToPx
import com.nexus.math.hideView
import com.nexus.math.performHapticFeedback
import com.nexus.math.setTouchScaleFeedback
import com.app.resources.getString2
import com.evvalia.BaseBottomSheetFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.isPromoCard

/**
 * Everything this sheet shows is read from its arguments, so it must be built with newInstance; a
 * plain constructor leaves feed and origin null and duration 0.
 */
class ShareSheetFragment : BaseBottomSheetFragment() {

    /**
     * Kept only in this field and not in the arguments, so each new instance needs setListener
     * again; onDestroy clears it.
     */
    private var listener: ShareListener? = null

    /**
     * Null only when no arguments were set; a bundle without the key reads as 0.
     */
    val origin: Int?
        get() = arguments?.getInt("ORIGIN")

    val shareViewModel: FeedViewModel by viewModels()

    /**
     * Returns this so the call can be chained, as in newInstance(feed, origin).setListener(l).
     */
    fun setListener(listener: ShareListener): ShareSheetFragment {
        this.listener = listener
        return this
    }

    /**
     * Does nothing when no listener was set or after onDestroy has cleared it.
     */
    fun notifyShareSelected(shareType: ShareOption) {
        listener?.onShareSelected(shareType)
    }

    /**
     * Loaded in onCreate by post id; stays null when the id is missing, which leaves the CTA label
     * empty.
     */
    private var feed: ForYouFeed? = null
    /**
     * Passed unchanged to both adapters.
     */
    private var duration =0
    /**
     * Set in onCreateView and cleared in onDestroy; setupViews skips all its work while this is
     * null.
     */
    private var binding: LayoutShareSheetBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate and onCreateView, so feed, duration and binding are already in
        // place.
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing POST_ID skips the view model lookup entirely.
        feed = arguments?.getString("POST_ID")?.let { id ->
            shareViewModel.getPostById(id)
        }
        // The elvis applies only when arguments is null, because a missing key already reads as 0.
        duration = arguments?.getInt("DURATION") ?: 0
    }

    // Slowly scrolls the non-social list once, as a hint that it can be scrolled
    private fun scrollToOrigin(binding: LayoutShareSheetBinding) {
        // The flag is stored before the scroll runs, so setupViews in later sheets finds it and
        // schedules no hint.
        analyticsService.put("FIRST_TIME_SCROLLED" to true)
        val smoothScroller =
            object : LinearSmoothScroller(binding.shareSheetNonSocialRv.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // The result is milliseconds per pixel, which comes to 2000 ms per inch of
                    // screen. At 480 dpi this is about 4.2 ms per pixel, so a 960 px scroll takes
                    // about 4 seconds.
                    return 2000f / displayMetrics.densityDpi
                }
            }
        // Targets the adapter's item count, the end of the list; the target is -1 when no adapter
        // is attached.
        smoothScroller.targetPosition = binding.shareSheetNonSocialRv.adapter?.itemCount ?: -1
        binding.shareSheetNonSocialRv.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutShareSheetBinding.inflate(inflater, container, false)
        // requireNotNull only checks the value assigned on the line above.
        return requireNotNull(binding).root
    }

    fun setupViews() {
        binding?.apply {
            // Promo cards get a 10 dp top margin on the send icon; the existing params object is
            // changed in place.
            if (arguments?.getBoolean("IS_PROMO_CARD") == true) {
                val topMargin =
                    (sendIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMargins(0, 10.dipToPx(requireContext()), 0, 0)
                    }
            }

            socialRecyclerView.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The social row passes true as the adapter flag; the non-social row below passes
            // false with the same feed, origin and duration.
            socialRecyclerView.adapter =
                ShareSheetAdapter(this@ShareSheetFragment, feed, true, origin, duration)
            if (!analyticsService.getBoolean("FIRST_TIME_SCROLLED", false)) {
                // Posted one second later on mainHandler. scrollToOrigin then sets the flag, so
                // later sheets skip the hint once one has run.
                mainHandler.postDelayed({ scrollToOrigin(this) }, 1000)
            }
            shareSheetExit.setTouchScaleFeedback { dismiss() }

            // For promo cards and origin 100 only the social row is used: the non-social list and
            // the CTA are hidden and never get an adapter or a tap handler.
            if (arguments?.getBoolean("IS_PROMO_CARD") == true ||
                (origin == 100)
            ) {
                shareSheetNonSocialRv.hideView()
                shareSheetMainCta.hideView()
            } else {

                shareSheetNonSocialRv.layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                shareSheetNonSocialRv.adapter =
                    ShareSheetAdapter(this@ShareSheetFragment, feed, false, origin, duration)

                // Setup the main CTA which depends on the ReactionType
                shareSheetMainCta.setTouchScaleFeedback {
                    it.performHapticFeedback()
                    dismiss()
                    // reactionType is null when feed is null; the listener's default
                    // onReactionSelected ignores it.
                    listener?.onReactionSelected(feed?.reactionType)
                }
                // Each listed reaction type sets its own icon and label. Only REMIX formats a
                // value from the post's user into its string. Any other type, or a null feed,
                // gives an empty label and leaves the icon as inflated.
                val ctaText =
                    when (feed?.reactionType) {
                        ForYouFeed.ReactionType.REMIX -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_remix)
                            String.format(
                                R.string.text_tap_to_remix.getString2(), feed?.user?.getUsernameAtFormat()
                            )
                        }
                        ForYouFeed.ReactionType.COLLAB -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_collab_main_feed)
                            R.string.text_tap_to_collab.getString2()
                        }
                        ForYouFeed.ReactionType.RESPOND -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_respond)
                            R.string.text_tap_to_respond.getString2()
                        }
                        ForYouFeed.ReactionType.REACT -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_feed_react)
                            R.string.text_tap_to_react.getString2()
                        }
                        ForYouFeed.ReactionType.TEMPLATE -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_templates)
                            R.string.create_now.getString2()
                        }
                        ForYouFeed.ReactionType.GARVIVIK -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_garvivik)
                            R.string.create_garvivik.getString2()
                        }
                        ForYouFeed.ReactionType.GARVIVIK_PLUS -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_garvivik_plus)
                            R.string.create_garvivik_plus.getString2()
                        }
                        ForYouFeed.ReactionType.LOOP -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_loops)
                            R.string.create_a_loop.getString2()
                        }
                        ForYouFeed.ReactionType.TRANSITION -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_transition)
                            R.string.create_a_transition.getString2()
                        }
                        ForYouFeed.ReactionType.MOTION_TRACKING -> {
                            shareCtaIcon.setImageResource(R.drawable.ic_motion_tracking)
                            R.string.create_motion_tracking.getString2()
                        } else -> ""
                    }
                shareCtaText.text = ctaText
            }
        }
    }

    /**
     * DialogFragment applies this style to the dialog it creates for the sheet.
     */
    override fun getTheme(): Int {
        return R.style.TransparentBottomSheet
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, neither notifyShareSelected nor the CTA reaches the host, and setupViews
        // does nothing.
        listener = null
        binding = null
    }

    /**
     * Implementers must supply onShareSelected; onReactionSelected has an empty default body.
     */
    interface ShareListener {
        fun onShareSelected(shareType: ShareOption)

        fun onReactionSelected(type: ForYouFeed.ReactionType?) {}
    }

    companion object Factory {
        // Builds a chooser intent that sends the video to the app of the given share option
        fun createShareIntent(uri: Uri, shareType: ShareOption): Intent {
            val shareIntent =
                Intent(Intent.ACTION_SEND).apply {
                    // Every option sends the same video stream; only the way the receiving app is
                    // picked differs below.
                    type = "video/*"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // Options are targeted either by package, which leaves the choice of activity
                    // to that app, or by an explicit component naming one activity. Options not
                    // listed stay untargeted, so the chooser offers any app that accepts video.
                    when (shareType) {
                        ShareOption.WHATSAPP -> {
                            setPackage(shareType.packageName())
                        }
                        ShareOption.INSTAGRAM -> {
                            component =
                                ComponentName(
                                    ShareOption.INSTAGRAM.packageName(),
                                    "com.instagram.direct.share.handler.DirectExternalMediaShareActivity"
                                )
                        }
                        ShareOption.FACEBOOK -> {
                            setPackage(ShareOption.FACEBOOK.packageName())
                            // Facebook is the only option that also gets read permission on the
                            // stream URI.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        ShareOption.INSTAGRAM_STORIES -> {
                            // Stories reuse the Instagram package but name a different activity
                            // than plain Instagram.
                            component =
                                ComponentName(
                                    ShareOption.INSTAGRAM.packageName(),
                                    "com.instagram.share.handleractivity.StoryShareHandlerActivity"
                                )
                        }
                        ShareOption.SHORTS -> {
                            setPackage(ShareOption.SHORTS.packageName())
                        }
                        ShareOption.SNAPCHAT -> {
                            component =
                                ComponentName(
                                    shareType.packageName(),
                                    "com.snapchat.android.LandingPageActivity"
                                )
                        }
                        ShareOption.TELEGRAM -> {
                            setPackage(shareType.packageName())
                        }
                        ShareOption.MESSENGER -> {
                            setPackage(shareType.packageName())
                        }
                        ShareOption.TWITTER -> {
                            // Assigning flags replaces any flags set earlier rather than adding to
                            // them.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            component =
                                ComponentName(
                                    shareType.packageName(),
                                    "com.twitter.composer.ComposerActivity"
                                )
                        }
                        else -> {}
                    }
                }

            // The chooser title is a fixed string, not a string resource.
            return Intent.createChooser(shareIntent, "Share to")
        }

        fun newInstance(
            feed: ForYouFeed?,
            origin: Int,
            duration: Int? = null,
        ): ShareSheetFragment {
            return ShareSheetFragment().apply {
                arguments =
                    Bundle().apply {
                        // Null when feed is null; onCreate then skips the lookup and feed stays
                        // null.
                        putString("POST_ID", feed?.id)
                        putBoolean("IS_PROMO_CARD", isPromoCard(feed))
                        putInt("ORIGIN", origin)
                        // The video's own duration wins over the passed one
                        (feed?.video?.duration?.let { it as Int } ?: duration)?.let {
                            putInt("DURATION", it)
                        }
                    }
            }
        }
    }
}

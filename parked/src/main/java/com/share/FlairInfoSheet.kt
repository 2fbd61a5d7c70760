/*
 * Shows a bottom sheet that explains one post flair, picked by a string stored in the fragment
 * arguments. create packs the post's flair into those arguments. onCreateView inflates a fixed
 * layout with a header, three rows and a button, and onViewCreated passes the stored flair to
 * bindFlairInfo. bindFlairInfo fills the header and each row's emoji, title and subtitle for the
 * matching case. Three cases also show the try-it-out button, which starts video creation or
 * another activity through baseActivity and then dismisses the sheet; video creation intents come
 * from createVideoIntent and may get extra flags before launchCamera hands them on.
 */
package com.share

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import com.app.resources.getColor
import com.app.resources.getString2
import com.lanranex.RemixParcelFactory
import com.nexus.math.colorClickableSpan
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.setupButtonClick
import com.nexus.math.showView
import com.evvalia.BaseBottomSheetFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.valvoTro.ValvoTroActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

/**
 * Declares no fields of its own, so everything it reads comes from the arguments bundle and the
 * inflated view.
 */
class FlairInfoSheet: BaseBottomSheetFragment() {

    companion object {
        /**
         * Builds a new sheet whose arguments hold the post's flair under "FLAIR" and its music
         * track id under "TRACK_ID". A null musicTrack stores a null id, and a null flair later
         * binds nothing.
         */
        fun create(post: ForYouFeed): FlairInfoSheet {
            // Data goes through arguments rather than constructor parameters because the fragment
            // framework keeps arguments when it recreates the sheet, and it needs a no-argument
            // constructor to do so.
            return FlairInfoSheet().apply {
                arguments = Bundle().apply {
                    putString("FLAIR", post.flair)
                    putString("TRACK_ID", post.musicTrack?.id)
                }
            }
        }
    }

    /**
     * Each call builds a new intent for VideoCreationActivity. The intent carries a parcel from
     * RemixParcelFactory, tagged with the FLAIR_INFO provenance type, under the
     * "video_creation_parcel" extra.
     */
    private fun createVideoIntent(): Intent {
        return Intent(baseActivity, VideoCreationActivity::class.java)
                .apply {
                    putExtra(
                        "video_creation_parcel",
                        RemixParcelFactory.createParcel(provenance_type = Queries.PROVENANCE_TYPE.FLAIR_INFO))
                }
    }

    /**
     * The default argument is evaluated on every call, so each launch without an argument gets a
     * fresh intent. If baseActivity is null, nothing is started.
     */
    private fun launchCamera(intent: Intent = createVideoIntent()) {
        baseActivity?.startVideoCreationForResult(intent)
    }

    /**
     * Adds the green screen flag to its own fresh intent, so the plain intent used by the sound
     * effects button never carries that flag.
     */
    private fun startGreenScreenCamera() {
        launchCamera(createVideoIntent().apply {
            putExtra("KEY_CAMERA_GREEN_SCREEN_FILTER", true)
        })
    }

    /**
     * Builds the subtitle for the react how-to row by drawing the react icon in place of the first
     * "@" in the string resource. The resource must contain an "@", because idx feeds straight
     * into setSpan or removeRange.
     */
    private fun buildReactSpannable(): SpannableString {
        val string = SpannableString(getString2(R.string.text_a_how_to_react))
        // Only the first "@" is used; any later ones stay as plain text.
        val idx = string.indexOf("@")
        ContextCompat.getDrawable(RizzleApplication.getAppContext(), R.drawable.ic_feed_react)?.apply {
            // Bounds are set to half the intrinsic size; for example, a 48 by 48 drawable gets
            // bounds 0, 0, 24, 24. ImageSpan draws at these bounds, so this sets the icon's size
            // inside the text.
            setBounds(0, 0, intrinsicWidth / 2, intrinsicHeight / 2)
        }?.let {
            // The ImageSpan covers exactly one character, the "@" at idx, so the icon is drawn in
            // its place and aligned to the text baseline.
            return string
                .apply {
                    setSpan(
                        ImageSpan(it, ImageSpan.ALIGN_BASELINE),
                        idx,
                        idx + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
        }?:kotlin.run {
            // Without the icon, drop the placeholder characters instead
            return SpannableString(string.removeRange(idx, idx + 2))
        }
    }

    /**
     * Fills the inflated layout for one flair value. Each case sets the header title, then an
     * emoji, title and subtitle in first_row, second_row and third_row. Each row is found by its
     * id, and its children by the shared ids emoji, row_title and row_subtitle. A null or
     * unrecognised flair matches no case and leaves the layout as inflated. requireView throws
     * before the view exists, so this must run from onViewCreated or later.
     */
    private fun bindFlairInfo(flair: String?) {
        when (flair) {
            "OC" -> {
                // This case uses two rows only: it never sets third_row's emoji or text and hides
                // that row at the end.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_made_on_rizzle))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD14" // Thinking Face
                // Each row has its own emoji view under the same id, so the row must be looked up
                // first to reach the right one.
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83C\uDF1F" // Glowing Star
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_whats_original_content))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_fresh_and_real))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_additional_feature))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_amazing_feature))
                // The other three-row cases fill third_row instead of hiding it, so the sheet's
                // height depends on the flair.
                requireView().findViewById<View>(R.id.third_row)
                    .hideView()
            }
            "PIP" -> {
                // PIP fills all three rows with question-and-answer pairs and shows no button.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_pip_header))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD14" // Thinking Face
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\u2754" // Question Mark
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD33" // Selfie
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_what_is_pip))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_what_is_pip))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_how_to_pip))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_how_to_pip))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_pip_whats_next))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_pip_whats_next))
            }
            "REACT" -> {
                // Follows the same three-row pattern as PIP, except that the how-to answer comes
                // from buildReactSpannable.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_react))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD14" // Thinking Face
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\u2754" // Question Mark
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD33" // Selfie
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_what_is_react))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_what_is_react))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_how_to_react))
                // Passes a SpannableString instead of a plain string so that the react icon shows
                // inline in the subtitle.
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(buildReactSpannable())
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_react_whats_next))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_react_whats_next))
            }
            "RIZZLE_SERIES" -> {
                // The series explainer uses three rows and no button, and writes its emoji as
                // literal characters rather than escapes.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_what_rizzle_series))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "📱" // Mobile Phone
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "👀" // Eyes
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "✨" // Sparkles
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_short_series))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_vertical_short_series))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_binge_watch))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_watch_series))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_create_own_series))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_make_your_own_series))
            }
            "RIZZLE_STUDIO" -> {
                // A two-row case with a clickable link inside the how-to answer; third_row is
                // hidden at the end.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_rizzle_original_header))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD14" // Thinking Face
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\u2754" // Question Mark
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_what_is_rizzle_original))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_what_is_rizzle_original))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_q_how_to_rizzle_original))
                // colorClickableSpan is applied to the how-to text with a link string, an accent
                // colour and a click action. The action opens the web link string through
                // baseActivity and does nothing if baseActivity is null.
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_a_how_to_rizzle_studios).colorClickableSpan(
                            getString2(R.string.text_rizzle_tv),
                            getColor(R.color.accent_blue_dark),
                        ) {
                            baseActivity?.openUrlInBrowser(
                                getString2(R.string.text_rizzle_web_link),
                            )
                        }
                    )
                // Clickable spans in a TextView only react to taps once a LinkMovementMethod is
                // set, so without this line the coloured link text would show but do nothing.
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .movementMethod = LinkMovementMethod.getInstance()
                requireView().findViewById<View>(R.id.third_row)
                    .hideView()
            }
            "SOUND_EFFECTS" -> {
                // The first case with the try-it-out button: the rows walk through the recording
                // steps, and the button opens video creation.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_rizzle_sound_effect))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD33" // Selfie
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83C\uDFB6" // Musical notes
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83D\uDD0A" // Speaker
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_record_video))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_open_camera))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_pick_effect))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_go_to_preview))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_adjust_post))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_adjust_length))
                // The button is shown only by the three cases that also give it a click action;
                // all other cases leave it as inflated.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    showView()
                    setTouchScaleFeedbackDefault {
                        // The tapped view is disabled first, before the launch and dismiss, so a
                        // second tap in the meantime finds it already disabled.
                        it.disableView()
                        // Called with no argument, so it uses a fresh default intent that has no
                        // green screen flag.
                        launchCamera()
                        // Closes the sheet as soon as the launch has been handed to baseActivity.
                        dismiss()
                    }
                }
            }
            "COLLAB" -> {
                // In the collab case, the button opens ValvoTroActivity rather than the camera.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_how_collabs_work))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83D\uDC4B" // Waving hand
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83D\uDC49" // Pointing right
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83D\uDE4C" // Raising hands
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_choose_collab_partner))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_invite_collab_friend))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_create_your_parts))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_indicate_collab_friends))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_send_your_friends))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_finish_collab))
                // Shown in the same way as the other button cases, but wired through a different
                // click helper.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    showView()
                    // Uses setupButtonClick with the fragment passed in, unlike the sound effects
                    // and green screen cases, which use setTouchScaleFeedbackDefault and disable
                    // the view themselves.
                    setupButtonClick(this@FlairInfoSheet) {
                        // requireContext throws if the fragment is detached at click time. The
                        // launch goes through baseActivity and is skipped when baseActivity is
                        // null.
                        ValvoTroActivity.createIntent(requireContext())
                            .let { baseActivity?.launchActivity(it) }
                        // Runs whether or not an activity was launched, so the sheet closes even
                        // when baseActivity was null.
                        dismiss()
                    }
                }
            }
            "GREEN_SCREEN" -> {
                // The green screen case uses the same button pattern as sound effects, but its
                // camera intent carries the green screen filter flag.
                requireView().findViewById<TextView>(R.id.header_title).setText(getString2(R.string.text_green_screen_effect))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83D\uDC49" // Pointing right
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83C\uDF0C" // Milky way
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<EmojiAppCompatTextView>(R.id.emoji)
                    .text = "\uD83E\uDD33" // Selfie
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_tap_on_green_screen))
                requireView().findViewById<View>(R.id.first_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_open_rizzle_camera))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_choose_background))
                requireView().findViewById<View>(R.id.second_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_pick_gallery_ground))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_title)
                    .setText(getString2(R.string.text_record_and_post))
                requireView().findViewById<View>(R.id.third_row)
                    .findViewById<TextView>(R.id.row_subtitle)
                    .setText(getString2(R.string.text_viewrs_to_enjoy))
                // The same button setup as sound effects; only the launch call in the handler
                // differs.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    showView()
                    setTouchScaleFeedbackDefault {
                        it.disableView()
                        // Goes through startGreenScreenCamera, so KEY_CAMERA_GREEN_SCREEN_FILTER
                        // is set to true on the intent it launches.
                        startGreenScreenCamera()
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(R.layout.layout_flair_info_sheet, container, false)
    }

    /**
     * Runs after onCreateView returns, so requireView inside bindFlairInfo has a view to search. A
     * sheet built without create has null arguments, gets a null flair and binds nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFlairInfo(arguments?.getString("FLAIR"))
    }

    /**
     * Only defers to the base class; the sheet keeps no view references, so there is nothing to
     * clear here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}

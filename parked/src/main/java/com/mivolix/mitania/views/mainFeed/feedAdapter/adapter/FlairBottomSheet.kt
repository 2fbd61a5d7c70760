/*
 * Shows a bottom sheet that explains one kind of feed post flair by filling a header and three
 * rows of emoji, title and subtitle from string resources, and for some flairs it also wires a
 * try-it-out button. A caller builds the sheet through newInstance, which copies the post's flair
 * and music track id into the fragment arguments. onViewCreated then reads the flair back and
 * passes it to initViews, which picks the content by comparing it with the names of Queries.FLAIRS
 * constants. Depending on the flair, the button opens the video creation screen, opens
 * ValvoTroActivity, or shows a FanQuestSheet keyed by the stored track id.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView

import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.valvoTro.ValvoTroActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.fanQuest.sheet.FanQuestSheet
import com.mivolix.mitania.views.prompts.util.getVideoCreationData

/**
 * Keeps no fields of its own, so every input comes from the arguments bundle set in newInstance.
 * Constructing it directly leaves the flair null, and initViews then matches no branch.
 */
class FlairBottomSheet : BaseBottomSheetDialogFragment() {
    companion object {
        const val TAG = "FlairBottomSheet"
        /**
         * Argument keys. FLAIR holds the string that initViews compares against enum names, and
         * TRACK_ID holds the music track id that only the fan quest action reads.
         */
        private const val FLAIR = "FLAIR"
        private const val TRACK_ID = "TRACK_ID"

        /**
         * Copies just the two values the sheet needs out of the post, so the post itself is not
         * held by the fragment. When the post has no music track, TRACK_ID is stored as null, and
         * a tap on the fan quest button then shows nothing.
         */
        fun newInstance(post: ForYouFeed): FlairBottomSheet {
            val bottomSheetDialog = FlairBottomSheet()
            val bundle = Bundle()
            bundle.putString(FLAIR, post.flair)
            bundle.putString(TRACK_ID, post.musicTrack?.id)
            bottomSheetDialog.arguments = bundle
            return bottomSheetDialog
        }
    }

    /**
     * Only inflates here. Filling the views waits for onViewCreated because initViews reaches
     * every view through requireView, which throws until the view returned here has been attached
     * to the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            inflater.inflate(R.layout.layout_flair_info_sheet, container, false)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // A null flair, or one that equals none of the enum names, matches no branch in initViews.
        // In that case every text stays as the layout defines it.
        val flair = arguments?.getString(FLAIR)
        initViews(flair)
    }

    /**
     * Starts video creation through the host's launchCreationFlow, passing a request that carries
     * the FLAIR_INFO provenance and the default channel id. If the host activity is not a
     * BaseActivity, the safe cast yields null and nothing is launched.
     */
    private fun launchCamera() {
        (activity as? BaseActivity)?.launchCreationFlow(Intent(activity, VideoCreationActivity::class.java).apply {
            // This runs inside apply while the intent is being built, so the channel id and
            // creation data are fetched again on every tap rather than cached.
            val channelId = getDefaultChannelId()
            val data = getVideoCreationData(provenanceType = Queries.PROVENANCE_TYPE.FLAIR_INFO, channelId = channelId)
            putExtra("video_creation_parcel", data)
        })
    }

    /**
     * Shows the fan quest sheet for the stored track id in this sheet's child fragment manager, so
     * it is tied to this fragment's lifecycle. With no arguments or no track id, the chain stops
     * at the null check and no sheet appears.
     */
    private fun showFanQuestSheet() {
        arguments?.run {
            getString(TRACK_ID)?.let {
                // The dismiss listener is the only place that re-enables try_it_out_btn after the
                // FANQUEST click handler has disabled it.
                FanQuestSheet.newInstance(it).setOnDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        // Looks the button up again through requireView, which assumes this
                        // sheet's view still exists when the child sheet closes.
                        requireView().findViewById<TextView>(R.id.try_it_out_btn).enable()
                    }
                }).show(childFragmentManager, "FanQuestBottomSheet")
            }
        }
    }

    /**
     * Each branch matches the flair against a constant's name, for example the string
     * "GREEN_SCREEN" for Queries.FLAIRS.GREEN_SCREEN. It then writes text_header and the three
     * texts of first_row, second_row and third_row. The rows share the same child ids, so each
     * lookup is scoped to its own row through run; calling findViewById on the root instead would
     * reach only the first match. The method must run after the view exists, since every branch
     * starts from requireView.
     */
    fun initViews(flair: String?) {
        when (flair) {
            // This branch, like the OC, REACT and PIP branches, never touches try_it_out_btn, so
            // the button keeps whatever visibility and listener the layout gives it.
            Queries.FLAIRS.RIZZLE_SERIES.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_what_rizzle_series)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDCF1")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_short_series)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_vertical_short_series)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC40")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_binge_watch)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_watch_series)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("✨")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_create_own_series)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_make_your_own_series)
                }
            }
            Queries.FLAIRS.GREEN_SCREEN.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_green_screen_effect)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC49")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_tap_on_green_screen)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_open_rizzle_camera)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83C\uDF0C")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_choose_background)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_pick_gallery_ground)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD33")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_record_and_post)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_viewrs_to_enjoy)
                }
                // The button is shown only by the branches that also give it an action:
                // GREEN_SCREEN, COLLAB, SOUND_EFFECTS and FANQUEST.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    show()
                    touch {
                        // Disabling the view before launching stops a second tap from starting
                        // another creation flow while the dismiss is still taking effect. The
                        // sheet is then closed right after the launch request.
                        it.disable()
                        launchCamera()
                        dismiss()
                    }
                }
            }
            Queries.FLAIRS.COLLAB.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_how_collabs_work)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC4B")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_choose_collab_partner)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_invite_collab_friend)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC49")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_create_your_parts)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_indicate_collab_friends)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDE4C")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_send_your_friends)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_finish_collab)
                }

                // Unlike the camera branches, this handler does not disable the button before it
                // opens ValvoTroActivity through the host BaseActivity. With any other host, the
                // tap only dismisses the sheet.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    show()
                    touch {
                        (activity as? BaseActivity)?.launchActivity(ValvoTroActivity.launchIntent(requireContext()))
                        dismiss()
                    }
                }
            }
            Queries.FLAIRS.SOUND_EFFECTS.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_rizzle_sound_effect)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD33")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_record_video)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_open_camera)
                }

                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83C\uDFB6")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_pick_effect)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_go_to_preview)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDD0A")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_adjust_post)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_adjust_length)
                }

                // Repeats the green screen action: disable the button, request video creation with
                // the FLAIR_INFO provenance, then dismiss.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    show()
                    touch {
                        it.disable()
                        launchCamera()
                        dismiss()
                    }
                }
            }
            // Informational only; like the first branch, it sets texts and adds no button action.
            Queries.FLAIRS.OC.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_original_content)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD14")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_whats_original_content)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_fresh_and_real)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83C\uDF1F")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_additional_feature)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_amazing_feature)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC40")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_views_and_likes)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_all_oc)
                }
            }
            Queries.FLAIRS.FANQUEST.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_fan_quest)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC83")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_what_a_fanquest)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_request_creators)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD14")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_send_fanquest)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_tap_on_fanquest)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83D\uDC6F\u200D")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_whats_next)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_select_creator)
                }
                // This handler does not dismiss the sheet, because the fan quest sheet opens on
                // top of it as a child fragment.
                requireView().findViewById<TextView>(R.id.try_it_out_btn).apply {
                    show()
                    touch {
                        // The button is disabled only when a track id exists, which is exactly
                        // when showFanQuestSheet shows a sheet whose dismissal re-enables it.
                        // Without a track id, the button stays enabled, since nothing would ever
                        // enable it again.
                        if (arguments?.getString(TRACK_ID) != null) it.disable()
                        showFanQuestSheet()
                    }
                }
            }
            Queries.FLAIRS.REACT.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_react)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD14")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_what_is_react)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_a_what_is_react)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\u2754")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_how_to_react)
                    // The "@" placeholder is replaced by the react icon, or dropped with the next character if the icon can't be loaded
                    findViewById<TextView>(R.id.text_flair_sub).text = fun(): SpannableString {
                        // The resource text is expected to contain the placeholder character once.
                        // Only the first occurrence is handled, because indexOf returns the lowest
                        // index.
                        val fullString = string(R.string.text_a_how_to_react)
                        val spannableString = SpannableString(fullString)
                        // Worked example: if the placeholder sits at index 4, startOffset is 4 and
                        // endOffset is 5, so both the span and the removal start at that single
                        // character.
                        val startOffset = fullString.indexOf("@")
                        val endOffset = startOffset + 1
                        // The drawable is loaded with the application instance as context rather
                        // than this fragment's context. A null result sends control to the
                        // fallback after the elvis operator.
                        return ContextCompat.getDrawable(RizzleApplication.getInstance(), R.drawable.ic_feed_react)?.let {
                            // Halves the intrinsic size, so a drawable with an intrinsic size of
                            // 48 by 48 is drawn at 24 by 24. Without setBounds, an ImageSpan would
                            // draw the drawable with empty bounds.
                            it.setBounds(0, 0, it.intrinsicWidth / 2, it.intrinsicHeight / 2)
                            // ALIGN_BASELINE places the bottom of the image on the text baseline
                            // instead of the bottom of the line.
                            val span = ImageSpan(it, DynamicDrawableSpan.ALIGN_BASELINE)
                            // The span covers only the placeholder character, which the image is
                            // drawn in place of; the rest of the string is left as plain text.
                            spannableString.setSpan(span, startOffset, endOffset, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                            return@let spannableString
                        } ?: run {
                            // In the example above, this removes indices 4 and 5, the placeholder
                            // and the one character after it. The result is wrapped as a new
                            // SpannableString that carries no spans.
                            return@run SpannableString(spannableString.removeRange(startOffset, endOffset + 1))
                        }
                    }.invoke()
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD33")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_react_whats_next)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_a_react_whats_next)
                }
            }
            // Has the same three-row shape as REACT, but every subtitle here is a plain string
            // with no image span, and no button action is set.
            Queries.FLAIRS.PIP.name -> {
                requireView().findViewById<TextView>(R.id.text_header).text = string(R.string.text_pip_header)
                requireView().findViewById<View>(R.id.first_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD14")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_what_is_pip)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_a_what_is_pip)
                }
                requireView().findViewById<View>(R.id.second_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\u2754")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_how_to_pip)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_a_how_to_pip)
                }
                requireView().findViewById<View>(R.id.third_row).run {
                    findViewById<EmojiAppCompatTextView>(R.id.emoji_flair_item_pic).text = ("\uD83E\uDD33")
                    findViewById<TextView>(R.id.text_flair_main).text = string(R.string.text_q_pip_whats_next)
                    findViewById<TextView>(R.id.text_flair_sub).text = string(R.string.text_a_pip_whats_next)
                }
            }
        }
    }
}

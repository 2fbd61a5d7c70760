/*
 * Shows a channel and its owner so the user can accept or reject an agent nomination for that
 * channel. onCreate reads the channel id from the arguments, and onViewCreated wires the buttons
 * and starts fetchChannelData. The fetch result fills the views and moves the screen between
 * loading, content and error layouts through setCurrentState. Accepting opens a bottom sheet,
 * while rejecting, or an OK result from a launched screen, closes the host activity with
 * RESULT_OK. Each Rx call is added to subscriptions and observed on the main thread before it
 * touches views.
 */
package com.mivolix.mitania.views.channelPage

import android.app.Activity
import android.content.Intent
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
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.viewModels.AgentAcceptViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.userProfile.UserProfileActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_agent_nomination_accept.*

class ChannelAgentAcceptFragment : BaseFragment() {

    private val model: AgentAcceptViewModel by viewModels()
    // Read from the "channel" argument in onCreate and passed unchanged to every model call, so it
    // stays null if the argument was missing.
    var channelId: String? = null
    // Set only by a successful fetch, so channel?.id and channel?.user are null before loading
    // finishes.
    var channel: Channel? = null
    private var currentState: UI_STATE = UI_STATE.LOADING

    companion object {
        @JvmStatic
        fun newInstance(channelId: String) =
            ChannelAgentAcceptFragment().apply {
                arguments = Bundle().apply {
                    // The key "channel" must match the key that onCreate reads back.
                    putString("channel", channelId)
                }
            }
    }

    enum class UI_STATE {
        LOADING, LOADED, ERROR
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            channelId = it.getString("channel")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_agent_nomination_accept, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts in LOADING so the content stays hidden until the first fetch answers.
        setCurrentState(UI_STATE.LOADING)
        left_icon.click {
            baseActivity?.finish()
        }
        right_icon.hide()
        header_text_view.text = string(R.string.talent_agent_text)
        // Request code 22 is matched in onActivityResult, so an OK result from the channel page
        // closes this screen too.
        channel_name_text_view.touch {
            startActivityForResult(Intent(context, ChannelPageActivity::class.java).putExtra("channel", channel?.id).putExtra("SOURCE_SCREEN","AGENT_NOMINATION_ACCEPT_SCREEN"), 22)
        }
        cancel_btn.touch {
            // On success the host finishes with RESULT_OK. On failure only a snackbar appears and
            // the screen stays, so the user can tap again.
            subscriptions += model.rejectAgentNomination(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    baseActivity?.setResult(Activity.RESULT_OK)
                    baseActivity?.finish()
                },{
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                })

        }
        approve_btn.touch {
            subscriptions += model.acceptAgentNomination(channelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Built only after the accept call succeeds, so it never appears for a failed
                    // request.
                    val bottomSheetDialog = BottomSheetDialog(requireContext())
                    val bottomSheetView =
                        LayoutInflater.from(baseActivity)
                            .inflate(R.layout.layout_you_accepted_agent_nomination, null)
                    bottomSheetView.findViewById<TextView>(R.id.action_btn).touch {
                        // Dialog.dismiss also fires the dismiss listener set below, which sets the
                        // result and finishes, before the channel page is launched with channelId.
                        bottomSheetDialog.dismiss()
                        val channelIntent = Intent(context, ChannelPageActivity::class.java)
                        channelIntent.putExtra("channel", channelId)
                        baseActivity?.launchActivity(channelIntent)
                        baseActivity?.setResult(Activity.RESULT_OK)
                        baseActivity?.finish()

                    }
                    bottomSheetDialog.setContentView(bottomSheetView)
                    // Any dismissal, such as back, swipe or an outside tap, closes the host with
                    // RESULT_OK, because the nomination is already accepted at this point.
                    bottomSheetDialog.setOnDismissListener { _ ->
                        baseActivity?.setResult(Activity.RESULT_OK)
                        baseActivity?.finish()
                    }
                    bottomSheetDialog.show()
                },{
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                })

        }
        agent_terms_text_view.text = getTermsText()
        // Without LinkMovementMethod the ClickableSpan in the terms text would not get taps.
        agent_terms_text_view.movementMethod = LinkMovementMethod.getInstance()
        error_action_btn.touch {
            // A retry does not switch back to LOADING, so the error layout stays until the new
            // result arrives.
            fetchChannelData()
        }
        fetchChannelData()
    }

    private fun fetchChannelData() {
        // On success it stores the channel, fills the views and then shows the content. On failure
        // it shows the error layout.
        subscriptions += model.getChannelById(channelId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                channel = it
                displayData()
                setCurrentState(UI_STATE.LOADED)
            }, {
                setCurrentState(UI_STATE.ERROR)
            })
    }

    private fun displayData() {
        channel_user_text_view.text = channel?.user?.name
        channel_name_text_view.text = channel?.title

        // The placeholder is shown during loading and also on error, which covers a null user or
        // image URL.
        Glide.with(this).load(channel?.user?.profileImage?.originalUrl, RequestOptions.circleCropTransform(), ImageResolution.OTHER_USER_PROFILE_PIC)
            .error(R.drawable.ic_person_placeholder)
            .placeholder(R.drawable.ic_person_placeholder)
            .into(user_dp_image_view)
        // A new listener is set after each successful fetch and replaces the earlier one, so it
        // always uses the latest channel.
        channel_user_text_view.touch {
            val intent =
                Intent(baseActivity, UserProfileActivity::class.java)
            intent.putExtra("user", channel?.user?.id)
            baseActivity?.launchActivity(intent)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both 21 and 22 are accepted. Only RESULT_OK closes the host, and it passes RESULT_OK on
        // to the caller.
        if ((requestCode == 21 || requestCode == 22) && resultCode == Activity.RESULT_OK) {
            baseActivity?.setResult(Activity.RESULT_OK)
            baseActivity?.finish()

        }
    }
    private fun getTermsText(): SpannableStringBuilder {
        val termsText = string(R.string.agent_terms_text)
        val ssb = SpannableStringBuilder(termsText)
        // The search ignores case, and the resource must contain the phrase. For example, in "Read
        // terms. Learn more" the start is 12 and the span covers 12 to 22. If the phrase is
        // missing the start is -1 and setSpan throws.
        val startIndexOfLearnMore = termsText.indexOf("Learn more", 0, true)
        val clickableSpan = object :ClickableSpan(){
            override fun onClick(p0: View) {
                baseActivity?.launchChromeTab("https://app.example/faq_agent/")
            }

            // Leaving this empty drops the default link underline and color, so the blue comes
            // only from the ForegroundColorSpan.
            override fun updateDrawState(tp: TextPaint) {}
        }
        ssb.setSpan(clickableSpan, startIndexOfLearnMore, startIndexOfLearnMore+"Learn more".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(color(R.color.accent_blue)), startIndexOfLearnMore, startIndexOfLearnMore+"Learn more".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return ssb
    }
    // Updates the views first and then records the state.
    private fun setCurrentState(state: UI_STATE) {
        setState(state)
        currentState = state
    }
    private fun setState(state: UI_STATE) {
        // Views are changed only while isContextValid() returns true. Otherwise the call just
        // records the state.
        if (isContextValid()) {
            // Each branch hides the other two layouts, so only one of progress, content or error
            // is visible at a time.
            when (state) {
                UI_STATE.LOADING -> {
                    error_layout.gone()
                    content_layout.gone()
                    progress_bar.show()
                }
                UI_STATE.LOADED -> {
                    error_layout.gone()
                    progress_bar.gone()
                    content_layout.show()
                }
                UI_STATE.ERROR -> {
                    progress_bar.gone()
                    content_layout.gone()
                    error_layout.show()
                }
            }
        }
    }
}

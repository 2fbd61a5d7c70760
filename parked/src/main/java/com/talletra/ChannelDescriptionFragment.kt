/*
 * Shows an editor for a channel's description, limited to 140 code points and six lines, and
 * submits it through the host activity. On view creation the title and description are read from
 * currentChannel in the activity-scoped ChannelEditViewModel. A TextWatcher trims over-long input
 * in afterTextChanged and rolls back edits that wrap past six lines in onTextChanged; the two
 * callbacks share the selectionStart and lastText fields. The action button saves the text to the
 * view model, then asks ChannelCreationActivity to create the channel, showing a loader while it
 * runs and a snackbar if it fails.
 */
package com.talletra

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.ChannelEditViewModel
import com.nexus.math.dropLastChar
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import kotlinx.android.synthetic.main.fragment_channel_description.*

class ChannelDescriptionFragment: BaseUploadFragment() {

    // Scoped to the host activity rather than to this fragment, so the same view model instance is
    // shared with that activity.
    private val viewModel: ChannelEditViewModel by activityViewModels()
    // Cursor offset saved by afterTextChanged and reused by onTextChanged when it puts lastText
    // back.
    var selectionStart: Int = 0
    // Most recent text that fit in six lines; onTextChanged restores it when an edit wraps past
    // six.
    var lastText: String = ""

    override val screenName: String = "ChannelDescription"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        bindDescription()
    }

    private fun bindViews() {
        channel_title.text = viewModel.currentChannel?.title
        if(!viewModel.currentChannel?.description.isNullOrEmpty())
            description_input.setText(viewModel.currentChannel?.description)
        left_icon.setTouchScaleFeedbackDefault { hostActivity?.onBackPressed() }
        right_icon.makeInvisible()
        description_input.requestFocus()
        description_input.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                selectionStart = description_input.selectionStart
                // Code points are counted so an emoji stored as a surrogate pair counts once. At
                // 141 or more, the character before the cursor is dropped and the cursor stays
                // there. This setText fires the watcher again.
                val length = Character.codePointCount(text, 0, text.length)
                if(length >= 141) {
                    // Example with the cursor inside the text: typing the 141st character at
                    // offset 50 removes range 49 to 50 and leaves the cursor at 49.
                    if (selectionStart > 0 && selectionStart <= text.length) {
                        val start = text.offsetByCodePoints(selectionStart, -1)
                        description_input.setText(text.removeRange(start, selectionStart))
                        description_input.setSelection(start)
                    } else {
                        // With the cursor at 0 or outside the text, the last character is trimmed
                        // instead and the cursor moves to the end.
                        val txt = text.dropLastChar()
                        description_input.setText(txt)
                        description_input.apply {
                            setSelection(this.text.length)
                        }
                    }
                } else {
                    // The counter uses text.length in UTF-16 units, so an emoji adds 2. If that
                    // exceeds 140 while the code point count is still 140 or less, the label is
                    // capped at 140/140.
                    char_counter.text = "${text.length}/140"
                    if(text.length > 140) {
                        char_counter.text = "${140}/140"
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val watcher = this
                description_input.apply enterScope@ {
                    // The watcher removes itself so the setText below does not re-enter
                    // onTextChanged, then adds itself back once the check is done.
                    this@enterScope.removeTextChangedListener(watcher)
                    // Example: an edit that wraps to 7 lines reverts to lastText, with the cursor
                    // at selectionStart; at 6 lines or fewer, the current text becomes the new
                    // lastText.
                    if (lineCount > 6) {
                        this@enterScope.setText(lastText)
                        this@enterScope.setSelection(this@ChannelDescriptionFragment.selectionStart)
                    } else {
                        lastText = this@enterScope.text.toString()
                    }
                    this@enterScope.addTextChangedListener(watcher)
                    // Any text change made while the field has focus activates the button,
                    // whatever the length.
                    if(this@enterScope.hasFocus()) this@ChannelDescriptionFragment.action_btn.isActivated = true
                }
            }
        })
        // This is only the starting state; the watcher above sets the button active again on later
        // changes.
        action_btn.isActivated = description_input.text.length in 0..140
        action_btn.setTouchScaleFeedbackDefault { submitChannel() }
    }

    private fun bindDescription() {
        // This runs after bindViews has attached the watcher, so this setText passes through its
        // callbacks. The counter is then set from the stored description's UTF-16 length, or 0
        // when there is none.
        description_input.setText(viewModel.currentChannel?.description)
        val length = viewModel.currentChannel?.description?.length ?: 0
        char_counter.text = "${length}/140"
    }

    private fun submitChannel() {
        // The description is stored before createChannel is called. The cast requires the host to
        // be a ChannelCreationActivity, and onSuccess takes no action here.
        viewModel.setDescription(description_input.text.toString())
        (hostActivity as ChannelCreationActivity).createChannel(disposables, object : ChannelCreationActivity.ResultCallback{
            override fun notifyFinished(isLoading: Boolean) {
                if(isLoading) postShowCommonLoader() else postHideCommonLoader()
            }

            override fun onSuccess() {
            }

            override fun onError(e: Throwable) {
                showSnack(getString2(R.string.text_failed), BaseActivity.SnackType.ERROR)
            }
        })
    }

    companion object {
        fun newInstance(): ChannelDescriptionFragment {
            val fragment = ChannelDescriptionFragment()

            val args = Bundle()
            // The bundle stays empty because the fragment reads its data from the activity's view
            // model.
            fragment.arguments = args
            return fragment
        }
    }
}

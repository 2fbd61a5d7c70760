/*
 * Lets the user edit a channel's description, held in a ChannelViewModel shared with the host
 * activity, and saves it through ChannelCreationActivity.updateChannel. A text watcher on the
 * description field keeps the text within a code-point limit and a line limit, updating a length
 * counter as it goes. onViewCreated runs setUpViews before showData, so the watcher is already
 * attached when showData fills the field. Saving copies the field into the model, then reports
 * loading and errors through a callback.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.removeLastChar
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.ChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import kotlinx.android.synthetic.main.fragment_channel_description.view.*

class ChannelDescriptionFragment : BaseFragment() {
    // Obtained with activityViewModels, so the host activity and its other fragments share this
    // instance.
    val model by activityViewModels<ChannelViewModel>()
    // Cursor position recorded on each afterTextChanged and used to restore the selection after
    // text is reverted or trimmed.
    var lastCursorPosition = 0

    // Last text that fit within MAX_LINES, restored when an edit wraps past that many lines.
    var previousDesc: String = ""

    companion object {
        fun newInstance() = ChannelDescriptionFragment().apply {
            arguments = Bundle()
        }

        private const val DESC_LENGTH = 140
        private const val MAX_LINES = 6
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        showData()
    }

    // Copies the field text into the model first, then asks the activity to update. Success does
    // nothing here, an error shows a snack, and the loading indicator follows notifyFinished.
    private fun saveData() {
        val desc = view!!.description_et.text.toString()
        model.channelDescription = desc
        (baseActivity as ChannelCreationActivity).updateChannel(subscriptions, object : ChannelCreationActivity.ResultCallback {
            override fun onSuccess() {}

            override fun onError(e: Throwable) {
                showSnack(string(R.string.text_failed), BaseActivity.SNACK.ERROR)
            }

            override fun notifyFinished(isLoading: Boolean) {
                if (isLoading) showLoading() else hideLoading()
            }
        })
    }

    private fun setUpViews() {
        view!!.header_text_view.text = model.channel?.title
        // Only copies a non-empty description, leaving the field untouched for null or empty.
        if (model.channel?.description.isNullOrEmpty().not()) {
            view!!.description_et.setText(model.channel?.description)
        }
        view!!.left_icon.touch { baseActivity?.onBackPressed() }
        view!!.right_icon.hide()
        view!!.description_et.requestFocus()
        view!!.description_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val s = s.toString()
                lastCursorPosition = view!!.description_et.selectionStart
                // The limit counts code points rather than UTF-16 chars, so an emoji counts once.
                // At 141 code points the character before the cursor is removed and the cursor stays there.
                if (s.codePointCount(0, s.length) >= DESC_LENGTH + 1) {
                    val cursor = lastCursorPosition
                    // Example: 141 code points with the cursor at 10 gives start 9, so range 9..10
                    // is cut and the cursor goes to 9. If the removed character is a surrogate
                    // pair, start lands two chars back. With the cursor at 0, the text's end is
                    // trimmed instead.
                    if (cursor > 0 && cursor <= s.length) {
                        val start = s.offsetByCodePoints(cursor, -1)
                        view!!.description_et.setText(s.removeRange(start, cursor))
                        view!!.description_et.setSelection(start)
                    } else {
                        view!!.description_et.setText(s.removeLastChar())
                        view!!.description_et.setSelection(view!!.description_et.text.length)
                    }
                } else {
                    // The counter counts UTF-16 chars, not code points. For example, 139 code
                    // points that include two emoji are 141 chars, so the next line clamps the
                    // display to "140/140".
                    view!!.length_counter.text = "${s.length}/$DESC_LENGTH"
                    if (s.length > DESC_LENGTH) {
                        view!!.length_counter.text = "$DESC_LENGTH/$DESC_LENGTH"
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Detach while restoring text so the change does not re-enter this watcher
                view!!.description_et.removeTextChangedListener(this)
                // onTextChanged runs before afterTextChanged, so lastCursorPosition here still
                // holds the position from the previous edit.
                if (view!!.description_et.lineCount > MAX_LINES) {
                    view!!.description_et.setText(previousDesc)
                    view!!.description_et.setSelection(lastCursorPosition)
                } else {
                    previousDesc = view!!.description_et.text.toString()
                }
                view!!.description_et.addTextChangedListener(this)
                // The button is only activated when the field has focus, so programmatic text set
                // while unfocused leaves it as is.
                if (view!!.description_et.hasFocus()) {
                    view!!.action_btn.isActivated = true
                }
            }
        })
        // Initial state, evaluated after the field may have been filled from the model above.
        view!!.action_btn.isActivated = view!!.description_et.text.length in (0..DESC_LENGTH)
        view!!.action_btn.touch {
            saveData()
        }
    }

    private fun showData() {
        // A null description leaves the field empty. This setText passes through the watcher, and
        // the next lines then reset the counter to the model's length.
        view!!.description_et.setText(model.channel?.description)
        val length = model.channel?.description?.length ?: 0
        view!!.length_counter.text = "$length/$DESC_LENGTH"
    }
}

/*
 * Lets the user enter a channel name in one of two modes, chosen by an integer source argument.
 * Mode 0 edits an existing channel: it prefills the title and saves through the Done text via the
 * host ChannelCreationActivity. Mode 1 is a creation step whose forward arrow moves on to
 * categories. Every keystroke writes the trimmed text into the activity-scoped ChannelViewModel
 * and refreshes a length counter, and both save and forward first pass isValidInput. The mode is
 * read in onCreateView, so initViews, run from onViewCreated, sees it.
 */
package com.mivolix.mitania.views.channelPage

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.integer
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.ChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment

class ChannelNameFragment : BaseFragment() {
    internal var source: Int = 0

    companion object {
        /**
         * Stores the mode under the same key that onCreateView reads back; a fragment built
         * without this factory falls back to mode 0.
         */
        fun newInstance(source: Int) = ChannelNameFragment().apply {
            arguments = Bundle().apply {
                putInt("CHANNEL_NAME_SOURCE", source)
            }
        }
    }

    /**
     * Scoped to the host activity, so the channelTitle written here lives in the model the
     * activity shares, not in this fragment.
     */
    val model: ChannelViewModel by activityViewModels()

    /**
     * Used only as the denominator of the counter text, such as "3/" followed by this value.
     */
    private val MAX_LENGTH : Int = integer(R.integer.channel_name_max_length)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Missing arguments give 0, the edit mode.
        source = arguments?.getInt("CHANNEL_NAME_SOURCE") ?: 0
        return inflater.inflate(R.layout.fragment_channel_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        // Any value other than 0 or 1 skips both branches and gets only the shared setup below.
        when (source) {
            0 -> {
                (view!!.findViewById(R.id.save_text_view) as TextView).also {
                    it.text = string(R.string.text_done)
                    it.show()
                    it.click {
                        if (isValidInput()) {
                            update()
                        }
                    }
                }
                (view!!.findViewById(R.id.image_forward) as ImageView).gone()
                (view!!.findViewById(R.id.channel_name_edit_text) as EditText).also {
                    // Focusing the field selects the whole prefilled title, so typing replaces it;
                    // a null channel prefills an empty string.
                    it.setSelectAllOnFocus(true)
                    // The text watcher is attached later in initViews, so this prefill does not
                    // fire onTextChanged: the counter stays hidden and channelTitle is not set
                    // from it.
                    it.setText(model.channel?.title ?: "")
                }
            }
            // Creation mode hides the Done text and the info line, retitles the screen and shows
            // the forward arrow instead.
            1 -> {
                (view!!.findViewById(R.id.save_text_view) as TextView).gone()
                (view!!.findViewById(R.id.channel_name_edit_info) as TextView).gone()
                (view!!.findViewById(R.id.channel_name_edit_title) as TextView).text = string(R.string.name_your_channel)
                (view!!.findViewById(R.id.image_forward) as ImageView).show()
            }
        }

        (view!!.findViewById(R.id.channel_name_edit_text) as EditText).requestFocus()

        (view!!.findViewById(R.id.back_icon) as AppCompatImageView).touch {
            // Nothing happens if the fragment is no longer attached to an activity.
            activity?.onLeftBackIconPressed()
        }

        (view!!.findViewById(R.id.image_forward) as ImageView).touch {
            // The arrow is wired in both modes but hidden with gone() in mode 0, so this path only
            // runs in mode 1.
            if (isValidInput()) {
                moveToCategoriesScreen()
            }
        }

        (view!!.findViewById(R.id.channel_name_edit_text_counter) as TextView).hide()

        (view!!.findViewById(R.id.channel_name_edit_text) as EditText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                               after: Int) {
                }

                // The counter counts trimmed characters: "  abc " stores "abc" and shows "3/" plus
                // the max.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    model.channelTitle=s.toString().trim()
                    (view!!.findViewById(R.id.channel_name_edit_text_counter) as TextView).show()
                    (view!!.findViewById(R.id.channel_name_edit_text_counter) as TextView).text =
                            "${model.channelTitle.length}/$MAX_LENGTH"
                }
            }
        )
    }

    /**
     * Reads the EditText directly rather than model.channelTitle, then trims it. For example, "ab
     * " gives 2 and fails with a neutral snack, 25 characters fail, and "abc" passes.
     */
    private fun isValidInput() : Boolean{
        val name = (view!!.findViewById(R.id.channel_name_edit_text) as EditText).text.toString()
        return if(name.trim().length < 3 || name.trim().length > 24) {
            showSnack(R.string.error_channel_length, BaseActivity.SNACK.NEUTRAL)
            return false
        } else
            return true
    }

    /**
     * Focus is cleared and the keyboard hidden before the activity switches screens.
     */
    private fun moveToCategoriesScreen() {
        (view!!.findViewById(R.id.channel_name_edit_text) as EditText).clearFocus()
        hideKeyBoard(view!!.findViewById(R.id.channel_name_edit_text) as EditText)
        (activity as ChannelCreationActivity).goToCategories()
    }

    /**
     * Passes this fragment's subscriptions to the activity's update. The callback shows errors as
     * a snack, toggles the loading overlay, and does nothing of its own on success.
     */
    private fun update() {
        (activity as ChannelCreationActivity).updateChannel(subscriptions,
            object : ChannelCreationActivity.ResultCallback {
                override fun onSuccess() {

                }

                override fun onError(e: Throwable) {
                    showSnack(e.getErrorMsg(), BaseActivity.SNACK.ERROR)

                }

                override fun notifyFinished(isLoading: Boolean) {
                    // True shows the loading overlay and false hides it.
                    if (isLoading)
                        showLoading()
                    else
                        hideLoading()
                }

            })
    }

}

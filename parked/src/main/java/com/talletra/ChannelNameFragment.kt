/*
 * Lets the user enter a channel name in one of two modes, taken from the fragment arguments:
 * editing an existing channel's name in a modal, or naming a new channel while creating it.
 * onCreateView reads the mode before the layout is inflated. onViewCreated then sets up the views
 * for that mode and wires the shared controls. Each text change writes the trimmed text into the
 * activity-scoped view model's title and updates a counter. Confirming needs a trimmed name of 3
 * to 24 characters; edit mode then asks the host activity to create the channel, and create mode
 * moves it on to categories.
 */
package com.talletra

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
import com.app.resources.ViewIds
import com.app.resources.getInteger2
import com.app.resources.getString2
import com.zalvovel.ChannelEditViewModel
import com.nexus.math.getErrorMessage
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity

class ChannelNameFragment: BaseUploadFragment() {
    override val screenName = "ChannelName"
    /**
     * Defaults to 0, which is CHANNEL_NAME_SOURCE_EDIT_MODAL; onCreateView overwrites it before
     * onViewCreated reads it.
     */
    private var channelNameSource = 0
    /**
     * Scoped to the host activity, so the title written here is the same instance that the
     * activity and its other fragments read.
     */
    private val viewModel: ChannelEditViewModel by activityViewModels()
    private val maxNameLength = getInteger2(R.integer.channel_name_max_length)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        setupViews()
    }

    private fun setupViews() {
        // There is no else branch, so any other value skips both setups while the shared wiring
        // below still runs.
        when(channelNameSource) {
            CHANNEL_NAME_SOURCE_EDIT_MODAL -> {
                val doneView = requireView().findViewById<TextView>(ViewIds.save_text_view)
                doneView.text = getString2(R.string.text_done)
                doneView.showView()

                doneView.setDebouncedClickAction {
                    if(isNameLengthValid()) createChannel()
                }

                requireView().findViewById<ImageView>(ViewIds.image_forward).hideView()
                requireView().findViewById<EditText>(ViewIds.channel_name_edit_text).also {
                    it.setSelectAllOnFocus(true)
                    // The listener is attached only at the end of setupViews, so this prefill
                    // neither updates viewModel.title nor shows the counter. Because
                    // select-all-on-focus is set, the focus request below selects the prefilled
                    // name, and typing replaces it.
                    it.setText(viewModel.currentChannel?.title ?: "")
                }
            }
            CHANNEL_NAME_SOURCE_CREATE -> {
                // Safe calls let this branch run on layouts that lack these views.
                requireView().findViewById<TextView>(ViewIds.save_text_view)?.hideView()
                requireView().findViewById<TextView>(ViewIds.channel_name_edit_info)?.hideView()
                requireView().findViewById<TextView>(ViewIds.channel_name_title).text = getString2(R.string.name_your_channel)
                requireView().findViewById<ImageView>(ViewIds.image_forward).showView()
            }
        }
        requireView().findViewById<EditText>(ViewIds.channel_name_edit_text).requestFocus()
        requireView().findViewById<AppCompatImageView>(ViewIds.back_icon).setTouchScaleFeedback { hostActivity?.forceBackPress() }
        requireView().findViewById<ImageView>(ViewIds.image_forward).setTouchScaleFeedback{ if(isNameLengthValid()) submitChannelName() }
        // Invisible rather than hidden, so the counter keeps its space and appears on the first
        // text change.
        requireView().findViewById<TextView>(ViewIds.channel_name_edit_text_counter)?.makeInvisible()
        requireView().findViewById<EditText>(ViewIds.channel_name_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Example: typing "  My Channel " stores "My Channel" and shows "10/" followed by
                // maxNameLength.
                viewModel.title = p0.toString().trim()
                requireView().findViewById<TextView>(ViewIds.channel_name_edit_text_counter)?.showView()
                requireView().findViewById<TextView>(ViewIds.channel_name_edit_text_counter)?.text = "${viewModel.title.length}/${maxNameLength}"
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    private fun isNameLengthValid(): Boolean{
        // Validates the trimmed field text. "ab " has length 2 and fails with a snackbar; 3
        // through 24 characters pass, and 25 fails.
        return if (requireView().findViewById<EditText>(ViewIds.channel_name_edit_text).text.toString().trim().length in 3..24) {
            true
        } else {
            showFragmentSnackResource(R.string.error_channel_length, BaseActivity.SnackType.NEUTRAL)
            false
        }
    }

    /**
     * Focus is cleared and the keyboard hidden before navigating. The cast requires the host to be
     * a ChannelCreationActivity and throws otherwise.
     */
    private fun submitChannelName(){
        requireView().findViewById<EditText>(ViewIds.channel_name_edit_text).clearFocus()
        hideKeyboard(requireView().findViewById<EditText>(ViewIds.channel_name_edit_text))
        (hostActivity as ChannelCreationActivity).goToCategories()
    }

    /**
     * Passes the fragment's disposables to the activity's request. Errors appear as a snackbar,
     * and notifyFinished drives the shared loader, showing it when true and hiding it when false.
     */
    private fun createChannel(){
        (hostActivity as ChannelCreationActivity).createChannel(disposables, object : ChannelCreationActivity.ResultCallback {
            override fun onError(throwable: Throwable) {
                showFragmentSnackMessage(getErrorMessage(throwable), BaseActivity.SnackType.ERROR)
            }

            override fun onSuccess() {

            }

            override fun notifyFinished(showLoader: Boolean) {
                if(showLoader)
                    postShowCommonLoader()
                else
                    postHideCommonLoader()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments fall back to edit-modal mode.
        channelNameSource = this.arguments?.getInt(CHANNEL_NAME_SOURCE) ?: CHANNEL_NAME_SOURCE_EDIT_MODAL
        return inflater.inflate(R.layout.fragment_channel_name, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object ChannelNameFragmentFactory{
        const val CHANNEL_NAME_SOURCE = "CHANNEL_NAME_SOURCE"
        const val CHANNEL_NAME_SOURCE_CREATE = 1 //as user creates new channel
        const val CHANNEL_NAME_SOURCE_EDIT_MODAL = 0 //when modal to edit name is opened when editing channel
        /**
         * Puts the mode in the arguments bundle, which Android restores when it recreates the
         * fragment, so onCreateView can read the mode again.
         */
        fun newInstance(source: Int): ChannelNameFragment {
            val fragment = ChannelNameFragment()
            val args = Bundle()
            args.putInt(CHANNEL_NAME_SOURCE, source)
            fragment.arguments = args
            return fragment
        }
    }
}

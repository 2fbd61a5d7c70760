/*
 * Collects a feedback message or problem report, optional cropped screenshots and an email
 * address, then submits them through the shared FeedbackViewModel. The spinner choice sets
 * reportType. Screenshots started by selectScreenShot come back through onActivityResult into
 * FeedbackImagesAdapter. The submit touch checks the text, runs model.reportIssue off the main
 * thread and feeds the outcome to setState, which closes the host activity on success.
 * onBackPressed asks for confirmation before discarding typed text or added screenshots.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.viewModels.FeedbackViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_feedback.*

class FeedbackFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    // Scoped to the host activity through activityViewModels, so any fragment of the same activity
    // gets this same instance.
    val model: FeedbackViewModel by activityViewModels()
    // Starts as FEEDBACK to match spinner position 0; onItemSelected overwrites it whenever the
    // selection changes.
    private var reportType = Queries.ISSUE_TYPE.FEEDBACK

    private var feedbackAdapter: FeedbackImagesAdapter? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    // LOADED finishes the activity with RESULT_OK so the caller can see the report was sent. ERROR
    // only hides the progress and shows a snack, leaving the form filled so the user can submit
    // again.
    fun setState(state: STATE) {
        when (state) {
            STATE.LOADING -> progress_layout.show()
            STATE.LOADED -> {
                progress_layout.gone()
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            STATE.ERROR -> {
                progress_layout.gone()
                showSnack(R.string.network_error_text)
            }
        }
    }

    private fun setUpViews() {
        header_label.setText(R.string.text_report_feedback)
        save_text_view.text = string(R.string.text_submit)
        save_text_view.setTextColor(color(R.color.white))
        save_text_view.show()
        recycler_view.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        feedbackAdapter = FeedbackImagesAdapter(this@FeedbackFragment)
        recycler_view.adapter = feedbackAdapter
        spinner.onItemSelectedListener = this
        // The order of this array must match the positions handled in onItemSelected: index 0 is
        // feedback and index 1 is the problem report.
        val messageTypes = arrayOf(string(R.string.text_feedback), string(R.string.text_report_problem))
        val adapter = ArrayAdapter(requireContext(), R.layout.item_spinner, messageTypes)
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        spinner.adapter = adapter

        // If user is already logged in, prefill their email
        if (UserManager.getCurrentUser()?.email?.isNotEmpty() == true) {
            email.setText(UserManager.getCurrentUser()?.email)
        }
        // Focus jumps to the message field only when the email field already holds text, for
        // example after the prefill above.
        if (email.text.isNotEmpty()) {
            feedback_text_view.requestFocus()
        }

        back_icon.click {
            activity?.onBackPressed()
        }

        save_text_view.touch {
            hideKeyBoard(it)
            val text = feedback_text_view.text.toString()
            when {
                // Empty text shows a neutral snack. Non-empty text shorter than 20 characters sets
                // a field error instead; for example, 12 characters shows that error and nothing
                // is sent.
                text.isEmpty() -> showSnack(R.string.type_queries, BaseActivity.SNACK.NEUTRAL)
                feedback_text_view.text.length < 20 -> feedback_text_view.error = string(R.string.queries_length)
                else -> {
                    // Disabling the button blocks duplicate submissions while the request runs.
                    // doFinally re-enables it after success or error. The Disposable is kept in
                    // subscriptions.
                    it.disable()
                    setState(STATE.LOADING)
                    subscriptions += model.reportIssue(feedback_text_view.text.toString(), reportType, feedbackAdapter?.screenShotList, email.text.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally { it.enable() }
                            .subscribe({ _ -> setState(STATE.LOADED) }, { setState(STATE.ERROR) })
                }
            }
        }
    }

    private fun showCancelAlert() {
        RizzleDialog.newInstance(requireActivity())
            .setTitle(string(R.string.text_discard_changes))
            .setMessage(string(R.string.do_you_want_to_discard))
            .setPositiveText(string(R.string.text_discard))
            .setNegativeText(string(R.string.text_cancel))
            .destructivePositive()
            .setListener(object : DialogListener {
                // Finishes the activity without setting a result, which drops everything the user
                // entered.
                override fun onPositiveAction(dialog: RizzleDialog) {
                    activity?.finish()
                    dialog.dismiss()
                }

                override fun onNegativeAction(dialog: RizzleDialog) {}
            })
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the crop flow are handled here. Any other request code goes only to
        // super.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                feedbackAdapter?.addImageItem(result?.uri ?: Uri.parse(""))
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.error?.printStackTrace()
                // A cancelled crop has neither RESULT_OK nor the error code, so it adds nothing
                // and shows no message.
                showSnack(R.string.error_choosing_photo_text)
            }
        }
    }

    // Positions other than 0 and 1 leave both reportType and the hint text unchanged.
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                reportType = Queries.ISSUE_TYPE.FEEDBACK
                message_type.setText(R.string.feedback_message)
            }
            1 -> {
                reportType = Queries.ISSUE_TYPE.ISSUE
                message_type.setText(R.string.report_message)
            }
        }
    }

    // The cropped image is compressed at quality 50. The result returns to this fragment's
    // onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
    fun selectScreenShot() {
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .setCropMenuCropButtonTitle(string(R.string.text_select))
            .setActivityTitle(string(R.string.text_choose_feedback))
            .setOutputCompressQuality(50)
            .setAppType(CropImageOptions.AppType.GALLERY)
            .start(requireContext(), this@FeedbackFragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    // Returns true when the discard dialog is shown in place of the normal back action. Any typed
    // message triggers the prompt. An adapter with exactly one item counts as unchanged, so only
    // two or more items trigger it.
    override fun onBackPressed() : Boolean {
        return if(feedback_text_view != null && feedback_text_view?.text?.isNotEmpty() == true ||
                (feedbackAdapter?.itemCount ?: 0) > 1){
            showCancelAlert()
            true
        } else {
            false
        }
    }

    enum class STATE {
        LOADING, LOADED, ERROR
    }
}

/*
 * Collects a written feedback report, an optional email and attached screenshots, and submits them
 * through the activity-scoped FeedbackViewModel. Images travel from MediaPickerSheet to the crop
 * screen and back through onActivityResult into ScreenshotAdapter, whose items go into the submit
 * call. Each submit moves through LoadState values in onLoadStateChanged, which drives the shared
 * loader, the success dialog and the error snack. Leaving with typed text or more than one
 * attachment item brings up a discard dialog, and confirming either dialog finishes the host
 * activity.
 */
package com.velrivia.help

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getColor
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.zalvovel.FeedbackViewModel
import com.gt.Logger
import com.altezo.MediaPickerSheet
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.imagecropper.CropSource
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.MediaModel
import kotlinx.android.synthetic.main.fragment_feedback.*
import java.io.File

class FeedbackFragment : BaseUploadFragment() {

    /**
     * The steps of one submit request; only onLoadStateChanged acts on them.
     */
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }

    override val screenName: String = "FeedbackScreen"
    /**
     * Obtained with activityViewModels, so the instance belongs to the host activity and outlives
     * this fragment's view.
     */
    val viewModel by activityViewModels<FeedbackViewModel>()

    /**
     * Holds the attached images. It is created in setupViews, so it is null until the view exists,
     * and its items are passed as they are to submitFeedback.
     */
    private var adapter: ScreenshotAdapter? = null

    /**
     * Never reassigned here, so every submit is sent with the FEEDBACK issue type.
     */
    private var issueType: Queries.ISSUE_TYPE = Queries.ISSUE_TYPE.FEEDBACK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_feedback, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupViews() {
        txtTitle.text = getString2(R.string.text_report_feedback)
        save_text_view.text = getString2(R.string.text_submit)
        save_text_view.setTextColor(getColor(R.color.white))
        save_text_view.showView()
        // Attachments scroll in a single horizontal row.
        rvAttachments.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives this fragment in its constructor.
        adapter = ScreenshotAdapter(this)
        rvAttachments.adapter = adapter

        val userInfo = UserManager.getCurrentUser()
        // The email field is prefilled only when a current user exists and has a non-empty email;
        // otherwise it keeps whatever the layout gives it.
        if (userInfo?.email.isNullOrEmpty().not()) {
            email.setText(UserManager.getCurrentUser()?.email)
        }

        // When an email is already present, focus goes straight to the feedback text.
        if (email.text.isNotEmpty())
            etFeedback.requestFocus()

        back_icon.setDebouncedClickAction {
            hostActivity?.onBackPressed()
            return@setDebouncedClickAction
        }

        save_text_view.setTouchScaleFeedback(onClickListener = { view ->
            hideKeyboard(view)
            when {
                // Validation runs in order: empty text shows a neutral snack, text under 20
                // characters sets a field error, and only after both checks pass is the report
                // sent. For example, 19 characters set the error while 20 pass, and spaces count
                // toward the length.
                etFeedback.text.toString().isEmpty() -> {
                    showSnackWithResource(R.string.type_queries, SnackType.NEUTRAL)
                }
                etFeedback.text.length < 20 -> {
                    etFeedback.error = getString2(R.string.queries_length)
                }
                else -> {
                    // The button is disabled before the request so it cannot start a second submit
                    // while one is running; the lambda passed in the chain below is what enables
                    // it again.
                    view.disableView()
                    onLoadStateChanged(LoadState.LOADING)
                    // The subscription is added to the fragment's disposables. Of the two final
                    // lambdas, the first moves to LOADED and the second to ERROR.
                    disposables.addItemSafely(viewModel
                            .submitFeedback(etFeedback.text.toString(), issueType, adapter?.items, email.text.toString())
                            .D(com.nq.a.d())
                            .w(com.rp.b.e())
                            .j { view.enableView() }
                            .B({
                                onLoadStateChanged(LoadState.LOADED)
                            }, {
                                onLoadStateChanged(LoadState.ERROR)
                            }))
                }
            }
        })
    }

    private fun launchImageCrop(uri: Uri?) {
        // Opens the crop screen with guidelines on and output quality 50. Because this fragment is
        // passed to start, the result comes back to its onActivityResult.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle(getString2(R.string.text_select))
                .setCropMenuCropButtonTitle(getString2(R.string.text_choose_feedback))
                .setOutputCompressQuality(50)
                .setSource(CropSource.ImageSource.GALLERY)
                .start(requireContext(), this)
    }

    private fun showDiscardDialog() {
        // Shown from isPlaybackReady. The negative action does nothing, so cancelling keeps the
        // user on the screen with their input intact.
        StatusDialog.create(hostActivity, StatusType.ERROR)
                .setTitle(getString2(R.string.text_discard_changes))
                .setMessage(getString2(R.string.do_you_want_to_discard))
                .setPositiveText(getString2(R.string.text_discard))
                .setNegativeText(getString2(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: StatusDialog) {
                        hostActivity?.finish()
                        dialog.W2()
                    }

                    override fun onNegativeAction(dialog: StatusDialog) {
                    }
                })
                .showInActivity()
    }

    private fun showSubmitSuccessDialog() {
        // The dialog is not cancelable and has no negative button, so its positive button is the
        // only way out, and that button finishes the activity.
        StatusDialog.create(hostActivity, StatusType.SUCCESS)
                .setTitle(getString2(R.string.text_feedback_submitted))
                .setMessage(getString2(R.string.our_team_will_reach_you))
                .setPositiveText(getString2(R.string.got_it_text))
                .setHideNegativeText(true)
                .withCancelable(false)
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: StatusDialog) {
                        dialog.W2()
                        hostActivity?.finish()
                    }
                })
                .showInActivity()
    }

    fun showImageSourceSheet() {
        // The chosen item's file path becomes a file Uri and is handed to the crop screen.
        val gallerySheet = MediaPickerSheet.FACTORY.create(MediaModel.Type.IMAGE)
        gallerySheet.setListener(object : MediaPickerSheet.Listener {
            override fun onMediaSelected(list: List<MediaModel>) {
                gallerySheet.X2()
                val media = com.er.w.Q(list)
                // A null result or a null path is logged as a cancel, and nothing is attached.
                if (media?.path != null) {
                    val file = Uri.fromFile(File(media.path!!))
                    launchImageCrop(file)
                } else {
                    Logger.log("Cancelled by user")
                }
            }
        })
        gallerySheet.show(childFragmentManager, "GALLERY_SHEET")
    }

    // Asks before leaving while there is typed text or an attached image
    override fun isPlaybackReady(): Boolean {
        // Typed text of any length counts, but attachments count only once the adapter holds more
        // than one item. The method returns true only when the dialog was shown.
        if ((etFeedback?.length() ?: 0 > 0) || (adapter?.itemCount ?: 0 > 1)) {
            showDiscardDialog()
            return true
        }
        return false
    }

    private fun onLoadStateChanged(state: LoadState) {
        when (state) {
            // Each end state hides the shared loader before showing its dialog or snack, so the
            // loader does not stay up behind them.
            LoadState.LOADING -> postShowCommonLoader()
            LoadState.LOADED -> {
                postHideCommonLoader()
                showSubmitSuccessDialog()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                showSnackWithResource(R.string.network_error_text, SnackType.ERROR)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 203 is the crop screen's request code, 204 its error result code
        if (requestCode == 203) {
            // On RESULT_OK the cropped image's Uri goes to the adapter. On the error code the
            // stack trace is printed and an error snack is shown. Any other result code, including
            // a cancel, does nothing.
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    adapter?.setSelectedImage(result?.uri ?: Uri.parse(""))
                }
                204 -> {
                    result.error.printStackTrace()
                    showSnackWithResource(R.string.error_choosing_photo_text, SnackType.ERROR)
                }
            }
        }
    }
}

/*
 * Runs the last step of video creation: a form for title, hashtags, cover, channel, collaboration
 * scope and scheduling, which it copies into the shared CreationViewModel session before posting,
 * saving a draft or editing an existing post. initViews picks one of three layouts: editing an
 * existing post, a promo video, or a regular or collab upload. Most actions route back to the
 * VideoCreationActivity host. Hashtags live in two editors, hashTagEdit for user tags and
 * autoHashTagEdit for generated ones, and both count toward one cap of 8. Cropper and channel
 * screens report back through onActivityResult, which refreshes the cover or the channel header.
 */
package com.welsatra

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.databinding.FragmentVideoUploadBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lormemex.ChannelListAdapter
import com.lanranex.ChannelSelectionSheet
import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.altezo.MediaPickerSheet
import com.app.resources.getDimension
import com.app.resources.getStringRes
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.belvitro.TooltipHelper
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.logWithDraftCount
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.imagecropper.ImagePicker
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.ScheduleTimeAdapter
import com.mivolix.mitania.views.customViews.hashtag.AllHashTagEditText
import com.nexus.math.DeviceHelper
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.dropLastChar
import com.nexus.math.enableView
import com.nexus.math.fileExists
import com.nexus.math.hideView
import com.nexus.math.isViewVisible
import com.nexus.math.joinHashTags
import com.nexus.math.loadFileImage
import com.nexus.math.loadUrlImage
import com.nexus.math.makeGone
import io.reactivex.rxkotlin.plusAssign
import com.nexus.math.setDebouncedClick
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setEnabledAlpha
import com.nexus.math.setVisibilityState
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setupFragmentClickDefault
import com.nexus.math.showView
import com.nexus.math.splitHashTags
import com.zalvovel.CreationViewModel
import com.zalvovel.DiscoveryViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File

/**
 * Implements TimeSelectedListener so the ScheduleTimeAdapter built in setCollabScopeFlow reports
 * picked times through onTimeSelected. postViewModel is scoped to the activity and holds the
 * session shared with the other creation screens. uploadViewModel is scoped to this fragment and
 * serves channels, posts and hashtag lookups.
 */
class SubmitScreenFragment: BaseBindingFragment<FragmentVideoUploadBinding>(),
    ScheduleTimeAdapter.TimeSelectedListener {

    override fun getScreenName(): String = "SubmitScreen"

    /**
     * Cached copy of postViewModel.getSelectedChannel(), refreshed only by updateChannelHeader.
     * needsChannelUpdate and openChannelSelection read this cache rather than asking the view
     * model again.
     */
    private var channel: Channel? = null
    val postViewModel: CreationViewModel by activityViewModels()
    private val uploadViewModel: DiscoveryViewModel by viewModels()
    /**
     * Created in setupHashtagLists and set to null in onDestroy. Suggestion callbacks reach it
     * through ?., so a result that arrives after onDestroy changes no list.
     */
    private var tagAdapter: TagListAdapter? = null
    /**
     * Holds the last sheet opened by showChannelEpisodeSheet and stays null until then; only this
     * class can assign it.
     */
    var channelSheet : ChannelSelectionSheet? = null
        private set
    /**
     * Built on first use with this fragment passed in. loadUserChannels fills it with the active
     * channels after they are refreshed.
     */
    val adapter : ChannelListAdapter by lazy{ ChannelListAdapter(this)}
    /**
     * Kept apart from the base disposables so that the keyboard's Done action can cancel just the
     * trending and search lookups, leaving uploads and channel loads running.
     */
    private val hashtagDisposables = CompositeDisposable()
    /**
     * Only newInstanceWithPostId sets postId. On any other instance, reading feed (and so
     * hasTitleChanges, hasHashTagChanges or hasUnsavedChanges) throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var postId: String

    /**
     * Resolved once, on first read, from postId through uploadViewModel. A missing post throws
     * IllegalArgumentException. A throwing initializer leaves the lazy unset, so the lookup runs
     * again on the next read.
     */
    val feed : ForYouFeed by lazy{
        uploadViewModel.getPostById(postId) ?: throw IllegalArgumentException("Post does not exist in db")
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoUploadBinding
            = FragmentVideoUploadBinding::inflate

    /**
     * Bound to collabScopeSwitch: checked stores PUBLIC and unchecked stores PRIVATE. Nothing is
     * written while postData is null.
     */
    private fun onCollabScopeChanged(button: CompoundButton, isChecked: Boolean) {
        postViewModel.segmentWrapper.postData?.collabScope = if (isChecked) "PUBLIC" else "PRIVATE"
    }

    /**
     * Turning scheduling on disables Post until a time is picked; onTimeSelected enables
     * it again for a non-null time. Turning it off clears the stored time and enables Post. Both
     * ways clear the shown time text.
     */
    private fun onScheduleToggled(button: CompoundButton, isChecked: Boolean) {
        // Starts a 100 ms bounds transition first so that the visibility changes below animate
        // instead of jumping.
        animateScrollToTop()
        if (isChecked) {
            binding.schedulePostTimeLabelDisabled.showView()
            binding.schedulePostTimeLabelEnabled.hideView()
            binding.schedulePostTimeText.text = null
            binding.schedulePostRecycler.showView()
            setEnabledAlphaLayout(false)
            // Asks the provenance view's parent to focus it, the same request
            // toggleAdvancedOptions makes after it changes the layout.
            binding.provenance.parent.requestChildFocus(binding.provenance, binding.provenance)
            // Preselects the stored time in the grid. The cast works because setCollabScopeFlow
            // installs the ScheduleTimeAdapter before it attaches this listener. A stored string
            // that is not a ScheduleTime name makes valueOf throw IllegalArgumentException.
            val scheduledTime = postViewModel.segmentWrapper.postData?.scheduledTime
            (binding.schedulePostRecycler.adapter as ScheduleTimeAdapter).chosenTime =
                scheduledTime?.let { PostData.ScheduleTime.valueOf(it) }
        } else {
            // Turning off undoes every step of the branch above and also drops the time, so a
            // later submitPost or draft carries no schedule.
            binding.schedulePostTimeLabelEnabled.showView()
            binding.schedulePostTimeLabelDisabled.hideView()
            binding.schedulePostTimeText.text = null
            binding.schedulePostRecycler.hideView()
            setEnabledAlphaLayout(true)
            postViewModel.segmentWrapper.postData?.scheduledTime = null
        }
    }

    /**
     * Hands the host an Intent with a neutral upload-status snackbar message and finishes the
     * activity with result code 13. The cast assumes the host is VideoCreationActivity.
     */
    private fun notifyUploadStarted() {
        val intent = Intent()
            .putExtra("SNACK_MSG", getStringRes(R.string.video_started_uploading))
            .putExtra("SNACK_MSG_TYPE", "NEUTRAL")
            .putExtra("SNACK_TYPE", "UPLOAD_STATUS")
        (hostActivity as VideoCreationActivity).finishWithResult(intent, 13)
    }

    private fun updateCover() {
        // The clear cancels any pending load into the thumbnail. With both disk and memory caching
        // off, a cover file regenerated at the same path is read again instead of reusing an
        // earlier decode.
        Glide.with(this).clear(binding.thumbnail)
        Glide.with(this)
            .loadFileImage(File(postViewModel.segmentWrapper.coverImagePath()), size = ImageSize.SMALL_VIDEO_THUMBNAIL)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding.thumbnail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels hashtag lookups together with the view. The view also goes while a screen opened
        // from here (cover picker, tagging) is on top; the session stays for it and ends in onDestroy.
        hashtagDisposables.clear()
    }

    /**
     * Sets up the header, the bottom bar and the options for a new upload, then takes one of three
     * branches: collab creator, collab responder or plain upload. Only the plain branch wires user
     * tagging, submit-to and scheduling. All branches share the Draft and Post handlers, cover
     * generation, restoring the form, loading channels and seeding hashtags, in that order.
     */
    fun setCollabScopeFlow(){
        // Outside release builds the parcel's provenance is shown on screen, and an error snackbar
        // appears when it is null.
        if (!DeviceHelper.isReleaseBuild) {
            val provenance = postViewModel.segmentWrapper.videoCreationParcel?.provenance
            binding.provenance.showView()
            binding.provenance.text = "Provenance : $provenance"
            if (provenance == null) {
                showSnack("Provenance missing", BaseActivity.SnackType.ERROR)
            }
        }
        binding.rightIcon.makeGone()
        binding.leftIcon.setDebouncedClickAction { hostActivity?.onBackPressed() }
        binding.bottomStickyLayout.showView()
        binding.uploadOptionsLayout.showView()
        binding.rightText.hideView()
        binding.leftIcon.setImageResource(R.drawable.ic_arrow_back_black)
        binding.headerTextView.showView()
        binding.headerTextView.text = getStringRes(R.string.text_upload)
        // Creator side: shows the responder's avatar and name, the public/private switch and the
        // invite and notification texts.
        if (postViewModel.segmentWrapper.isCollabCreatorFlow) {
            binding.collabLayout.showView()

            binding.uploadOptions1.hideView()
            binding.uploadOptionsAdv.hideView()

            Glide.with(this)
                .loadUrlImage(postViewModel.segmentWrapper.videoCreationParcel?.collabResponderProfileImageUrl, size = ImageSize.PROFILE_PIC_SMALL)
                .error(R.drawable.ic_person_placeholder)
                .into(binding.collabUserIcon)
            val userName = postViewModel.segmentWrapper.videoCreationParcel?.collabResponderName
            binding.collabUserNameTextView.text = userName
            binding.collabScopeSwitch.setOnCheckedChangeListener(this::onCollabScopeChanged)
            // The listener is attached first. Showing the scope through isChecked therefore
            // writes it back via onCollabScopeChanged. A missing scope defaults to PUBLIC.
            if (postViewModel.segmentWrapper.postData?.collabScope == null)
                postViewModel.segmentWrapper.postData?.collabScope = "PUBLIC"
            // A stored PRIVATE unchecks the switch. PUBLIC, or any other stored value, shows as
            // checked.
            binding.collabScopeSwitch.isChecked = postViewModel.segmentWrapper.postData?.collabScope != "PRIVATE"
            // The invite format string receives the responder name twice; the notification text
            // below receives it once.
            binding.inviteAllDescTextView.text = String.format(getStringRes(R.string.invite_desc_text), userName, userName)
            binding.inviteAllDescTextView.showView()
            binding.textCollabNotification.text = String.format(getStringRes(R.string.notification_sent_to_collabers_text), userName)
        } else if (postViewModel.segmentWrapper.isCollabResponderFlow) {
            binding.collaborationPublicPrivate.hideView()
            binding.inviteAllDescTextView.hideView()
            binding.collabLayout.showView()
            binding.uploadOptions1.hideView()
            binding.uploadOptionsAdv.hideView()
            binding.textCollabNotification.hideView()
            Glide.with(this)
                .loadUrlImage(postViewModel.segmentWrapper.videoCreationParcel?.collabCreatorProfileImageUrl, size = ImageSize.PROFILE_PIC_SMALL)
                .error(R.drawable.ic_person_placeholder)
                .into(binding.collabUserIcon)
            binding.collabUserNameTextView.text = postViewModel.segmentWrapper.videoCreationParcel?.collabCreatorName
        } else {
            // Plain upload. Tagging users and submit-to each move the host to another destination.
            // Submit-to first hides the title keyboard and is not shown to guests.
            binding.uploadOptions1.hideView()
            binding.uploadOptionsAdv.hideView()
            binding.collabLayout.hideView()
            binding.tagRumblers.headerTextView.text = getStringRes(R.string.post_screen_tag_rizzleers)
            binding.tagRumblers.descTextView.text = getStringRes(R.string.tag_rizzlers_description)
            binding.tagRumblers.root.setupFragmentClickDefault(this) {
                (hostActivity as VideoCreationActivity).setState(VideoCreationActivity.Destination.TAG_RIZZLERS)
            }
            binding.tagRumblers.root.showView()
            binding.submitTo.label.text = getStringRes(R.string.post_screen_submit_to)
            binding.submitTo.description.text = getStringRes(R.string.submit_to_other_channel_description)
            binding.submitTo.root.setDebouncedClickAction {
                hideKeyboard(binding.videoTitle)
                (hostActivity as VideoCreationActivity).setState(VideoCreationActivity.Destination.GUEST_POST)
            }
            binding.submitTo.root.setVisibilityState(!UserManager.isGuest())

            // A three-column grid of schedule times whose adapter reports each pick to
            // onTimeSelected.
            binding.schedulePostRecycler.layoutManager = GridLayoutManager(context, 3)
            binding.schedulePostRecycler.adapter = ScheduleTimeAdapter(this)

            binding.schedulePostLayout.showView()
            // The listener is attached before the switch is set to false. setupEditUi later sets
            // it to true when a time is stored, and that change then reaches onScheduleToggled
            // with the grid adapter already in place.
            binding.schedulePostSwitch.setOnCheckedChangeListener(this::onScheduleToggled)
            binding.schedulePostSwitch.isChecked = false
        }
        // Draft copies the form into postData before the host saves the draft and finishes, then
        // logs the tap with the draft count.
        binding.draft.setupFragmentClickDefault(this) {
            updatePost()
            (hostActivity as VideoCreationActivity).finishWithSavedDraft()
            RizzleEvent.save_as_drafts_tapped.logWithDraftCount()
        }
        // Post first checks whether the selected channel needs topics. If it does, a dialog leads
        // to channel editing instead of posting.
        binding.post.setupFragmentClickDefault(this) {
            if (needsChannelUpdate()) {
                showChannelTopicsDialog()
            } else {
                submitPost()
            }
        }
        binding.uploadOptionsAdvToggle.setTouchScaleFeedbackDefault { toggleAdvancedOptions() }
        binding.selectedChannelChange.setTouchScaleFeedbackDefault { showChannelEpisodeSheet() }
        // Shows the current cover at once, and again when a regenerated one is ready.
        generateCoverThumbnail()

        // setupEditUi can cast schedulePostRecycler.adapter when a time is stored, so the plain
        // branch must have set the adapter before this call.
        setupEditUi()
        loadUserChannels()
        // Runs after setupEditUi has restored the user tags. addHashtag skips any tag already in
        // postData.tags.
        applyInitialHashtags()

        binding.videoTitle.requestFocus()
    }

    /**
     * True when a file exists at the session's cover path. In edit mode hasUnsavedChanges
     * therefore treats any existing cover file as a change.
     */
    fun hasCoverImage(): Boolean {
        return postViewModel.segmentWrapper.coverImagePath().fileExists()
    }

    /**
     * Used by the edit flow (back press and Save). The two change checks read feed, so postId must
     * be set.
     */
    private fun hasUnsavedChanges(): Boolean {
        return hasTitleChanges() || hasHashTagChanges() || hasCoverImage()
    }

    fun isHashTagListShown(): Boolean {
        return binding.hashTagRecyclerviewLayout.isViewVisible()
    }

    /**
     * Compares the trimmed editor text with the post's tag names joined and trimmed. When the post
     * has null tags the original is null, so any editor text counts as a change, even an empty
     * one.
     */
    fun hasHashTagChanges(): Boolean {
        val currentHashTags = binding.hashTagEdit.text
            .toString()
            .trim()

        val originalHashTags = feed
            .tags
            ?.map { it.name }
            ?.joinHashTags()
            ?.trim()

        return currentHashTags != originalHashTags
    }

    /**
     * Empty text becomes null before the comparison, so an empty field matches a post whose prompt
     * text is null. When the prompt is not editable the title never counts as changed.
     */
    fun hasTitleChanges(): Boolean {
        val text = binding.videoTitle
            .text
            .toString()
            .ifEmpty { null }

        return if (feed.isPromptEditable()) {
            text != feed.prompt?.text
        } else {
            false
        }
    }

    /**
     * Opens channel creation in mode 3. The new channel id comes back to onActivityResult under
     * request code 101 in the "channel" extra.
     */
    fun openChannelCreation() {
        val intent = ChannelCreationActivity.createIntentForMode(hostActivity, 3)
        startActivityForResult(intent, 101)
    }

    /**
     * Opens editing for the cached channel; a null channel passes a null id. When request 142
     * returns, onActivityResult only reloads channels.
     */
    private fun openChannelSelection() {
        val intent = ChannelCreationActivity.createEditIntent(hostActivity, channel?.id)
        startActivityForResult(intent, 142)
    }

    fun loadUserChannels() {
        // The subscribe callbacks touch binding, so nothing is started without a view.
        if (view == null) return
        // Refreshes the user's channels off the main thread. On success the view model's channel
        // list is refreshed and the adapter receives the active channels; the second argument is
        // false in collab flows. Errors are only logged.
        disposables += UserManager
            .populateUserChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                uploadViewModel.refreshChannels()
                adapter.setChannels(uploadViewModel.activeChannels, !postViewModel.segmentWrapper.isCollabFlow)
                updateChannelHeader()
            }) {
                Timber.e(it)
            }
        // Draws the header at once from the current selection; the success callback above draws it
        // again after the refresh.
        updateChannelHeader()
    }

    /**
     * Builds the cropper from the given uri, or calls CropImage.activity() with no uri when none
     * is given. The crop is fixed at 9:16 with guidelines on, and the result returns to this
     * fragment through onActivityResult. Nothing starts when the fragment has no context.
     */
    private fun launchImageCropper(source: ImagePicker.Source, uri: Uri? = null) {
        val builder = uri?.let { CropImage.activity(it) } ?: CropImage.activity()
        val context = context
        if (context != null) {
            builder
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(
                    9,
                    16
                )
                .setCropMenuCropButtonTitle(getStringRes(R.string.text_select))
                .setActivityTitle(getStringRes(R.string.text_choose_cover))
                .setImageSource(source)
                .start(context, this)
        }
    }

    /**
     * Copies the form into postData, marks the drafts section for an update and disables Post
     * until the upload call ends either way. On success the host finishes with the upload-started
     * message. On failure the session is saved as a draft and an error snackbar is shown.
     */
    private fun submitPost() {
        updatePost()
        UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
        binding.post.disableView()
        disposables += postViewModel
            .postVideo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { binding.post.enableView() }
            .subscribe({ notifyUploadStarted() }) {
                Timber.e(it)
                postViewModel.saveToDrafts()
                showSnack(R.string.no_internet_video_saved_as_draft, BaseActivity.SnackType.ERROR)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the creation session with the screen itself (popped, or the activity finishing);
        // a session saved as a draft stays for the drafts list.
        if (postViewModel.segmentWrapper.status != "DRAFT") postViewModel.clearSession()
        // Once the adapter is null, late suggestion results find no list to fill.
        tagAdapter = null
        postViewModel.setScreenParams(eventParams)
        // Adds the share target, when postData has one, to the event params before the time-spent
        // event is logged below.
        postViewModel.segmentWrapper.postData?.shareType?.let {
            eventParams.addJsonString("upload_and_share_to", it)
        }
        logTimeSpentEvent(RizzleEvent.in_upload)
    }

    /**
     * Copies the title and all hashtags into postData, auto tags first and then user tags, as one
     * list. Nothing is written when postData is null.
     */
    private fun updatePost() {
        postViewModel.segmentWrapper.postData?.apply {
            title = binding.videoTitle.text.toString()
            setTags(binding.autoHashTagEdit.hashTags + binding.hashTagEdit.hashTags)
        }
    }

    /**
     * Offered only outside edit mode. The safe cast does nothing when the host is not
     * VideoCreationActivity.
     */
    private fun selectCoverFromVideo() {
        (hostActivity as? VideoCreationActivity)
            ?.setState(VideoCreationActivity.Destination.COVER_ART_PHOTO)
    }

    /**
     * Adds a generated tag to autoHashTagEdit. A tag already in postData.tags is skipped and the
     * list is left as it is. A tag found in the auto editor's text only hides the list. The text
     * test matches substrings, so "dance" counts as present while "dancefloor" is in the editor.
     * Otherwise the 8-tag cap and the 80-character limit are checked. Example: 5 user tags plus 3
     * auto tags give a count of 8, so the error shows and nothing is inserted.
     */
    fun addHashtag(hashtag: String) {
        if (postViewModel.segmentWrapper.postData?.tags?.contains(hashtag) == true) {
            Timber.tag("SubmitScreen").d("Tag: #$hashtag is being skipped")
            return
        } else if (binding.autoHashTagEdit.text?.contains(hashtag) == true) {
            setHashTagListVisible(false)
            return
        }

        if (getHashTagCount() >= 8) {
            showMaxHashtagsError()
        } else if (hashtag.length > 80) {
            val message = String.format(getStringRes(R.string.max_hashtags_char), 80)
            showSnack(message, BaseActivity.SnackType.ERROR)
        } else {
            binding.autoHashTagEdit.insertHashTag(hashtag, false, true)
        }
        setHashTagListVisible(false)
    }

    /**
     * Login can change guest status, so the channel row and the submit-to row are shown or hidden
     * again.
     */
    override fun onLoginSuccess(loggedIn: Boolean) {
        super.onLoginSuccess(loggedIn)
        binding.channelSelectionLayout.setVisibilityState(!UserManager.isGuest())
        binding.submitTo.root.setVisibilityState(!UserManager.isGuest())
    }

    /**
     * Shows the existing cover first, then again once generateCoverImage completes. A failed
     * generation is ignored and leaves the first image in place.
     */
    fun generateCoverThumbnail() {
        updateCover()
        disposables += postViewModel.segmentWrapper.generateCoverImage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateCover()
            }) {}
    }

    /**
     * Returns true when this fragment consumed the press. The checks run in order. A focused,
     * empty hashtag field without a prompt sends focus back to the title. An open suggestion list
     * closes. In the edit flow, unsaved changes raise a discard dialog; with no changes the post
     * session is cleared and the press goes on. In every other flow the form is saved and
     * persisted before the host goes back.
     */
    override fun onBackPressed(): Boolean {
        if (binding.hashTagEdit.isFocused &&
            binding.hashTagEdit.text?.isEmpty() == true &&
            !postViewModel.segmentWrapper.isPromptPresent) {
            binding.videoTitle.requestFocus()
            return true
        }
        if (isHashTagListShown()) {
            setHashTagListVisible(false)
            return true
        }
        if (postViewModel.segmentWrapper.isPostUpdateFlow) {
            if (hasUnsavedChanges()) {
                RizzleDialog.newInstance(
                    hostActivity,
                    StatusType.ERROR
                )
                    .setTitle(getStringRes(R.string.text_discard_changes))
                    .setMessage(getStringRes(R.string.message_discard_post_edit))
                    .setPositiveText(getStringRes(R.string.text_discard))
                    .setNegativeText(getStringRes(R.string.text_cancel))
                    .setListener(
                        object : DialogActionListener {
                            // Discarding clears the post session and exits the host with code 14.
                            // Cancel only closes the dialog, and the edit screen stays.
                            override fun onPositiveAction(dialog: RizzleDialog) {
                                discardDraft()
                                (hostActivity as VideoCreationActivity).exitScreen(exitCode = 14)
                            }

                            override fun onNegativeAction(dialog: RizzleDialog) {
                            }
                        }
                    )
                    .show()
                return true
            }
            discardDraft()
            return false
        }
        updatePost()
        postViewModel.persistPostData()
        return false
    }

    /**
     * Animates the next layout changes under coordinatorLayout over 100 ms. The method itself
     * scrolls nothing; toggleAdvancedOptions does the scrolling.
     */
    fun animateScrollToTop() {
        val transition = ChangeBounds().also {
            it.duration = 100
        }
        TransitionManager.beginDelayedTransition(binding.coordinatorLayout, transition)
    }

    /**
     * Adds the template id, when there is one, and the provenance to the screen_submit event.
     */
    override fun logScreenEvent(source: String?) {
        super.logScreenEvent(source)
        val bundle = Bundle()
        postViewModel.currentTemplate()?.id?.let {
            bundle.putString("template_id", it)
        }
        bundle.putString("provenance", postViewModel.getProvenance())
        RizzleEvent.screen_submit.log(bundle)
    }

    /**
     * Collab flows never need it. Otherwise only a cached channel flagged needUpdateBeforePost
     * does, and with no channel the answer is false.
     */
    private fun needsChannelUpdate(): Boolean {
        return if (postViewModel.segmentWrapper.isCollabFlow) false else channel?.needUpdateBeforePost == true
    }

    /**
     * Inserts a tag the user picked into hashTagEdit. With reselect true the 8-tag cap is not
     * checked and the flag is passed on to insertHashTag; the 80-character limit still applies.
     * The presence check is a substring test on the editor text, as in addHashtag.
     */
    fun addHashtagFromEditor(hashtag: String, reselect: Boolean) {
        if (binding.hashTagEdit.text?.contains(hashtag) == true) {
            setHashTagListVisible(false)
            return
        }

        if (getHashTagCount() >= 8 && !reselect) {
            showMaxHashtagsError()
        } else if (hashtag.length > 80) {
            val message = String.format(getStringRes(R.string.max_hashtags_char), 80)
            showSnack(message, BaseActivity.SnackType.ERROR)
        } else {
            binding.hashTagEdit.insertHashTag(hashtag, reselect, true)
        }
        setHashTagListVisible(false)
    }

    /**
     * Calls clearPostSession. The session itself is still cleared in onDestroy unless its status
     * is DRAFT.
     */
    fun discardDraft() {
        postViewModel.clearPostSession()
    }

    /**
     * Wires the shared suggestion list and both hashtag editors. Typing in the user editor
     * searches for the typed tags. When that editor is focused and empty it loads trending tags
     * instead. Each editor's listener keeps the auto-add flags and the dimming in step with the
     * 8-tag cap.
     */
    fun setupHashtagLists() {
        binding.hashTagRecyclerview.layoutManager = LinearLayoutManager(hostActivity)
        tagAdapter = TagListAdapter(this)
        binding.hashTagRecyclerview.adapter = tagAdapter
        binding.hashTagRecyclerview.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so both keyboards close once a scroll
                    // comes to rest.
                    if (newState == 0) {
                        hideKeyboard(binding.videoTitle)
                        hideKeyboard(binding.hashTagEdit)
                    }
                }
            }
        )

        binding.hashTagEdit.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.hashTagEdit.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.hashTagEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                var result = false
                // Done cancels the pending lookups before it hides the list, so a result that
                // arrives later cannot reopen the list.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hashtagDisposables.clear()
                    hideKeyboard(binding.hashTagEdit)
                    setHashTagListVisible(false)
                    result = true
                }
                return result
            }
        })

        binding.hashTagEdit.setHashTagListener(object : AllHashTagEditText.HashTagListener {

            override fun onHashTagTooLong(hashTagEdit: AllHashTagEditText, maxLength: Int) {
                showSnack(String.format(getStringRes(R.string.max_hashtags_char), 80), BaseActivity.SnackType.ERROR)
            }

            override fun onTooManyTags(hashTagEdit: AllHashTagEditText, numTags: Int) {
                showMaxHashtagsError()
            }

            override fun onHashTagsChanged(
                hashTagEdit: AllHashTagEditText,
                newTags: CharSequence
            ) {
                val hashTagCount = getHashTagCount()

                // At the cap no lookup runs and the user editor stops auto-adding. Example: 6 user
                // tags and 2 auto tags reach 8 and stop here.
                if (hashTagCount >= 8) {
                    binding.hashTagEdit.addAutoHashTag = false
                    return
                } else {
                    binding.hashTagEdit.addAutoHashTag = true
                    binding.autoHashTagEdit.setEnabledAlpha(binding.hashTagEdit.hashTags.size < 8)
                }

                // A focused user editor that has been emptied shows trending tags instead of
                // searching.
                if (binding.hashTagEdit.isFocused && binding.hashTagEdit.text?.isEmpty() == true) {
                    loadFeedHashtags()
                    return
                }

                loadHashtagSuggestions(newTags.toString())
            }
        })
        binding.autoHashTagEdit.setHashTagListener(object : AllHashTagEditText.HashTagListener {

            override fun onHashTagTooLong(hashTagEdit: AllHashTagEditText, maxLength: Int) {
                showSnack(String.format(getStringRes(R.string.max_hashtags_char), 80), BaseActivity.SnackType.ERROR)
            }

            override fun onTooManyTags(hashTagEdit: AllHashTagEditText, numTags: Int) {
                showMaxHashtagsError()
            }

            override fun onHashTagsChanged(
                hashTagEdit: AllHashTagEditText,
                newTags: CharSequence
            ) {
                val hashTagCount = getHashTagCount()
                // The auto editor may add tags only while the total is below 8. The user editor is
                // dimmed once the auto tags alone reach 8.
                binding.autoHashTagEdit.addAutoHashTag = hashTagCount < 8
                binding.hashTagEdit.setEnabledAlpha(binding.autoHashTagEdit.hashTags.size < 8)
            }
        })
    }

    /**
     * Disabled Post is shown at half alpha. Scheduling uses this to keep Post off until a time is
     * chosen.
     */
    fun setEnabledAlphaLayout(enabled: Boolean) {
        if (enabled) {
            binding.post.alpha = 1f
            binding.post.enableView()
        } else {
            binding.post.alpha = 0.5f
            binding.post.disableView()
        }
    }

    /**
     * Restores the form from postData: the submit-to target, user tags, tagged users, the
     * schedule, and the title or prompt. Opens the advanced options when a schedule or a submit-to
     * target is stored.
     */
    fun setupEditUi() {

        postViewModel.segmentWrapper.postData?.submitToOtherChannel?.let {
            // A count of 0 adds no "+N", so the title shows with a trailing space, or cut to 80
            // characters followed by "... ".
            binding.submitTo.description.text = it.title?.let { title -> truncateWithCount(title, 0) }
        }
        binding.hashTagEdit.setHashTags(postViewModel.segmentWrapper.postData?.tags, true)

        postViewModel.segmentWrapper.postData?.selectedUsers?.takeIf {
            it.isNotEmpty()
        }?.let { selectedUsers ->
            binding.tagRumblers.descTextView.text = selectedUsers.first()?.name?.let { name -> truncateWithCount(name, selectedUsers.size) }
        }

        postViewModel.segmentWrapper.postData?.scheduledTime?.let {
            // valueOf throws IllegalArgumentException when the stored string is not a ScheduleTime
            // name.
            val time = PostData.ScheduleTime.valueOf(it)
            (binding.schedulePostRecycler.adapter as ScheduleTimeAdapter).chosenTime = time
            onTimeSelected(time)
            // Setting the switch here fires onScheduleToggled, which runs after
            // onTimeSelected above.
            binding.schedulePostSwitch.isChecked = true
        }

        // With a prompt, the title field is replaced by the prompt text. Otherwise a stored title
        // is restored with the cursor placed at its end.
        if (postViewModel.segmentWrapper.isPromptPresent) {
            binding.videoTitle.makeGone()
            binding.promptTxtId.showView()
            binding.promptTxtId.text = postViewModel.segmentWrapper.promptText()
        } else {
            binding.videoTitle.showView()
            postViewModel.segmentWrapper.postData?.title?.let {
                binding.videoTitle.setText(it)
                binding.videoTitle.setSelection(it.length)
            }
            binding.promptTxtId.makeGone()
            binding.hashTagEdit.showView()
        }
        if (postViewModel.segmentWrapper.postData?.scheduledTime != null ||
            postViewModel.segmentWrapper.postData?.submitToOtherChannel != null)
            toggleAdvancedOptions(true)
    }

    /**
     * A non-empty result fills the list, with the second argument true, and shows it. An empty
     * result hides the list. A failure hides it and shows a network error snackbar.
     */
    private fun loadFeedHashtags() {
        // Added to hashtagDisposables so that Done and onDestroyView can cancel it.
        hashtagDisposables += uploadViewModel
            .loadTrendingHashTags()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    tagAdapter?.setTags(it, true)
                    setHashTagListVisible(true)
                } else {
                    setHashTagListVisible(false)
                }
            }) {
                setHashTagListVisible(false)
                showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
            }
    }

    /**
     * The sheet is told whether this is a collab flow. Dismissing it redraws the header, so a
     * choice made in the sheet shows at once.
     */
    private fun showChannelEpisodeSheet() {
        val sheet = ChannelSelectionSheet.newInstance(postViewModel.segmentWrapper.isCollabFlow)
        sheet.setDismissListener(object : BaseBottomSheetDialogFragment.DismissListener {
            override fun onDismiss() {
                updateChannelHeader()
            }
        })
        channelSheet = sheet
        sheet.show(childFragmentManager, "ChannelEpisodeSelectionBottomSheet")
    }

    /**
     * Only the positive action does anything: it opens channel editing. Posting does not resume
     * afterwards; when request 142 returns, the channels reload and the user taps Post again.
     */
    private fun showChannelTopicsDialog() {
        RizzleDialog.newInstance(hostActivity, StatusType.NEUTRAL)
            .setTitle(R.string.text_channel_topics)
            .setMessage(R.string.channel_topics_add)
            .setHideNegativeText(true)
            .setPositiveText(R.string.text_add_now)
            .withCancelable(true)
            .setListener(
                object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        openChannelSelection()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                }
            )
            .show()
    }

    /**
     * Rows appear in this order: from video (left out in edit flow), gallery, camera.
     */
    private fun showImageSourceMenu() {
        val menu = RizzleBottomSheet(requireActivity())
        val availableOptions = arrayListOf<RizzleBottomSheetItem>()
        if (!postViewModel.segmentWrapper.isPostUpdateFlow) {
            availableOptions.add(RizzleBottomSheetItem(
                R.drawable.ic_camera,
                getStringRes(R.string.select_from_video),
                this::selectCoverFromVideo
            ))
        }
        availableOptions.add(
            RizzleBottomSheetItem(
                R.drawable.ic_gallery,
                getStringRes(R.string.select_from_gallery),
                { pickImageFrom(ImagePicker.Source.GALLERY) }
            )
        )
        availableOptions.add(
            RizzleBottomSheetItem(
                R.drawable.ic_take_picture,
                getStringRes(R.string.take_picture_text),
                { pickImageFrom(ImagePicker.Source.CAMERA) }
            )
        )

        menu.addRows(availableOptions)
        menu.show()
    }

    /**
     * Returns the first generated tag, in the order of the branches below, whose feature is in use
     * and whose text is not yet in the auto editor. Returns an empty string when no branch
     * matches. applyInitialHashtags calls it several times, and each call sees the tags that
     * addHashtag has inserted so far. Example: with motion tracking and green screen both used,
     * the first call gives the motion tag and the next gives the green-screen tag.
     */
    fun getAutoHashtag(): String {
        var autoTag = ""
        val text = binding.autoHashTagEdit.text ?: ""

        if (postViewModel.segmentWrapper.garvivikPlusEnabled &&
            !text.contains(getStringRes(R.string.text_hashtag_garvivik_plus))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_garvivik_plus)
        } else if (postViewModel.segmentWrapper.motionTrackingEnabled &&
            !text.contains(getStringRes(R.string.text_hashtag_motion_tracking))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_motion_tracking)
        } else if (postViewModel.isPipUsed() &&
            !text.contains(getStringRes(R.string.text_hashtag_pip)) && !postViewModel.segmentWrapper.isPipReactFlow
        ) {
            autoTag = getStringRes(R.string.text_hashtag_pip)
        } else if (postViewModel.isGreenScreenUsed() &&
            !text.contains(getStringRes(R.string.text_hashtag_green_screen))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_green_screen)
        } else if (postViewModel.segmentWrapper.musicTrack?.category ==
            getStringRes(R.string.text_rizzle_music) &&
            !text.contains(getStringRes(R.string.text_hashtag_rizzlemusic))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_rizzlemusic)
        } else if (postViewModel.segmentWrapper.soundEffects.any { !it.isBgMusic } &&
            !text.contains(getStringRes(R.string.text_hashtag_soundeffect))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_soundeffect)
        } else if (postViewModel.segmentWrapper.musicTrack?.bounty != null &&
            !text.contains(getStringRes(R.string.text_hashtag_bounty))
        ) {
            autoTag = getStringRes(R.string.text_hashtag_bounty)
        }
        return autoTag
    }

    private fun showMaxHashtagsError() {
        hideKeyboard(requireView())
        val message = String.format(getStringRes(R.string.max_hashtags_count), 8)
        showSnack(message, BaseActivity.SnackType.ERROR)
    }

    /**
     * setupInputs runs for every flow before the flow-specific layout. The edit flow is checked
     * before the promo flow.
     */
    override fun initViews() {
        setupInputs()
        if (postViewModel.segmentWrapper.isPostUpdateFlow) {
            setupEditUiPost()
        } else if (postViewModel.segmentWrapper.isPromoFlow) {
            setupPromoUi()
        } else {
            setCollabScopeFlow()
        }
    }

    /**
     * Gallery opens an image-only media sheet; picking an image dismisses the sheet and crops that
     * uri. Camera starts the cropper directly, with no uri.
     */
    private fun pickImageFrom(source: ImagePicker.Source) {
        if (source == ImagePicker.Source.GALLERY) {
            val picker = MediaPickerSheet.createForMediaType(MediaModel.Type.IMAGE)
            picker.setMediaSelectionListener { uri ->
                picker.dismiss()
                launchImageCropper(source, uri)
            }
            picker.show(childFragmentManager, "GALLERY_SHEET")
        } else {
            launchImageCropper(source)
        }
    }

    /**
     * Null flips the current state and a value forces it. Closing also scrolls the page to the
     * top. The arrow rotates to 270 degrees when open and 90 when closed.
     */
    fun toggleAdvancedOptions(show: Boolean? = null) {
        val visible = show ?: !binding.uploadOptionsAdvLayout.isViewVisible()
        animateScrollToTop()

        if (!visible) {
            binding.rootScrollView.smoothScrollTo(0, 0)
        }
        binding.uploadOptionsAdvLayout.setVisibilityState(visible)

        binding.uploadOptionsAdvToggleArrow.rotation = if (visible) 270f else 90f
        binding.provenance.parent.requestChildFocus(binding.provenance, binding.provenance)
    }

    /**
     * The first matching flow wins. A template flow that is also a collab flow therefore gets the
     * template tag. When no flow matches the result is empty, and applyInitialHashtags adds no
     * flow tag.
     */
    fun getTitleLabel(): String {
        return if (postViewModel.segmentWrapper.isTransitionFlow) {
            getStringRes(R.string.text_hashtag_transition)
        } else if (postViewModel.segmentWrapper.isLoopsFlow) {
            getStringRes(R.string.text_hashtag_loops)
        } else if (postViewModel.segmentWrapper.isRemixFlow) {
            getStringRes(R.string.text_hashtag_rimix)
        } else if (postViewModel.segmentWrapper.isTemplateFlow) {
            getStringRes(R.string.text_hashtag_template)
        } else if (postViewModel.segmentWrapper.isGarvivikFlow) {
            getStringRes(R.string.text_hashtag_garvivik)
        } else if (postViewModel.segmentWrapper.isTitanFlow) {
            getStringRes(R.string.text_hashtag_titan)
        } else if (postViewModel.segmentWrapper.isPipReactFlow) {
            getStringRes(R.string.text_hashtag_react)
        } else if (postViewModel.segmentWrapper.isCollabFlow) {
            getStringRes(R.string.text_hashtag_collab)
        } else {
            ""
        }
    }

    /**
     * Refreshes the cached channel from the view model. With a channel, the episode comes from the
     * creation parcel, or else from the channel's next episode number. Without one, the user's
     * avatar and the no-channel texts are shown.
     */
    private fun updateChannelHeader() {
        channel = postViewModel.getSelectedChannel()
        if (channel != null) {
            val episode = postViewModel.segmentWrapper.videoCreationParcel?.episode ?: channel?.getNextEpisodeNumber()

            Glide.with(this)
                .loadUrlImage(channel?.promoThumbnailUrl(), size = ImageSize.SMALL_VIDEO_THUMBNAIL)
                .placeholder(R.drawable.placeholder_channel_cover)
                .error(R.drawable.round_corner_profile_earning)
                .transform(RoundedCorners(16))
                .into(binding.selectedChannelImage)

            binding.selectedChannelTitle.text = channel?.title
            binding.selectedChannelDesc.text = String.format(getStringRes(R.string.text_episode_full), episode)

        } else {
            Glide.with(this)
                .loadUrlImage(UserManager.getCurrentUser()?.profileImage?.originalUrl, size = ImageSize.PROFILE_PIC_SMALL)
                .circleCrop()
                .placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder)
                .into(binding.selectedChannelImage)

            binding.selectedChannelTitle.text = getStringRes(R.string.no_channel_chosen)
            binding.selectedChannelDesc.text = getStringRes(R.string.no_channel_selected)
            getStringRes(R.string.select_channel)
        }
    }

    /**
     * Before showing the list, sets its top margin to the header top margin plus the header size,
     * so the list sits below the header. Only ConstraintLayout params are adjusted.
     */
    private fun setHashTagListVisible(it: Boolean) {
        if (it) {
            val lp = binding.hashTagRecyclerviewLayout.layoutParams
            if (lp is ConstraintLayout.LayoutParams) {
                lp.topMargin = getDimension(R.dimen.upload_header_top_margin).toInt() +
                        getDimension(R.dimen.upload_header_size).toInt()
                binding.hashTagRecyclerviewLayout.layoutParams = lp
            }
            binding.hashTagRecyclerviewLayout.showView()
        } else {
            binding.hashTagRecyclerviewLayout.makeGone()
        }
    }

    /**
     * Empty input hides the list without a request. Earlier searches stay subscribed, and each
     * result that arrives replaces the list.
     */
    private fun loadHashtagSuggestions(newHashtags: String) {
        if (newHashtags.isEmpty()) {
            setHashTagListVisible(false)
            return
        }

        hashtagDisposables += uploadViewModel
            .searchHashTags(newHashtags)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isNotEmpty()) {
                    tagAdapter?.setTags(it)
                    setHashTagListVisible(true)
                } else {
                    setHashTagListVisible(false)
                }
            }) {
                setHashTagListVisible(false)
                Timber.d(it)
            }
    }

    /**
     * Sends only the changed parts: an unchanged title or tag list is passed as null. Reads postId
     * and feed, so it needs the edit instance. The loader shows for the length of the call.
     * Success clears the post session and exits; failure shows an error and stays on the screen.
     */
    private fun updatePostFromTap() {
        disposables += postViewModel
                .editPost(
                        postId,
                        if (hasTitleChanges()) binding.videoTitle.text.toString() else null,
                        if (hasHashTagChanges()) binding.hashTagEdit.hashTags else null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { postShowCommonLoader() }
                .doFinally { postHideCommonLoader() }
                .subscribe({
                    discardDraft()
                    (hostActivity as VideoCreationActivity).exitScreen()
                }) {
                    showSnack("Error updating post", BaseActivity.SnackType.ERROR)
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult successfully for submit $requestCode $resultCode, $data")
        // Request 203 is read through CropImage.getActivityResult. RESULT_OK shows the cropped
        // cover and stores it in the session; resultCode 204 shows an error snackbar and prints
        // the error.
        if (requestCode == 203) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val coverUri = result.uri
                if (coverUri != null) {
                    binding.thumbnail.setImageURI(coverUri)
                    postViewModel.setCoverImage(coverUri)
                }
            } else if (resultCode == 204) {
                showSnack(R.string.error_choosing_photo)
                val error = result?.error
                error?.printStackTrace()
            }
        } else {
            // Request 101 with a non-empty "channel" extra makes that channel active and selects
            // it in the session starting at episode 1, then reloads channels. Request 142 only
            // reloads them.
            if (requestCode == 101 && data?.getStringExtra("channel")?.isNotEmpty() == true) {
                val channelId = data.getStringExtra("channel") ?: return
                UserManager.saveActiveChannelId(channelId)
                postViewModel.setChannelId(channelId)
                postViewModel.setEpisodeNumber(1)
                loadUserChannels()
                return
            }
            if (requestCode == 142) {
                loadUserChannels()
            }
        }
    }

    /**
     * The total across both editors. Every check of the cap of 8 in this class uses this sum.
     */
    fun getHashTagCount(): Int {
        return binding.hashTagEdit.hashTags.size + binding.autoHashTagEdit.hashTags.size
    }

    /**
     * The count includes the first name. Examples: "Ana" with 3 gives "Ana +2", and with 1 gives
     * "Ana " with a trailing space. A 90-character name with 2 gives its first 80 characters
     * followed by "... +1". An empty name comes back unchanged.
     */
    fun truncateWithCount(name: String, count: Int): String {
        // Shows "+N" for the users beyond the first one
        fun formatExtraTagCount(count: Int): String = if (count > 1) "+${count - 1}" else ""

        return when {
            name.isEmpty() -> name
            name.length > 80 -> name.substring(0, 80) + "... ${formatExtraTagCount(count)}"
            else -> "$name ${formatExtraTagCount(count)}"
        }
    }

    /**
     * A null time clears the stored time and the shown text and disables Post. Any other time
     * stores its enum name, shows its full name and enables Post.
     */
    override fun onTimeSelected(time: PostData.ScheduleTime?) {
        postViewModel.segmentWrapper.postData?.apply {
            scheduledTime = time?.name
        }
        binding.schedulePostTimeText.text = time?.getFullNamedString()

        setEnabledAlphaLayout(time != null)
    }

    /**
     * Seeds the auto editor in order: hashtags from the creation parcel, the flow tag, a track
     * tag, then generated tags until three auto tags exist. Each tag goes through addHashtag, so
     * tags that are present, too long or over the cap are dropped.
     */
    fun applyInitialHashtags() {

        val videoCreationParcel = postViewModel.segmentWrapper.videoCreationParcel
        videoCreationParcel?.hashtags?.splitHashTags()?.forEach {
            addHashtag(it)
        }

        val titleHashtag = getTitleLabel()
        if (titleHashtag.isNotEmpty()) {
            addHashtag(titleHashtag)
        }
        // Template flows take the track name from the template's audio. Otherwise a music track is
        // tagged only when it is outside the rizzle music category.
        if (postViewModel.segmentWrapper.isTemplateFlow) {
            postViewModel.currentTemplate()?.audio?.trackName?.let {
                addHashtag(postViewModel.trackHashtag(titleHashtag, it))
            }
        } else {
            if (postViewModel.segmentWrapper.musicTrack?.trackName != null) {
                if (postViewModel.segmentWrapper.musicTrack?.category != getStringRes(R.string.text_rizzle_music)) {
                    postViewModel.segmentWrapper.musicTrack?.trackName?.let {
                        addHashtag(postViewModel.trackHashtag(
                            titleHashtag,
                            it
                        ))
                    }
                }
            }
        }

        // Fill up to three automatic hashtags
        val hashTagsToAdd = 3 - binding.autoHashTagEdit.hashTags.size

        // Example: with one auto tag already present, two more generated tags are tried.
        for (i in 0 until hashTagsToAdd) {
            addHashtag(getAutoHashtag())
        }

        // The auto editor is hidden only when its text is non-null and empty.
        val autoText = binding.autoHashTagEdit.text
        binding.autoHashTagEdit
            .setVisibilityState(!(autoText != null && autoText.isEmpty()))
    }

    /**
     * Sets up the title field, a first-time pulse on the Post background, shared focus handling
     * and the hashtag lists for all three flows. Also hides the channel row for guests.
     */
    fun setupInputs() {
        binding.videoTitle.requestFocus()
        binding.videoTitle.maxLines = 4
        binding.videoTitle.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        // The pulse plays only while the tooltip should show, and the tooltip is marked seen right
        // after it starts, so later visits skip it.
        if (with(TooltipHelper) { TooltipHelper.TooltipId.SUBMIT_SCREEN_FIRST_TIME.shouldShow() }) {
            binding.postBg.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.pulse_medium
                )
            )
            with(TooltipHelper) { TooltipHelper.TooltipId.SUBMIT_SCREEN_FIRST_TIME.markSeen() }
        }

        binding.videoTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Past 140 characters the keyboard is hidden, the text is set again via
                // dropLastChar with the cursor at the end, and a snackbar explains the limit.
                // setText re-enters this watcher, which acts again while the text is still over
                // 140.
                if(editable!=null && editable.isNotEmpty() && editable.length > 140){
                    hideKeyboard(binding.videoTitle)
                    binding.videoTitle.setText(editable.toString().dropLastChar())
                    binding.videoTitle.setSelection(binding.videoTitle.text?.length?:0)
                    showSnack(R.string.max_140_char, BaseActivity.SnackType.NEUTRAL)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { //do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { //do nothing
            }
        })
        binding.videoTitle.setHashtagTextChangedListener(null)

        // One focus listener for the title and both tag editors. A view that loses focus hides its
        // keyboard. Focus in an empty user tag editor loads trending tags; any other focus state
        // hides the list. At 8 tags both editors stop auto-adding.
        val listener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                hideKeyboard(view)
            }
            if (binding.hashTagEdit.isFocused && binding.hashTagEdit.hashTags.isEmpty()) {
                loadFeedHashtags()
            } else {
                binding.hashTagRecyclerviewLayout.hideView()
            }
            if (getHashTagCount() >= 8) {
                binding.autoHashTagEdit.addAutoHashTag = false
                binding.hashTagEdit.addAutoHashTag = false
            }
        }
        binding.videoTitle.onFocusChangeListener = listener
        binding.hashTagEdit.onFocusChangeListener = listener
        binding.autoHashTagEdit.onFocusChangeListener = listener

        setupHashtagLists()

        binding.selectCover.setTouchScaleFeedbackDefault { showImageSourceMenu() }

        binding.channelSelectionLayout.setVisibilityState(!UserManager.isGuest())
    }

    /**
     * Edit layout for an existing post. Save sends the changed fields when there are any, or goes
     * back otherwise. Tags, cover and title come from the stored feed, so this needs the instance
     * built by newInstanceWithPostId.
     */
    fun setupEditUiPost() {
        binding.rightIcon.makeGone()
        binding.rightText.showView()
        binding.rightText.text = getStringRes(R.string.text_save)
        binding.rightText.setTouchScaleFeedbackDefault {
            if (hasUnsavedChanges()) {
                updatePostFromTap()
            } else {
                hostActivity?.onBackPressed()
            }
        }
        binding.leftIcon.setImageResource(R.drawable.ic_close)
        binding.leftIcon.setTouchScaleFeedbackDefault {
            hostActivity?.forceBackPress()
        }
        binding.headerTextView.makeGone()
        binding.uploadOptionsLayout.makeGone()
        binding.bottomStickyLayout.makeGone()
        binding.hashTagEdit.setHashTags(feed.tags?.map { it.name }, true)
        Glide.with(this)
            .loadUrlImage(feed.video?.coverUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL)
            .into(binding.thumbnail)

        // An editable title shows in the field, prefilled with the prompt text. Otherwise the
        // prompt text is shown read-only.
        if (feed.context?.isTitleEditable == true) {
            binding.videoTitle.showView()
            binding.videoTitle.setText(feed.prompt?.text)
            binding.promptTxtId.makeGone()
        } else {
            binding.videoTitle.makeGone()
            binding.promptTxtId.showView()
            binding.promptTxtId.text = feed.prompt?.text
        }
    }

    /**
     * Promo layout: hides the title/hashtag area and the channel change control. Draft and Post
     * record their action in eventParams before finishing or posting. The Draft handler here does
     * not call updatePost. The promo channel fills the header when it loads; an error leaves the
     * header as it is.
     */
    fun setupPromoUi() {
        binding.rightIcon.makeGone()
        binding.leftIcon.setDebouncedClickAction { hostActivity?.onBackPressed() }
        binding.headerTextView.showView()
        binding.headerTextView.text = getStringRes(R.string.promo_video)
        binding.bottomStickyLayout.showView()
        binding.uploadOptionsLayout.showView()
        binding.titleHashtagWrapper.makeGone()
        binding.selectedChannelChange.makeGone()
        binding.draft.setTouchScaleFeedbackDefault {
            eventParams.addJsonString("action", "draft")
            (hostActivity as VideoCreationActivity).finishWithSavedDraft()
        }
        binding.post.setTouchScaleFeedbackDefault {
            eventParams.addJsonString("action", "upload")
            submitPost()
        }
        generateCoverThumbnail()

        disposables += postViewModel
                .promoChannel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channel ->
                    Glide.with(this).loadUrlImage(channel.promoThumbnailUrl(), size = ImageSize.SMALL_VIDEO_THUMBNAIL)
                        .placeholder(R.drawable.placeholder_channel_cover)
                        .error(R.drawable.round_corner_profile_earning)
                        .transform(RoundedCorners(16))
                        .into(binding.selectedChannelImage)

                    binding.selectedChannelTitle.text = channel.title
                    binding.selectedChannelDesc.text = getStringRes(R.string.promo_video)
                }) { }
    }

    /**
     * setupEditUiPost, hasUnsavedChanges and updatePostFromTap all read feed, so the edit flow
     * needs the instance from newInstanceWithPostId.
     */
    companion object {
        fun newInstance(): SubmitScreenFragment = SubmitScreenFragment()

        fun newInstanceWithPostId(postId: String): SubmitScreenFragment =
            SubmitScreenFragment().apply { this.postId = postId }
    }
}

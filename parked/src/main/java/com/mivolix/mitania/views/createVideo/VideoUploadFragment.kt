/*
 * Builds and runs the final upload screen of video creation, where the user sets title, hashtags,
 * cover, channel, categories, schedule and save options before posting or saving a draft.
 * onViewCreated picks one of three set-ups (editing an existing post, a promo video, or a new
 * post) after the shared title, cover and hashtag wiring. Field values live in the activity-scoped
 * VideoCreationViewModel's segmentWrapper.postData: saveUploadData writes the views into it before
 * any post, draft or unhandled back, and setVideoTitleInfoToViews reads it back when the screen is
 * rebuilt. Network work runs through Rx streams that deliver on the main thread, and results from
 * cropping and channel screens return through onActivityResult.
 */
package com.mivolix.mitania.views.createVideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.dimen
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.Utils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.fileExists
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hashifyList
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.removeLastChar
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.viewModels.SecondaryCreationViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelManage.ChannelSelectionAdapter
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryAdapter
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.hashtag.AllHashTagEditText

import g.e.a.l.s.c.x

import h.d.a0.a

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_video_upload.*

import timber.log.Timber

import java.util.ArrayList
import java.util.Random

/**
 * Implements TimeSelectedListener so the ScheduleTimeAdapter built with this fragment reports
 * picks back through onTimeSelected.
 */
class VideoUploadFragment: BaseFragment(), ScheduleTimeAdapter.TimeSelectedListener {
    companion object {
        /**
         * Enforced by the TextWatcher on video_title, which trims any longer text back down to
         * this length.
         */
        private const val MAX_TITLE_SIZE = 140
        /**
         * Passed to hash_tag_edit as its maximum count; setFromSelectedTag and the hashtag button
         * compare against the literal 5 themselves.
         */
        private const val MAX_HASHTAGS = 5
        private const val MAX_HASHTAG_LENGTH = 16
        /**
         * Request code for channel creation; onActivityResult takes a returned "channel" extra as
         * the selected channel.
         */
        private const val REQUEST_CREATE_CHANNEL = 101
        fun newInstance() = VideoUploadFragment()
        /**
         * Only this factory sets postId, which postToBeEdited and updatePost read, so the edit
         * flow must be opened through it; reading postId unset throws
         * UninitializedPropertyAccessException.
         */
        fun newInstance(postId: String) = VideoUploadFragment().also { it.postId = postId }
    }
    var channelSelectionBottomSheet: ChannelEpisodeSelectionBottomSheet? = null
    private lateinit var postId: String
    private var selectedChannel: Channel? = null
    private var tagsAdapter : TagsAdapter? = null
    /**
     * Activity-scoped, so segmentWrapper and its post data are shared with VideoCreationActivity
     * and its other fragments and outlive this fragment, while secondaryModel below lives only as
     * long as this fragment.
     */
    val model by activityViewModels<VideoCreationViewModel>()
    private val secondaryModel by viewModels<SecondaryCreationViewModel>()
    private val channelSelectionAdapter: ChannelSelectionAdapter by lazy {
        ChannelSelectionAdapter(this)
    }
    /**
     * Holds the hashtag search and trending subscriptions apart from subscriptions; d() is called
     * on it on the IME done action and in onDestroyView, leaving upload and channel streams alone.
     */
    private var hashTagSubscription = a()
    private val categoryAdapter : ChannelCategoryAdapter by lazy {
        ChannelCategoryAdapter(this)
    }
    /**
     * Looked up once on first use; throws IllegalArgumentException when the post is not found and
     * needs postId set, so only edit-flow code (initViewsForPostEdit, isTitleEdited, isTagsEdited,
     * isPostDataChanged) may read it.
     */
    private val postToBeEdited by lazy {
        secondaryModel.getPost(postId) ?: throw IllegalArgumentException("Post does not exist in db")
    }

    override fun onStart() {
        super.onStart()
        // Re-reads the adapter that setUpHashtagViews installed, because onStop nulls this field;
        // the as? cast leaves it null when the recycler holds another adapter or none.
        tagsAdapter = hash_tag_recyclerview?.adapter as? TagsAdapter
    }

    override fun onStop() {
        super.onStop()
        tagsAdapter = null
        // Each stop logs the in_upload event tagged with the current creation mode.
        eventPayload.put("mode", model.segmentWrapper.creationMode)
        logFragmentActivityEvent(RizzleEvent.in_upload)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs for every flow first; then exactly one set-up runs, with the post-update
        // flow checked before the promo flow.
        initViews()
        when {
            model.segmentWrapper.isPostUpdateFlow ->
                initViewsForPostEdit()
            model.segmentWrapper.isPromoFlow -> initViewsForPromo()
            else -> initializeViewsForNewPost()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The category adapter is lazy and outlives the view, so it is detached here before the
        // view goes.
        post_categories_recycler.adapter = null
        hashTagSubscription.d()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult successfully for submit $requestCode $resultCode, $data")
        when(requestCode) {
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // Cropping started by showImagePickerSheet returns here.
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    // A good result with a Uri updates both the preview and the model's cover; a
                    // null Uri changes neither.
                    result.uri?.let {
                        thumbnail?.setImageURI(it)
                        model.updateCoverArtImage(it)
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    showSnack(R.string.error_choosing_photo)
                    result?.error?.printStackTrace()
                }
            }
            REQUEST_CREATE_CHANNEL -> {
                // Only a non-empty "channel" extra counts; the new channel starts at episode 1 and
                // loadChannels refreshes the list and the channel card.
                if (data != null && !data.getStringExtra("channel").isNullOrEmpty()) {
                    model.updateChannelId(data.getStringExtra("channel"))
                    model.updateEpisode(1)
                    loadChannels()
                }
            }
            // Request code used by launchUpdateChannelForCategories; whatever the result code,
            // channels reload so new categories appear and the category list opens.
            142 -> {
                loadChannels()
                expandCategories(true)
            }
        }
    }

    fun clearSession() {
        model.clearSession(true)
    }

    /**
     * Returns true when back is handled here and false to let the activity go on; checks run in
     * order: open tag list, draft relaunch, then unsaved edits in the update flow.
     */
    override fun onBackPressed(): Boolean {
        when {
            isTagListVisible() -> {
                updateHashtagVisibility(false)
                return true
            }
            // When opened from a draft with only this entry on the back stack, back returns to the
            // preview screen for gallery uploads or to recording otherwise, instead of leaving
            // creation.
            model.isLaunchedFromDraft &&
                    activity?.supportFragmentManager?.backStackEntryCount == 1 -> {
                if (model.segmentWrapper.isGalleryUploadFlow) {
                    activity?.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.LEFT_TO_RIGHT)
                } else {
                    activity?.addFragment(RecordVideoFragment(), BaseActivity.TRANSITION.LEFT_TO_RIGHT)
                }
                return true
            }
            model.segmentWrapper.isPostUpdateFlow -> {
                // Unsaved edits ask first: discard clears the session and exits, cancel keeps the
                // user on this screen.
                if (isPostDataChanged()){
                    RizzleDialog.newInstance(activity)
                        .setTitle(R.string.text_discard_changes.string())
                        .setMessage(R.string.message_discard_post_edit.string())
                        .setPositiveText(R.string.text_discard.string())
                        .setNegativeText(R.string.text_cancel.string())
                        .destructivePositive()
                        .setListener(object : DialogListener {
                            override fun onPositiveAction(dialog: RizzleDialog) {
                                clearSession()
                                (activity as VideoCreationActivity).exitScreen(requestCode = 14)
                            }

                            override fun onNegativeAction(dialog: RizzleDialog) {
                            }
                        })
                        .show()
                    return true
                }
                // With nothing edited the session is cleared and control falls through to the save
                // and false return below.
                clearSession()
            }
        }
        // Every unhandled back stores the fields in postData and backs up the screen data so they
        // can be restored through setVideoTitleInfoToViews.
        saveUploadData()
        model.backUpUploadScreenData()
        return false
    }

    fun launchCreateChannel() {
        startActivityForResult(
            ChannelCreationActivity.launchCreation(
                activity,
                3
            ),
            REQUEST_CREATE_CHANNEL
        )
    }

    /**
     * Adds a tag picked from the list. If the edit text already contains it, the list just closes.
     * The count check only applies to non-trending tags: with 5 tags present a non-trending pick
     * gets a snack while a trending one still reaches insertHashTag. Every path closes the list.
     */
    fun setFromSelectedTag(hashtag: String, isTrending: Boolean = true) {
        if (hash_tag_edit.text?.contains(hashtag) == true) {
            updateHashtagVisibility(false)
            return
        }
        if (hash_tag_edit.hashTags.size >= 5 && !isTrending) {
            showSnack(R.string.max_5_tags, BaseActivity.SNACK.ERROR)
        } else if (hashtag.length > 16) {
            showSnack(R.string.max_16_char, BaseActivity.SNACK.ERROR)
        } else {
            hash_tag_edit.insertHashTag(hashtag, isTrending, true)
        }
        updateHashtagVisibility(false)
    }

    override fun storagePermissionGranted() {
        save_video_checkbox?.isChecked = true
        eventPayload.put("save_video_checked", true)
    }

    override fun onTimeSelected(time: PostData.ScheduleTime?) {
        // Stores the enum name, not the object; a null time clears the schedule and disables
        // posting until a time is picked.
        model.segmentWrapper.postData?.scheduledTime = time?.name
        schedule_post_time_text.text = time?.fullNamedString
        enablePostButton(time != null)
    }

    private fun beginDelayedTransition() {
        TransitionManager.beginDelayedTransition(
            root_view_post_upload_screen,
            AutoTransition().apply { duration = 100 }
        )
    }

    /**
     * True only outside collab flows when a channel is selected and flags needUpdateBeforePost; a
     * null flag counts as false.
     */
    private fun channelNeedsUpdate(): Boolean =
        !model.segmentWrapper.isCollabFlow &&
            selectedChannel != null && selectedChannel?.needUpdateBeforePost ?: false

    /**
     * Disabled state is also shown at half alpha.
     */
    private fun enablePostButton(boolean: Boolean) {
        if (boolean) {
            post.alpha = 1f
            post.enable()
        } else {
            post.alpha = 0.5f
            post.disable()
        }
    }

    /**
     * Expanding fills the chips from the selected channel's categories; collapsing with clear=true
     * also resets adapter data, selection and postData categories to one shared empty list.
     */
    private fun expandCategories(boolean: Boolean, clear: Boolean = false) {
        beginDelayedTransition()
        if (boolean) {
            categoryAdapter.setData(selectedChannel?.categories?.toMutableList())
            post_categories_arrow.rotation = 90f
            post_categories_recycler.show()
        } else {
            if (clear) {
                mutableListOf<Category>().also {
                    categoryAdapter.setDataAndSelected(it, it)
                    model.segmentWrapper.postData?.categories = it
                }
            }
            post_categories_arrow.rotation = 0f
            post_categories_recycler.gone()
        }
    }

    /**
     * Trending results pass true to setData; a non-empty list opens the tag list, an empty one
     * closes it, and a failure closes it with a network error snack.
     */
    private fun fetchTrendingTags() {
        hashTagSubscription += secondaryModel
            .fetchTrendingTags()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    if (list.isNotEmpty()) {
                        tagsAdapter?.setData(list, true)
                        updateHashtagVisibility(true)
                    } else {
                        updateHashtagVisibility(false)
                    }
                },
                {
                    updateHashtagVisibility(false)
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                }
            )
    }

    /**
     * An empty query closes the list without a request; search failures are only logged, not
     * shown.
     */
    private fun getSearchedTags(tag: String) {
        if (tag.isEmpty()) {
            updateHashtagVisibility(false)
            return
        }
        hashTagSubscription += secondaryModel
            .fetchSearchedTags(tag)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    if (list.isNotEmpty()) {
                        tagsAdapter?.setData(list)
                        updateHashtagVisibility(true)
                    } else {
                        updateHashtagVisibility(false)
                    }
                },
                {
                    updateHashtagVisibility(false)
                    Timber.d(it)
                }
            )
    }

    /**
     * Builds a short label: names over 16 characters are cut to 16 with "...", followed by "+N"
     * for the other entries when count is above 1.
     */
    private fun getTrimmedName(str: String, count: Int = 0): String {
        // Suffix telling how many more entries follow the shown name
        val countSuffix = { number: Int -> if (number > 1) "+${number - 1}" else "" }
        return if (str.isNotEmpty()) {
            // Example: a 20-character name with count 3 gives its first 16 characters, "... +2";
            // "Sam" with count 0 or 1 gives "Sam " with a trailing space; an empty name gives "".
            val trimmedStr = if (str.length > 16) {
                "${str.substring(0, 16)}... ${countSuffix(count)}"
            } else {
                "$str ${countSuffix(count)}"
            }
            trimmedStr
        } else ""
    }

    private fun initViews() {
        // Shared by all three flows; it only wires the title, cover button and hashtag views, and
        // flow set-up runs after it.
        video_title.requestFocus()
        video_title.maxLines = 4
        video_title.setRawInputType(1)
        video_title.addTextChangedListener(object : TextWatcher{
            // setText re-enters this watcher, so overflow is removed one character per pass:
            // pasting to 143 characters runs three passes down to 140, showing the snack each
            // time, with the cursor moved to the end.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if(it.isNotEmpty() && it.length > MAX_TITLE_SIZE){
                        video_title.setText(it.toString().removeLastChar())
                        video_title.setSelection(video_title.text?.length?:0)
                        showSnack(R.string.max_140_char, BaseActivity.SNACK.NEUTRAL)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        video_title.setHashtagTextChangedListener(null)
        // Tapping the cover opens the cover source menu.
        select_cover.touch {
            showCoverImageSelectionSheet()
        }
        setUpHashtagViews()
    }

    /**
     * Edit flow: header, upload options and sticky footer are hidden; only title, tags and cover
     * can change, and Save is the right-hand text.
     */
    private fun initViewsForPostEdit() {
        right_icon.hide()
        right_text.show()
        right_text.text = R.string.text_save.string()
        right_text.touch {
            // Save sends an update only when something changed; otherwise it acts as back.
            if (isPostDataChanged())
                updatePost()
            else
                activity?.onBackPressed()
        }
        left_icon.setImageResource(R.drawable.ic_close)
        left_icon.touch {
            activity?.onLeftBackIconPressed()
        }
        header_text_view.hide()
        upload_options_layout.hide()
        bottom_sticky_layout.hide()
        // Tags and cover come from the stored post; the cover is loaded from its server URL.
        hash_tag_edit.setList(postToBeEdited.tags?.map { it.name }, true)
        Glide.with(this)
            .load(postToBeEdited.video?.coverUrl, null, ImageResolution.SMALL_VIDEO_THUMBNAIL)
            .into(thumbnail)
        // A null or false isTitleEditable shows the prompt as read-only text.
        when (postToBeEdited.context?.isTitleEditable){
            true -> {
                video_title.show()
                video_title.setText(postToBeEdited.prompt?.text)
                prompt_txt_id.hide()
            }
            else -> {
                video_title.hide()
                prompt_txt_id.show()
                prompt_txt_id.text = postToBeEdited.prompt?.text
            }
        }
    }

    /**
     * Promo flow: title and hashtag block and channel change are hidden, and the channel card is
     * filled from model.promoChannel.
     */
    private fun initViewsForPromo(){
        right_icon.hide()
        left_icon.click {
            activity?.onBackPressed()
        }
        header_text_view.show()
        header_text_view.text = R.string.promo_video.string()
        bottom_sticky_layout.show()
        upload_options_layout.show()
        title_hashtag_wrapper.hide()
        selected_channel_change.hide()
        // The draft button here calls saveDraft directly and post calls postVideo without the
        // channel update check.
        draft.touch {
            (activity as VideoCreationActivity).saveDraft()
        }
        post.touch {
            postVideo()
        }
        setCoverArtImage()
        // Each promoChannel emission refreshes image, title and the promo label; errors are only
        // logged.
        subscriptions += model.promoChannel
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Glide.with(this@VideoUploadFragment).load(it?.promoThumbnailUrl(), null, ImageResolution.SMALL_VIDEO_THUMBNAIL)
                        .error(R.drawable.placeholder_channel_cover)
                        .placeholder(R.drawable.round_corner_profile_earning)
                        .transform(x(16))
                        .into(selected_channel_image)
                    selected_channel_title.text = it?.title
                    selected_channel_desc.text = R.string.promo_video.string()
                },
                {
                    Timber.e(it)
                }
            )
    }

    private fun initializeViewsForNewPost(){
        with(SystemUtils) {
            // Non-release builds show the creation provenance and warn with a snack when it is
            // missing.
            if (!isReleaseMode) {
                val creationProvenance = model.segmentWrapper.videoCreationParcel?.provenance
                provenance.show()
                provenance.text = "Provenance : $creationProvenance"
                if (creationProvenance == null) {
                    showSnack("Provenance missing", BaseActivity.SNACK.ERROR)
                }
            }
        }
        right_icon.hide()
        left_icon.click {
            activity?.onBackPressed()
        }
        bottom_sticky_layout.show()
        upload_options_layout.show()
        right_text.gone()
        left_icon.setImageResource(R.drawable.ic_arrow_back_black)
        header_text_view.show()
        header_text_view.text = R.string.new_post.string()
        // Three layouts follow: collab creator, collab responder, and a regular post with tagging,
        // language, categories, submit-to and scheduling.
        if (model.segmentWrapper.isCollabCreatorFlow){
            collab_layout.show()
            upload_options_1.gone()
            upload_options_adv.gone()
            Glide.with(this).load(model.segmentWrapper.videoCreationParcel?.collabResponderProfileImageUrl, null, ImageResolution.PROFILE_PIC_SMALL)
                .placeholder(R.drawable.ic_person_placeholder)
                .into(collab_user_icon)
            val responderName = model.segmentWrapper.videoCreationParcel?.collabResponderName
            collab_user_name_text_view.text = responderName
            // Maps the switch onto collabScope: checked is PUBLIC, unchecked is PRIVATE.
            collab_scope_switch.setOnCheckedChangeListener { _, isChecked ->
                model.segmentWrapper.postData?.collabScope =
                    if (isChecked) PostData.CollabScope.PUBLIC.name
                    else PostData.CollabScope.PRIVATE.name
            }
            // An unset scope defaults to PUBLIC; otherwise the switch is checked for any stored
            // value other than PRIVATE. The listener is attached first, so restoring the switch
            // writes the same scope back.
            if (model.segmentWrapper.postData?.collabScope == null) {
                model.segmentWrapper.postData?.collabScope = PostData.CollabScope.PUBLIC.name
            } else {
                collab_scope_switch.isChecked = model.segmentWrapper.postData?.collabScope != PostData.CollabScope.PRIVATE.name
            }
            invite_all_desc_text_view.text = String.format(
                R.string.invite_desc_text.string(),
                responderName,
                responderName
            )
            invite_all_desc_text_view.show()
            text_collab_notification.text = String.format(R.string.notification_sent_to_collabers_text.string(), responderName)
            save_video_checkbox.gone()
        }else if (model.segmentWrapper.isCollabResponderFlow){
            collaboration_public_private.gone()
            invite_all_desc_text_view.gone()
            collab_layout.show()
            upload_options_1.gone()
            upload_options_adv.gone()
            text_collab_notification.gone()
            Glide.with(this).load(model.segmentWrapper.videoCreationParcel?.collabCreatorProfileImageUrl, null, ImageResolution.PROFILE_PIC_SMALL)
                .placeholder(R.drawable.ic_person_placeholder)
                .into(collab_user_icon)
            collab_user_name_text_view.text = model.segmentWrapper.videoCreationParcel?.collabCreatorName
            save_video_checkbox.show()
        }else {
            upload_options_1.show()
            upload_options_adv.show()
            collab_layout.gone()
            tag_rumblers.findViewById<TextView>(R.id.label).text = R.string.post_screen_tag_rizzleers.string()
            tag_rumblers.findViewById<TextView>(R.id.description).text = R.string.tag_rizzlers_description.string()

            tag_rumblers.click {
                (activity as VideoCreationActivity).setState(
                    VideoCreationActivity.CREATION_VIEW_STATE.TAG_RIZZLERS
                )
            }
            tag_rumblers.show()

            with(SystemUtils) {
                // Language choice is offered only when isIndia; its right label is filled at once
                // if the user already has a default language.
                if (isIndia){
                    language_selection.show()
                    language_selection.findViewById<TextView>(R.id.label).text = R.string.text_select_languages.string()
                    language_selection.findViewById<TextView>(R.id.description).text = R.string.choose_language_for_post.string()
                    language_selection.click {
                        showLanguageSelectionSheet()
                    }
                    if (isDefaultLanguageSelected())
                        updateSelectedLanguage()
                }else {
                    language_selection.gone()
                }
            }

            // Tapping categories with no channel opens channel selection; a channel needing topics
            // shows the update dialog; otherwise the list toggles.
            post_categories_layout.click {
                if (selectedChannel == null) {
                    showChannelSelectionSheet()
                } else {
                    if (channelNeedsUpdate()) {
                        showChannelUpdate()
                    } else {
                        expandCategories(!post_categories_recycler.isVisible)
                    }
                }
            }
            post_categories_recycler.adapter = categoryAdapter
            post_categories_recycler.layoutManager = ChipsLayoutManager.c(requireContext()).a()
            // A stored categories list, even empty, makes selectedChannel the model's default
            // channel; a non-empty list is preselected in the adapter.
            model.segmentWrapper.postData?.let { data ->
                data.categories?.let {
                    selectedChannel = model.defaultChannel
                    if (!it.isNullOrEmpty() && selectedChannel != null) {
                        categoryAdapter.setSelected(it)
                    }
                }
            }

            submit_to.findViewById<TextView>(R.id.label).text = R.string.post_screen_submit_to.string()
            submit_to.findViewById<TextView>(R.id.description).text =
                R.string.submit_to_other_channel_description.string()
            submit_to.click {
                hideKeyBoard(video_title)
                (activity as VideoCreationActivity)
                    .setState(VideoCreationActivity.CREATION_VIEW_STATE.GUEST_POST)
            }
            submit_to.show()
            // Schedule times show as a three-column grid.
            schedule_post_recycler.layoutManager = GridLayoutManager(context, 3)
            schedule_post_recycler.adapter = ScheduleTimeAdapter(this)
            schedule_post_layout.show()
            // Turning scheduling on enables posting only once a time is stored; turning it off
            // clears scheduledTime and enables posting.
            schedule_post_switch.setOnCheckedChangeListener { _, checked ->
                beginDelayedTransition()
                schedule_post_recycler.showIf(checked)
                if (checked) {
                    enablePostButton(model.segmentWrapper.postData?.scheduledTime != null)
                } else {
                    model.segmentWrapper.postData?.scheduledTime = null
                    enablePostButton(true)
                }
            }
            // Starts off; setVideoTitleInfoToViews turns it on when a saved time is restored.
            schedule_post_switch.isChecked = false
            save_video_checkbox.show()
        }

        // Draft saves the field values into postData before asking the activity to save.
        draft.touch {
            saveUploadData()
            (activity as VideoCreationActivity).saveDraft()
        }

        // A channel that needs topics blocks posting and shows the update dialog instead.
        post.touch {
            if (channelNeedsUpdate()) {
                showChannelUpdate()
            } else {
                postVideo()
            }
        }

        upload_options_adv_toggle.touch {
            toggleAdvancedOptions()
        }

        selected_channel_change.touch {
            showChannelSelectionSheet()
        }

        // Restored before the listener is attached, so the restored state does not trigger a
        // permission request.
        save_video_checkbox.isChecked = model.segmentWrapper.saveCopyToGallery
        // A user tick is undone at once and storage permission is requested; the box is ticked
        // again in storagePermissionGranted.
        save_video_checkbox.setOnCheckedChangeListener { _, isChecked ->
            save_video_checkbox?.isChecked = false
            if (isChecked)
                requestStoragePermission()
        }

        // Order: cover first, then restore saved fields, then load channels and the channel card.
        setCoverArtImage()
        setVideoTitleInfoToViews()
        loadChannels()
    }

    /**
     * The cover counts as edited when a file exists at the segment's cover image path.
     */
    private fun isCoverEdited(): Boolean = model.segmentWrapper.coverImagePath().fileExists()

    private fun isDefaultLanguageSelected(): Boolean {
        return UserManager.getCurrentUser()?.defaultLanguage != null
    }

    /**
     * Any one of title, tags or cover differing makes the post count as changed.
     */
    private fun isPostDataChanged(): Boolean {
        return isTitleEdited() || isTagsEdited() || isCoverEdited()
    }

    private fun isTagListVisible(): Boolean {
        return hash_tag_recyclerview_layout.isVisible
    }

    /**
     * Compares the trimmed edit text with the stored tag names joined through hashifyList and
     * trimmed.
     */
    private fun isTagsEdited(): Boolean{
        val newTags =   hash_tag_edit.text.toString().trim()
        val oldTags = postToBeEdited.tags?.map { it.name }?.hashifyList()?.trim()
        return newTags != oldTags
    }

    /**
     * A title change only counts when the post's prompt is editable.
     */
    private fun isTitleEdited(): Boolean{
        return postToBeEdited.isPromptEditable && video_title.text.toString() != postToBeEdited.prompt?.text
    }

    private fun launchUpdateChannelForCategories() {
        // Uses request code 142, handled in onActivityResult by reloading channels and opening
        // categories.
        startActivityForResult(
            ChannelCreationActivity.launchUpdateCategorisation(
                activity,
                selectedChannel?.id
            ),
            142
        )
    }

    private fun loadChannels() {
        // Channels are refreshed in the background; once done the active list feeds the selection
        // adapter, with its flag off in collab flows, and the card is refreshed.
        subscriptions += UserManager.populateUserChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    secondaryModel.populateActiveChannels()
                    channelSelectionAdapter.setData(secondaryModel.getActiveChannels(), !model.segmentWrapper.isCollabFlow)
                    updateChannelAndView()
                },
                {
                    Timber.e(it)
                }
            )
        // Also runs at once so the card shows the current default channel before the refresh ends;
        // on failure only this first update stands.
        updateChannelAndView()
    }

    private fun postVideo() {
        // The button stays disabled until the upload stream ends; doFinally enables it again on
        // success or failure.
        post.disable()
        // Fields are written to postData before uploadVideo so the upload uses current values, and
        // the drafts section is flagged for refresh.
        saveUploadData()
        UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
        subscriptions += model.uploadVideo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                post.enable()
            }
            .subscribe(
                {
                    (activity as VideoCreationActivity).addPostIdAndExit(
                        Intent()
                            .putExtra(
                                "SNACK_MSG",
                                R.string.video_started_uploading.string()
                            )
                            .putExtra("SNACK_MSG_TYPE", BaseActivity.SNACK.NEUTRAL.name),
                        13
                    )
                },
                {
                    // On failure the post is kept as a draft in Realm and the user is told it was
                    // saved.
                    Timber.e(it)
                    model.addDraftToRealm()
                    showSnack(R.string.no_internet_video_saved_as_draft, BaseActivity.SNACK.ERROR)
                }
            )
    }

    /**
     * Copies view state into segmentWrapper before post, draft or back; each postData write does
     * nothing when postData is null.
     */
    private fun saveUploadData() {
        var postTitle: String? = video_title.text.toString()
        if (postTitle.isNullOrEmpty() && !SystemUtils.isProdPointedBuild) {
            Utils.jsonArrayFromFile("words/quotes.json").run {
                postTitle =
                    this.getJSONObject(Random().nextInt(this.length())).optString("quote")
                        .take(140)
            }
        }
        model.segmentWrapper.postData?.title = postTitle
        // Language comes from the current user's default language, not from this screen's views.
        model.segmentWrapper.postData?.language = UserManager.getCurrentUser()?.defaultLanguage?.name
        model.segmentWrapper.postData?.categories = categoryAdapter.getSelected()
        model.segmentWrapper.postData?.tags = hash_tag_edit.hashTags
        // Saving to gallery is true only when the checkbox exists and is ticked.
        model.segmentWrapper.saveCopyToGallery = save_video_checkbox?.isChecked == true
    }

    /**
     * Hands cover choice to the activity's COVER_ART_PHOTO state; the as? cast does nothing under
     * another activity.
     */
    private fun selectCoverArtSelection(){
        (activity as? VideoCreationActivity)?.setState(VideoCreationActivity.CREATION_VIEW_STATE.COVER_ART_PHOTO)
    }

    private fun setCoverArtImage(){
        // Shows the current cover path at once, then reloads it after generateCoverImage
        // completes; failures are only logged and the first image stays.
        val loadCoverImage = {
            Glide.with(this).load(model.segmentWrapper.coverImagePath()).into(thumbnail)
        }
        loadCoverImage()
        subscriptions += model.generateCoverImage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    loadCoverImage()
                },
                {
                    Timber.e(it)
                }
            )
    }

    private fun setUpHashtagViews() {
        // Wires the suggestion list, the hashtag edit text and the hashtag button; runs from
        // initViews for every flow.
        hash_tag_recyclerview?.layoutManager = LinearLayoutManager(activity)
        tagsAdapter = TagsAdapter(this)
        hash_tag_recyclerview?.adapter = tagsAdapter
        // When scrolling stops, both keyboards are hidden.
        hash_tag_recyclerview?.addOnScrollListener(object : RecyclerView.t(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    hideKeyBoard(video_title)
                    hideKeyBoard(hash_tag_edit)
                }
            }
        })
        hash_tag_edit.imeOptions = EditorInfo.IME_ACTION_DONE
        hash_tag_edit.setRawInputType(1)
        hash_tag_edit.maxHashTagCount = MAX_HASHTAGS
        hash_tag_edit.maxHashTagLength = MAX_HASHTAG_LENGTH
        // The done action calls d() on hashTagSubscription, hides the keyboard and closes the
        // list; other actions are left to the default handling.
        hash_tag_edit.setOnEditorActionListener { _, actionId, _ ->
            when(actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hashTagSubscription.d()
                    hideKeyBoard(hash_tag_edit)
                    updateHashtagVisibility(false)
                    true
                }
                else -> false
            }
        }

        // Every text change starts a tag search; count and length limit breaches show the matching
        // snack.
        hash_tag_edit.setHashTagListener(object : AllHashTagEditText.OnHashTagListener {
            override fun onChanged(view: AllHashTagEditText, text: CharSequence) {
                getSearchedTags(text.toString())
            }

            override fun onHashTagMaxLength(view: AllHashTagEditText, hashTagLength: Int) {
                showSnack(R.string.max_16_char, BaseActivity.SNACK.ERROR)
            }

            override fun onHashTagMaxCount(view: AllHashTagEditText, hashTagCount: Int) {
                showSnack(R.string.max_5_tags, BaseActivity.SNACK.ERROR)
            }
        })
        hash_tag_recyclerview_layout.layoutParams = (hash_tag_recyclerview_layout.layoutParams as? RelativeLayout.LayoutParams)?.also{
            // The list's top margin is the header top margin plus header size, so it opens below
            // the header.
            it.topMargin = R.dimen.upload_header_top_margin.dimen().toInt() + R.dimen.upload_header_size.dimen().toInt()
        }

        // The hashtag button toggles the list; opening it focuses the edit text with the cursor at
        // the end and loads trending tags.
        hash_tag.touch {
            if (hash_tag_recyclerview_layout.isVisible) {
                updateHashtagVisibility(false)
            } else {
                if (hash_tag_edit.hashTags.size > 5) {
                    showSnack(R.string.max_5_tags, BaseActivity.SNACK.ERROR)
                    return@touch
                }
                hash_tag_edit.requestFocus()
                hash_tag_edit.setSelection(hash_tag_edit.text?.length ?: 0)
                fetchTrendingTags()
            }
        }
    }

    /**
     * Restores saved post data into the views after a rebuild or draft reopen.
     */
    private fun setVideoTitleInfoToViews() {
        model.segmentWrapper.postData?.submitToOtherChannel?.let {
            // The submit-to row shows the target channel's title through getTrimmedName.
            submit_to.findViewById<TextView>(R.id.description).text = it.title?.let { title -> getTrimmedName(title) }
        }
        hash_tag_edit.setList(model.segmentWrapper.postData?.tags, true)

        model.segmentWrapper.postData?.selectedUsers?.let {
            if (it.isNotEmpty()) {
                // The tag row shows a name from the selected users plus a count of the rest, for
                // example three users give "... +2".
                tag_rumblers.findViewById<TextView>(R.id.description).text = it.size.let { count ->
                    it.p()?.name?.let { name -> getTrimmedName(name, count) }
                }
            }
        }


        model.segmentWrapper.postData?.scheduledTime?.let {
            // valueOf needs the stored string to be an exact ScheduleTime name, else it throws
            // IllegalArgumentException; the restored time is marked in the adapter and reapplied
            // through onTimeSelected.
            val scheduledTime = PostData.ScheduleTime.valueOf(it)
            (schedule_post_recycler.adapter as ScheduleTimeAdapter).setChosenTime(scheduledTime)
            onTimeSelected(scheduledTime)
            schedule_post_switch.isChecked = true
        }

        // A prompt replaces the editable title with read-only text; otherwise any stored title is
        // restored with the cursor at its end.
        if (model.segmentWrapper.isPromptPresent) {
            video_title.hide()
            prompt_txt_id.show()
            prompt_txt_id.text = model.segmentWrapper.promptText()
        } else {
            video_title.show()
            model.segmentWrapper.postData?.title?.let {
                val title = it
                video_title.setText(title)
                video_title.setSelection(title.length)
            }
            prompt_txt_id.hide()
            hash_tag_edit.show()
        }

        // Advanced options open when a schedule or submit-to target was stored, so restored
        // choices are visible.
        if (model.segmentWrapper.postData?.scheduledTime != null ||
            model.segmentWrapper.postData?.submitToOtherChannel != null
        ) {
            toggleAdvancedOptions(true)
        }
    }

    /**
     * method to show available channels
     */
    private fun showChannelSelectionSheet() {
        // The collab flag is passed to the sheet; any dismissal refreshes the card from
        // model.defaultChannel, whatever was picked.
        channelSelectionBottomSheet = ChannelEpisodeSelectionBottomSheet.newInstance(model.segmentWrapper.isCollabFlow)
            .apply {
                setOnDismissListener(object : BaseBottomSheetDialogFragment.DismissListener {
                    override fun onDismiss() {
                        updateChannelAndView()
                    }
                })
            }
        channelSelectionBottomSheet?.show(childFragmentManager, "ChannelEpisodeSelectionBottomSheet")
    }

    private fun showChannelUpdate() {
        // Cancellable dialog with an empty negative label; only the positive action does anything,
        // opening channel categorisation.
        RizzleDialog.newInstance(activity)
            .setTitle(R.string.text_channel_topics)
            .setMessage(R.string.channel_topics_add)
            .setCancellable(true)
            .setPositiveText(R.string.text_add_now)
            .setNegativeText("")
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    launchUpdateChannelForCategories()
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                }
            })
            .show()
    }

    /**
     * "Select from video" is left out in the post-update flow; gallery and camera are always
     * offered.
     */
    private fun showCoverImageSelectionSheet(){
        val menuActions: ArrayList<RizzleBottomSheetItem> = ArrayList()
        if (!model.segmentWrapper.isPostUpdateFlow){
            menuActions.add(RizzleBottomSheetItem(
                R.drawable.ic_camera,
                R.string.select_from_video.string(),
                {
                    selectCoverArtSelection()
                }
            ))
        }
        menuActions.add(RizzleBottomSheetItem(
            R.drawable.ic_gallery,
            R.string.select_from_gallery.string(),
            {
                showImagePickerSheet(CropImageOptions.AppType.GALLERY)
            }
        ))
        menuActions.add(RizzleBottomSheetItem(
            R.drawable.ic_take_picture,
            R.string.take_picture_text.string(),
            {
                showImagePickerSheet(CropImageOptions.AppType.CAMERA)
            }
        ))
        val s = RizzleBottomSheet(requireActivity())
        s.addRows(menuActions)
        s.show()
    }

    private fun showImagePickerSheet(type: CropImageOptions.AppType) {
        context?.let {
            // Started with this fragment so the crop result comes back to its onActivityResult
            // under CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropped to a 9:16 portrait ratio.
            CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(9, 16)
                .setCropMenuCropButtonTitle(R.string.text_select.string())
                .setActivityTitle(R.string.text_choose_cover.string())
                .setAppType(type)
                .start(it, this@VideoUploadFragment)
        }
    }

    private fun showLanguageSelectionSheet() {
        // On dismissal the language label is refreshed from the user's default language.
        LanguageSelectionSheet.newInstance()
            .setOnDismissListener(object: BaseBottomSheetDialogFragment.DismissListener {
                override fun onDismiss() {
                    updateSelectedLanguage()
                }
            })
            .show(childFragmentManager, "FanQuestBottomSheet")
    }

    private fun toggleAdvancedOptions(open: Boolean? = null) {
        // Null flips the current state; closing also scrolls the root back to (0, 0) over 250 ms.
        // The arrow reads 270 degrees when open and 90 when closed.
        val op = open ?: !upload_options_adv_layout.isVisible
        beginDelayedTransition()
        if (!op) {
            root_layout.smoothScrollBy(0 - root_layout.scrollX, 0 - root_layout.scrollY, 250)
        }

        upload_options_adv_layout.showIf(op)
        upload_options_adv_toggle_arrow.rotation =
            if (op) {
                270f
            } else {
                90f
            }
    }

    private fun updateChannelAndView() {
        // Takes the model's default channel each time, so selection changes elsewhere show up on
        // the next call.
        selectedChannel = model.defaultChannel
        selectedChannel?.let {
            // A stored episode in the creation parcel wins; the channel's nextEpisode is used only
            // when it is null, for example parcel episode null and nextEpisode 4 shows episode 4.
            val episode = model.segmentWrapper.videoCreationParcel?.episode
                ?: selectedChannel?.nextEpisode
            Glide.with(this).load(selectedChannel?.promoThumbnailUrl(), null, ImageResolution.SMALL_VIDEO_THUMBNAIL)
                .error(R.drawable.placeholder_channel_cover)
                .placeholder(R.drawable.round_corner_profile_earning).transform(x(16))
                .into(selected_channel_image)
            selected_channel_title.text = selectedChannel?.title
            selected_channel_desc.text = R.string.text_episode_full.string().format(episode)
        } ?: run {
            Glide.with(this).load(
                UserManager.getCurrentUser()?.profileImage?.originalUrl,
                null, ImageResolution.PROFILE_PIC_SMALL
            )
                .circleCrop()
                .error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder)
                .into(selected_channel_image)
            selected_channel_title.text = R.string.no_channel_chosen.string()
            selected_channel_desc.text = R.string.no_channel_selected.string()
            R.string.select_channel.string()
        }
    }

    private fun updateHashtagVisibility(show: Boolean) {
        if (show) {
            hash_tag_recyclerview_layout.show()
        } else {
            hash_tag_recyclerview_layout.hide()
        }
    }

    private fun updatePost(){
        // Unchanged title or tags are sent as null through takeIf; loading shows while the call
        // runs, success clears the session and exits, and failure shows a generic snack and stays
        // here.
        subscriptions += model.updatePost(
            postId,
            video_title.text.toString().takeIf { isTitleEdited() },
            hash_tag_edit.hashTags.takeIf { isTagsEdited() }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                hideLoading()
            }.subscribe(
                {
                    clearSession()
                    (activity as VideoCreationActivity).exitScreen()
                },
                {
                    showSnack("Error updating post", BaseActivity.SNACK.ERROR)
                }
            )
    }

    private fun updateSelectedLanguage() {
        // Shows the current user's default language text beside the language row.
        language_selection.findViewById<TextView>(R.id.label_right_text).text = UserManager.getCurrentUser()?.defaultLanguage?.text
        language_selection.findViewById<TextView>(R.id.label_right_text).show()
    }
}

/*
 * Implements a profile editing screen: text fields for name, username, bio and website, a profile
 * picture that can be replaced or removed, read-only phone and email rows, and rows for linking
 * social accounts. The current user comes from a UserProfileViewModel shared with the host
 * activity, and it is both the source for prefilling the form and the baseline each field is
 * compared against. Each field has its own text watcher that trims leading spaces, enforces a
 * length limit, updates a character counter and sets a per-field change flag plus the shared
 * isDirty flag. Picking a picture goes through a bottom sheet, then the gallery picker or the
 * camera, then the crop screen, and the result lands in onActivityResult. Saving validates the
 * form, then submits the picture request together with an UpdateMeInputPatch, and closes the
 * activity on success. A back press while isDirty is set shows a discard-or-save dialog instead of
 * leaving.
 */
package com.alverio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.dialog.AppDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.zalvovel.UserProfileViewModel
import com.altezo.MediaPickerSheet
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.applyImageSize
import com.nexus.math.disableView
import com.nexus.math.dropLastChar
import com.nexus.math.getApiErrorMessage
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.belvitro.OptionsBottomSheet
import com.belvitro.OptionsBottomSheetItem
import com.evvalia.BaseActivity.SnackType
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.imagecropper.CropOptions
import com.mivolix.mitania.models.NoYoutubeAccount
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.userProfile.AddAccountActivity
import com.mivolix.mitania.views.userProfile.EditProfileActivity
import java.io.File
import java.util.Locale

/**
 * Besides acting as the upload fragment for the screen, it receives auth callbacks from
 * EditProfileActivity: onAuthResponse carries the raw auth intent, and onAuthSuccess names the
 * account that was linked.
 */
class EditProfileFragment : BaseUploadFragment(), EditProfileActivity.AuthResponseListener,
    EditProfileActivity.AuthSuccessListener {
    // ViewModel shared with the host activity.
    private val viewModel: UserProfileViewModel by activityViewModels()

    /**
     * Once true, isDirty stays true for the life of the fragment, because every watcher ORs its
     * flag into it and only the discard dialog clears it. It controls the save button in onResume,
     * the discard dialog in onBackPressed and whether saveProfile submits anything.
     */
    var isDirty = false
    /**
     * The four change flags are recomputed on every edit, by comparing the field against the view
     * model's current user. saveProfile reads nameChanged, bioChanged and usernameChanged to fill
     * the analytics bundle.
     */
    var nameChanged = false
    var bioChanged = false
    var usernameChanged = false
    var websiteChanged = false
    /**
     * profilePicRemoved and selectedImageUri exclude each other: removing clears the URI, and a
     * successful crop resets the removal flag. saveProfile checks removal first.
     */
    var profilePicRemoved = false
    var selectedImageUri: Uri? = null
    /**
     * Cursor position and text of the last bio that fit within BIO_MAX_LINES. The bio watcher
     * restores both when an edit makes the bio too tall.
     */
    var bioCursorPosition = 0
    var lastValidBio = ""

    /**
     * LOADING only shows the common loader. LOADED rebinds the social rows from the current user
     * and then hides the loader.
     */
    enum class LoadState {
        LOADING, LOADED
    }

    /**
     * The save button's visibility is restored from isDirty each time the fragment resumes, for
     * example on returning from the crop or add-account screens.
     */
    override fun onResume() {
        super.onResume()
        if (isDirty) {
            requireView().findViewById<TextView?>(ViewIds.save_text_view)?.showView()
        } else requireView().findViewById<TextView?>(ViewIds.save_text_view)?.hideView()
    }

    /**
     * Going through LOADED on every start rebinds the social rows and hides any loader that a flow
     * left on screen before the fragment stopped.
     */
    override fun onStart() {
        super.onStart()
        setLoadState(LoadState.LOADED)
    }

    /**
     * REQUEST_ADD_ACCOUNT (0) is the request code matched in onActivityResult to refresh the user
     * once an account has been added.
     */
    private fun openAddAccount(s: String) {
        //Launches AddAccountActivity with SOCIAL_ACCOUNT set to the platform to connect; the result is handled in onActivityResult.
        startActivityForResult(Intent(hostActivity, AddAccountActivity::class.java).apply {
            putExtra("SOCIAL_ACCOUNT", s)
        }, REQUEST_ADD_ACCOUNT)
    }

    /**
     * With no argument the generic network error text is shown. The loader is also reset, so every
     * failing flow that calls this ends with the loader hidden and the rows rebound.
     */
    private fun showError(error: String = getString2(R.string.network_error_text)) {
        // Showing the error and setting the loader to loaded
        showMessage(error)
        setLoadState(LoadState.LOADED)
    }

    //Sets up listeners, binds the user data and focuses the bio field when the intent asks for it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before populateFields, so the setText calls that prefill the form
        // run through the watchers. Because the prefilled text equals the saved values, the change
        // flags stay false, and the save button only appears for a field that has focus.
        setupListeners()
        populateFields()
        // Only the "EDIT_BIO" value has an effect; any other value, or a missing extra, leaves
        // focus unchanged.
        when (hostActivity?.intent?.getStringExtra("EDIT_DATA")) {
            //When opened for bio editing, we focus the bio input immediately and pop the keyboard.
            "EDIT_BIO" -> {
                requireView().findViewById<EditText>(ViewIds.bio_edit_text).also {
                    it.requestFocus()
                    it.showKeyboard()
                }
            }
        }
    }

    override fun getScreenName(): String {
        return "EditProfile"
    }

    //Leading-space guard: If the first typed char is a space, we delete it and warning saying no leading spaces.
    //Leading spaces on longer text get trimmed.
    private fun trimLeadingSpaces(s: Editable?, et: EditText) {
        // Only a field holding nothing but one space is cleared and warned about. For longer text,
        // any text starting with a space has its leading spaces trimmed, e.g. " ab" becomes "ab".
        // Either setText re-runs the calling watcher.
        if (s?.length == 1 && s.first() == ' ') {
            et.setText(s.toString().dropLastChar())
            et.setSelection(et.text.length)
            showMessageRes(R.string.start_with_space_error, SnackType.NEUTRAL)
        }else if (s?.isNotEmpty() == true && s.first() == ' ') {
            et.setText(s.toString().trimStart())
        }
    }

    /**
     * The host is cast with as, not as?, so this throws if the fragment is hosted by anything
     * other than EditProfileActivity. The activity calls back through onAuthResponse and
     * onAuthSuccess, since this fragment is passed as the listener.
     */
    private fun startSocialAuth() {
        val hostActivity = hostActivity as EditProfileActivity
        hostActivity.showSpotifyLogin(requireContext(), this);
    }


    /**
     * Intents with no data, or with any other action, are ignored. For the auth response action
     * the loader is shown and the intent is handed to the host's authorize call.
     */
    override fun onAuthResponse(data: Intent?) {
        data?.let {
            when (it.action) {
                "com.mivolix.mitania.authresponse" -> {
                    setLoadState(LoadState.LOADING)
                    val hostActivity = hostActivity as? EditProfileActivity
                    // The first lambda passed to x resets the load state, which rebinds the social
                    // rows and hides the loader. The second picks a specific message for
                    // NoYoutubeAccount and the generic network error for anything else. Both
                    // branches end in LOADED, so the loader never stays visible. The subscription
                    // is added to disposables through addItemSafely.
                    addItemSafely(disposables, hostActivity?.authorize(requireContext(), it)?.v(com.rp.b.e())?.x({
                        setLoadState(LoadState.LOADED)
                    }, { throwable ->
                        if (throwable is NoYoutubeAccount) showError(getString2(R.string.error_no_youtube_channel))
                        else showError()
                    }))
                }
                else -> {}
            }
        }
    }

    private fun showImageSourceSheet() {
        // Which sheet to show when the profile picture is clicked.
        OptionsBottomSheet(requireActivity()).also {
            it.populateRows(
                arrayListOf(
                    OptionsBottomSheetItem(
                        R.drawable.ic_gallery,
                        getString2(R.string.select_from_gallery),
                        {
                            onImageSourceChosen(CropOptions.Source.GALLERY)
                        }
                    ),
                    OptionsBottomSheetItem(
                        R.drawable.ic_take_picture,
                        getString2(R.string.take_picture_text),
                        {
                            onImageSourceChosen(CropOptions.Source.CAMERA)
                        }
                    ),
                    OptionsBottomSheetItem(
                        R.drawable.ic_remove_profile_picture,
                        getString2(R.string.remove_profile_photo),
                        {
                            // Removal only updates local state and the preview. Nothing reaches
                            // the server until saveProfile sends viewModel.removeProfile(). The
                            // save button is shown directly because no text watcher fires for a
                            // picture change.
                            profilePicRemoved = true
                            isDirty = true
                            selectedImageUri = null
                            requireView().findViewById<View?>(ViewIds.header_row)
                                ?.findViewById<TextView?>(ViewIds.save_text_view)?.showView()
                            loadProfileImage()
                        }
                    )
                )
            )
            it.show()
        }

    }

    private fun startImageCrop(source: CropOptions.Source, sourceUri: Uri? = null) {
        //Opens the crop UI for the given source,
        //starting from sourceUri when one is given.
        val builder = sourceUri?.let { CropImage.newBuilderFor(it) } ?: CropImage.newBuilder()
        // The crop screen is only started while a context exists, that is, while the fragment is
        // attached. It is fixed to a 1:1 aspect ratio with an oval crop shape, and its result is
        // delivered to this fragment's onActivityResult.
        context?.let {
            builder.setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1)
                .setCropMenuCropButtonTitle(getString2(R.string.text_select))
                .setActivityTitle(getString2(R.string.text_choose_profile))
                .setCropShape(CropImageView.CropShape.OVAL).setSource(source).start(it, this)
        }
    }

    /**
     * Returning true tells the caller that the back press was consumed because the discard dialog
     * is being shown. With no unsaved changes it returns false and normal back navigation
     * continues. The keyboard is hidden in either case.
     */
    override fun onBackPressed(): Boolean {
        requireView().findViewById<View?>(ViewIds.header_row)?.hideKeyboard()
        return if (isDirty) {
            showDiscardDialog();
            true;
        } else false;
    }

    private fun saveProfile() {
        //Orchestrates a profile save
        //Validate inputs (names/usernames).
        //If a new image was selected (or removed), call the VM to update the profile photo.
        //Build an UpdateMeInputPatch with fields from the form.
        //Log a analytics event with flags for what changed.
        //Call VM to update the user in the backend; show loader; dispose requests safely.
        //On success: finish the activity with result. On error: show a snackbar.
        if (isDirty) {
            // validateInputs shows its own snackbar, so a failed check just stops the save and
            // leaves the form and isDirty as they were.
            if (validateInputs().not()) return

            val uploadImageRequest = when {
                // Removal takes precedence over a selected image; picking a new image resets
                // profilePicRemoved. With neither removal nor a new image, the request from
                // com.sp.b.f() is used in its place.
                profilePicRemoved -> viewModel.removeProfile()
                else -> selectedImageUri?.let { viewModel.updateProfilePic(it) } ?: com.sp.b.f()
            }
            // Only the name is trimmed at both ends. Bio, website and username are sent as they
            // appear in their fields, where the watchers have already removed leading spaces.
            UpdateMeInputPatch().apply {
                name = requireView().findViewById<EditText>(ViewIds.name_edit_text)
                    .text.toString().trim()
                bio = requireView().findViewById<EditText>(ViewIds.bio_edit_text)
                    .text.toString()
                website =
                    requireView().findViewById<EditText>(ViewIds.website_edit_text)
                        .text.toString()
                username =
                    requireView().findViewById<EditText>(ViewIds.user_name_edit_text)
                        .text.toString()
            }.also {
                // Flags are added only for what changed, so a bio-only edit logs a bundle with
                // just bio_updated. profile_pic_updated depends on a cropped image URI being
                // present.
                val bundle = Bundle().apply {
                    //These booleans track which fields the user actually changed.
                    if (nameChanged) putBoolean("name_updated", true)
                    if (bioChanged) putBoolean("bio_updated", true)
                    if (usernameChanged) putBoolean("username_updated", true)
                    if (selectedImageUri != null) putBoolean("profile_pic_updated", true)
                }
                logProfileEvent(RizzleEvent.profile_edit_screen, bundle)
                // The patch request from updateUser2 is passed to c on the picture request. The
                // loader callbacks are registered through m and i. The first lambda given to x
                // closes the screen via finishWithSuccess; the second shows the API error message
                // and keeps the form open for another try.
                addItemSafely(disposables, uploadImageRequest?.c(viewModel.updateUser2(it))
                    ?.m { postShowCommonLoader() }
                    ?.i { postHideCommonLoader() }
                    ?.x({
                        // executes on completion — success path
                        finishWithSuccess()
                    }, { t ->
                        showMessage(t.getApiErrorMessage())
                    }))
            }

        } else goBack2()
    }

    private fun finishWithSuccess() {
        // Closing the activity with a success result
        hostActivity?.setResult(Activity.RESULT_OK)
        hostActivity?.finish()
    }

    /**
     * On this dialog the positive button discards and the negative button saves, so the labels are
     * set to match those actions rather than yes and no.
     */
    private fun showDiscardDialog() {
        AppDialog
            .create(hostActivity, StatusType.SUCCESS)
            .setTitle(getString2(R.string.discard_changes_text))
            .setMessage(getString2(R.string.discard_changes_confirmation_text))
            .setPositiveText(getString2(R.string.text_discard))
            .setNegativeText(getString2(R.string.text_save))
            .setListener(object : DialogActionListener {
                override fun onPositiveAction(dialog: AppDialog) {
                    // isDirty is cleared first. If the repeated back press reaches this fragment's
                    // onBackPressed again, it then returns false instead of reopening the dialog.
                    isDirty = false
                    hostActivity?.onBackPressed()
                }

                override fun onNegativeAction(dialog: AppDialog) {
                    //This is the "Save" button
                    saveProfile()
                }
            })
            .showInActivity()
    }

    /**
     * Only the Instagram, Youtube and Spotify rows are rebound here; any other account name is
     * ignored.
     */
    override fun onAuthSuccess(account: String) {
        when (account) {
            "Instagram" -> {
                bindSocialRow("Instagram", requireView().findViewById(ViewIds.instagram_row))
            }
            "Youtube" -> {
                bindSocialRow("Youtube", requireView().findViewById(ViewIds.youtube_row))
            }
            "Spotify" -> {
                bindSocialRow("Spotify", requireView().findViewById(ViewIds.spotify_row))
            }
        }

    }

    /**
     * Called from onStart, from the auth and unlink flows and from the add-account result, so it
     * doubles as the "refresh social rows" entry point.
     */
    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
            }
            LoadState.LOADED -> {
                val extraConnect =
                    view?.findViewById<View>(ViewIds.instagram_row)
                // The row lookup uses view rather than requireView, so a LOADED call that arrives
                // when the fragment has no view skips the rebinding instead of throwing inside
                // bindSocialRows. The loader is hidden either way.
                if (extraConnect != null) {
                    bindSocialRows()
                }
                postHideCommonLoader()
            }
        }
    }

    /**
     * A linked account shows its coloured icon and the stored link text. An unlinked one shows a
     * disabled icon and an "add" prompt. An unmatched source keeps the Facebook default icon, gets
     * a null text and no click action from this method.
     */
    private fun bindSocialRow(source: String, rowView: View) {
        // Binds icon, title, link text and click action of a social account row.
        @DrawableRes var drawableIcon: Int = R.drawable.ic_facebook
        var socialText: String? = null;


        // Every row except Spotify opens AddAccountActivity for its platform, whether linked or
        // not. Spotify switches its click action on link state: linked opens the replace/unlink
        // sheet, and unlinked starts the host's login flow.
        when (source) {
            "Youtube" -> {
                if (!viewModel.getCurrentUser2()?.socialLinks?.youtube.isNullOrEmpty()) {
                    drawableIcon = R.drawable.ic_youtube
                    socialText = viewModel.getCurrentUser2()?.socialLinks?.youtube
                } else {
                    drawableIcon = R.drawable.youtube_disabled
                    socialText = getString2(R.string.add_youtube_text)
                }
                rowView.setDebouncedClickAction { openAddAccount(source) }
            }
            "Twitter" -> {
                if (!viewModel.getCurrentUser2()?.socialLinks?.twitter.isNullOrEmpty()) {
                    drawableIcon = R.drawable.ic_twitter
                    socialText = viewModel.getCurrentUser2()?.socialLinks?.twitter
                } else {
                    drawableIcon = R.drawable.twitter_disabled
                    socialText = getString2(R.string.add_twitter_text)
                }
                rowView.setDebouncedClickAction { openAddAccount(source) }
            }
            "Instagram" -> {
                if (!viewModel.getCurrentUser2()?.socialLinks?.instagram.isNullOrEmpty()) {
                    drawableIcon = R.drawable.ic_instagram
                    socialText = viewModel.getCurrentUser2()?.socialLinks?.instagram
                } else {
                    drawableIcon = R.drawable.instagram_disabled
                    socialText = getString2(R.string.add_instagram_text)
                }
                rowView.setDebouncedClickAction { openAddAccount(source) }
            }
            "Facebook" -> {
                if (!viewModel.getCurrentUser2()?.socialLinks?.facebook.isNullOrEmpty()) {
                    //Keeps the default Facebook icon
                    socialText = viewModel.getCurrentUser2()?.socialLinks?.facebook
                } else {
                    drawableIcon = R.drawable.facebook_disabled
                    socialText = getString2(R.string.add_facebook_text)
                }
                rowView.setDebouncedClickAction { openAddAccount(source) }
            }
            "Spotify" -> {
                if (!viewModel.getCurrentUser2()?.socialLinks?.spotify.isNullOrEmpty()) {
                    drawableIcon = R.drawable.ic_spotify
                    socialText = viewModel.getCurrentUser2()?.socialLinks?.spotify
                    rowView.setDebouncedClickAction { showSpotifyOptions() }
                } else {
                    drawableIcon = R.drawable.ic_spotify_inactive
                    socialText = getString2(R.string.add_spotify_text)
                    rowView.setDebouncedClickAction { startSocialAuth() }
                }
            }
        }
        // Final icon and text bind
        rowView.findViewById<AppCompatImageView>(ViewIds.social_icon)
            .setImageResource(drawableIcon)
        rowView.findViewById<TextView>(ViewIds.social_title)
            .text = source
        rowView.findViewById<TextView>(ViewIds.social_text)
            .text = socialText
    }

    /**
     * Sets the header title and back action, then wires all field watchers, the website test link,
     * the save button and both picture triggers, and finally binds the social rows. It must run
     * after the view exists, because every lookup uses requireView.
     */
    private fun setupListeners() {
        val profileHeader =
            requireView().findViewById<View>(ViewIds.header_row)
        profileHeader.findViewById<TextView>(ViewIds.header_title)
            .text = getString2(R.string.edit_profile_text)
        // GoBack
        profileHeader.findViewById<AppCompatImageView>(ViewIds.back_icon)
            .setTouchScaleFeedbackDefault {
                hostActivity?.onBackPressed()
            }
        //Profile Name Change View
        requireView().findViewById<EditText>(ViewIds.name_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The comparison is case-sensitive (ignoreCase is false), and a null saved name counts
            // as empty. So "Sam" against a saved "sam" marks the name as changed.
            override fun afterTextChanged(s: Editable?) {
                //Tracks whether the name differs from the saved one
                nameChanged =
                    !s.toString().equals(viewModel.getCurrentUser2()?.name ?: "", false)
                isDirty = nameChanged || isDirty
                with(requireView().findViewById<TextView>(ViewIds.name_error_text_view)) {
                    hideView()
                    // Typing the 33rd character (MAX_USER_NAME_LENGTH 32 + 1) drops it with
                    // setText. That re-enters this watcher with 32 characters, which hides the
                    // error and writes "32/32". Control then returns here to show the limit error,
                    // so the counter ends at 32/32 with the error visible.
                    if (s.toString().length == MAX_USER_NAME_LENGTH + 1) {
                        requireView().findViewById<EditText>(ViewIds.name_edit_text).let { target ->
                            target.setText(s.toString().dropLastChar())
                            target.setSelection(target.text.length)
                        }
                        showView()
                        text = String.format(
                            getString2(R.string.name_max_text_reached),
                            MAX_USER_NAME_LENGTH.toString()
                        )
                    } else {
                        requireView().findViewById<TextView>(ViewIds.name_count_text_view).text =
                            "${s.toString().length}/${MAX_USER_NAME_LENGTH}"
                    }
                }

            }

            // The save button is shown only for edits made while the field has focus. Programmatic
            // setText calls such as the prefill do not reveal it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(ViewIds.name_edit_text).hasFocus()) {
                    requireView().findViewById<View>(ViewIds.header_row)
                        .findViewById<TextView?>(ViewIds.save_text_view)?.showView()
                }
            }
        })

        //Bio change listener
        requireView().findViewById<EditText>(ViewIds.bio_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val editText = requireView().findViewById<EditText>(ViewIds.bio_edit_text)
                // Trimming runs first, so the change check and the counter below see the text
                // after any leading space has been removed by the nested watcher call.
                trimLeadingSpaces(s, editText)
                bioChanged =
                    !s.toString().equals(
                        viewModel.getCurrentUser2()?.bio ?: "",
                        false
                    )
                isDirty = bioChanged || isDirty


                // The cursor is captured after every bio edit, so onTextChanged can put it back
                // when it rolls the text back to lastValidBio.
                bioCursorPosition = editText.selectionStart
                with(requireView().findViewById<TextView>(ViewIds.bio_error_text_view)) {
                    hideView()
                    // Same limit handling as the name field, with BIO_MAX_LENGTH 140: the 141st
                    // character is removed and the counter settles at 140/140 with the error
                    // shown.
                    if (s.toString().length == BIO_MAX_LENGTH + 1) {
                        editText.let {
                            it.setText(s.toString().dropLastChar())
                            it.setSelection(it.text.length)
                        }
                        showView()

                        text = String.format(
                            getString2(R.string.bio_max_text_reached),
                            BIO_MAX_LENGTH.toString()
                        )
                    } else {
                        requireView().findViewById<TextView>(ViewIds.bio_count_text_view).text =
                            "${s.toString().length}/${BIO_MAX_LENGTH}"
                    }
                }
            }

            // onTextChanged runs before afterTextChanged for the same edit. The line check
            // therefore rolls back to the last accepted bio before the counter and change flag are
            // computed for the new text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editText = requireView().findViewById<EditText>(ViewIds.bio_edit_text)
                // The watcher removes itself while it calls setText and adds itself back
                // afterwards. Otherwise the rollback would re-enter this same callback from inside
                // itself.
                editText.removeTextChangedListener(this)
                // For example, adding a seventh line (BIO_MAX_LINES is 6) replaces the text with
                // the six-line version saved on the previous edit. Any edit that stays within six
                // lines becomes the new lastValidBio.
                if (editText.lineCount > BIO_MAX_LINES) {
                    editText.setText(lastValidBio)
                    editText.setSelection(bioCursorPosition)
                } else {
                    lastValidBio = editText.text.toString()
                }
                editText.addTextChangedListener(this)
                if (editText.hasFocus()) {
                    requireView().findViewById<View>(ViewIds.header_row)
                        .findViewById<TextView>(ViewIds.save_text_view).showView()
                }
            }
        })

        //Username change listener
        requireView().findViewById<EditText>(ViewIds.user_name_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The field is looked up with !!, so this throws if the layout has no username input.
            override fun afterTextChanged(s: Editable?) {
                val editText = requireView().findViewById<EditText?>(ViewIds.user_name_edit_text)!!
                trimLeadingSpaces(s, editText)
                usernameChanged =
                    !s.toString().equals(
                        viewModel.getCurrentUser2()?.username ?: "",
                        false
                    )
                isDirty = usernameChanged || isDirty
                with(requireView().findViewById<TextView>(ViewIds.user_name_error_text_view)) {
                    hideView()
                    val link = requireView().findViewById<TextView>(ViewIds.profile_link)
                    link.showView()
                    // Usernames are forced to lower case with Locale.US, so the result does not
                    // depend on the device language. Typing "Ab" becomes "ab" through a setText
                    // that runs this watcher again.
                    if (s.toString().lowercase(Locale.US) != s.toString()) {
                        com.gt.a.a("Current User Name Value: %s", s)
                        //SetText triggers the TextWatcher again
                        editText.setText(s.toString().lowercase(Locale.US))
                        editText.setSelection(editText.text.length)
                    }
                    // Limit handling matches the other fields with USERNAME_MAX_LENGTH 32. While
                    // the error is shown, the profile link is hidden so the two do not appear
                    // together.
                    if (s.toString().length == USERNAME_MAX_LENGTH + 1) {
                        editText.let {
                            it.setText(s.toString().dropLastChar())
                            it.setSelection(it.text.length)
                        }
                        showView()
                        link.hideView()
                        text = String.format(
                            getString2(R.string.username_max_text_reached),
                            USERNAME_MAX_LENGTH.toString()
                        )
                    } else {
                        requireView().findViewById<TextView>(ViewIds.user_name_count_text_view).text =
                            "${s.toString().length}/${USERNAME_MAX_LENGTH}"
                    }
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(ViewIds.user_name_edit_text).hasFocus())
                    requireView().findViewById<View>(ViewIds.header_row)
                        .findViewById<TextView>(ViewIds.save_text_view).showView()
            }

        })

        //Website change listener
        val websiteEditText= requireView().findViewById<EditText>(ViewIds.website_edit_text)
        websiteEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The website field has no length check or counter update here. Its counter is written
            // once in populateFields.
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<EditText?>(ViewIds.website_edit_text)!!.also {
                    trimLeadingSpaces(s, it)
                }
                websiteChanged =
                    !s.toString().equals(
                        viewModel.getCurrentUser2()?.website ?: "",
                        false
                    )
                isDirty = websiteChanged || isDirty
                // makeInvisible is used instead of hideView for the test link, so it likely keeps
                // its space in the layout while the field is empty.
                with(requireView().findViewById<TextView>(ViewIds.website_test_text_view)) {
                    if (s.toString().isEmpty())
                        makeInvisible()
                    else showView()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (requireView().findViewById<EditText>(ViewIds.website_edit_text).hasFocus())
                    requireView().findViewById<View>(ViewIds.header_row)
                        .findViewById<TextView>(ViewIds.save_text_view).showView()
            }

        })

        //To Test Some website URL
        requireView().findViewById<TextView>(ViewIds.website_test_text_view).setTouchScaleFeedbackDefault {
            if (requireView().findViewById<EditText>(ViewIds.website_edit_text).text.isNotEmpty()) {
                var urlTo =
                    requireView().findViewById<EditText>(ViewIds.website_edit_text).text.toString()
                if (!urlTo.startsWith("http", true)) {
                    urlTo = "https://$urlTo"
                }
                // Any exception from openUrlInBrowser is turned into the wrong-URL snackbar
                // instead of reaching the click handler.
                try {
                    hostActivity?.openUrlInBrowser(urlTo)
                } catch (e: Exception) {
                    showMessageRes(R.string.website_wrong_url_text, SnackType.ERROR)
                }
            }
        }

        //To finish all the modifications and save it to the server
        requireView().findViewById<TextView?>(ViewIds.save_text_view)?.setTouchScaleFeedbackDefault {
            // Dismiss the keyboard before saving
            it.hideKeyboard()
            // Checks if Full Profile data is changed or not, if it is, then it makes a network call
            saveProfile()
        }

        // The "change" label and the avatar image both open the same picture source sheet.
        requireView().findViewById<TextView>(ViewIds.change_dp_text_view).setTouchScaleFeedbackDefault {
            // Shows the image source sheet
            showImageSourceSheet()
        }
        requireView().findViewById<ImageView>(ViewIds.user_dp_view).setTouchScaleFeedbackDefault {
            // Shows the image source sheet
            showImageSourceSheet()
        }
        bindSocialRows()
    }

    /**
     * Prefills every input from the view model's current user. Missing values become empty text
     * and a count of 0.
     */
    private fun populateFields() {
        requireView().findViewById<EditText>(ViewIds.name_edit_text)
            .setText(viewModel.getCurrentUser2()?.name)
        requireView().findViewById<EditText>(ViewIds.user_name_edit_text)
            .setText(viewModel.getCurrentUser2()?.username)
        // For example, a saved username "abcd" gives "4/32", and a null or empty one gives "0/32".
        requireView().findViewById<TextView>(ViewIds.user_name_count_text_view).text =
            "${if (viewModel.getCurrentUser2()?.username.isNullOrEmpty()) 0 else viewModel.getCurrentUser2()?.username?.length}/${USERNAME_MAX_LENGTH}"

        requireView().findViewById<EditText>(ViewIds.website_edit_text)
            .setText(viewModel.getCurrentUser2()?.website)
        if (viewModel.getCurrentUser2()?.website.isNullOrEmpty()) requireView().findViewById<TextView>(ViewIds.website_test_text_view)
            .makeInvisible()
        // This is the only place the website counter is written, so it shows the saved length, not
        // the length being typed.
        requireView().findViewById<TextView>(ViewIds.website_count_text_view).text =
            "${if (viewModel.getCurrentUser2()?.website.isNullOrEmpty()) 0 else viewModel.getCurrentUser2()?.website?.length}/${WEBSITE_MAX_LENGTH}"

        requireView().findViewById<EditText>(ViewIds.bio_edit_text)
            .setText(viewModel.getCurrentUser2()?.bio)
        requireView().findViewById<TextView>(ViewIds.bio_count_text_view).text =
            "${if (viewModel.getCurrentUser2()?.bio.isNullOrEmpty()) 0 else viewModel.getCurrentUser2()?.bio?.length}/${BIO_MAX_LENGTH}"
        //Initial bio state, restored when the bio exceeds the line limit
        val result = viewModel.getCurrentUser2()?.bio ?: ""
        lastValidBio = result
        // With a saved bio of 10 characters, bioCursorPosition starts at 9. An empty bio starts at
        // 0.
        bioCursorPosition = if (lastValidBio.isNotEmpty()) lastValidBio.length - 1 else 0
        loadUrlImage(
            Glide.with(this),
            viewModel.getCurrentUser2()?.profileImage?.originalUrl,
            com.l5.i.v0().j(R.drawable.ic_person_placeholder)
                .b0(R.drawable.ic_person_placeholder) as com.l5.i,
            ImageSize.PROFILE_PIC_BIG
        ).I0(requireView().findViewById<ImageView?>(ViewIds.user_dp_view))

        // Spaces are removed before the emptiness check, so a phone made only of spaces hides the
        // row. A number such as "12 34" is shown as "1234".
        val phone = viewModel.getCurrentUser2()?.phone?.replace(" ", "")
        // Don't show in case of empty numbers
        if (!phone.isNullOrEmpty()) {
            // Reading phone number to prefill
            requireView().findViewById<RelativeLayout>(ViewIds.phone_layout)
                .showView()
            requireView().findViewById<View>(ViewIds.phone_layout_divider)
                .showView()
            // Phone and email are shown in disabled inputs. They are displayed for reference and
            // are never part of the UpdateMeInputPatch.
            requireView().findViewById<EditText>(ViewIds.phone_text_view).disableView()
            requireView().findViewById<EditText>(ViewIds.phone_text_view).setText(phone)
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.phone_layout)
                .hideView()
            requireView().findViewById<View>(ViewIds.phone_layout_divider)
                .hideView()
        }

        val email = viewModel.getCurrentUser2()?.email
        if (!email.isNullOrEmpty()) {
            requireView().findViewById<RelativeLayout>(ViewIds.email_layout)
                .showView()
            requireView().findViewById<EditText>(ViewIds.email_text_view).disableView()
            // Reading email details to prefill
            requireView().findViewById<EditText>(ViewIds.email_text_view)
                .setText(viewModel.getCurrentUser2()?.email)
        } else {
            requireView().findViewById<RelativeLayout>(ViewIds.email_layout)
                .hideView()
        }
        // The link texts are written here directly, with the same fallback "add" strings that
        // bindSocialRow uses, so the rows read correctly even before the first rebind.
        val socialId = ViewIds.social_text
        val socialLinks = viewModel.getCurrentUser2()?.socialLinks
        // Instagram
        requireView().findViewById<View>(ViewIds.instagram_row)
            .findViewById<TextView>(socialId).text =
            socialLinks?.instagram.takeIf { !it.isNullOrEmpty() } ?: getString2(
                R.string.add_instagram_text
            )
        // Youtube
        requireView().findViewById<View>(ViewIds.youtube_row)
            .findViewById<TextView>(socialId).text =
            socialLinks?.youtube.takeIf { !it.isNullOrEmpty() } ?: getString2(
                R.string.add_youtube_text
            )
        // Twitter
        requireView().findViewById<View>(ViewIds.twitter_row)
            .findViewById<TextView>(socialId).text =
            socialLinks?.twitter.takeIf { !it.isNullOrEmpty() } ?: getString2(
                R.string.add_twitter_text
            )
        // Facebook
        requireView().findViewById<View>(ViewIds.facebook_row)
            .findViewById<TextView>(socialId).text =
            socialLinks?.facebook.takeIf { !it.isNullOrEmpty() } ?: getString2(
                R.string.add_facebook_text
            )
        requireView().findViewById<View>(ViewIds.spotify_row)
            .findViewById<TextView>(socialId).text =
            socialLinks?.spotify.takeIf { !it.isNullOrEmpty() } ?: getString2(
                R.string.add_spotify_text
            )
    }

    /**
     * The options sheet for a linked Spotify account. Replace reruns the host's Spotify login.
     * Unlink sends an empty link for "Spotify" through updateSocialAccount2.
     */
    private fun showSpotifyOptions() {
        OptionsBottomSheet(requireContext()).also {
            it.populateRows(
                arrayListOf(
                    OptionsBottomSheetItem(
                        R.drawable.ic_edit_link,
                        getString2(R.string.text_replace_link),
                        {
                            startSocialAuth()
                        }
                    ),
                    OptionsBottomSheetItem(
                        R.drawable.ic_delete_link,
                        getString2(R.string.text_unlink),
                        {
                            // A successful unlink ends in LOADED, which rebinds the rows from the
                            // view model's current user. A failure shows the generic network
                            // error.
                            addItemSafely(
                                disposables,
                                viewModel.updateSocialAccount2("Spotify", "")
                                    .v(com.rp.b.e())
                                    .x({
                                        setLoadState(LoadState.LOADED)
                                    }, {
                                        showError()
                                    })
                            )
                        }
                    )
                )
            )
            it.show()
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own snackbar: blank name,
     * then blank username, then a username shorter than 4 characters.
     */
    private fun validateInputs(): Boolean {
        with(requireView().findViewById<EditText?>(ViewIds.name_edit_text)) {
            if (this?.text.isNullOrBlank()) {
                showMessageRes(R.string.name_empty_error_text, SnackType.ERROR)
                return false
            }
        }
        with(requireView().findViewById<EditText?>(ViewIds.user_name_edit_text)) {
            if (this?.text.isNullOrBlank()) {
                showMessageRes(R.string.user_name_empty_error_text, SnackType.ERROR)
                return false
            }
        }.also {
            // For example, "abc" is rejected as too short and "abcd" passes. Blank values were
            // already rejected by the check above.
            if (requireView().findViewById<EditText>(ViewIds.user_name_edit_text).text.length < 4) {
                showMessageRes(R.string.user_name_short_error_text, SnackType.ERROR)
                return false
            }
        }
        return true
    }


    /**
     * The gallery path first lets the user choose an image in MediaPickerSheet and then crops the
     * file. The camera path starts the crop screen without a source URI.
     */
    private fun onImageSourceChosen(source: CropOptions.Source) {
        if (source == CropOptions.Source.GALLERY) {
            val sheet = MediaPickerSheet.newInstance(MediaModel.Type.IMAGE)
            sheet.setListener(object : MediaPickerSheet.Listener {
                override fun onMediaSelected(selected: List<MediaModel>) {
                    sheet.X2()

                    // Only the first selected item is used. Its file path becomes a file URI for
                    // the crop screen. A selection with no item or no path goes to the log call
                    // instead of cropping.
                    selected.firstOrNull()?.path?.apply {
                        startImageCrop(source, Uri.fromFile(File(this)))
                    } ?: com.gt.a.a("Cancelled by user")
                }
            })
            sheet.show(childFragmentManager, "GALLERY_SHEET")
        } else startImageCrop(source)
    }


    /**
     * The 203 branch parses the crop output with CropImage.getActivityResult. REQUEST_ADD_ACCOUNT
     * refreshes the user after an account has been linked. super is called last, in every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles the crop result and the add-account result
        when (requestCode) {
            203 -> {
                val result = CropImage.getActivityResult(data)
                when (resultCode) {
                    // A successful crop marks the form dirty, clears any pending removal and shows
                    // the cropped image as the preview. The upload itself waits until saveProfile.
                    Activity.RESULT_OK -> {
                        requireView().findViewById<View>(ViewIds.header_row)
                            .findViewById<TextView>(ViewIds.save_text_view).showView()
                        isDirty = true
                        profilePicRemoved = false
                        selectedImageUri = result.uri
                        loadProfileImage()
                    }
                    // For result code 204 the crop error is printed and a snackbar is shown. Other
                    // result codes change nothing.
                    204 -> {
                        result.error.printStackTrace()
                        showMessageRes(R.string.error_choosing_photo_text, SnackType.ERROR)
                    }
                }
            }
            // The user is reloaded from UserManager into the shared view model before LOADED
            // rebinds the rows, so the rows show the newly added link.
            REQUEST_ADD_ACCOUNT -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.setCurrentUser(UserManager.getCurrentUser())
                    setLoadState(LoadState.LOADED)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Rebinds all five social rows from the current user. It requires the fragment's view, since
     * each row is found through requireView.
     */
    private fun bindSocialRows() {
        bindSocialRow("Instagram", requireView().findViewById(ViewIds.instagram_row))
        bindSocialRow("Facebook", requireView().findViewById(ViewIds.facebook_row))
        bindSocialRow("Youtube", requireView().findViewById(ViewIds.youtube_row))
        bindSocialRow("Twitter", requireView().findViewById(ViewIds.twitter_row))
        bindSocialRow("Spotify", requireView().findViewById(ViewIds.spotify_row))
    }

    /**
     * Redraws the avatar from selectedImageUri, with the person placeholder and the big
     * profile-picture size. It is called after a crop and after removal, in which case
     * selectedImageUri is null.
     */
    private fun loadProfileImage() {
        selectedImageUri.also {
            with(Glide.with(this).w(it)) {
                this.a(applyImageSize(
                    com.l5.i.v0()
                        .j(R.drawable.ic_person_placeholder)
                        .b0(R.drawable.ic_person_placeholder) as com.l5.i,
                    ImageSize.PROFILE_PIC_BIG
                ))
            }.I0(requireView().findViewById<ImageView?>(ViewIds.user_dp_view))
        }
    }

    /**
     * MAX_USER_NAME_LENGTH limits the display name, while USERNAME_MAX_LENGTH limits the username.
     * Both are 32 but are checked separately.
     */
    companion object {
        fun createInstance(): EditProfileFragment {
            return EditProfileFragment()
        }

        /**
         * Request code passed to startActivityForResult in openAddAccount and matched in
         * onActivityResult.
         */
        const val REQUEST_ADD_ACCOUNT = 0
        const val BIO_MAX_LENGTH = 140
        const val WEBSITE_MAX_LENGTH = 40
        const val USERNAME_MAX_LENGTH = 32
        const val BIO_MAX_LINES = 6
        private const val MAX_USER_NAME_LENGTH = 32
    }

    /**
     * The layout is inflated without attaching it to container (false), as the fragment framework
     * adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_edit_profile,
            container, false
        )
    }

}

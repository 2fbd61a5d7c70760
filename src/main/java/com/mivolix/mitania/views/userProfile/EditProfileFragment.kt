/*
 * Runs the profile editing screen. It fills the name, username, bio, website, contact and
 * social-link views from the user held by the activity-scoped EditProfileViewModel. Text watchers
 * enforce length, line and leading-space rules and set the sticky profileEdited flag. A picture
 * pick, crop or removal is only recorded until save; saving validates the fields, runs the picture
 * step before the user update and finishes the activity on success. Social accounts link through
 * AddAccountActivity, started for result, or through auth flows of the host EditProfileActivity;
 * each completion re-reads the current user from UserManager and rebinds the rows.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.rxkotlin.plusAssign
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

import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.removeLastChar
import com.mivolix.mitania.helpers.setSize
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.NoYoutubeAccount
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.viewModels.EditProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_edit_profile.*
import kotlinx.android.synthetic.main.layout_header.*
import kotlinx.android.synthetic.main.layout_header.view.*
import kotlinx.android.synthetic.main.item_social_account.view.*

import timber.log.Timber

import java.util.Locale

/**
 * Hosted by EditProfileActivity, which baseActivity is cast to for the auth flows. It implements
 * that activity's two listener interfaces so auth responses and completed links reach this
 * fragment.
 */
class EditProfileFragment : BaseFragment(),
        EditProfileActivity.AuthResponseListener,
        EditProfileActivity.AuthSuccessListener {

    /**
     * Uri of the cropped image chosen in this session. It is null when nothing new was picked or
     * the picture was removed, and only saveUserdata uploads it.
     */
    private var profilePicUri: Uri? = null
    /**
     * Sticky edit flag: each watcher ORs its own result into it, so reverting a field afterwards
     * does not clear it; only the discard action resets it. It decides whether save sends anything
     * and whether back asks to discard.
     */
    private var profileEdited: Boolean = false
    /**
     * Set by the remove row and cleared by a successful crop, so the later of the two actions
     * decides whether save removes or uploads.
     */
    private var isProfilePicRemoved: Boolean = false
    /**
     * Per-field edit flags, recomputed on every change by comparing the field with the stored user
     * value, where null counts as empty.
     */
    private var nameEdited: Boolean = false

    private var userNameEdited: Boolean = false
    private var bioEdited: Boolean = false

    private var websiteEdited: Boolean = false

    /**
     * Cursor position restored when a bio change is rolled back for going over MAX_LINES; updated
     * after each accepted bio change.
     */
    var lastCursorPosition = 0
    /**
     * Last bio text that fitted within MAX_LINES; it is the rollback value.
     */
    var previousBio = ""

    /**
     * Only controls the progress bar, but LOADED also rebinds the social rows from
     * model.userEntity.
     */
    enum class VIEW_STATE {
        LOADING,
        LOADED
    }

    companion object {
        /**
         * Request code for AddAccountActivity, matched in onActivityResult.
         */
        private val LAUNCH_ADD_ACCOUNT = 0
        /**
         * Limits shown in the counters; the name field is capped with USERNAME_CHAR_LENGTH as
         * well.
         */
        private val BIO_CHAR_LENGTH = 140
        private val WEBSITE_CHAR_LENGTH = 40
        private val USERNAME_CHAR_LENGTH = 32
        /**
         * Compared with the EditText's lineCount, so wrapped lines count as well as newlines.
         */
        private val MAX_LINES = 6

        @JvmStatic
        fun newInstance(): EditProfileFragment {
            return EditProfileFragment()
        }
    }

    /**
     * Scoped to the host activity, so userEntity is shared with that activity and with any other
     * fragment of it using this ViewModel.
     */
    val model: EditProfileViewModel by activityViewModels()

    /**
     * Passes the account type as the SOCIAL_ACCOUNT extra; a RESULT_OK reply reloads the user and
     * rebinds the rows in onActivityResult.
     */
    private fun goToAddAccountFragment(account: String) {
        val intent = Intent(baseActivity, AddAccountActivity::class.java)
        intent.putExtra("SOCIAL_ACCOUNT", account)
        startActivityForResult(intent, LAUNCH_ADD_ACCOUNT)
    }

    /**
     * Fills every field from model.userEntity. The watchers are already attached, so each setText
     * runs them; where the value matches the stored one, the edited flags stay false. The save
     * button appears only if the field has focus.
     */
    private fun showData() {
        name_edit_text.setText(model.userEntity?.name)

        user_name_edit_text.setText(model.userEntity?.username)
        // The counter reads 0/32 for a null or empty username and otherwise shows its length; for
        // example, abcd gives 4/32.
        val userNameLength = if (model.userEntity?.username.isNullOrEmpty()) {
            0
        } else {
            model.userEntity?.username?.length
        }
        user_name_char_text_view.text = "$userNameLength/$USERNAME_CHAR_LENGTH"
        website_edit_text.setText(model.userEntity?.website)
        // The open-website link stays hidden while there is no website; after this the website
        // watcher toggles it.
        if (model.userEntity?.website.isNullOrEmpty()) website_test_text_view.hide()
        val websiteLength = if (model.userEntity?.website.isNullOrEmpty()) {
            0
        } else {
            model.userEntity?.website?.length
        }
        website_char_text_view.text = "$websiteLength/$WEBSITE_CHAR_LENGTH"

        bio_edit_text.setText(model.userEntity?.bio)
        val bioLength = if (model.userEntity?.bio.isNullOrEmpty()) {
            0
        } else {
            model.userEntity?.bio?.length
        }
        bio_char_text_view.text = "$bioLength/$BIO_CHAR_LENGTH"

        // Seeds the rollback state, so the first over-limit bio change restores the stored bio.
        previousBio = model.userEntity?.bio ?: ""
        lastCursorPosition = if (previousBio.isNotEmpty()) previousBio.length - 1 else 0

        val url = model.userEntity?.profileImage?.originalUrl
        Glide.with(this)
                .load(url,
                        RequestOptions.circleCropTransform()
                                .error(R.drawable.ic_person_placeholder)
                                .placeholder(R.drawable.ic_person_placeholder),
                        ImageResolution.PROFILE_PIC_BIG)
                .into(user_dp_view)

        // Spaces are stripped before the empty check, so a phone made only of spaces hides the row
        // and its divider. Phone and email are shown disabled, so they are read-only here.
        val phone = model.userEntity?.phone?.replace(" ", "")
        if (phone.isNullOrEmpty()) {
            phone_layout.gone()
            phone_layout_divider.gone()
        } else {
            phone_layout.show()
            phone_layout_divider.show()
            phone_text_view.disable()
            phone_text_view.setText(phone)
        }
        if (model.userEntity?.email.isNullOrEmpty()) {
            email_layout.gone()
        } else {
            email_layout.show()
            email_text_view.disable()
            email_text_view.setText(model.userEntity?.email)
        }
        // Sets only the account-name text. setUpSocialLinksRow, run from setUpViews and from
        // setState, sets the icon, label, name and click action.
        val socialLinks = model.userEntity?.socialLinks

        instagram_row.account_name.text =
                if (socialLinks?.instagram.isNullOrEmpty()) {
                    string(R.string.add_instagram_text)
                } else {
                    socialLinks?.instagram
                }
        youtube_row.account_name.text =
                if (socialLinks?.youtube.isNullOrEmpty()) {
                    string(R.string.add_youtube_text)
                } else {
                    socialLinks?.youtube
                }
        twitter_row.account_name.text =
                if (socialLinks?.twitter.isNullOrEmpty()) {
                    string(R.string.add_twitter_text)
                } else {
                    socialLinks?.twitter
                }
        facebook_row.account_name.text =
                if (socialLinks?.facebook.isNullOrEmpty()) {
                    string(R.string.add_facebook_text)
                } else {
                    socialLinks?.facebook
                }
        spotify_row.account_name.text =
                if (socialLinks?.spotify.isNullOrEmpty()) {
                    string(R.string.add_spotify_text)
                } else {
                    socialLinks?.spotify
                }
    }

    /**
     * Draws profilePicUri as a circle at PROFILE_PIC_BIG size. After removal the Uri is null, and
     * because the error and placeholder are the same drawable, the person placeholder shows either
     * way.
     */
    private fun setPicInView() {
        Glide.with(this)
                .load(profilePicUri)
                .apply(RequestOptions.circleCropTransform()
                        .error(R.drawable.ic_person_placeholder)
                        .placeholder(R.drawable.ic_person_placeholder)
                        .setSize(ImageResolution.PROFILE_PIC_BIG))
                .into(user_dp_view)
    }

    /**
     * Wires the header, text watchers, website test link, save action and picture actions, then
     * binds the social rows. Watchers show the save button only while their field has focus, so
     * setText calls made by code on unfocused fields do not reveal it.
     */
    private fun setUpViews() {
        header_row.header_label.text = string(R.string.edit_profile_text)
        header_row.back_icon.touch { baseActivity?.onBackPressed() }
        name_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (name_edit_text?.hasFocus() == true) header_row.save_text_view?.show()
            }

            override fun afterTextChanged(p0: Editable?) {
                // A null stored name compares as empty, so an empty field over a null name is not
                // an edit.
                nameEdited = p0.toString() != model.userEntity?.name.orEmpty()
                profileEdited = nameEdited || profileEdited
                name_error_text_view.gone()
                // Only length 33 triggers the cut. The setText re-runs this watcher with 32
                // characters, which hides the error and sets the counter; this call then moves the
                // cursor to the end and shows the limit message.
                if (p0.toString().length == USERNAME_CHAR_LENGTH + 1) {
                    name_edit_text.setText(p0.toString().removeLastChar())
                    name_edit_text.setSelection(name_edit_text.text.length)
                    name_error_text_view.show()
                    name_error_text_view.text =
                            String.format(string(R.string.name_max_text_reached), USERNAME_CHAR_LENGTH.toString())
                } else {
                    name_char_text_view.text = "${p0.toString().length}/$USERNAME_CHAR_LENGTH"
                }
            }
        })

        bio_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Detach while restoring so the rollback does not re-enter this watcher
                bio_edit_text.removeTextChangedListener(this)
                // A change that makes more than six lines restores previousBio with the cursor at
                // lastCursorPosition. Otherwise the current text becomes the new rollback value.
                if (bio_edit_text.lineCount > MAX_LINES) {
                    bio_edit_text.setText(previousBio)
                    bio_edit_text.setSelection(lastCursorPosition)
                } else
                    previousBio = bio_edit_text.text.toString()

                // Re-attached so the next change is checked again.
                bio_edit_text.addTextChangedListener(this)
                if (bio_edit_text.hasFocus()) header_row.save_text_view.show()
            }

            override fun afterTextChanged(p0: Editable?) {
                isValidInput(p0, bio_edit_text)
                bioEdited = p0.toString() != model.userEntity?.bio.orEmpty()
                profileEdited = bioEdited || profileEdited
                // The cursor after an accepted change is kept, so a later line-limit rollback puts
                // it back here.
                lastCursorPosition = bio_edit_text.selectionStart
                bio_error_text_view.gone()
                // Trace at 141 characters: this call hides the error, then setText with 140
                // re-enters the watchers and sets the counter to 140/140. Back here, the cursor
                // moves to the end and the limit message is shown.
                if (p0.toString().length == BIO_CHAR_LENGTH + 1) {
                    bio_edit_text.setText(p0.toString().removeLastChar())
                    bio_edit_text.setSelection(bio_edit_text.text.length)
                    bio_error_text_view.show()
                    bio_error_text_view.text =
                            String.format(string(R.string.bio_max_text_reached), BIO_CHAR_LENGTH.toString())
                } else {
                    bio_char_text_view.text = "${p0.toString().length}/$BIO_CHAR_LENGTH"
                }
            }
        })

        user_name_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (user_name_edit_text.hasFocus()) header_row.save_text_view.show()
            }

            // Runs the leading-space rule first, then the edit flag, lowercasing and length cap,
            // each on this call's text.
            override fun afterTextChanged(p0: Editable?) {
                isValidInput(p0, user_name_edit_text)
                userNameEdited = p0.toString() != model.userEntity?.username.orEmpty()
                profileEdited = userNameEdited || profileEdited
                user_name_error_text_view.gone()
                mitania_link.show()
                // Lowercasing uses Locale.US so the result does not depend on the device locale.
                // For example, Ab becomes ab, and the re-entered watcher then finds nothing left
                // to lowercase.
                if (p0.toString().lowercase(Locale.US) != p0.toString()) {
                    Timber.d("Current User Name Value: %s", p0)
                    user_name_edit_text.setText(p0.toString().lowercase(Locale.US))
                    user_name_edit_text.setSelection(user_name_edit_text.text.length)
                }
                // At 33 characters the username is cut back to 32. The mitania_link preview is
                // hidden while the length error is showing.
                if (p0.toString().length == USERNAME_CHAR_LENGTH + 1) {
                    user_name_edit_text.setText(p0.toString().removeLastChar())
                    user_name_edit_text.setSelection(user_name_edit_text.text.length)
                    user_name_error_text_view.show()
                    mitania_link.gone()
                    user_name_error_text_view.text =
                            String.format(string(R.string.username_max_text_reached),
                                    USERNAME_CHAR_LENGTH.toString())
                } else {
                    user_name_char_text_view.text = "${p0.toString().length}/$USERNAME_CHAR_LENGTH"
                }
            }
        })

        website_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (website_edit_text.hasFocus()) header_row.save_text_view.show()
            }

            override fun afterTextChanged(p0: Editable?) {
                isValidInput(p0, website_edit_text)
                // An empty field over a null stored website is not an edit.
                websiteEdited = p0.toString() != model.userEntity?.website.orEmpty()
                profileEdited = websiteEdited || profileEdited
                // The test link is shown only while the field has text.
                if (p0.toString().isEmpty()) website_test_text_view.hide() else website_test_text_view.show()
            }
        })

        website_test_text_view.touch {
            if (website_edit_text.text.isNotEmpty()) {
                val url = website_edit_text.text.toString()
                        .let { if (it.startsWith("http", ignoreCase = true)) it else "https://$it" }
                // Any exception from opening the tab becomes an error snackbar about the URL.
                try {
                    baseActivity?.launchChromeTab(url)
                } catch (e: Exception) {
                    showSnack(R.string.website_wrong_url_text, BaseActivity.SNACK.ERROR)
                }
            }
        }
        // Save is reached from here and from the save button of the discard dialog.
        header_row.save_text_view.touch { hideKeyBoard(it); saveUserdata() }

        // Tapping either the change-photo text or the avatar opens the same three-row picture
        // sheet.
        change_dp_text_view.touch {
            openGalleryOrCamera()
        }
        user_dp_view.touch {
            openGalleryOrCamera()
        }
        showSocialLinksData()
    }

    /**
     * Called from the bio, username and website watchers, so any setText here re-enters the
     * caller's watcher with the corrected text. A single space becomes empty with a snackbar, and
     * two spaces then ab become ab. Text such as a followed by a space is left as it is, since
     * only the first character is checked.
     */
    private fun isValidInput(editable: Editable?, text: EditText) {
        if (editable.isNullOrEmpty())
            return

        // A lone leading space is removed with a snackbar. On longer input leading spaces are
        // trimmed. Empty or null input is left alone. Each setText re-enters the calling watcher.
        if (editable.length == 1 && editable.first() == ' ') {
            text.setText(editable.toString().removeLastChar())
            text.setSelection(text.text.length)
            showSnack(R.string.start_with_space_error, BaseActivity.SNACK.NEUTRAL)
        } else if (editable.length > 1 && editable.first() == ' ') {
            text.setText(editable.toString().trimStart())
        }
    }

    /**
     * The gallery and camera rows open the cropper with that source. The remove row only records
     * the removal and redraws the avatar; the server call waits for save.
     */
    private fun openGalleryOrCamera() {
        val rizzleBottomSheet = RizzleBottomSheet(requireActivity())
        rizzleBottomSheet.addRows(
                arrayListOf(
                        RizzleBottomSheetItem(R.drawable.ic_gallery,
                                string(R.string.select_from_gallery),
                                {
                                    showImagePickerSheet(CropImageOptions.AppType.GALLERY)
                                }),
                        RizzleBottomSheetItem(R.drawable.ic_take_picture,
                                string(R.string.take_picture_text),
                                {
                                    showImagePickerSheet(CropImageOptions.AppType.CAMERA)
                                }),
                        RizzleBottomSheetItem(R.drawable.ic_remove_profile_picture,
                                string(R.string.remove_profile_photo),
                                {
                                    // Clearing profilePicUri also drops any crop picked earlier in
                                    // this session.
                                    isProfilePicRemoved = true
                                    profileEdited = true
                                    profilePicUri = null
                                    header_row.save_text_view.show()
                                    setPicInView()
                                })
                )
        )
        rizzleBottomSheet.show()
    }

    /**
     * Without edits this only navigates back. With edits, a validation failure stops here after
     * its snackbar. Otherwise the picture step runs first and the user update starts only once it
     * completes, so a failed picture step skips the profile patch.
     */
    private fun saveUserdata() {
        if (profileEdited) {
            if (!validateEnteredData())
                return

            // Removal is checked before a pending Uri, and a later crop clears the removal flag.
            // With neither, an already-complete Completable lets andThen go straight to the
            // update.
            val picUploadSingle =
                    when {
                        isProfilePicRemoved -> model.removeProfilePic()
                        profilePicUri != null -> model.updateProfilePic(profilePicUri!!)
                        else -> Completable.complete()
                    }
            val userEditData = UpdateMeInputPatch().apply {
                // Only the name is trimmed; bio, website and username are sent as they stand in
                // the fields.
                name = name_edit_text.text.toString().trim()
                bio = bio_edit_text.text.toString()
                website = website_edit_text.text.toString()
                username = user_name_edit_text.text.toString()
            }
            // The progress bar shows on subscribe and hides on success or error. Success returns
            // RESULT_OK to the caller and closes the activity; an error shows the throwable's
            // message.
            subscriptions += picUploadSingle?.andThen(model.updateUser(userEditData))
                    ?.doOnSubscribe { progress_bar.show() }
                    ?.doFinally { progress_bar.gone() }
                    ?.subscribe({
                        baseActivity?.setResult(Activity.RESULT_OK)
                        baseActivity?.finish()
                    }, {
                        showSnack(it.getErrorMsg())
                    })

        } else {
            goToPreviousFragment()
        }
    }

    /**
     * Checks run in order, and the first failure shows its snackbar: blank name, blank username,
     * then a username shorter than 4. Whitespace-only text counts as blank; for example, abc fails
     * the third check and abcd passes.
     */
    private fun validateEnteredData(): Boolean {
        if (name_edit_text.text.isBlank()) {
            showSnack(R.string.name_empty_error_text, BaseActivity.SNACK.ERROR)
            return false
        } else if (user_name_edit_text.text.isBlank()) {
            showSnack(R.string.user_name_empty_error_text, BaseActivity.SNACK.ERROR)
            return false
        } else if (user_name_edit_text.text.length < 4) {
            showSnack(R.string.user_name_short_error_text, BaseActivity.SNACK.ERROR)
            return false
        }
        return true
    }

    /**
     * The positive button is the destructive discard, and the negative button saves.
     */
    private fun showDialog() {
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.discard_changes_text))
                .setMessage(string(R.string.discard_changes_confirmation_text))
                .setPositiveText(string(R.string.text_discard))
                .setNegativeText(string(R.string.text_save))
                .destructivePositive()
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        saveUserdata()
                    }

                    override fun onPositiveAction(dialog: RizzleDialog) {
                        // Cleared before going back, so if the back press reaches onBackPressed
                        // here again it returns false instead of reopening this dialog.
                        profileEdited = false
                        baseActivity?.onBackPressed()
                    }
                })
                .show()
    }

    /**
     * Opens the cropper from the given source with a 1:1 ratio, an oval crop shape and guidelines
     * shown. Its result comes back here in onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private fun showImagePickerSheet(type: CropImageOptions.AppType) {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(1, 1)
                .setCropMenuCropButtonTitle(string(R.string.text_select))
                .setActivityTitle(string(R.string.text_choose_profile))
                .setCropShape(CropImageView.CropShape.OVAL)
                .setAppType(type)
                .start(requireContext(), this)
    }

    /**
     * Each string selects its branch in setUpSocialLinksRow. A spelling not listed there gets no
     * click action, the Facebook logo and a null name.
     */
    private fun showSocialLinksData() {
        setUpSocialLinksRow("Instagram", instagram_row)
        setUpSocialLinksRow("Facebook", facebook_row)
        setUpSocialLinksRow("Youtube", youtube_row)
        setUpSocialLinksRow("Twitter", twitter_row)
        setUpSocialLinksRow("Spotify", spotify_row)
    }

    /**
     * progress_bar and instagram_row are found through the fragment's view, so the null checks
     * skip the work when that view is gone. LOADED reads model.userEntity into the social rows
     * again.
     */
    fun setState(state: VIEW_STATE) {
        when (state) {
            VIEW_STATE.LOADING -> {
                this.progress_bar?.show()
            }

            VIEW_STATE.LOADED -> {
                if (instagram_row != null)
                    showSocialLinksData()

                this.progress_bar?.hide()
            }
        }
    }

    /**
     * Always returns the screen to LOADED after the snackbar, so a failed request does not leave
     * the progress bar showing.
     */
    fun handleError(message: String = string(R.string.network_error_text)) {
        showSnack(message)
        setState(VIEW_STATE.LOADED)
    }

    /**
     * The unlink row of a linked account's sheet: the account's link is set to "" and the rows
     * are bound again from the saved user.
     */
    fun unlinkSocialAccount(accountType: String) {
        setState(VIEW_STATE.LOADING)
        // An empty link is what marks the account as unlinked. Results are observed on the main
        // thread because both paths touch views.
        subscriptions += model.updateSocialAccount(accountType, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setState(VIEW_STATE.LOADED)
                }, {
                    handleError()
                })
    }

    /**
     * YouTube and Spotify rows open their auth flow while unlinked and a replace-or-unlink sheet
     * once linked; Instagram, Facebook and Twitter rows always open AddAccountActivity. The choice
     * reads model.userEntity when the row is bound, so the row is bound again after the user
     * changes, as setState and onAuthSuccess do.
     */
    private fun setUpSocialLinksRow(accountType: String, view: View) {
        when (accountType) {
            "Instagram" -> view.click { goToAddAccountFragment(accountType) }
            "Facebook" -> view.click { goToAddAccountFragment(accountType) }
            "Youtube" -> {
                if (model.userEntity?.socialLinks?.youtube.isNullOrEmpty()) view.click { launchYoutubeAuth() }
                else view.click { updateYoutubeSheet() }
            }
            "Twitter" -> view.click { goToAddAccountFragment(accountType) }
            "Spotify" -> {
                if (model.userEntity?.socialLinks?.spotify.isNullOrEmpty()) view.click { launchSpotifyAuth() }
                else view.click { updateSpotifySheet() }
            }
        }
        // Each account gets its disabled drawable while its link is null or empty.
        val accountLogo = when (accountType) {
            "Instagram" -> {
                if (model.userEntity?.socialLinks?.instagram.isNullOrEmpty()) R.drawable.instagram_disabled else R.drawable.ic_instagram
            }
            "Facebook" -> {
                if (model.userEntity?.socialLinks?.facebook.isNullOrEmpty()) R.drawable.facebook_disabled else R.drawable.ic_facebook
            }
            "Youtube" -> {
                if (model.userEntity?.socialLinks?.youtube.isNullOrEmpty()) R.drawable.youtube_disabled else R.drawable.ic_youtube
            }
            "Twitter" -> {
                if (model.userEntity?.socialLinks?.twitter.isNullOrEmpty()) R.drawable.twitter_disabled else R.drawable.ic_twitter
            }
            "Spotify" -> {
                if (model.userEntity?.socialLinks?.spotify.isNullOrEmpty()) R.drawable.ic_spotify_inactive else R.drawable.ic_spotify
            }
            else -> {
                R.drawable.ic_facebook
            }
        }
        // Unlinked accounts show the add prompt instead of a name, and an unknown type leaves the
        // name null.
        val accountName = when (accountType) {
            "Instagram" -> {
                if (model.userEntity?.socialLinks?.instagram.isNullOrEmpty()) {
                    string(R.string.add_instagram_text)
                } else {
                    model.userEntity?.socialLinks?.instagram
                }
            }
            "Facebook" -> {
                if (model.userEntity?.socialLinks?.facebook.isNullOrEmpty()) {
                    string(R.string.add_facebook_text)
                } else {
                    model.userEntity?.socialLinks?.facebook
                }
            }
            "Youtube" -> {
                if (model.userEntity?.socialLinks?.youtube.isNullOrEmpty()) {
                    string(R.string.add_youtube_text)
                } else {
                    model.userEntity?.socialLinks?.youtube
                }
            }
            "Twitter" -> {
                if (model.userEntity?.socialLinks?.twitter.isNullOrEmpty()) {
                    string(R.string.add_twitter_text)
                } else {
                    model.userEntity?.socialLinks?.twitter
                }
            }
            "Spotify" -> {
                if (model.userEntity?.socialLinks?.spotify.isNullOrEmpty()) {
                    string(R.string.add_spotify_text)
                } else {
                    model.userEntity?.socialLinks?.spotify
                }
            }
            else -> null
        }
        view.account_icon.setImageResource(accountLogo)
        view.account_label.text = accountType
        view.account_name.text = accountName
    }

    /**
     * Replace starts the Instagram auth sequence again; unlink hands off to UnlinkInstagramAction,
     * built on this fragment.
     */
    private fun updateInstagramSheet() {
        val rizzleBottomSheet = RizzleBottomSheet(requireContext())
        rizzleBottomSheet.addRows(
                arrayListOf(
                        RizzleBottomSheetItem(R.drawable.ic_edit_link,
                                string(R.string.text_replace_link),
                                {
                                    launchInstagramAuth()
                                }),
                        RizzleBottomSheetItem(R.drawable.ic_delete_link,
                                string(R.string.text_unlink),
                                UnlinkInstagramAction(this))
                )
        )
        rizzleBottomSheet.show()
    }

    /**
     * Same layout as the other account sheets: replace starts the Spotify login again, and unlink
     * goes to UnlinkSpotifyAction.
     */
    private fun updateSpotifySheet() {
        val rizzleBottomSheet = RizzleBottomSheet(requireContext())
        rizzleBottomSheet.addRows(
                arrayListOf(
                        RizzleBottomSheetItem(R.drawable.ic_edit_link,
                                string(R.string.text_replace_link),
                                {
                                    launchSpotifyAuth()
                                }),
                        RizzleBottomSheetItem(R.drawable.ic_delete_link,
                                string(R.string.text_unlink),
                                UnlinkSpotifyAction(this))
                )
        )
        rizzleBottomSheet.show()
    }

    /**
     * Replace starts the YouTube auth sequence again, and unlink goes to UnlinkYoutubeAction.
     */
    private fun updateYoutubeSheet() {
        val rizzleBottomSheet = RizzleBottomSheet(requireContext())
        rizzleBottomSheet.addRows(
                arrayListOf(
                        RizzleBottomSheetItem(R.drawable.ic_edit_link,
                                string(R.string.text_replace_link),
                                {
                                    launchYoutubeAuth()
                                }),
                        RizzleBottomSheetItem(R.drawable.ic_delete_link,
                                string(R.string.text_unlink),
                                UnlinkYoutubeAction(this))
                )
        )
        rizzleBottomSheet.show()
    }

    /**
     * Hands the Instagram flow to the host activity and passes this fragment as the listener for
     * its result.
     */
    private fun launchInstagramAuth() {
        (baseActivity as EditProfileActivity)
                .launchInstagramAuthSequence(requireContext(), this)
    }

    private fun launchSpotifyAuth() {
        (baseActivity as EditProfileActivity)
                .showSpotifyLogin(requireContext(), this)
    }

    /**
     * Shows the progress bar before the activity starts the flow; unlike the Instagram and Spotify
     * calls, no listener is passed here.
     */
    private fun launchYoutubeAuth() {
        setState(VIEW_STATE.LOADING)
        (baseActivity as? EditProfileActivity)
                ?.launchYoutubeAuthSequence(requireContext())
    }

    /**
     * Views are wired before the data is filled in, so the watchers run on the initial text. An
     * EDIT_DATA extra of EDIT_BIO focuses the bio and opens the keyboard; other values do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        showData()
        when (baseActivity?.intent?.getStringExtra("EDIT_DATA")) {
            "EDIT_BIO" -> {
                bio_edit_text.requestFocus()
                showKeyBoard(bio_edit_text)
            }
        }
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // A successful crop records the Uri, clears any pending removal and shows save. A cropper
        // error only shows a snackbar, and any other result changes nothing.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)

            if (resultCode == Activity.RESULT_OK) {
                header_row.save_text_view.show()
                profileEdited = true
                isProfilePicRemoved = false
                profilePicUri = result.uri
                setPicInView()
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.error?.printStackTrace()
                showSnack(R.string.error_choosing_photo_text, BaseActivity.SNACK.ERROR)
            }
        } else if (requestCode == LAUNCH_ADD_ACCOUNT && resultCode == Activity.RESULT_OK) {
            // Returning from AddAccountActivity with RESULT_OK re-reads the current user into the
            // shared model, and LOADED then rebinds the rows.
            model.userEntity = UserManager.getCurrentUser()
            setState(VIEW_STATE.LOADED)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Makes the save button match profileEdited when the screen comes back, since the watchers
     * only ever show it and never hide it.
     */
    override fun onResume() {
        super.onResume()
        if (profileEdited)
            header_row?.save_text_view?.show()
        else
            header_row?.save_text_view?.gone()
    }

    /**
     * Hides any leftover progress and rebinds the social rows every time the fragment starts, for
     * example after returning from an auth screen.
     */
    override fun onStart() {
        super.onStart()
        setState(VIEW_STATE.LOADED)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    /**
     * Re-reads the current user, then rebinds only the named row; account strings other than
     * Instagram, Youtube and Spotify are ignored.
     */
    override fun onAuthSuccess(account: String) {
        model.userEntity = UserManager.getCurrentUser()
        when (account) {
            "Instagram" -> setUpSocialLinksRow("Instagram", instagram_row)
            "Youtube" -> setUpSocialLinksRow("Youtube", youtube_row)
            "Spotify" -> setUpSocialLinksRow("Spotify", spotify_row)
        }
    }

    /**
     * Returning true consumes the back press and opens the discard dialog; returning false lets
     * normal back handling go on.
     */
    override fun onBackPressed(): Boolean {
        hideKeyBoard(header_row)
        if (profileEdited) {
            showDialog()
            return true
        }
        return false
    }

    /**
     * Only intents with the auth-response action are handled, and null or other intents are
     * ignored. Success reloads the user and rebinds the rows. A NoYoutubeAccount error gets its
     * own message instead of the network one.
     */
    override fun onAuthResponse(intent: Intent?) {
        intent?.let {
            if (it.action == "com.mivolix.mitania.authresponse") {
                setState(VIEW_STATE.LOADING)
                subscriptions += (baseActivity as? EditProfileActivity)
                        ?.authorize(requireContext(), it)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            model.userEntity = UserManager.getCurrentUser()
                            setState(VIEW_STATE.LOADED)
                        }, { error ->
                            if (error is NoYoutubeAccount) {
                                handleError(string(R.string.error_no_youtube_channel))
                            } else {
                                handleError()
                            }
                        })
            }
        }
    }
}

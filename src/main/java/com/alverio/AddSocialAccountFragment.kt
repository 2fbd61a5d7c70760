/*
 * Lets the user view, edit and save one social-account link or handle, where the account type
 * comes from the host activity's "SOCIAL_ACCOUNT" intent extra. onCreate reads that type and looks
 * up the stored value in the activity-scoped UserProfileViewModel. setupViews then fills the icon,
 * hints, example and input field from the type and attaches the text watcher. The watcher keeps
 * hasChanges current, and that flag decides whether save, back and isPlaybackReady close the
 * screen or save and confirm first. saveAccount sends the trimmed text through the view model and
 * closes with RESULT_OK on success.
 */
package com.alverio

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.getApiErrorMessage
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import kotlinx.android.synthetic.main.fragment_add_account.*

class AddSocialAccountFragment: BaseFragment() {

    companion object {}

    override fun getScreenName(): String = "AddAccount"

    // True while the field text differs from currentValue; it is cleared again before every
    // programmatic close so the discard prompt is not raised twice.
    private var hasChanges = false

    private var accountType: String? = null
    // Stored link for the chosen type; null when the type is unrecognised or no link is set.
    private var currentValue: String? = null
    private val viewModel: UserProfileViewModel by activityViewModels()

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(etEmail: Editable?) {
            // The comparison is case-sensitive: stored "Alice" and typed "alice" count as a
            // change. When currentValue is null, even empty text counts as a change, because ""
            // does not equal null.
            hasChanges = !(etEmail.toString().equals(currentValue, false))
            if(hasChanges)
                save_text_view.showView()
            else
                save_text_view.makeInvisible()
            // The test link is offered only while there is text to open.
            if(etEmail.toString().isEmpty())
                test_text_view.hideView()
            else
                test_text_view.showView()
        }

    }

    override fun onDestroyView() {
        // Detaches the watcher that setupViews attached, so it is not left on the destroyed view's
        // field.
        etSocialId.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_add_account,container,false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or host activity gives "", which falls into every else branch:
        // currentValue stays null and the default icons and empty hints are used.
        accountType = hostActivity?.intent?.getStringExtra("SOCIAL_ACCOUNT")?:""
        // Type names are matched exactly and case-sensitively against the socialLinks fields.
        currentValue =  when(accountType){
            "Spotify" -> viewModel.currentUser?.socialLinks?.spotify
            "Facebook" -> viewModel.currentUser?.socialLinks?.facebook
            "Youtube" -> viewModel.currentUser?.socialLinks?.youtube
            "Twitter" -> viewModel.currentUser?.socialLinks?.twitter
            "Instagram" -> viewModel.currentUser?.socialLinks?.instagram
            else -> null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupViews runs before super.onViewCreated, so all views are filled before the base
        // class handles the view.
        setupViews()
        super.onViewCreated(view, savedInstanceState)
    }

    // Unsaved changes trigger the discard dialog instead of leaving the screen.
    override fun isPlaybackReady(): Boolean {
        if (hasChanges) {
            showDiscardDialog()
            // Returning true tells the caller the dialog took over; false lets the normal path
            // continue.
            return true
        }
        return false
    }

    private fun setupViews(){

        tvAccountType.text = accountType

        if(currentValue.isNullOrEmpty())
            // The watcher shows this link again as soon as the field holds text.
            test_text_view.hideView()

        // Both labels start as the at-sign text, and each branch overrides them. Types whose
        // example is a full URL (Facebook, Spotify, Youtube) clear the handle prefix, while
        // Twitter and Instagram keep "@".
        var atSymbol = getString2(R.string.at_sign_text)
        var handleHint = getString2(R.string.at_sign_text)
        // Each known type uses its disabled icon when nothing is stored and its active icon
        // otherwise; an unknown type falls back to ic_facebook.
        val iconResourceId = when(accountType){
            "Facebook" -> {
                handleHint = ""
                atSymbol = getString2(R.string.hint_facebook_id)
                if(currentValue.isNullOrEmpty()) R.drawable.facebook_disabled else R.drawable.ic_facebook
            }
            "Spotify" -> {
                handleHint = ""
                atSymbol = getString2(R.string.hint_spotify_id)
                if(currentValue.isNullOrEmpty()) R.drawable.ic_spotify_inactive else R.drawable.ic_spotify
            }
            "Twitter" -> {
                handleHint = getString2(R.string.at_sign_text)
                atSymbol = getString2(R.string.hint_twitter_id)
                if(currentValue.isNullOrEmpty()) R.drawable.twitter_disabled else R.drawable.ic_twitter
            }
            "Instagram" -> {
                handleHint = getString2(R.string.at_sign_text)
                atSymbol = getString2(R.string.hint_instagram_id)
                if(currentValue.isNullOrEmpty()) R.drawable.instagram_disabled else R.drawable.ic_instagram
            }
            "Youtube" -> {
                atSymbol = getString2(R.string.hint_youtube_id)
                handleHint = ""
                if(currentValue.isNullOrEmpty()) R.drawable.youtube_disabled else R.drawable.ic_youtube
            }
            else -> R.drawable.ic_facebook
        }
        accountIconImage.setImageResource(iconResourceId)
        accountHandle.text = handleHint
        etSocialId.hint = atSymbol

        if(currentValue!=null)
            // The text is set before the watcher is attached, so prefilling does not mark
            // hasChanges.
            etSocialId.setText(currentValue)

        etSocialId.addTextChangedListener(textWatcher)

        // With no changes, save acts like back, so an unchanged value is never sent.
        save_text_view.setTouchScaleFeedback {
             hideKeyboard(it)
            if(hasChanges)
                saveAccount()
            else
                hostActivity?.onBackPressed()
        }
        back_icon.setTouchScaleFeedback {
            hideKeyboard(it)
            if(hasChanges)
                showDiscardDialog()
            else
                hostActivity?.onBackPressed()
        }
        test_text_view.setTouchScaleFeedback {
            // The trimmed field text is passed unchanged, so a handle typed with "@" keeps it.
            openAccountLink(accountType,etSocialId.text.toString().trim())
        }

        val tryItOutText = when(accountType){
            "Facebook" -> getString2(R.string.facebook_hint_content_text)
            "Twitter" -> getString2(R.string.twitter_hint_content_text)
            "Instagram" -> getString2(R.string.instagram_hint_content_text)
            "Youtube" -> getString2(R.string.youtube_hint_content_text)
            "Spotify" -> getString2(R.string.spotify_hint_content_text)
            else -> ""
        }

        // Html.fromHtml renders markup held in the hint strings; an unknown type shows nothing.
        tvContentText.text = Html.fromHtml(tryItOutText)
        tvHintText.text = when(accountType){
            "Facebook" -> getString2(R.string.facebook_hint_header_text)
            "Twitter" -> getString2(R.string.twitter_hint_header_text)
            "Instagram" -> getString2(R.string.instagram_hint_header_text)
            "Youtube" -> getString2(R.string.youtube_hint_header_text)
            "Spotify" -> getString2(R.string.spotify_hint_header_text)
            else -> ""
        }
        hintImage.setImageResource(when(accountType){
            "Facebook" -> R.drawable.ic_facebook
            "Twitter" -> R.drawable.ic_twitter
            "Instagram" -> R.drawable.ic_instagram
            "Youtube" -> R.drawable.ic_youtube
            "Spotify" -> R.drawable.ic_spotify
            else -> R.drawable.ic_instagram
        })
        example_account.text = when(accountType){
            "Facebook" -> "https://www.facebook.com/ExampleApp"
            "Twitter" -> "@ExampleApp"
            "Instagram" -> "@exampleapp"
            "Youtube" -> "https://youtube.com/c/ExampleApp"
            "Spotify" -> "https://open.spotify.com/user/exampleuser"
            else -> ""
        }
        example_account.setTouchScaleFeedback {
            // removePrefix turns "@ExampleApp" into "ExampleApp", and the URL examples pass
            // through unchanged.
            openAccountLink(accountType,example_account.text.toString().trim().removePrefix("@"))
        }
    }

    private fun showDiscardDialog() {
        // The positive button discards and the negative button saves, so "Save" here goes through
        // saveAccount with its loader and error handling.
        RizzleDialog.newInstance(hostActivity,StatusType.ERROR)
                .setTitle(getString2(R.string.discard_changes_text))
                .setMessage(getString2(R.string.discard_changes_confirmation_text))
                .setPositiveText(getString2(R.string.text_discard))
                .setNegativeText(getString2(R.string.text_save))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog)  {
                        // Cleared first so that isPlaybackReady returns false during the back
                        // press and the dialog is not shown again.
                        hasChanges = false
                        hostActivity?.onBackPressed()
                    }
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        saveAccount()
                    }
                }).showInActivity()
    }

    private fun saveAccount(){
        // The loader is hidden in both the success and the error callback, so each path has
        // exactly one matching hide.
        postShowCommonLoader()
        // The subscription is kept in disposables, and the same trimmed text the test link uses is
        // what gets saved.
        disposables.addItemSafely(viewModel.updateSocialAccount(accountType,etSocialId.text.toString().trim())
                .subscribe({
                    hasChanges = false
                    postHideCommonLoader()
                    // RESULT_OK lets the host activity tell that the link was updated.
                    hostActivity?.setResult(Activity.RESULT_OK)
                    hostActivity?.onBackPressed()
                }) {
                    postHideCommonLoader()
                    // On error the screen stays open with hasChanges unchanged, so the user can
                    // retry or discard.
                    showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                })
    }

}

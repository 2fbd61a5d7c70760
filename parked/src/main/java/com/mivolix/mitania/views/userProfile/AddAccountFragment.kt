/*
 * Lets the user view and edit one social account identifier on their profile; the account type
 * comes from the host activity's intent. onCreate reads that type and the stored identifier from
 * the shared EditProfileViewModel, and setUpViews then fills the icon, prefix, hint, help text and
 * a sample account from them. A TextWatcher keeps accountEdited in step with the field and shows
 * or hides the save and test actions. Saving goes through the view model and closes the screen on
 * success; leaving with unsaved edits first asks whether to discard or save.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.EditProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class AddAccountFragment : BaseFragment() {
    /**
     * The account type name taken from the intent, or an empty string when the extra is missing;
     * it picks every per-type branch below.
     */
    private var account: String? = null
    /**
     * The identifier already stored for this account type, or null when none is stored or the type
     * is not recognised.
     */
    private var accountId: String? = null
    /**
     * True while the field differs from accountId; it decides whether save, back and system back
     * save, prompt or just close.
     */
    private var accountEdited = false
    private val model: EditProfileViewModel by activityViewModels()
    private val textChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The comparison is case-sensitive, so "Name" versus "name" counts as an edit. When
            // accountId is null nothing equals it, so any text change, even back to empty, marks
            // the account as edited.
            accountEdited = !s.toString().equals(accountId, false)
            if (accountEdited) {
                requireView().findViewById<TextView>(R.id.save_text_view).show()
            } else {
                requireView().findViewById<TextView>(R.id.save_text_view).hide()
            }
            // The test action needs something to open, so it is hidden entirely for an empty
            // field.
            if (s.toString().isEmpty()) {
                requireView().findViewById<TextView>(R.id.test_text_view).gone()
            } else {
                requireView().findViewById<TextView>(R.id.test_text_view).show()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    }

    companion object {
        private const val RIZZLE_INSTAGRAM_LINK = "@exampleapp"
        private const val RIZZLE_TWITTER_LINK = "@ExampleApp"
        private const val RIZZLE_FACEBOOK_LINK = "https://www.facebook.com/ExampleApp"
        private const val RIZZLE_SPOTIFY_LINK =
                "https://open.spotify.com/user/exampleuser"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_add_account, container, false)

    /**
     * setUpViews relies on account and accountId, which onCreate has already set because onCreate
     * runs before the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which matches none of the types and leaves
        // accountId null.
        account = activity?.intent?.getStringExtra("SOCIAL_ACCOUNT") ?: ""
        accountId = when (account) {
            "Facebook" -> model.userEntity?.socialLinks?.facebook
            "Twitter" -> model.userEntity?.socialLinks?.twitter
            "Instagram" -> model.userEntity?.socialLinks?.instagram
            "Youtube" -> model.userEntity?.socialLinks?.youtube
            "Spotify" -> model.userEntity?.socialLinks?.spotify
            else -> null
        }
    }

    private fun setUpViews() {
        requireView().findViewById<TextView>(R.id.header_label).text = account
        // With no stored identifier the test action starts hidden; the text watcher shows it again
        // once the field has text.
        if (accountId.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.test_text_view).gone()
        }
        // These defaults stay in place for an unrecognised type, which also falls back to the
        // enabled Facebook icon.
        var hintText: String = string(R.string.at_sign_text)
        var staticText: String = string(R.string.at_sign_text)
        // Each known type uses its disabled icon when nothing is stored yet. Only Twitter and
        // Instagram keep the at-sign prefix; the other types show no prefix.
        val icon = when (account) {
            "Twitter" -> {
                staticText = string(R.string.at_sign_text)
                hintText = string(R.string.hint_twitter_id)
                if (accountId.isNullOrEmpty()) R.drawable.twitter_disabled
                else R.drawable.ic_twitter
            }
            "Instagram" -> {
                staticText = string(R.string.at_sign_text)
                hintText = string(R.string.hint_instagram_id)
                if (accountId.isNullOrEmpty()) R.drawable.instagram_disabled
                else R.drawable.ic_instagram

            }
            "Facebook" -> {
                staticText = ""
                hintText = string(R.string.hint_facebook_id)
                if (accountId.isNullOrEmpty()) R.drawable.facebook_disabled
                else R.drawable.ic_facebook
            }
            "Youtube" -> {
                staticText = ""
                hintText = string(R.string.hint_youtube_id)
                if (accountId.isNullOrEmpty()) R.drawable.youtube_disabled
                else R.drawable.ic_youtube
            }
            "Spotify" -> {
                staticText = ""
                hintText = string(R.string.hint_spotify_id)
                if (accountId.isNullOrEmpty()) R.drawable.ic_spotify_inactive
                else R.drawable.ic_spotify
            }
            else -> R.drawable.ic_facebook
        }
        requireView().findViewById<ImageView>(R.id.icon_view).setImageResource(icon)
        requireView().findViewById<TextView>(R.id.static_text_view).text = staticText

        requireView().findViewById<EditText>(R.id.edit_text_view).hint = hintText
        // The stored value is filled in before the watcher is attached, so this setText does not
        // run afterTextChanged and accountEdited stays false.
        accountId?.let {
            requireView().findViewById<EditText>(R.id.edit_text_view).setText(it)
        }
        requireView().findViewById<EditText>(R.id.edit_text_view)
            .addTextChangedListener(textChangedListener)

        // Save with no edits simply closes the screen without calling the view model.
        requireView().findViewById<TextView>(R.id.save_text_view).touch {
            hideKeyBoard(it)
            if (accountEdited) {
                updateSocialAccount()
            } else {
                activity?.onBackPressed()
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).touch {
            hideKeyBoard(it)
            if (accountEdited) {
                showSaveDialog()
            } else {
                activity?.onBackPressed()
            }
        }
        // Opens the entered identifier, trimmed of surrounding spaces, in the matching app.
        requireView().findViewById<TextView>(R.id.test_text_view).touch {
            openSocialNetworkApp(
                account,
                requireView().findViewById<EditText>(R.id.edit_text_view).text.toString().trim()
            )
        }
        // Youtube has no help header or content here and falls into the empty-string branch, like
        // any unknown type.
        val headerText = when (account) {
            "Spotify" -> string(R.string.spotify_hint_header_text)
            "Facebook" -> string(R.string.facebook_hint_header_text)
            "Twitter" -> string(R.string.twitter_hint_header_text)
            "Instagram" -> string(R.string.instagram_hint_header_text)
            else -> ""
        }
        val contentText = when (account) {
            "Spotify" -> string(R.string.spotify_hint_content_text)
            "Facebook" -> string(R.string.facebook_hint_content_text)
            "Twitter" -> string(R.string.twitter_hint_content_text)
            "Instagram" -> string(R.string.instagram_hint_content_text)
            else -> ""
        }
        // The content string is parsed as HTML, so markup in the resource shows as formatting
        // instead of as literal tags.
        requireView().findViewById<TextView>(R.id.hint_content_text_view).text =
            Html.fromHtml(contentText)
        requireView().findViewById<TextView>(R.id.hint_header_text_view).text = headerText
        requireView().findViewById<AppCompatImageView>(R.id.example_account_icon).setImageResource(
            when (account) {
                "Facebook" -> R.drawable.ic_facebook
                "Twitter" -> R.drawable.ic_twitter
                "Instagram" -> R.drawable.ic_instagram
                "Spotify" -> R.drawable.ic_spotify
                else -> R.drawable.ic_instagram
            }
        )
        // Shows a sample identifier for the chosen type; Youtube and unknown types get an empty
        // sample.
        requireView().findViewById<TextView>(R.id.example_account).text = when (account) {
            "Facebook" -> RIZZLE_FACEBOOK_LINK
            "Twitter" -> RIZZLE_TWITTER_LINK
            "Instagram" -> RIZZLE_INSTAGRAM_LINK
            "Spotify" -> RIZZLE_SPOTIFY_LINK
            else -> ""
        }
        // A leading at-sign is dropped before opening, so "@ExampleApp" is passed on as
        // "ExampleApp"; the Facebook and Spotify samples have no at-sign and pass through
        // unchanged.
        requireView().findViewById<TextView>(R.id.example_account).touch {
            openSocialNetworkApp(
                account,
                requireView().findViewById<TextView>(R.id.example_account).text.toString().trim()
                    .removePrefix("@")
            )
        }
    }

    /**
     * Positive is the destructive discard choice and negative is save, so the two callbacks are
     * swapped against their usual meaning.
     */
    private fun showSaveDialog() {
        RizzleDialog.newInstance(activity)
            .setTitle(string(R.string.discard_changes_text))
            .setMessage(string(R.string.discard_changes_confirmation_text))
            .setPositiveText(string(R.string.text_discard))
            .setNegativeText(string(R.string.text_save))
            .destructivePositive()
            .setListener(object : DialogListener {
                override fun onNegativeAction(dialog: RizzleDialog) {
                    updateSocialAccount()
                }

                override fun onPositiveAction(dialog: RizzleDialog) {
                    // Clearing the flag first means this fragment's onBackPressed returns false
                    // instead of showing the dialog again.
                    accountEdited = false
                    activity?.onBackPressed()
                }

            }).show()
    }

    /**
     * Sends the trimmed field text for the current account type to the view model; the call is
     * added to subscriptions.
     */
    private fun updateSocialAccount() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
        // While this request runs, the progress bar stays visible.
        subscriptions += model.updateSocialAccount(
            account,
            requireView().findViewById<EditText>(R.id.edit_text_view).text.toString().trim()
        )
            .subscribe({
                // On success the flag is cleared before going back, and RESULT_OK tells the caller
                // activity that the profile changed.
                accountEdited = false
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.gone()
                activity?.setResult(Activity.RESULT_OK)
                activity?.onBackPressed()
            }, {
                // On failure the screen stays open with the edit still pending, so the user can
                // retry or discard.
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
            })
    }

    override fun onDestroyView() {
        // Detaches the watcher while the view still exists; the same listener object would
        // otherwise remain on an EditText that is being torn down.
        requireView().findViewById<EditText>(R.id.edit_text_view)
            .removeTextChangedListener(textChangedListener)
        super.onDestroyView()
    }

    /**
     * Returns true when it shows the discard-or-save dialog instead of going back, and false when
     * there is nothing unsaved, so the back action goes ahead.
     */
    override fun onBackPressed(): Boolean {
        return if (accountEdited) {
            showSaveDialog()
            true
        } else {
            false
        }
    }
}

/*
 * Lists the user's social accounts as five rows, each showing an icon, the platform name and
 * either the stored link or a prompt to add one, and sends taps to an add-account screen or, for
 * Spotify, to a login or an unlink menu. Every visible change goes through setState: LOADING shows
 * the common loader, while LOADED rebinds all rows from the activity-scoped UserProfileViewModel
 * and hides the loader. The host EditProfileActivity passes auth results in through the two
 * listener callbacks. An auth response runs authorize, and both its success and failure paths end
 * in LOADED, so the loader is hidden and the rows are read again.
 */
package com.alverio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.NoYoutubeAccount
import com.mivolix.mitania.views.userProfile.EditProfileActivity

/**
 * Implements both EditProfileActivity listener interfaces so the host activity can pass it auth
 * intents and the names of accounts that linked successfully.
 */
class LinkAccountFragment : BaseFragment(),
    EditProfileActivity.AuthResponseListener,
    EditProfileActivity.AuthSuccessListener {

    override fun getScreenName(): String = "LinkAccount"

    /**
     * Scoped to the host activity, so the same instance, and its currentUser, is shared with the
     * activity's other fragments.
     */
    private val viewModel by activityViewModels<UserProfileViewModel>()

    enum class LoadState { LOADING, LOADED }

    /**
     * Rebinds the rows each time the fragment starts, so links changed while it was stopped are
     * shown.
     */
    override fun onStart() { super.onStart(); setState(LoadState.LOADED) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_link_accounts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared header's right icon is unused here, and the left icon acts as back.
        requireView().findViewById<ImageView>(R.id.right_icon).makeInvisible()
        requireView().findViewById<ImageView>(R.id.left_icon).setDebouncedClickAction { goBack() }
        requireView().findViewById<TextView>(R.id.headingTV).text = getString(R.string.link_accounts_text)
        // Rows are bound here and again in onStart; binding can be repeated because each pass
        // overwrites the icon, texts and click action.
        setState(LoadState.LOADED)
    }

    override fun onAuthResponse(intent: Intent?) {
        // Only this action is handled; a null intent or any other action is ignored.
        when (intent?.action) {
            "com.mivolix.mitania.authresponse" -> {
                // The loader stays up until the subscription reaches setState(LOADED), either
                // directly on success or through showError.
                setState(LoadState.LOADING)
                (baseActivity as? EditProfileActivity)?.authorize(requireContext(), intent)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { setState(LoadState.LOADED) },
                        {
                            // A missing YouTube channel gets its own message; every other failure
                            // uses showError's default network text.
                            if (it is NoYoutubeAccount)
                                showError(getString2(R.string.error_no_youtube_channel))
                            else showError()
                        }
                    )?.let { disposables.addItemSafely(it) }
            }
        }
    }

    override fun onAuthSuccess(account: String) {
        // Refreshes only the row for the named account. Facebook, Twitter and any unknown name
        // fall through with no effect.
        when (account) {
            "Spotify" ->
                bindSocialRow("Spotify", requireView().findViewById(R.id.spotify_row))
            "Instagram" ->
                bindSocialRow("Instagram", requireView().findViewById(R.id.instagram_row))
            "Youtube" ->
                bindSocialRow("Youtube", requireView().findViewById(R.id.youtube_row))
        }
    }

    // ── State ─────────────────────────────────────────────────────────────────────

    private fun setState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> postShowCommonLoader()
            LoadState.LOADED -> {
                // Rows are only bound while the fragment's view exists
                if (view?.findViewById<View>(R.id.instagram_row) != null) bindAllRows()
                postHideCommonLoader()
            }
        }
    }

    /**
     * Reads currentUser once for each row; each call looks up its row's view by id again.
     */
    private fun bindAllRows() {
        bindSocialRow("Instagram", requireView().findViewById(R.id.instagram_row))
        bindSocialRow("Facebook", requireView().findViewById(R.id.facebook_row))
        bindSocialRow("Youtube", requireView().findViewById(R.id.youtube_row))
        bindSocialRow("Twitter", requireView().findViewById(R.id.twitter_row))
        bindSocialRow("Spotify", requireView().findViewById(R.id.spotify_row))
    }

    // ── Bind row ──────────────────────────────────────────────────────────────────

    private fun bindSocialRow(
        under: String,
        socialLink: View
    ) {
        // These defaults survive only when under matches no case: that row would show ic_facebook,
        // the given name and a null tag.
        var text: String? = null
        var icon = R.drawable.ic_facebook

        when (under) {
            "Youtube" -> {
                val ytLink = viewModel.currentUser?.socialLinks?.youtube
                // isNullOrEmpty treats an empty string as unlinked, and an empty string is exactly
                // what the Spotify unlink sends.
                if (!ytLink.isNullOrEmpty()) {
                    icon = R.drawable.ic_youtube
                    text = viewModel.currentUser?.socialLinks?.youtube
                } else {
                    icon = R.drawable.youtube_disabled
                    text = getString2(R.string.add_youtube_text)
                }
                // The tap goes to the add screen whether or not a link exists; Instagram, Twitter
                // and Facebook do the same.
                socialLink.setDebouncedClickAction { openSocialLink(under) }
            }

            "Instagram" -> {
                val instaLink = viewModel.currentUser?.socialLinks?.instagram
                if (!instaLink.isNullOrEmpty()) {
                    icon = R.drawable.ic_instagram
                    text = viewModel.currentUser?.socialLinks?.instagram
                } else {
                    icon = R.drawable.instagram_disabled
                    text = getString2(R.string.add_instagram_text)
                }
                socialLink.setDebouncedClickAction { openSocialLink(under) }
            }

            "Twitter" -> {
                val twitterLink = viewModel.currentUser?.socialLinks?.twitter
                if (!twitterLink.isNullOrEmpty()) {
                    icon = R.drawable.ic_twitter
                    text = viewModel.currentUser?.socialLinks?.twitter
                } else {
                    icon = R.drawable.twitter_disabled
                    text = getString2(R.string.add_twitter_text)
                }
                socialLink.setDebouncedClickAction { openSocialLink(under) }
            }

            "Facebook" -> {
                val fbLink = viewModel.currentUser?.socialLinks?.facebook
                if (!fbLink.isNullOrEmpty()) {
                    icon = R.drawable.ic_facebook
                    text = viewModel.currentUser?.socialLinks?.facebook
                } else {
                    icon = R.drawable.facebook_disabled
                    text = getString2(R.string.add_facebook_text)
                }
                socialLink.setDebouncedClickAction { openSocialLink(under) }
            }

            "Spotify" -> {
                val spotifyLink = viewModel.currentUser?.socialLinks?.spotify
                if (!spotifyLink.isNullOrEmpty()) {
                    icon = R.drawable.ic_spotify
                    text = viewModel.currentUser?.socialLinks?.spotify
                    // Spotify differs: a linked row opens the replace/unlink menu, and an unlinked
                    // row starts the Spotify login directly.
                    socialLink.setDebouncedClickAction {
                        showOptionsMenu()
                    }
                } else {
                    icon = R.drawable.ic_spotify_inactive
                    text = getString2(R.string.add_spotify_text)
                    socialLink.setDebouncedClickAction { replaceLinks() }
                }
            }
        }

        // Each row view must contain socialIcon, socialName and socialTag children.
        socialLink.apply {
            findViewById<AppCompatImageView>(R.id.socialIcon).setImageResource(icon)
            findViewById<TextView>(R.id.socialName).text = under
            findViewById<TextView>(R.id.socialTag).text = text
        }
    }

    private fun openSocialLink(account: String) {
        // The account name travels as an extra on the host activity's intent rather than as
        // fragment arguments, and it stays there until the next tap overwrites it.
        baseActivity?.intent?.putExtra("SOCIAL_ACCOUNT", account)
        // Added on the back stack so back returns to this list.
        baseActivity?.addFragment(AddSocialAccountFragment(), addToBackStack = true)
    }

    // Starts the Spotify login through the hosting activity
    private fun replaceLinks() {
        (baseActivity as EditProfileActivity).showSpotifyLogin(requireContext(), this)
    }

    /**
     * Offers two actions for a linked Spotify account: replace, which reruns the login, and
     * unlink.
     */
    private fun showOptionsMenu() {
        RizzleBottomSheet(requireContext()).apply {
            addRows(
                mutableListOf(
                    RizzleBottomSheetItem(
                        R.drawable.ic_edit_link,
                        getString2(R.string.text_replace_link),
                        { replaceLinks() }
                    ),
                    RizzleBottomSheetItem(
                        R.drawable.ic_delete_link,
                        getString2(R.string.text_unlink),
                        {
                            // Unlinking sends an empty link. On success, LOADED reads currentUser
                            // again, and an empty Spotify link there shows the inactive row and
                            // the add prompt.
                            disposables.addItemSafely(
                                viewModel.updateSocialAccount(
                                    "Spotify",
                                    ""
                                ).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ setState(LoadState.LOADED) }, { showError() })
                            )
                        }
                    )
                )
            )
            // The sheet is shown only after both rows are added.
            show()
        }
    }

    // ── Error helpers ─────────────────────────────────────────────────────────────

    private fun showError(message: String = getString2(R.string.network_error_text)) {
        // The message defaults to the generic network error text.
        showSnack(message, BaseActivity.SnackType.ERROR)
        // Going back to LOADED hides any loader started by LOADING and restores the rows, so a
        // failure never leaves the screen blocked.
        setState(LoadState.LOADED)
    }

    override fun onBackPressed(): Boolean = false
}

/*
 * Shows the user's linked social accounts as five rows, one each for Instagram, Facebook, Youtube,
 * Twitter and Spotify, and lets the user add, replace or unlink them. Every row is drawn from the
 * shared EditProfileViewModel's userEntity, and setState(LOADED) rebuilds all rows, so redrawing
 * after any change goes through it. Instagram, Twitter and Facebook rows open AddAccountFragment;
 * Youtube and Spotify start an auth sequence on the host EditProfileActivity or offer a
 * replace/unlink sheet. Results come back through onNewIntent and onAuthSuccess, and
 * setState(LOADING) shows the progress bar until LOADED hides it.
 */
package com.mivolix.mitania.views.userProfile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.NoYoutubeAccount
import com.mivolix.mitania.viewModels.EditProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem

import io.reactivex.android.schedulers.AndroidSchedulers

class LinkAccountsFragment : BaseFragment(), EditProfileActivity.OnNewIntent,
	EditProfileActivity.AuthSuccess {

	/**
	 * LOADING only shows the progress bar, while LOADED also redraws the rows from the view model.
	 */
	enum class VIEW_STATE {
		LOADING,
		LOADED
	}

	/**
	 * Scoped to the host activity, so it shares profile data with AddAccountFragment and the other
	 * edit-profile screens.
	 */
	val model: EditProfileViewModel by activityViewModels()

	private fun goToAddAccountFragment(socialNetwork: String) {
		// Passes the network name through the host activity's intent, not fragment arguments,
		// before pushing AddAccountFragment onto the back stack.
		baseActivity?.intent?.putExtra("SOCIAL_ACCOUNT", socialNetwork)
		baseActivity?.addFragment(AddAccountFragment(), addToBackStack = true)
	}

	/**
	 * Always ends in the LOADED state, so the spinner is hidden and the rows are redrawn from the
	 * current model.
	 */
	fun handleError(message: String = string(R.string.network_error_text)) {
		showSnack(message)
		setState(VIEW_STATE.LOADED)
	}

	/**
	 * This is a hard cast, so any host other than EditProfileActivity throws; the Youtube path
	 * uses a safe cast instead.
	 */
	private fun launchInstagramAuth() = (baseActivity as EditProfileActivity).launchInstagramAuthSequence(requireContext(),this)

	private fun launchSpotifyAuth() {
		(baseActivity as EditProfileActivity).launchSpotifyAuthSequence(requireContext(), this)
	}

	private fun launchYoutubeAuth() {
		// The spinner stays visible until onNewIntent receives the auth response and sets LOADED
		// again.
		setState(VIEW_STATE.LOADING)
		val activity = (baseActivity as? EditProfileActivity)
		activity?.launchYoutubeAuthSequence(requireContext())
	}

	fun setState(viewState: VIEW_STATE) {
		when (viewState) {
			VIEW_STATE.LOADING -> {
				requireView().findViewById<ProgressBar>(R.id.progress_bar)?.show()
			}
			VIEW_STATE.LOADED -> {
				// Rows are redrawn only when the layout contains them, and the progress bar is
				// hidden either way.
				if (requireView().findViewById<View>(R.id.instagram_row) != null)
					showSocialLinksData()
				requireView().findViewById<ProgressBar>(R.id.progress_bar)?.hide()
			}
		}
	}

	/**
	 * Picks the icon, subtitle and click action from the account name. For example, a Youtube link
	 * "mychannel" shows ic_youtube and "mychannel", and a click opens the replace/unlink sheet. A
	 * null or empty link shows youtube_disabled and the add text, and a click starts auth. Each
	 * call replaces the row's click listener.
	 */
	private fun setUpSocialLinksRow(account: String, element: View) {
		val drawable: Int
		val accountName: String?
		when (account) {
			"Instagram" -> {
				if (!model.userEntity?.socialLinks?.instagram.isNullOrEmpty()) {
					accountName = model.userEntity?.socialLinks?.instagram
					drawable = R.drawable.ic_instagram
				} else {
					accountName = string(R.string.add_instagram_text)
					drawable = R.drawable.instagram_disabled
				}
				element.click {
					goToAddAccountFragment(account)
				}
			}
			"Twitter" -> {
				if (!model.userEntity?.socialLinks?.twitter.isNullOrEmpty()) {
					accountName = model.userEntity?.socialLinks?.twitter
					drawable = R.drawable.ic_twitter
				} else {
					accountName = string(R.string.add_twitter_text)
					drawable = R.drawable.twitter_disabled
				}
				element.click {
					goToAddAccountFragment(account)
				}
			}
			"Youtube" -> {
				if (!model.userEntity?.socialLinks?.youtube.isNullOrEmpty()) {
					accountName = model.userEntity?.socialLinks?.youtube
					drawable = R.drawable.ic_youtube
					element.click {
						updateYoutubeSheet()
					}
				} else {
					accountName = string(R.string.add_youtube_text)
					drawable = R.drawable.youtube_disabled
					element.click {
						setState(VIEW_STATE.LOADING)
						val activity = (baseActivity as? EditProfileActivity)
						activity?.launchYoutubeAuthSequence(requireContext())
					}
				}
			}
			"Facebook" -> {
				if (!model.userEntity?.socialLinks?.facebook.isNullOrEmpty()) {
					accountName = model.userEntity?.socialLinks?.facebook
					drawable = R.drawable.ic_facebook
				} else {
					accountName = string(R.string.add_facebook_text)
					drawable = R.drawable.facebook_disabled
				}
				element.click {
					goToAddAccountFragment(account)
				}
			}
			"Spotify" -> {
				if (!model.userEntity?.socialLinks?.spotify.isNullOrEmpty()) {
					accountName = model.userEntity?.socialLinks?.spotify
					drawable = R.drawable.ic_spotify
					element.click {
						updateSpotifySheet()
					}
				} else {
					accountName = string(R.string.add_spotify_text)
					drawable = R.drawable.ic_spotify_inactive
					element.click {
						launchSpotifyAuth()
					}
				}
			}
			else -> {
				// An unrecognised name gets a placeholder icon, a null subtitle and no click
				// handler.
				drawable = R.drawable.ic_facebook
				accountName = null
			}
		}
		element.findViewById<AppCompatImageView>(R.id.icon).setImageResource(drawable)
		// The account name itself, such as "Spotify", is shown as the row's heading.
		element.findViewById<TextView>(R.id.account_label).text = account
		element.findViewById<TextView>(R.id.label).text = accountName
	}

	private fun showSocialLinksData() {
		setUpSocialLinksRow("Instagram", requireView().findViewById(R.id.instagram_row))
		setUpSocialLinksRow("Facebook", requireView().findViewById(R.id.facebook_row))
		setUpSocialLinksRow("Youtube", requireView().findViewById(R.id.youtube_row))
		setUpSocialLinksRow("Twitter", requireView().findViewById(R.id.twitter_row))
		setUpSocialLinksRow("Spotify", requireView().findViewById(R.id.spotify_row))
	}


	private fun updateInstagramSheet() {
		val bs = RizzleBottomSheet(requireContext())
		bs.addRows(arrayListOf(
			RizzleBottomSheetItem(R.drawable.ic_edit_link, string(R.string.text_replace_link), {
				launchInstagramAuth()
			}),
			RizzleBottomSheetItem(R.drawable.ic_delete_link, string(R.string.text_unlink), {
				// Unlinking sends an empty value, which is the same value setUpSocialLinksRow
				// treats as not linked.
				subscriptions += model.updateSocialAccount("Instagram", "")
					.l(AndroidSchedulers.mainThread())
					.n({
						setState(VIEW_STATE.LOADED)
					}, {
						handleError()
					})
			})
		))
		bs.show()
	}

	private fun updateSpotifySheet() {
		val bs = RizzleBottomSheet(requireContext())
		bs.addRows(arrayListOf(
			RizzleBottomSheetItem(R.drawable.ic_edit_link, string(R.string.text_replace_link), {
				launchSpotifyAuth()
			}),
			RizzleBottomSheetItem(R.drawable.ic_delete_link, string(R.string.text_unlink), {
				subscriptions += model.updateSocialAccount("Spotify", "")
					.l(AndroidSchedulers.mainThread())
					.n({
						setState(VIEW_STATE.LOADED)
					}, {
						handleError()
					})
			})
		))
		bs.show()
	}

	private fun updateYoutubeSheet() {
		val bs = RizzleBottomSheet(requireContext())
		bs.addRows(arrayListOf(
			RizzleBottomSheetItem(R.drawable.ic_edit_link, string(R.string.text_replace_link), {
				launchYoutubeAuth()
			}),
			RizzleBottomSheetItem(R.drawable.ic_delete_link, string(R.string.text_unlink), {
				// Unlike the other sheets, Youtube shows the error's own message rather than the
				// generic network text.
				subscriptions += model.updateSocialAccount("Youtube", "")
					.l(AndroidSchedulers.mainThread())
					.n({
						setState(VIEW_STATE.LOADED)
					}, { t ->
						handleError(t.getErrorMsg())
					})
			})
		))
		bs.show()
	}

	/**
	 * Only the matching row is refreshed, and any other account name is ignored.
	 */
	override fun onAuthSuccess(account: String) {
		when (account) {
			"Youtube" -> setUpSocialLinksRow(account, requireView().findViewById(R.id.youtube_row))
			"Spotify" -> setUpSocialLinksRow(account, requireView().findViewById(R.id.spotify_row))
			"Instagram" -> setUpSocialLinksRow(account, requireView().findViewById(R.id.instagram_row))
		}
	}

	override fun onBackPressed(): Boolean {
		return false
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_link_accounts, container, false)
	}

	override fun onNewIntent(intent: Intent?) {
		// Only the auth-response action is handled here, and every other intent is ignored.
		if (intent?.action != null && intent.action == "com.mivolix.mitania.authresponse") {
			setState(VIEW_STATE.LOADING)
			val activity = (baseActivity as? EditProfileActivity)
			// This is null when the host is not an EditProfileActivity, and then nothing is
			// subscribed.
			val completable = activity?.handleYoutubeAuthIntent(requireContext(), intent)
			if (completable != null) subscriptions += completable.l(AndroidSchedulers.mainThread())
				.n({
					setState(VIEW_STATE.LOADED)
				}, { t ->
					if (t is NoYoutubeAccount) handleError(string(R.string.error_no_youtube_channel))
					else handleError()
				})
		}
	}

	override fun onStart() {
		super.onStart()
		// Redraws the rows each time the fragment starts, so changes made elsewhere in the shared
		// model appear.
		setState(VIEW_STATE.LOADED)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The shared header is reused: the right icon is hidden and the left icon acts as back.
		requireView().findViewById<ImageView>(R.id.right_icon).hide()
		requireView().findViewById<ImageView>(R.id.left_icon).click {
			goToPreviousFragment()
		}
		requireView().findViewById<TextView>(R.id.header_text_view).text =
			getText(R.string.link_accounts_text)
		setState(VIEW_STATE.LOADED)
	}
}

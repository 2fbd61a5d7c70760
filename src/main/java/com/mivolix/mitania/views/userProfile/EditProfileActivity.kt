/*
 * Hosts the profile editing screens and links the user's YouTube, Instagram and Spotify accounts.
 * onCreate picks one fragment from the EDIT_TYPE extra, and fragments call into the launch and
 * login methods here. The YouTube path has two steps: launchYoutubeAuthSequence opens Google's
 * authorization screen under request code 100, onActivityResult forwards the returned intent to
 * the AuthResponseListener fragments, and authorize turns that intent into a token and saves the
 * channel. Instagram and Spotify instead take a token from a login dialog, read one profile field
 * and save it through UserProfileViewModel.updateSocialAccount while edit_profile_progress is
 * shown. Network work runs on the io scheduler, results are handled on the main thread, and
 * subscriptions go into disposables.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.rxkotlin.plusAssign
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.app.resources.gson
import com.alverio.AddSocialAccountFragment
import com.alverio.LinkAccountFragment
import com.dialogs.SpotifyLoginDialog
import com.nexus.math.hideView
import com.nexus.math.plusAssign
import com.nexus.math.setLightStatusBar
import com.nexus.math.showView
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.logging.Logger
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.NoYoutubeAccount
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.YoutubeDataModel
import kotlinx.android.synthetic.main.activity_edit_profile.*
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class EditProfileActivity : BaseActivity() {

    companion object {
        // Redirect target of the OAuth authorization flow
        val redirectUri: Uri = Uri.parse("com.mivolix.mitania:/oauth2callback")
    }

    /**
     * Activity-scoped view model; every link path ends in its updateSocialAccount, and the
     * Completable it returns decides whether the link counts as a success.
     */
    private val viewModel: UserProfileViewModel by viewModels()

    /**
     * Implemented by fragments that wait for the YouTube authorization result; onActivityResult
     * finds them by type among the current fragments, so a fragment that is not attached at that
     * moment gets nothing.
     */
    interface AuthResponseListener {
        fun onAuthResponse(intent: Intent?)
    }

    /**
     * Called after a social account has been saved, with the service name, which is "Instagram" or
     * "Spotify" in this class.
     */
    interface AuthSuccessListener {
        fun onAuthSuccess(serviceName: String)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code that launchYoutubeAuthSequence uses; results for any other
        // request code pass through untouched.
        if (requestCode == 100) {
            // Hand the authorization response to the fragments waiting for it
            data?.action = "com.mivolix.mitania.authresponse"
            // Every listener fragment receives the same intent; when data is null, no action is
            // set and each listener receives null.
            supportFragmentManager.fragments.filterIsInstance<AuthResponseListener>().forEach {
                it.onAuthResponse(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        window?.setLightStatusBar()
        // Only these three values add a fragment; a missing or unknown EDIT_TYPE leaves the
        // container empty. There is no saved-state check here, so the fragment is replaced on
        // every onCreate.
        when (intent.extras?.getString("EDIT_TYPE")) {
            "LINK_SOCIAL_ACCOUNT" -> {
                replaceFragment(LinkAccountFragment(), anim = Transition.NONE, addToBackStack = false)
            }
            "EDIT_SOCIAL_ACCOUNT" -> {
                replaceFragment(AddSocialAccountFragment(), anim = Transition.NONE, addToBackStack = false)
            }
            "EDIT_USER_DATA" -> {
                replaceFragment(EditProfileFragment.newInstance(), anim = Transition.NONE, addToBackStack = false)
            }
        }
    }

    /**
     * Starts the Google authorization for YouTube; the response comes back in onActivityResult
     * (request code 100) and is handed to the AuthResponseListener fragments, which call authorize.
     */
    fun launchYoutubeAuthSequence(context: Context) {
        // Google's authorization and token endpoints; the token endpoint travels with the request
        // and is used when authorize exchanges the code.
        val config = AuthorizationServiceConfiguration(
            Uri.parse("https://accounts.google.com/o/oauth2/v2/auth"),
            Uri.parse("https://oauth2.googleapis.com/token")
        )
        // Authorization-code flow with the client id from resources and the read-only YouTube
        // scope; the result is returned through redirectUri.
        val request = AuthorizationRequest.Builder(config, getString(R.string.default_web_client_id), ResponseTypeValues.CODE, redirectUri)
            .setScope("https://www.googleapis.com/auth/youtube.readonly")
            .build()
        val authService = AuthorizationService(context)
        // The request code must match the check in onActivityResult, or the response never reaches
        // the listener fragments.
        startActivityForResult(authService.getAuthorizationRequestIntent(request), 100)
        authService.dispose()
    }

    /**
     * Same flow as showSpotifyLogin: log in to Instagram, read the username and link it.
     */
    fun launchInstagramAuthSequence(context: Context, authSuccess: AuthSuccessListener) {
        // The login dialog is reused with "Instagram" as its service label; it passes a token to
        // onSuccess or an exception to onError.
        SpotifyLoginDialog(context, "Instagram", object: SpotifyLoginDialog.LoginCallback {

            override fun onSuccess(authToken: String?) {
                // Requests only the username field of the current user and sends the token as a
                // query parameter.
                disposables += NetworkClient.getData(
                    "https://graph.instagram.com/me?fields=username&access_token=$authToken"
                )
                .subscribeOn(Schedulers.io())
                .flatMapCompletable {
                    val username = JSONObject(it).optString("username")
                    // A missing or empty username fails the chain with NullResponse, which ends in
                    // the snackbar and log below, so no empty account is saved.
                    if (username.isNullOrEmpty()) throw NullResponse()
                    viewModel.updateSocialAccount("Instagram", username)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Progress is shown on subscribe and hidden in doFinally, so it disappears
                    // after success, error or disposal alike.
                    edit_profile_progress.showView()
                }
                .doFinally {
                    edit_profile_progress.hideView()
                }
                .subscribe({
                    // Runs only after the updateSocialAccount Completable has completed.
                    authSuccess.onAuthSuccess("Instagram")
                }, {
                    showSnack(R.string.network_error_text)
                    Logger.e(it)
                })
            }

            // Login failures show the same network error snackbar but, unlike request failures,
            // are not logged.
            override fun onError(e: Exception) {
                showSnack(R.string.network_error_text)
            }
        }).show()
    }

    // Exchanges the authorization code for a token and links the user's YouTube channel
    fun authorize(context: Context, intent: Intent): Completable = Completable.create { callback ->
        val response = AuthorizationResponse.fromIntent(intent)
        // AppAuth reads either a response or an exception from the intent; authState starts from
        // both so it can take the token response below.
        val ex = AuthorizationException.fromIntent(intent)
        val authState = AuthState(response, ex)
        if(response != null) {
            val authService = AuthorizationService(context)
            // Disposing the returned Completable disposes the AuthorizationService.
            callback.setCancellable { authService.dispose() }
            // Exchanges the one-time authorization code for tokens; the callback gets an exception
            // on failure and otherwise a tokenResponse.
            authService.performTokenRequest(response.createTokenExchangeRequest()) { tokenResponse, exception ->
                if(exception != null) {
                    callback.onError(exception)
                } else {
                    if(tokenResponse == null) {
                        callback.onError(NullResponse())
                        return@performTokenRequest
                    }
                    authState.update(tokenResponse, exception)
                    // Supplies an access token and lets AppAuth refresh it first if it has
                    // expired.
                    authState.performActionWithFreshTokens(authService) { accessToken, _, e ->
                        if(e != null) {
                            callback.onError(e)
                        } else {
                            // Asks for the signed-in user's channels, sending the token as a
                            // Bearer header; this inner subscription lives in the activity's
                            // disposables, not under the callback's cancellable.
                            disposables += NetworkClient.getData(
                                "https://www.googleapis.com/youtube/v3/channels?part=id&mine=true",
                                mapOf("Authorization" to String.format("Bearer %s", accessToken))
                            ).flatMapCompletable {
                                val data: YoutubeDataModel? = gson.fromJson(it, YoutubeDataModel::class.java)
                                if(data == null) {
                                    Completable.error(NullResponse())
                                } else {
                                    // Only an empty items list gives NoYoutubeAccount; a null list
                                    // does not compare equal to true here, so it falls through and
                                    // updateSocialAccount receives a null link.
                                    if(data.items?.isEmpty() == true) {
                                        Completable.error(NoYoutubeAccount())
                                    } else {
                                        // Only the first channel's link is saved; any other
                                        // channels are ignored.
                                        viewModel.updateSocialAccount("Youtube", data.items?.firstOrNull()?.channelLink)
                                    }
                                }
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    callback.onComplete()
                                },
                                { err ->
                                    callback.onError(err)
                                }
                            )
                        }
                    }
                }
            }
        } else {
            // The intent held no authorization response: fail with AppAuth's exception, or with
            // NullResponse when the intent holds neither.
            callback.onError(ex ?: NullResponse())
        }
    }

    /**
     * Logs in through the dialog with "Spotify" as its label, reads the current user's profile
     * link, saves the user id as the Spotify account and then reports "Spotify" through
     * authSuccess.
     */
    fun showSpotifyLogin(context: Context, authSuccess: AuthSuccessListener) {
        SpotifyLoginDialog(context, "Spotify", object: SpotifyLoginDialog.LoginCallback {

            override fun onSuccess(authToken: String?) {
                disposables += NetworkClient.getData(
                    "https://api.spotify.com/v1/me",
                    mapOf("Authorization" to "Bearer $authToken")
                )
                .subscribeOn(Schedulers.io())
                .flatMapCompletable {
                    // The profile link sits under external_urls.spotify; a missing object or field
                    // yields null or empty, which fails with NullResponse.
                    val url = JSONObject(it).optJSONObject("external_urls")?.optString("spotify")
                    if (url.isNullOrEmpty()) throw NullResponse()
                    // removePrefix keeps only the user id: a link with that prefix followed by abc
                    // is saved as abc, while a link without the prefix is saved whole.
                    viewModel.updateSocialAccount("Spotify", url.removePrefix("https://open.spotify.com/user/"))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    edit_profile_progress.showView()
                }
                .doFinally {
                    edit_profile_progress.hideView()
                }
                .subscribe({
                    authSuccess.onAuthSuccess("Spotify")
                }, {
                    showSnack(R.string.network_error_text)
                    Logger.e(it)
                })
            }

            // Login failures show the snackbar without logging.
            override fun onError(e: Exception) {
                showSnack(R.string.network_error_text)
            }
        }).show()
    }
}

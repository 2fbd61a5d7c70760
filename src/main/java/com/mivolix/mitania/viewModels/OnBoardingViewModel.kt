/*
 * Signs a user in through OnBoardingRepo with an optional Google ID token and reports the outcome
 * as a Completable. The reply is parsed as JSON, and the user object is saved locally before any
 * id or token is stored. Only after that save succeeds are the referrer preference cleared, the
 * credentials saved and programs fetched. A returning user completes normally, while a new user
 * ends with a NewUser error, so callers must treat that error as a successful registration.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.schedulers.Schedulers

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.NewUser
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.OnBoardingRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.saveUsers

import io.reactivex.Completable

import org.json.JSONArray
import org.json.JSONObject

class OnBoardingViewModel : BaseViewModel() {
    private val repo = OnBoardingRepo()
    private val programRepo = ProgramRepo()

    private fun fetchPrograms() {
        programRepo.fetchPrograms()
    }

    fun login(account: GoogleSignInAccount? = null): Completable =
        repo.login(account?.idToken)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // Expected reply: an object with "user" (holding "id"), "token" and "isNewUser". A
                // missing "user" gives NullResponse, and any other missing key makes getString or
                // getBoolean throw JSONException, which arrives as an error.
                val userJson = JSONObject(it)
                if (!userJson.has("user")) {
                    return@flatMapCompletable Completable.error(NullResponse())
                } else {
                    val user = userJson.getJSONObject("user")
                    val token = userJson.getString("token") ?: ""
                    val id = user.getString("id") ?: ""
                    val isNewUser = userJson.getBoolean("isNewUser")
                    // saveUsers gets a one-element array; an empty result means nothing was
                    // stored, so the failure is logged and returned before any credentials are
                    // written.
                    val savedUser = saveUsers(JSONArray().put(user))
                    if (savedUser.isEmpty()) {
                        val e = IllegalStateException("Unable to save user in realm")
                        ThirdPartyAnalytics.logNonFatalError(e)
                        return@flatMapCompletable Completable.error(e)
                    } else {
                        // From here on every step runs only for a user that was saved locally.
                        pref.put("referrer" to "")
                        UserManager.saveUserIdAndToken(id, token, UserManager.UserIdProvenance.REAL_USER)
                        fetchPrograms()
                        if (isNewUser) {
                            RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(RizzleEvent.registration_success))
                            // Every side effect is already done at this point; NewUser tells the
                            // caller to take the new-user path.
                            return@flatMapCompletable Completable.error(NewUser())
                        } else {
                            return@flatMapCompletable Completable.complete()
                        }
                    }
                }
            }

    /**
     * Both repos are cleared before the base class runs its own cleanup.
     */
    override fun onCleared() {
        repo.clear()
        programRepo.clear()
        super.onCleared()
    }
}

/*
 * Signs a Google account in by passing account?.I() to OnBoardingRepo.login and parsing the JSON
 * reply. A successful reply is saved to Realm and its id and token go to UserManager. The result
 * is then mapped to one of four outcomes: NullResponse, a save error, NewUser, or b.f(). The side
 * effects inside q (prefs, UserManager, fetchPrograms and analytics) run only after the user has
 * been saved, and ProgramRepo and ReferRepo are owned here and cleared with the view model.
 */
package com.zalvovel

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.sp.b
import com.sp.r
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.NewUser
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.OnBoardingRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.ReferRepo
import com.mivolix.mitania.models.responseModels.ReferralResponse
import org.json.JSONArray
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {

    private val onBoardingRepo = OnBoardingRepo()
    private val referRepo = ReferRepo()
    private val programRepo = ProgramRepo()


    /**
     * Logs in with the Google account's token and stores the returned user and session.
     * A first-time registration is signalled through [NewUser].
     */

        fun login(account: GoogleSignInAccount?, provenance: String): b {
        return onBoardingRepo.login(account?.I())
                .D(com.nq.a.d())
                .q { resp ->
                        val ob = JSONObject(resp)
                    // A reply without a "user" key ends with NullResponse before anything is
                    // saved.
                    if (!ob.has("user")) return@q b.o(NullResponse())
                        val user = ob.getJSONObject("user")
                        // org.json's getString and getBoolean throw JSONException when "token",
                        // "id" or "isNewUser" is absent, because only "user" is checked first.
                        val authToken = ob.getString("token") ?: ""
                        val id = user.getString("id") ?: ""
                        val newUser = ob.getBoolean("isNewUser")

                        val jsonArray = JSONArray().put(user)
                        // saveUsers receives a one-element array, and an empty returned collection
                        // counts as a failed save. That failure is logged as non-fatal and
                        // returned without touching prefs or UserManager.
                        if (saveUsers(jsonArray).isEmpty()) {
                            val error = IllegalStateException("Unable to save user in realm")
                            ThirdPartyAnalytics.logNonFatalError(error)
                            return@q b.o(error)
                        } else {
                            // These run for new and returning users alike: the stored referrer is
                            // cleared, the id and token are saved as REAL_USER, and then programs
                            // are fetched.
                            prefs().save("referrer" to "")
                            UserManager.saveUserIdAndToken(id, authToken, UserManager.UserIdProvenance.REAL_USER)
                            fetchPrograms()
                            // Only a new user triggers the registration_success event, which
                            // carries the caller's provenance.
                            if (newUser) {
                                Bundle().apply {
                                    putString("provenance", provenance)
                                    log(RizzleEvent.registration_success, this)
                                }
                                return@q b.o(NewUser())
                            } else {
                                return@q b.f()
                            }
                        }
                }


    }

    private fun fetchPrograms() {
        programRepo.fetchPrograms()
    }

    fun getReferralInfo(): r<ReferralResponse> = referRepo.getReferralInfo()

    /**
     * The repositories are cleared here before super.onCleared, which is the opposite order from
     * the other view models.
     */
    override fun onCleared() {
        onBoardingRepo.clear()
        referRepo.clear()
        programRepo.clear()
        super.onCleared()
    }
}

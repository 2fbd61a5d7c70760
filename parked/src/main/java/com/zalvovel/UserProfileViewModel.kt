/*
 * Wraps profile operations on the current user. Each repository response is parsed as JSON,
 * wrapped in a one-element JSONArray and persisted through saveUsers. The first saved user then
 * replaces currentUser. The getMe and verifyMe payloads are saved whole. The other calls save only
 * the object under the "user" key. currentUser starts from UserManager when the view model is
 * created.
 */
package com.zalvovel

import android.net.Uri
import com.sp.b
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import org.json.JSONArray
import org.json.JSONObject

class UserProfileViewModel : SocialActionsViewModel() {

    private val userProfileRepo = UserProfileRepo()
    var currentUser = UserManager.getCurrentUser()


    fun fetchCurrentUser(): b = userProfileRepo.getMe().m {
        // Wrapping the single object in a JSONArray lets saveUsers take it, and first() takes that
        // one saved user back.
        currentUser = JSONArray().put(JSONObject(it)).saveUsers().first()
    }.t()

    /**
     * Unlike the other update calls, this one passes com.rp.b.e() to w before handling the result.
     */
    fun removeProfile(): b = userProfileRepo.removeProfile().w(com.rp.b.e()).v {
        currentUser = JSONArray().put(JSONObject(it).optJSONObject("user")).saveUsers().first()
    }.t()

    fun updateProfilePic(uri: Uri?): b = userProfileRepo.updateProfilePic(uri).v {
        currentUser = JSONArray().put(JSONObject(it).optJSONObject("user")).saveUsers().first()
    }.t()

    fun updateSocialAccount(accountType: String?, accountId: String?): b = userProfileRepo.updateSocialAccount(accountType, accountId).m {
        currentUser = JSONArray().put(JSONObject(it).optJSONObject("user")).saveUsers().first()
    }.t()

    /**
     * Clears the one repository this view model owns after the parent's cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        userProfileRepo.clear()
    }

    fun verifyMe(): b{

        return  userProfileRepo.verifyMe().v {
            currentUser = JSONArray().put(JSONObject(it)).saveUsers().first()

        }.t()
    }

    fun updateUser(patch: UpdateMeInputPatch): b {
        return userProfileRepo.updateUser(patch).v {
            currentUser = JSONArray().put(JSONObject(it).optJSONObject("user")).saveUsers().first()
        }.t()
    }

}

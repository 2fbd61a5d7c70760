/*
 * Keeps the signed-in user's profile for an edit screen and wraps each UserProfileRepo profile
 * call in a Completable. Every call parses the JSON string the repo returns, stores it through
 * saveUsers, and puts the first stored user into userEntity, so the field follows the latest
 * successful server reply. getCurrentUser and verifyMe save the whole reply object. The remove,
 * update and social-account calls save only the reply's "user" object.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.android.schedulers.AndroidSchedulers

import android.net.Uri

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.User

import io.reactivex.Completable

import org.json.JSONArray
import org.json.JSONObject

class EditProfileViewModel: BaseViewModel() {
    private val repo: UserProfileRepo = UserProfileRepo()
    /**
     * Starts as the user UserManager holds when the view model is built. It becomes null if
     * saveUsers returns no users.
     */
    var userEntity: User? = UserManager.getCurrentUser()

    // Each call saves the returned user and completes without passing the response on
    fun getCurrentUser(): Completable {
        return Completable.fromSingle(repo.getMe()
                .doOnSuccess { s->
                    userEntity = saveUsers (JSONArray().put(JSONObject(s))).firstOrNull()
                })
    }

    override fun onCleared() {
        super.onCleared()
        // The repo is cleared together with this view model.
        repo.clear()
    }

    fun removeProfilePic(): Completable {
        // Only this call switches to the Android main thread before saving. The other calls run
        // saveUsers on whatever thread the repo's Single emits on.
        return Completable.fromSingle(repo.removeProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .map {s->
                            userEntity = saveUsers (
                                    JSONArray().put(JSONObject(s).optJSONObject("user"))
                            ).firstOrNull()
                })
    }

    fun updateProfilePic(uri: Uri): Completable {
        return Completable.fromSingle(repo.updateProfilePic(uri)
                .map {s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun updateSocialAccount(type: String, v: String): Completable {
        return Completable.fromSingle(repo.updateSocialAccount(type, v)
                .doOnSuccess { s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun updateUser(patch: UpdateMeInputPatch): Completable {
        return Completable.fromSingle(repo.updateUser(patch)
                .map { s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun verifyMe(): Completable {
        // Like getCurrentUser, this saves the whole reply object rather than a nested "user"
        // field.
        return Completable.fromSingle(repo.verifyMe()
                .map { s ->
                    userEntity = saveUsers(JSONArray().put(JSONObject(s))).firstOrNull()
                })
    }

}

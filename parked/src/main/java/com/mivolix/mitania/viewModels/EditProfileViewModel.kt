package com.mivolix.mitania.viewModels

import android.net.Uri

import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.User

import h.d.a
import h.d.d0.e.a.f_2

import org.json.JSONArray
import org.json.JSONObject

/**
 * userEntity starts as the cached current user and is replaced by whatever each request below
 * saves.
 */
class EditProfileViewModel: BaseViewModel() {
    private val repo: UserProfileRepo = UserProfileRepo()
    var userEntity: User? = UserManager.getCurrentUser()

    // Each call saves the returned user and completes without passing the response on
    fun getCurrentUser(): a {
        // Here the whole response body is the user object. The update calls below read it from the
        // "user" key instead.
        return f_2(repo.getMe()
                .i { s->
                    userEntity = saveUsers (JSONArray().put(JSONObject(s))).firstOrNull()
                })
    }

    override fun onCleared() {
        // The repo is cleared after the base cleanup so its own work stops once the view model is
        // gone.
        super.onCleared()
        repo.clear()
    }

    fun removeProfilePic(): a {
        return f_2(repo.removeProfile()
                .p(h.d.z.a.a.a())
                .o {s->
                            userEntity = saveUsers (
                                    JSONArray().put(JSONObject(s).optJSONObject("user"))
                            ).firstOrNull()
                })
    }

    fun updateProfilePic(uri: Uri): a {
        return f_2(repo.updateProfilePic(uri)
                .o {s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun updateSocialAccount(type: String, v: String): a {
        return f_2(repo.updateSocialAccount(type, v)
                .i { s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun updateUser(patch: UpdateMeInputPatch): a {
        return f_2(repo.updateUser(patch)
                .o { s->
                    userEntity = saveUsers (
                            JSONArray().put(JSONObject(s).optJSONObject("user"))
                    ).firstOrNull()
                })
    }

    fun verifyMe(): a {
        return f_2(repo.verifyMe()
                .o { s ->
                    userEntity = saveUsers(JSONArray().put(JSONObject(s))).firstOrNull()
                })
    }

}

package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.DeleteReasonsResponse

import h.d.a
import h.d.d0.e.a.b
import h.d.d0.e.a.c
import h.d.d0.e.e.e_2
import h.d.u

import org.json.JSONObject

class DeleteProfileViewModel: BaseViewModel() {
    private val repo = UserProfileRepo()
    var deleteAccountReason: String? = null
    var deleteAccountCustomReason: String? = null
    var deleteReasonsResponse : DeleteReasonsResponse? = null

    fun deleteUser(): a {
        // Both reasons are sent as they stand; either may still be null if the user never set it.
        return repo.deleteMe(deleteAccountReason ,deleteAccountCustomReason).l { success ->
            if(success) {
                b.f
            } else {
                // A false result becomes an error with a fixed message instead of completing.
                c(Exception("Error while deleting user"))
            }
        }.b(UserManager.logout())
    }

    // Reasons are fetched once and cached for later calls
    fun getDeleteAccountReasons(): u<DeleteReasonsResponse> {
        deleteReasonsResponse?.let {
            return u.n(it)
        }?: return repo.getDeleteReasons().k { str ->
            gson.d<DeleteReasonsResponse>(str, DeleteReasonsResponse::class.java)?.let {
                // Cached before returning, so later calls take the branch above and make no
                // request.
                deleteReasonsResponse = it

                u.n(deleteReasonsResponse)
            }?: e_2<DeleteReasonsResponse>(h.d.d0.b.a.h_2(
                NullResponse()
            ))
        }
    }

    // Logs out only when the server reports success
    fun bribeVel(): a {
        return repo.bribeVel().l { str ->
            JSONObject(str).optBoolean("success").takeUnless { it }?.let {
                c(NullResponse())
            }?: UserManager.logout()
        }
    }
}

/*
 * Stores the user object from an update response by wrapping it in a one-element array for
 * saveUsers.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.realm.saveUsers

import io.reactivex.functions.Function
import io.reactivex.Completable
import io.reactivex.CompletableSource

import org.json.JSONArray
import org.json.JSONObject

// Saves the "user" object of the update response, then completes
object UserSaveMapper : Function<String, CompletableSource>{
    override fun apply(it: String): CompletableSource {
        // Malformed JSON throws JSONException, which flatMapCompletable emits as an error.
        saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user")))
        return Completable.complete()
    }

}

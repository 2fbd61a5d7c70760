package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.realm.saveUsers

import h.d.c0.d_2 as Function
import h.d.d0.e.a.b as CompletableEmpty
import h.d.e_2 as CompletableSource

import j.f.g_2 as CollectionUtils

import org.json.JSONArray
import org.json.JSONObject

// Saves the "user" object of the update response, then completes
object UserSaveMapper : Function<String, CompletableSource>{
    override fun apply(it: String): CompletableSource {
        // saveUsers takes an array, so the one user object is wrapped in a one-element array.
        // JSONObject throws if the body is not valid JSON.
        CollectionUtils.n(saveUsers(JSONArray().put(JSONObject(it).optJSONObject("user"))))
        // The save has already run, so this returns an empty source.
        return CompletableEmpty.f
    }

}

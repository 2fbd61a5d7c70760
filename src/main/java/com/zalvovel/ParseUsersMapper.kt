/*
 * Saves the users.nodes array from a response string via saveUsers; a missing key passes null to
 * it.
 */
package com.zalvovel

import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.User
import org.json.JSONObject

object ParseUsersMapper: (String) -> List<User> {
    override fun invoke(s1: String): List<User> {
        val json = JSONObject(s1)
        return saveUsers(json.optJSONObject("users")?.optJSONArray("nodes"))
    }
}

/*
 * Stores a user as a Realm record and derives display and status values from its nested meta,
 * context, profile image and social links. Equality and hashing use only id. initInternalIds
 * copies that id into each nested object, so call it after id is set.
 */
package com.mivolix.mitania.models.responseModels

import androidx.annotation.Keep
import com.nexus.math.DeviceHelper
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserManager
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

@Keep
open class User: RealmObject() {
    @PrimaryKey
    var id: String = ""
    var name: String? = null
    var email: String? = null
    var phone: String? = null
    val firstName: String?
        get() = if(name != null && (name as String).contains(" ")) name!!.substring(0, name!!.indexOf(" ")) else name
    var dateOfBirth: String? = null
    var website: String? = null
    var bio: String? = null
    var username: String? = null
    var userNameUpdated: Boolean? = null
    var profileImage: UserProfileImage? = null
    var meta: UserMeta? = null
    var socialLinks: UserSocialLinks? = null
    var context: UserContext? = null
    /**
     * A null meta or languages list gives false; only an existing empty list counts.
     */
    val needsPersonalisation: Boolean
        get() = DeviceHelper.isPersonalisationEnabled() && (meta?.languages?.isEmpty() ?: false)

    var recentSearchTime: Long? = null
    var defaultLanguage: Language? = null

    val usernameAtFormat: String
        get() {
            val format = getString2(R.string.at_format_string)
            return format.format(username)
        }

    override fun equals(other: Any?) = id == (other as? User)?.id
    override fun hashCode(): Int = id.hashCode()

    val isVerified: Boolean
        get() = (meta?.userVerificationStatus?.equals("VERIFIED")
            ?: false)

    val isInstagramAdded: Boolean
        get() = !((socialLinks?.instagram?.isNullOrEmpty() ?: true)
            .or((socialLinks?.instagram?.isEmpty() ?: true)))

    val isMySelf: Boolean
        get() = id == UserManager.userId

    val lastActiveTimeInHrs: Float?
        get() = if (meta != null && meta?.lastActiveTime != null) ((System.currentTimeMillis() - meta?.lastActiveTime?.toLong()!!) /
                (/*ms min*/ 1000f * 60  /*min hr*/ * 60)) else null

    fun initInternalIds() {
        meta?.id = id
        context?.id = id
        profileImage?.id = id
        socialLinks?.id = id
    }

    override fun toString(): String {
        return "User id $id name $name user name $username email $email profile ${profileImage?.originalUrl}"
    }

    fun toggleFollowUser(set:Boolean) {
        context?.isFollowed = set
        // An unknown follower count stays null; otherwise following adds 1 and unfollowing
        // subtracts 1.
        meta?.followerCount = if(meta?.followerCount == null) null else meta?.followerCount?.plus(if (set) 1 else -1)
    }
}

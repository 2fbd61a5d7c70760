/*
 * Defines a post draft that Realm stores, holding its title, chosen users, categories, tags, the
 * channel to submit to, and the share, schedule and collaboration settings. The three list fields
 * start null and have private setters, so callers fill them through the set methods. Each set
 * method first creates an empty RealmList and then passes the new items to replaceAll. The nested
 * enums name post types, collaboration scopes and the schedule offsets, each offset with localized
 * labels.
 */
package com.mivolix.mitania.models.dataModels

import com.app.resources.getString
import com.nexus.math.capitalizeFirstLetter
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.User
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class PostData : RealmObject() {
    @PrimaryKey
    var id: String = ""
    var title: String? = null
    var selectedUsers: RealmList<User>? = null
        private set
    var submitToOtherChannel: Channel? = null
    var categories: RealmList<Category>? = null
        private set
    var collabScope: String? = null
    var shareType: String? = null
    var scheduledTime: String? = null
    /**
     * The default equals the name of PostType.REGULAR, but the field is a plain String, so nothing
     * limits it to the enum's names.
     */
    var type: String = "REGULAR"
    var tags: RealmList<String>? = null
        private set

    /**
     * This is true for any non-null shareType, whatever its value.
     */
    val isShareNeeded: Boolean get() = shareType != null

    // Not stored in Realm
    @Ignore
    var shareMediaPath: String? = null


    /**
     * The field may still be null on first use, so an empty RealmList is created before replaceAll
     * is called on it.
     */
    fun setCategories(categories: List<Category>) {
        if (this.categories == null) this.categories = RealmList()
        this.categories?.replaceAll(categories)
    }

    fun setSelectedUsers(users: List<User>) {
        if (selectedUsers == null) selectedUsers = RealmList()
        selectedUsers?.replaceAll(users)
    }

    fun setTags(tags: List<String>) {
        if (this.tags == null) this.tags = RealmList()
        this.tags?.replaceAll(tags)
    }

    /**
     * A list that was never set appears here as "null".
     */
    override fun toString(): String {
        return "$title $tags $submitToOtherChannel $selectedUsers"
    }

    enum class PostType {
        REGULAR, COLLAB_TEMPLATE, COLLABORATED, RESPONSE, REACTION, TEMPLATE, REMIX, GARVIVIK_TEMPLATE, TRANSITION, LOOP, TITAN, GARVIVIK_PLUS, MOTION_TRACKING
    }

    enum class CollabScope {
        PRIVATE, PUBLIC
    }


    /**
     * Each constant overrides both abstract methods. The full string is the constant's time label,
     * then a space, then the "from now" label run through capitalizeFirstLetter. The short string
     * is a separate schedule label.
     */
    enum class ScheduleTime {
        H1 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_1h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_1h)
            }
        },
        H2 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_2h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_2h)
            }
        },
        H4 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_4h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_4h)
            }
        },
        H8 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_8h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_8h)
            }
        },
        H12 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_12h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_12h)
            }
        },
        H24 {
            override fun getFullNamedString(): String {
                return "${getString(R.string.text_time_24h)} ${getString(R.string.text_from_now).capitalizeFirstLetter()}"
            }

            override fun getNamedString(): String {
                return getString(R.string.schedule_time_24h)
            }
        };

        abstract fun getFullNamedString(): String
        abstract fun getNamedString(): String
    }
}

/*
 * Lists user property names and keeps an "already logged" flag for each property in the
 * application's shared preferences. Constants that have a body override isOneTime from
 * PropertyExtra to true.
 */
package com.mivolix.mitania.analytics

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put

enum class UserProperty : PropertyExtra {
    channels_created,
    posts_created,
    collabs_created,
    templates_created,
    notifications_permission,
    channel_upgraded,
    rimix_lite_selected,
    is_guest,
    primary_language_selected,
    platform,
    feed_launch { override val isOneTime: Boolean = true },
    is_editor { override val isOneTime: Boolean = true },
    is_creator { override val isOneTime: Boolean = true },
    is_garvivik_tried { override val isOneTime: Boolean = true },
    is_nexus_tried { override val isOneTime: Boolean = true },
    is_titan_tried{override val isOneTime: Boolean = true },
    is_rimix_tried{override val isOneTime: Boolean = true },
    is_shared_own_post { override val isOneTime: Boolean = true },
    is_trends_tried { override val isOneTime: Boolean = true };

    /**
     * Keys carry a "property_" prefix, so channel_upgraded here and the ThirdPartyEvent constant
     * of the same name keep separate flags.
     */
    internal val isPropertyLogged: Boolean
        get() = RizzleApplication.prefs.getBoolean("property_$name", false)

    internal fun markPropertyLogged() {
        RizzleApplication.prefs.put("property_$name" to true)
    }
}

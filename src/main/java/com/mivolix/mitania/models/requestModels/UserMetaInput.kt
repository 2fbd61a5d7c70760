/*
 * Holds optional user settings nested in UpdateMeInputPatch as meta; tagPermission reuses an enum
 * from Queries.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.graphql.Queries

class UserMetaInput  {
    var deviceToken: String? = null
    var displayEarnings: String? = null
    var isLikedVideosPrivate: Boolean? = null
    var isSharedVideosPrivate: Boolean? = null
    var tagPermission: Queries.TAG_PERMISSION? = null
}

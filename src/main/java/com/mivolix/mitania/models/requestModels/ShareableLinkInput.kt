/*
 * Sharing request fields; platform is a val, so it always stays ShareOption.UNKNOWN.
 */
package com.mivolix.mitania.models.requestModels

import com.share.ShareOption

class ShareableLinkInput {
    var objectType: SHARING_OBJECT? = null
    val platform: ShareOption = ShareOption.UNKNOWN
    var objectId: String? = null
    var isInvite: Boolean? = null
}

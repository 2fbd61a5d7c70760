/*
 * Template video record in which Realm stores only id and thumbnailUrl, while the other URLs and
 * duration live only in memory.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

open class TemplateVideo: RealmObject() {
    @PrimaryKey
    var id: String = ""
    // Only id and thumbnailUrl are stored by Realm
    @Ignore
    var originalUrl: String? = null
    @Ignore
    var encodeUrl: String? = null
    @Ignore
    private var thumbnailGifUrl: String? = null
    var thumbnailUrl: String? = null
    @Ignore
    var firstFrameUrl: String? = null
    @Ignore
    var duration: Int? = null
    @Ignore
    var shareUrl: String? = null

    fun getGlideUrl(): String? = thumbnailGifUrl ?: thumbnailUrl

}

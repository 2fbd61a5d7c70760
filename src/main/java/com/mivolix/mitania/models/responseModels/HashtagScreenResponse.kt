/*
 * Groups a hashtag's metadata with its posts and similar-tags sections, all nullable.
 */
package com.mivolix.mitania.models.responseModels

class HashtagScreenResponse {
    var hashtagMeta: HashTag? = null
    var hashtagPosts: CommonSection? = null
    var similarTags: CommonSection? = null
}

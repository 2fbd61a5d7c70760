/*
 * Optional social link strings for a request; isValid is true once any one field is non-null.
 */
package com.mivolix.mitania.models.requestModels

class SocialLinksInput {
    var facebook: String? = null
    var twitter: String? = null
    var youtube: String? = null
    var instagram: String? = null
    var spotify: String? = null

    fun isValid(): Boolean {
        return facebook != null || twitter != null || youtube != null || instagram != null || spotify != null
    }
}

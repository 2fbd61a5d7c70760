/*
 * Carries one mutable, nullable image URL for a profile image request.
 */
package com.mivolix.mitania.models.requestModels

class ProfileImageInput {
    var originalUrl: String? = null
}

/*
 * Gathers optional user profile fields for an update; all start null, with meta, image,
 * social-link and category inputs nested as separate types.
 */
package com.mivolix.mitania.models.requestModels

class UpdateMeInputPatch {
    var bio: String? = null
    var name: String? = null
    var languages: List<String>? = null
    var meta: UserMetaInput? = null
    var profileImage: ProfileImageInput? = null
    var username: String? = null
    var categoriesV2: List<PatchCategory>? = null
    var socialLinks: SocialLinksInput? = null
    var website: String? = null
}

/*
 * Returns a new TagRizzlersRepo on each call, built with its no-argument constructor.
 */
package com.zalvovel

import com.mivolix.mitania.models.responseModels.TagRizzlersRepo

object NewTagUsersRepoFactory : () -> TagRizzlersRepo {
    override fun invoke() = TagRizzlersRepo()
}

/*
 * Stats are valid when non-null, the post is valid, UserManager.hasNoAccessToken is false and the
 * viewed duration is not negative.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.utils

import com.mivolix.mitania.models.UserManager

fun PlayerStats?.isValid(): Boolean {
    return this != null && (this.post?.isValid() == true && !UserManager.hasNoAccessToken && this.viewedDuration >= 0)
}

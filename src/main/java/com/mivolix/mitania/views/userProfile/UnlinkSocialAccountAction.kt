package com.mivolix.mitania.views.userProfile

/**
 * The "unlink" row of EditProfileFragment's sheet for a linked account: unlinks that account.
 */
open class UnlinkSocialAccountAction(
        private val fragment: EditProfileFragment,
        private val accountType: String
) : () -> Unit {
    override fun invoke() = fragment.unlinkSocialAccount(accountType)
}

class UnlinkInstagramAction(fragment: EditProfileFragment) : UnlinkSocialAccountAction(fragment, "Instagram")

class UnlinkSpotifyAction(fragment: EditProfileFragment) : UnlinkSocialAccountAction(fragment, "Spotify")

class UnlinkYoutubeAction(fragment: EditProfileFragment) : UnlinkSocialAccountAction(fragment, "Youtube")

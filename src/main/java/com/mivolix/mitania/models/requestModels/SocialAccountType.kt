/*
 * Turns a User's social link fields into a list of name and id pairs. Each of the five fixed
 * networks is checked in turn, and an entry is added only when that link is present and not blank.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.responseModels.User

data class SocialAccountType constructor(var accountName: String? = null, var accountId: String? = null) {

    companion object {

        /**
         * Returns null when the id is null or blank, or when the name is not one of the five
         * accepted spellings. Matching is exact, so a name like "facebook" returns null.
         */
        private fun fromUser(accountId: String?, accountName: String?): SocialAccountType? {
            if (accountId.isNullOrBlank() || accountName == null)
                return null
            return when (accountName) {
                "Facebook", "Twitter", "Spotify", "Instagram", "Youtube" -> setAccountData(accountId, accountName)
                else -> null
            }
        }

        private fun setAccountData(accountId: String?, accountName: String?): SocialAccountType {
            return SocialAccountType().apply {
                this.accountName = accountName
                this.accountId = accountId
            }
        }

        /**
         * Entries come out in the fixed order Facebook, Twitter, Spotify, Instagram, Youtube. A
         * null user or null socialLinks gives an empty list. For example, a facebook link "abc"
         * with a blank twitter link gives one Facebook entry.
         */
        fun getSocialAccounts(user: User?): List<SocialAccountType> {
            val socialAccountTypes = ArrayList<SocialAccountType>()
            with(socialAccountTypes) {
                clear()
                fromUser(user?.socialLinks?.facebook, "Facebook")?.let {
                    add(it)
                }
                fromUser(user?.socialLinks?.twitter, "Twitter")?.let {
                    add(it)
                }
                fromUser(user?.socialLinks?.spotify, "Spotify")?.let {
                    add(it)
                }
                fromUser(user?.socialLinks?.instagram, "Instagram")?.let {
                    add(it)
                }
                fromUser(user?.socialLinks?.youtube, "Youtube")?.let {
                    add(it)
                }
            }
            return socialAccountTypes
        }
    }

}

package com.mivolix.mitania.models.responseModels

import com.app.resources.getColor
import com.mivolix.mitania.R
import io.realm.RealmList
import io.realm.RealmObject

open class Prompt : RealmObject() {

    var id: String? = ""
    var text: String? = ""
    var addedByType: String? = null
    var author: PromptAuthor? = null
    /**
     * A null bounty, or a null flag inside it, makes isPromptBountyActive report true.
     */
    var bounty: BountyStatus? = null
    var context: PromptContext? = null
    var image: PromptImage? = null
    private var latestContributors: PromptLatestContributors? = null
    var meta: PromptMetaInfo? = null
    private var promptStatus: String? = null
    var source: PromptSource? = null
    var tags: RealmList<HashTag>? = null
    var recentSearchTime: Long? = null


    /**
     * Is Prompt Featured or Not
     */
    val isPromptFeatured: Boolean get() {
        val status = meta?.statusTag ?: ""
        // A null meta or null statusTag gives false, and the match is case-sensitive.
        return status.isNotEmpty() && status == "FEATURED"
    }

    /**
     * Check if the Prompt's bounty is active; true when not known
     */
    val isPromptBountyActive get() = bounty?.isBountyActive ?: true

    /**
     * Placeholder Color For Background, picked by index
     */
    fun getBackgroundPlaceholderColor(index: Int) = when (index.rem(5)) {
        // rem keeps the sign, so negative indices fall to the else branch: 7 gives color 2, -1
        // gives color 4.
        0 -> getColor(R.color.prompt_color_0)
        1 -> getColor(R.color.prompt_color_1)
        2 -> getColor(R.color.prompt_color_2)
        3 -> getColor(R.color.prompt_color_3)
        else -> getColor(R.color.prompt_color_4)
    }

    /**
     * Get Prompt Contributors And Contributors Count
     */
    fun getContributors(): List<PromptContributors> = latestContributors?.nodes ?: RealmList()

    /**
     * Read from meta, not from the size of getContributors(); a null meta gives 0.
     */
    fun getContributorsCount() = meta?.contributorCount ?: 0

    /**
     * Checks if the prompt is eligible to show contributors or not
     */
    fun isEligibleToShowContributors(): Boolean {
        // False for a null holder and for a null or empty nodes list.
        if (latestContributors == null || latestContributors?.nodes.isNullOrEmpty()) {
            return false
        }
        return true
    }

    /**
     * Check if Prompt was added by a USER
     */
    val isUserPrompt get() = addedByType != null && addedByType == "USER"

    /**
     * Check if Prompt is locked or not
     */
    val isPromptLocked get() = promptStatus != null && promptStatus == "LOCKED"

    /**
     * Check if prompt author is a verified author or not
     */
    fun isVerifiedAuthor() = author?.userVerificationStatus == "VERIFIED"
}

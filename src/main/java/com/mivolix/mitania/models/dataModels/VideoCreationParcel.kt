/*
 * Holds the data needed to start a video creation: the prompt shown to the user, the collab
 * creator and responder, remix ids, bounty and source tags, and the status of the feed post it
 * starts from. It can be stored by Realm and passed between Android components as a Parcelable. A
 * feed item fills it through updateInitiatorInfo, which copies the post and its user and then
 * hands the item's prompt to updatePrompt. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because the parcel stores values by position and not by name.
 */
package com.mivolix.mitania.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.Prompt
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Realm needs an open class with a no-argument constructor, and the Parcel constructor delegates
 * to it, so every field starts at its initializer before being overwritten.
 */
open class VideoCreationParcel() : RealmObject(),
        Parcelable {
    /**
     * Stays non-null: the Parcel constructor turns a null string read back into "".
     */
    var id: String = ""
    var promptId: String? = null
    var promptLeftIconUrl: String? = null
    var promptRightIconUrl: String? = null
    var promptImage: String? = null
    var promptTitle: String? = null
    var promptText: String? = null
    var isPromptTitle: Boolean? = null
    var isPromptFeatured: Boolean? = null
    var provenance: String? = null
    var parentFeedId: String? = null
    var channelId: String? = null
    var episode: Int? = null

    var collabCreatorId: String? = null
    var collabCreatorName: String? = null
    var collabCreatorProfileImageUrl: String? = null

    var collabResponderId: String? = null
    var collabResponderName: String? = null
    var collabResponderProfileImageUrl: String? = null

    var lockedPrompt: Boolean = false
    var collabPostId: String? = null

    var promptAuthorUserName: String? = null
    var promptAuthorId: String? = null
    var hashtags: String? = null

    /**
     * Filled in place by the Parcel constructor, so it must be initialized here and not left null.
     */
    var remixPostIds: RealmList<String> = RealmList()

    var bountyId: String? = null
    var nexusSource: String? = null
    var garvivikPlusReCreationPostId: String? = null

    // Status of the feed post a creation starts from (prompts' getVideoCreationData).
    var featured: Boolean = false
    var trending: Boolean = false
    var viewCount: Long = 0

    override fun toString(): String {
        return "Prompt id $promptId Prompt text $promptText " +
                "Left icon url $promptLeftIconUrl Right icon url $promptRightIconUrl " +
                "Prompt image $promptImage " +
                "Prompt title $promptTitle Is title prompt $isPromptTitle " +
                "Provenance $provenance Parent feed id $parentFeedId" +
                "Channel post id $channelId" +
                "Channel episode $episode" +
                "bountyId $bountyId"
    }

    /**
     * A null item leaves every field unchanged. Otherwise the post id and user details are copied
     * first, and then the prompt fields are set from the item's prompt.
     */
    fun updateInitiatorInfo(item: ForYouFeed?) {
        item?.let {
            collabPostId = it.id
            collabCreatorId = it.user?.id
            collabCreatorName = it.user?.name
            collabCreatorProfileImageUrl = it.user?.profileImage?.originalUrl
            updatePrompt(item.prompt)
        }
    }

    /**
     * A null prompt sets every prompt field here to null, except promptRightIconUrl, which is not
     * touched.
     */
    fun updatePrompt(prompt: Prompt?) {
        promptId = prompt?.id
        // The author's image goes left when present, otherwise the source's image takes its place
        if (!prompt?.author?.image?.url.isNullOrEmpty()) {
            promptLeftIconUrl = prompt?.author?.image?.url
            promptRightIconUrl = prompt?.source?.image?.url
        } else {
            // The right icon is not assigned in this branch, so it keeps its previous value. For
            // example, with an empty author image and a source image "s.png", left becomes "s.png"
            // and right is unchanged.
            promptLeftIconUrl = prompt?.source?.image?.url
        }
        // Uses the same fallback as the icons: an author name that is null or "" gives way to the
        // source name.
        promptTitle = if (!prompt?.author?.name.isNullOrEmpty()) prompt?.author?.name else prompt?.source?.name
        promptImage = prompt?.image?.url
        promptAuthorId = prompt?.author?.id
        promptAuthorUserName = prompt?.author?.userName
        promptText = prompt?.text
        isPromptTitle = prompt?.isUserPrompt
        isPromptFeatured = prompt?.isPromptFeatured
        bountyId = prompt?.bounty?.bountyId
    }

    /**
     * Each write here must match, in position and type, the read at the same step of the Parcel
     * constructor. Adding a field means adding it to both at the same place.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(promptId)
        parcel.writeString(promptLeftIconUrl)
        parcel.writeString(promptRightIconUrl)
        parcel.writeString(promptImage)
        parcel.writeString(promptTitle)
        parcel.writeString(promptText)
        // Null and false are both written as 0, so a null Boolean comes back as false after a
        // round trip.
        parcel.writeByte(if (isPromptTitle == true) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isPromptFeatured == true) 1.toByte() else 0.toByte())
        parcel.writeString(provenance)
        parcel.writeString(parentFeedId)
        parcel.writeString(channelId)
        // writeValue records a type tag, so a null episode survives. The constructor reads it back
        // with a safe cast.
        parcel.writeValue(episode)
        parcel.writeString(collabCreatorId)
        parcel.writeString(collabCreatorName)
        parcel.writeString(collabCreatorProfileImageUrl)
        parcel.writeString(collabResponderId)
        parcel.writeString(collabResponderName)
        parcel.writeString(collabResponderProfileImageUrl)
        parcel.writeByte(if (lockedPrompt) 1.toByte() else 0.toByte())
        parcel.writeString(collabPostId)
        parcel.writeString(promptAuthorUserName)
        parcel.writeString(promptAuthorId)
        parcel.writeString(hashtags)
        parcel.writeStringList(remixPostIds)
        parcel.writeString(bountyId)
        parcel.writeString(nexusSource)
        parcel.writeString(garvivikPlusReCreationPostId)
        parcel.writeByte(if (featured) 1.toByte() else 0.toByte())
        parcel.writeByte(if (trending) 1.toByte() else 0.toByte())
        parcel.writeLong(viewCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        // A null string read is replaced with "" so that the non-null id is kept.
        id = parcel.readString() ?: ""
        promptId = parcel.readString()
        promptLeftIconUrl = parcel.readString()
        promptRightIconUrl = parcel.readString()
        promptImage = parcel.readString()
        promptTitle = parcel.readString()
        promptText = parcel.readString()
        // Always yields true or false, never null, whatever the sender held.
        isPromptTitle = parcel.readByte() != 0.toByte()
        isPromptFeatured = parcel.readByte() != 0.toByte()
        provenance = parcel.readString()
        parentFeedId = parcel.readString()
        channelId = parcel.readString()
        episode = parcel.readValue(Int::class.java.classLoader) as? Int
        collabCreatorId = parcel.readString()
        collabCreatorName = parcel.readString()
        collabCreatorProfileImageUrl = parcel.readString()
        collabResponderId = parcel.readString()
        collabResponderName = parcel.readString()
        collabResponderProfileImageUrl = parcel.readString()
        lockedPrompt = parcel.readByte() != 0.toByte()
        collabPostId = parcel.readString()
        promptAuthorUserName = parcel.readString()
        promptAuthorId = parcel.readString()
        hashtags = parcel.readString()
        parcel.readStringList(remixPostIds)
        bountyId = parcel.readString()
        nexusSource = parcel.readString()
        garvivikPlusReCreationPostId = parcel.readString()
        featured = parcel.readByte() != 0.toByte()
        trending = parcel.readByte() != 0.toByte()
        viewCount = parcel.readLong()

    }

    /**
     * Android finds this object through the static CREATOR field to rebuild instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<VideoCreationParcel> {
        override fun createFromParcel(parcel: Parcel): VideoCreationParcel {
            return VideoCreationParcel(parcel)
        }

        override fun newArray(size: Int): Array<VideoCreationParcel?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Prunes the app's Realm database and the media files tied to it. cleanUpRealm runs a fixed series
 * of passes, each in its own realmExecute block. Feed entries not marked as cached are removed
 * first, so the later user, channel and prompt passes keep only what the remaining feed, stored
 * PostData and the most recent searches still point to. Most record types have a Children helper
 * that deletes rows in other tables sharing the record's id or videoId, and a FromDB wrapper that
 * calls it before deleting the record itself; the signed-in user's own user and channel records
 * are skipped. Drafts are removed through internalSegmentWrapperClear, which deletes a segment
 * wrapper's files, every row keyed by its id, its linked objects and finally the wrapper.
 */
package com.mivolix.mitania.models.realm

import com.nexus.math.deleteFile
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.mivolix.mitania.models.dataModels.FrameData
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.POST_STATUS
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.PostData
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelContext
import com.mivolix.mitania.models.responseModels.ChannelMeta
import com.mivolix.mitania.models.responseModels.ChannelStatus
import com.mivolix.mitania.models.responseModels.ChannelVideo
import com.mivolix.mitania.models.responseModels.ContextFeed
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Heatmap
import com.mivolix.mitania.models.responseModels.MetaFeed
import com.mivolix.mitania.models.responseModels.MusicContext
import com.mivolix.mitania.models.responseModels.MusicMeta
import com.mivolix.mitania.models.responseModels.PersonalisedNexus
import com.mivolix.mitania.models.responseModels.PostScene
import com.mivolix.mitania.models.responseModels.PostStatus
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptAuthor
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.models.responseModels.PromptCategoryIcon
import com.mivolix.mitania.models.responseModels.PromptCategoryImage
import com.mivolix.mitania.models.responseModels.PromptContext
import com.mivolix.mitania.models.responseModels.PromptContributorUrl
import com.mivolix.mitania.models.responseModels.PromptContributors
import com.mivolix.mitania.models.responseModels.PromptImage
import com.mivolix.mitania.models.responseModels.PromptLatestContributors
import com.mivolix.mitania.models.responseModels.PromptMetaInfo
import com.mivolix.mitania.models.responseModels.PromptSource
import com.mivolix.mitania.models.responseModels.PromptsData
import com.mivolix.mitania.models.responseModels.PromptsResponse
import com.mivolix.mitania.models.responseModels.TagContext
import com.mivolix.mitania.models.responseModels.TagMeta
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateMeta
import com.mivolix.mitania.models.responseModels.TemplateVideo
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UserContext
import com.mivolix.mitania.models.responseModels.UserMeta
import com.mivolix.mitania.models.responseModels.UserProfileImage
import com.mivolix.mitania.models.responseModels.UserSocialLinks
import com.mivolix.mitania.models.responseModels.Video
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse
import io.realm.Realm
import io.realm.Sort
import java.io.File

/**
 * The order matters: deleteFeed must run before deleteUsers, deleteChannels and deletePrompts,
 * because those passes treat any user, channel or prompt referenced from a ForYouFeed row as in
 * use. If the order were reversed, records referenced only by uncached feed entries would survive
 * this run.
 */
fun cleanUpRealm() {
    deleteFeed()
    deleteUsers()
    deleteChannels()
    deletePrompts()
    deleteVideoEffects()
    deleteGarvivikTransitionEffects()
    deletePipShape()
    deleteStaleSoundEffects()
    deleteRecentTracks()
    deleteRecentTemplates()
}

private fun deletePipShape() {
}

fun deleteStaleSoundEffects() {
}

/**
 * Collects the id of every segment's actualTransition across all segment wrappers. For each
 * Garvivik transition VideoEffect whose id is not in that set, it deletes the effect's local file.
 * The VideoEffect rows themselves stay in the database.
 */
private fun deleteGarvivikTransitionEffects() {
    realmExecute { realm ->
        val usedEffectIds = mutableSetOf<String>()
        realm.getAllSegmentWrappers().map { wr -> wr.segments }.forEach { segments ->
            segments.forEach { seg ->
                seg.actualTransition?.id?.let { id ->
                    usedEffectIds.add(id)
                }
            }
        }
        // An effect is affected only if both conditions hold. A transition used by any draft
        // segment keeps its file, and a non-transition effect is never touched here.
        realm.where(VideoEffect::class.java).findAll().filter { e -> !usedEffectIds.contains(e.id)  && e.isGarvivikTransition }.forEach { effect ->
            effect.localFilePath.deleteFile()
        }
    }
}


/**
 * Keeps a channel if its id is the submitToOtherChannel of some PostData, the channel of some
 * ForYouFeed entry, or one of the first RECENT_SEARCH_COUNT results of the recent-search query.
 * Every other channel goes through deleteChannelFromDB, which still spares the current user's
 * channel.
 */
fun deleteChannels() {
    realmExecute { realm ->
        val usableChannels = ArrayList<String>()
        realm.where(PostData::class.java).findAll().map { it.submitToOtherChannel }.forEach {
            it?.id?.let { channelId -> usableChannels.add(channelId) }
        }

        val feedChannels = ArrayList<String>()
        val feedChannelIds = (realm.where(ForYouFeed::class.java).findAll()
                .mapNotNull { (it.channel)?.id })
        feedChannels.addAll(feedChannelIds)

        // Last 20 searches
        val recentlySearchedChannels = ArrayList<String?>()
        // distinct keeps a single channel per recentSearchTime value. Channels that share a search
        // time with the kept one are not in these results, so they do not count as recently
        // searched.
        val searchedChannels = realm.where(Channel::class.java).distinct("recentSearchTime")
                .sort("recentSearchTime", Sort.DESCENDING).findAll()
        searchedChannels.forEachIndexed { index, channel ->
            // Only the first 20 most recent channels
            if(index < RECENT_SEARCH_COUNT) {
                recentlySearchedChannels.add((channel).id)
            }
        }

        // The keep-lists are ArrayLists, so each contains call is a linear scan. The cost grows
        // with the number of channels times the size of the lists.
        val unusedChannels = realm.where(Channel::class.java).findAll()
                .filter { (!usableChannels.contains((it.id)) && !feedChannels.contains((it.id))
                        && !recentlySearchedChannels.contains((it.id))) }
        unusedChannels.forEach { deleteChannelFromDB(realm, it) }
    }
}

private fun deleteFeed() {
    realmExecute { realm ->
        var unUsedFeed = realm.where(ForYouFeed::class.java).notEqualTo("isCached", true).findAll()
        unUsedFeed.forEach { feed ->
            deletePostChildren(realm, feed)
            feed.deleteFromRealm()
        }
    }
}

/**
 * Uses the same keep rules as deleteChannels. A user is kept if it appears in any PostData's
 * selectedUsers, is the user of a ForYouFeed entry, or is among the first RECENT_SEARCH_COUNT
 * distinct recent searches; all others are removed.
 */
private fun deleteUsers() {
    realmExecute { realm ->
        val usableUsers = ArrayList<String>()
        val postDataUsedUsers = (realm.where(PostData::class.java).findAll()
                .mapNotNull { it.selectedUsers?.map { it.id } })
        postDataUsedUsers.forEach { usableUsers.addAll(it) }

        val feedUsers = ArrayList<String>()
        val userIds = (realm.where(ForYouFeed::class.java).findAll()
                .mapNotNull { (it.user)?.id })
        feedUsers.addAll(userIds)

        // Last 20 searches
        val recentlySearchedUsers = ArrayList<String?>()
        val searchedUsers = realm.where(User::class.java).distinct("recentSearchTime")
                .sort("recentSearchTime", Sort.DESCENDING).findAll()
        searchedUsers.forEachIndexed { index, user ->
            // Only the first 20 most recent users
            if(index < RECENT_SEARCH_COUNT) {
                recentlySearchedUsers.add((user).id)
            }
        }

        val unusedUsers = realm.where(User::class.java).findAll()
                .filter { (!usableUsers.contains((it.id)) && !feedUsers.contains((it.id))
                        && !recentlySearchedUsers.contains((it.id))) }
        // deleteUserFromDB returns early for the current user, so that user survives even when
        // nothing references it.
        unusedUsers.forEach{ user -> deleteUserFromDB(realm, user)}
    }
}

/**
 * Keeps prompts referenced by feed entries or among the recent searches and deletes the rest with
 * their children. It then wipes all cached prompt listings and categories without any keep rule.
 */
private fun deletePrompts() {
    realmExecute { realm ->
        val feedPrompts = ArrayList<String>()
        val feedPromptIds = (realm.where(ForYouFeed::class.java).findAll()
                .mapNotNull { (it.prompt)?.id })
        feedPrompts.addAll(feedPromptIds)

        val recentlySearchedPrompts = ArrayList<String>()
        val searchedPrompts = realm.where(Prompt::class.java).distinct("recentSearchTime")
                .sort("recentSearchTime", Sort.DESCENDING).findAll()
        searchedPrompts.forEachIndexed { index, prompt ->
            // Only the first 20 most recent prompts
            if(index < RECENT_SEARCH_COUNT) {
                // Prompts with a null id are never added to the keep-list. As a result, the filter
                // below always treats them as unused.
                prompt.id?.let { promptId -> recentlySearchedPrompts.add(promptId) }
            }
        }

        // A prompt with a null id is deleted here, but deletePromptChildren skips its child rows
        // because it needs the id to find them.
        val unusedPrompts = realm.where(Prompt::class.java).findAll().filter {
            (!feedPrompts.contains(it.id) && !recentlySearchedPrompts.contains(it.id))
        }
        unusedPrompts.forEach{ prompt -> deletePromptFromDB(realm, prompt)}

        realm.where(PromptsResponse::class.java).findAll().deleteAllFromRealm()
        realm.where(PromptsData::class.java).findAll().deleteAllFromRealm()
        // Each category's image and icon rows share the category's id. They are removed before the
        // category, whose id would not be readable once it is deleted.
        realm.where(PromptCategory::class.java).findAll().forEach { category ->
            realm.where(PromptCategoryImage::class.java).equalTo("id", category.id).findAll()
                .deleteAllFromRealm()
            realm.where(PromptCategoryIcon::class.java).equalTo("id", category.id).findAll()
                .deleteAllFromRealm()
            category.deleteFromRealm()
        }
    }
}

/**
 * Treats the effects list of the first stored VideoEffectsResponse as the set in use and deletes
 * the local file of every other VideoEffect. Only files are removed; the rows stay. If no response
 * is stored, the list is empty and every effect's file is deleted.
 */
private fun deleteVideoEffects() {
    realmExecute { realm ->
        val usedEffects = realm.where(VideoEffectsResponse::class.java)
                .findFirst()?.effects?: listOf()

        val unusedEffects = realm.where(VideoEffect::class.java).findAll()
                .filter{ !usedEffects.contains(it) }
        unusedEffects.forEach { effect ->
            effect.localFilePath.deleteFile()
        }
    }
}

/**
 * Template child rows are keyed by the template's id. A null template or null id deletes nothing.
 */
private fun deleteTemplateChildren(realm: Realm, template: Template?) {
    template?.id?.let { tempId ->
        realm.where(TemplateVideo::class.java).equalTo("id", tempId).findAll()
                .deleteAllFromRealm()
        realm.where(TemplateMeta::class.java).equalTo("id", tempId).findAll()
                .deleteAllFromRealm()
    }
}

private fun deleteTemplateFromDB(realm: Realm, template: Template?) {
    deleteTemplateChildren(realm, template)
    template?.deleteFromRealm()
}

/**
 * A track's music rows are matched on the track's videoId, not on the track's own identity. They
 * are only deleted when that videoId is non-null.
 */
private fun deleteTrackChildren(realm: Realm, track: Track?) {
    track?.videoId?.let { videoId ->
        realm.where(MusicMeta::class.java).equalTo("videoId", videoId).findAll()
            .deleteAllFromRealm()
        realm.where(MusicContext::class.java).equalTo("videoId", videoId)
            .findAll().deleteAllFromRealm()
    }
}

private fun deleteTrackFromDB(realm: Realm, track: Track?) {
    deleteTrackChildren(realm, track)
    track?.deleteFromRealm()
}

private fun deleteUserChildren(realm: Realm, user: User?) {
    user?.id?.let { userId ->
        realm.where(UserMeta::class.java).equalTo("id", userId).findAll()
                .deleteAllFromRealm()
        realm.where(UserSocialLinks::class.java).equalTo("id", userId).findAll()
                .deleteAllFromRealm()
        realm.where(UserContext::class.java).equalTo("id", userId).findAll()
                .deleteAllFromRealm()
        realm.where(UserProfileImage::class.java).equalTo("id", userId).findAll()
                .deleteAllFromRealm()
    }
}

/**
 * A null user makes both calls below do nothing. The current user, where isMySelf is true, is
 * never deleted by this path.
 */
private fun deleteUserFromDB(realm: Realm, user: User?) {
    // Do not delete current user
    if (user?.isMySelf == true) {
        return
    }

    deleteUserChildren(realm, user)
    user?.deleteFromRealm()
}

/**
 * This method repeats the current-user guard from deleteChannelFromDB, so calling it directly also
 * leaves that channel's rows alone.
 */
private fun deleteChannelChildren(realm: Realm, channel: Channel?) {
    // Do not delete current user
    if (channel?.user?.isMySelf == true) {
        return
    }
    channel?.id?.let { channelId ->
        realm.where(ChannelVideo::class.java).equalTo("id", channelId).findAll()
                .deleteAllFromRealm()
        realm.where(ChannelMeta::class.java).equalTo("id", channelId).findAll()
                .deleteAllFromRealm()
        realm.where(ChannelContext::class.java).equalTo("id", channelId).findAll()
                .deleteAllFromRealm()
        realm.where(ChannelStatus::class.java).equalTo("id", channelId).findAll()
            .deleteAllFromRealm()
    }
}

/**
 * The channel is skipped when its linked user is the signed-in user. A channel with no user link
 * falls through and is deleted.
 */
private fun deleteChannelFromDB(realm: Realm, channel: Channel?) {
    // Do not delete current user
    if (channel?.user?.isMySelf == true) {
        return
    }

    deleteChannelChildren(realm, channel)
    channel?.deleteFromRealm()
}

/**
 * Post children live in many tables. Most are keyed by the post id in id, Heatmap by postId, and
 * tracks and music rows by videoId. The linked template is deleted last, through the feed's own
 * link.
 */
private fun deletePostChildren(realm: Realm, feed: ForYouFeed?) {
    val postId = feed?.id
    realm.where(MetaFeed::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(ContextFeed::class.java).equalTo("id", postId)
            .findAll().deleteAllFromRealm()
    realm.where(Video::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(PostStatus::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(PostScene::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(HashTag::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(TagMeta::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(TagContext::class.java).equalTo("id", postId).findAll()
            .deleteAllFromRealm()
    realm.where(Heatmap::class.java).equalTo("postId", postId).findAll()
            .deleteAllFromRealm()
    realm.where(Track::class.java).equalTo("videoId", postId).findAll()
            .deleteAllFromRealm()
    realm.where(MusicContext::class.java).equalTo("videoId", postId)
            .findAll().deleteAllFromRealm()
    realm.where(MusicMeta::class.java).equalTo("videoId", postId)
            .findAll().deleteAllFromRealm()
    realm.where(GarvivikTemplate::class.java).equalTo("id", postId).findAll()
        .deleteAllFromRealm()
    feed?.template?.deleteFromRealm()
}

/**
 * Matches every prompt child table on the prompt id. This includes the HashTag and tag tables that
 * deletePostChildren also clears by post id.
 */
private fun deletePromptChildren(realm: Realm, prompt: Prompt?) {
    prompt?.id?.let { pId ->
        realm.where(PromptMetaInfo::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(PromptContext::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(PromptImage::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(PromptSource::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(PromptAuthor::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(HashTag::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(TagMeta::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(TagContext::class.java).equalTo("id", pId).findAll()
                .deleteAllFromRealm()
        realm.where(PromptLatestContributors::class.java)
                .equalTo("id", pId).findAll().deleteAllFromRealm()
        realm.where(PromptContributorUrl::class.java)
                .equalTo("id", pId).findAll().deleteAllFromRealm()
        realm.where(PromptContributors::class.java)
                .equalTo("id", pId).findAll().deleteAllFromRealm()
    }
}

private fun deletePromptFromDB(realm: Realm, prompt: Prompt?) {
    deletePromptChildren(realm, prompt)
    prompt?.deleteFromRealm()
}

/**
 * Deletes one user, prompt, channel and hashtag per distinct recentSearchTime value, as returned
 * by each distinct query. The user and channel deletions go through the FromDB helpers, so the
 * signed-in user's records are still kept.
 */
fun deleteSearchData() {
    realmExecute { realm ->
        realm.where(User::class.java).distinct("recentSearchTime").findAll().forEach { user ->
            deleteUserFromDB(realm, user)
        }
        realm.where(Prompt::class.java).distinct("recentSearchTime").findAll().forEach { prompts ->
            deletePromptFromDB(realm, prompts)
        }
        realm.where(Channel::class.java).distinct("recentSearchTime").findAll().forEach { channel ->
            deleteChannelFromDB(realm, channel)
        }
        realm.where(HashTag::class.java).distinct("recentSearchTime")
            .findAll().deleteAllFromRealm()
    }
}

/**
 * Sorts templates, one per distinct search time, newest first, and deletes every one from index 21
 * on. Indices 0 to 20 are kept; with 25 results, indices 21 to 24 (four templates) and their
 * children are removed.
 */
fun deleteRecentTemplates() {
    realmExecute { realm ->

        val searchedTemplates = realm.where(Template::class.java)
            .distinct("recentSearchTime")
            .sort("recentSearchTime", Sort.DESCENDING).findAll()
        searchedTemplates.forEachIndexed { index, template ->
            // Delete everything past the most recent templates
            if (index > 20) {
                deleteTemplateFromDB(realm, template)
            }
        }
    }
}

/**
 * Uses the same cut as deleteRecentTemplates. Tracks at indices 0 to 20 of the newest-first
 * distinct list survive, and later ones are deleted together with their music rows.
 */
fun deleteRecentTracks() {
    realmExecute { realm ->
        val searchedTRacks = realm.where(Track::class.java)
                .distinct("recentSearchTime")
                .sort("recentSearchTime", Sort.DESCENDING).findAll()
        searchedTRacks.forEachIndexed { index, track ->
            // Delete everything past the most recent tracks
            if (index > 20) {
                deleteTrackFromDB(realm, track)
            }
        }
    }
}

/**
 * Clears every segment wrapper that getAllSegmentWrappersForUser returns for userId. Each one uses
 * clearMetaData's default of true, so its whole directory and pip data go too.
 */
fun deleteAllDrafts(userId: String?) {
    realmExecute(true) {
            innerRealm -> innerRealm.getAllSegmentWrappersForUser(userId).forEach {
        wrapper -> internalSegmentWrapperClear(innerRealm, wrapper) }
    }
}

/**
 * Searches only the first PersonalisedNexus for a template with the same id. It deletes that
 * template object itself, which also takes it out of the nexus list.
 */
fun deletePersonalisedNexusFromDB(template: Template) {
    realmExecute {
        val nexus = it.where(PersonalisedNexus::class.java).findFirst()
        nexus?.templates?.find { nexusTemplate -> nexusTemplate.id == template.id }?.deleteFromRealm()
    }
}

fun deleteAllPersonalisedNexusFromDB() {
    realmExecute {
        // The templates are deleted before the nexus because the list is reached through the nexus
        // object.
        val nexus = it.where(PersonalisedNexus::class.java).findFirst()
        nexus?.templates?.deleteAllFromRealm()
        nexus?.deleteFromRealm()
    }
}

/**
 * For each voice-over, it deletes the file at its path and then looks up the stored record by id.
 * That record is deleted only if the lookup finds one.
 */
fun deleteVoiceOvers(voiceOvers: List<VoiceOver>) {
    realmExecute { innerRealm ->
        voiceOvers.forEach {
            it.path.deleteFile()
            innerRealm.getVoiceOver(it.id)?.deleteFromRealm()
        }
    }
}

private fun deleteGarvivikPLusEffectsAndChildren(realm: Realm, videoId: String) {
    realm.where(GarvivikPlusEffect::class.java)
        .equalTo("videoId", videoId).findAll().deleteAllFromRealm()
    realm.where(GarvivikPlusPreset::class.java)
        .equalTo("videoId", videoId).findAll().deleteAllFromRealm()
}

/**
 * With clearMetaData true, it removes the whole base directory, the trimmed music file and pip
 * rows. With false, only loose files directly in the base directory go, and subdirectories and
 * PipVideoInfo rows are kept. Every row keyed by the wrapper id is then deleted, followed by the
 * linked objects and finally the wrapper.
 */
private fun internalSegmentWrapperClear(realm: Realm, segmentWrapper: SegmentWrapper, clearMetaData: Boolean =true) {
    val parentDir = File(segmentWrapper.baseDirectoryPath)

    if(clearMetaData) {
        parentDir.deleteRecursively()
        // trimmedLocalPath is read here, before deleteTrackFromDB deletes the music track further
        // down.
        segmentWrapper.musicTrack?.trimmedLocalPath?.deleteFile()
    } else {
        // Keep sub-directories, only remove loose files
        parentDir.listFiles()?.filter { !it.isDirectory }?.forEach { it.deleteRecursively() }
    }

    // The pip reaction file is deleted in both modes, even though its PipVideoInfo rows are kept
    // when clearMetaData is false.
    segmentWrapper.pipReactVideoInfo?.filePath?.deleteFile()

    // delete actual segment transitions
    segmentWrapper.segments.filter { it.actualTransition != null }.forEach { seg ->
        realm.where(VideoEffect::class.java).equalTo("id", seg.videoSegmentId).findAll().deleteAllFromRealm()
    }

    // delete all frames data
    realm.where(FrameData::class.java).equalTo("id", segmentWrapper.id).findAll().deleteAllFromRealm()

    // delete all segments
    realm.where(VideoSegment::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all sound effects
    realm.where(SoundEffect::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all voice overs
    realm.where(VoiceOver::class.java).equalTo("id", segmentWrapper.id).findAll().deleteAllFromRealm()

    // delete all scenes
    realm.where(Scene::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all labels
    realm.where(Label::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all tracks
    realm.where(Track::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all musicmeta
    realm.where(MusicMeta::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()
    // delete all musiccontext
    realm.where(MusicContext::class.java).equalTo("videoId", segmentWrapper.id).findAll().deleteAllFromRealm()

    // delete pip data
    if(clearMetaData) {
        realm.where(PipVideoInfo::class.java).equalTo("videoId", segmentWrapper.id).findAll()
            .deleteAllFromRealm()
    }

    // delete all stickers
    realm.where(Sticker::class.java).equalTo("videoId", segmentWrapper.id).findAll()
        .deleteAllFromRealm()

    deleteGarvivikPLusEffectsAndChildren(realm, segmentWrapper.id)

    // Linked objects are reached through the wrapper's own fields, so all of these deletions must
    // happen before the wrapper is deleted at the end.
    segmentWrapper.postData?.deleteFromRealm()
    segmentWrapper.videoCreationParcel?.deleteFromRealm()
    segmentWrapper.voiceOvers.deleteAllFromRealm()
    segmentWrapper.soundEffects.deleteAllFromRealm()
    val actualScenes = segmentWrapper.scenes
    actualScenes.forEach {
        it.soundEffects.deleteAllFromRealm()
        it.voiceOvers.deleteAllFromRealm()
    }
    segmentWrapper.videoFilters.deleteAllFromRealm()
    deleteTrackFromDB(realm, segmentWrapper.musicTrack)
    // Each template's category is deleted before the template, because the category is only
    // reachable through it.
    segmentWrapper.garvivikTemplate?.category?.deleteFromRealm()
    segmentWrapper.garvivikTemplate?.deleteFromRealm()
    segmentWrapper.titanTemplate?.category?.deleteFromRealm()
    segmentWrapper.titanTemplate?.deleteFromRealm()

    segmentWrapper.deleteFromRealm()
}

/**
 * A null id, or an id with no stored wrapper, deletes nothing.
 */
fun deleteSegmentWrapper(segmentWrapperId: String?, clearMetaData:Boolean =true) {
    realmExecute { innerRealm ->
        val wrapper = innerRealm.getSegmentWrapper(segmentWrapperId)
        wrapper?.let { w -> internalSegmentWrapperClear(innerRealm, w, clearMetaData) }
    }
}

/**
 * Clears every wrapper that is pending a scene download or a post update. Wrappers still in the
 * middle of creation are cleared only when they are empty and not a new camera transition post.
 */
fun deleteSegmentWrapperTrash() {
    realmExecute(true) { realm ->
        realm.getAllSegmentWrappersWithStatus(POST_STATUS.SCENE_DOWNLOAD_PENDING).forEach {
            wrapper -> internalSegmentWrapperClear(realm, wrapper)
        }
        realm.getAllSegmentWrappersWithStatus(POST_STATUS.POST_UPDATE).forEach {
            wrapper -> internalSegmentWrapperClear(realm, wrapper)
        }
        realm.getAllSegmentWrappersWithStatus(POST_STATUS.IN_MIDDLE_OF_CREATION).filter { wr ->
            wr.isEmpty && wr.cameraTransitionPost?.isNewTransitionPost != true
        }.forEach { wrapper ->
            internalSegmentWrapperClear(realm, wrapper)
        }
    }
}

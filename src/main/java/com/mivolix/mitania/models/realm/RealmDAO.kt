/*
 * Realm extension functions that read and write the app's locally cached models: segment wrappers
 * used as drafts and uploads, channels, users, templates, tracks, prompts, hashtags, effects and
 * search history. Lookups that take a detach flag return a live managed object by default, or an
 * unmanaged copy from copyFromRealm that still works after the Realm is closed. The top-level
 * functions without a receiver open their own Realm with realm().use and return copies, because
 * that instance is closed before they return. Some writers open their own transaction, while
 * saveSegmentWrapper expects the caller to have one open. Every recent-search list is capped by
 * RECENT_SEARCH_COUNT.
 */
package com.mivolix.mitania.models.realm

import com.app.resources.getGson
import io.realm.RealmList
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.Languages
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.POST_STATUS
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GarvivikSearch
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.PersonalisedNexus
import com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds
import com.mivolix.mitania.models.responseModels.PipShapesResponse
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.RecentMedia
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateSearch
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import java.io.File

/**
 * Returns every wrapper whatever its status, as live results that follow later writes.
 */
fun Realm.getAllSegmentWrappers() =
    where(SegmentWrapper::class.java)
        .findAll()

fun Realm.getAllSegmentWrappersForUser(userId: String?) =
    where(SegmentWrapper::class.java)
        .equalTo("userId", userId)
        .findAll()

/**
 * Status is stored as the enum constant's name string, so the match uses status.name rather than
 * the enum.
 */
fun Realm.getAllSegmentWrappersWithStatus(status: POST_STATUS) =
    where(SegmentWrapper::class.java)
        .equalTo("status", status.name)
        .findAll()


/**
 * Queue of wrappers still to upload: queued, failed or currently uploading, oldest createdAt
 * first.
 */
fun Realm.getAllPendingUploads() =
    where(SegmentWrapper::class.java)
        .equalTo("status", "IN_QUEUE")
        .or()
        .equalTo("status", "FAILED")
        .or()
        .equalTo("status", "UPLOADING")
        .sort("createdAt", Sort.ASCENDING)
        .findAll()

/**
 * Gives an empty list for a null or empty id, or when no wrapper has that id.
 */
fun getStickers(segmentId: String?): List<Sticker> {
    var stickers: List<Sticker> = ArrayList()
    if (segmentId.isNullOrEmpty()) return stickers
    // The copy is taken inside use, so the returned stickers stay readable after this Realm
    // closes.
    realm().use { realm ->
        realm.getSegmentWrapper(segmentId)?.let { segmentWrapper ->
            stickers = realm.copyFromRealm(segmentWrapper.stickers)
        }
    }
    return stickers
}

/**
 * Returns unmanaged copies of the given filters; the Realm opened here is closed before the list
 * is returned.
 */
fun getVideoFiltersCopy(filters: RealmList<RenderFilter>): List<RenderFilter> {
    return realm().use { realm -> realm.copyFromRealm(filters) }
}

/**
 * Follows the same steps as getStickers, copying the wrapper's labels instead.
 */
fun getLabels(segmentId: String?): List<Label> {
    var labels: List<Label> = ArrayList()
    if (segmentId.isNullOrEmpty()) return labels
    realm().use { realm ->
        realm.getSegmentWrapper(segmentId)?.let { segmentWrapper ->
            labels = realm.copyFromRealm(segmentWrapper.labels)
        }
    }
    return labels
}

/**
 * Only users that were ever searched have a recentSearchTime, newest first, at most
 * RECENT_SEARCH_COUNT (20) of them.
 */
fun Realm.getRecentUsers(): RealmResults<User> {
    return where(User::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll()
}

/**
 * Null id gives null; archived channels are skipped unless includeArchived is true.
 */
fun Realm.getChannel(id: String?, includeArchived: Boolean = false, detach: Boolean = false) = id?.let {
    val query = where(Channel::class.java)
        .equalTo("id", it)
        // RealmQuery methods modify the query they are called on, so the added condition applies
        // even though the return value is ignored.
        if (!includeArchived) query.equalTo("isArchived", false)
        val found = query.findFirst()
        if (detach) found?.let { channel -> copyFromRealm(channel) }
        else found
}

/**
 * A null userId returns a plain empty list, so the inferred result type is List<Channel> rather
 * than RealmResults.
 */
fun Realm.getChannelsForUser(userId: String?) = if(userId == null) emptyList() else where(Channel::class.java)
    .equalTo("user.id", userId)
    .findAll()

fun Realm.getRecentChannels(): RealmResults<Channel> {
    return where(Channel::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll()
}

fun Realm.getRecentTemplates(): RealmResults<Template> {
    return where(Template::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll()
}

fun Realm.getTemplate(id: String?) = id?.let {
    where(Template::class.java)
        .equalTo("id", id)
        .findFirst()
}

/**
 * With detach the whole result list is copied in one copyFromRealm call.
 */
fun Realm.getRecentTracks(detach: Boolean): List<Track> {
    return where(Track::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll().let { tracks ->
            if(detach) copyFromRealm(tracks)
            else tracks
        }
}

fun Realm.getRecentPrompts(): RealmResults<Prompt> {
    return where(Prompt::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll()
}

/**
 * Returns null for a null id or an unknown id, and an unmanaged copy only when detach is true.
 */
fun Realm.getPrompt(id: String?, detach: Boolean = false): Prompt? {
    return id?.let {
        val propmt = where(Prompt::class.java)
            .equalTo("id", it)
            .findFirst()
        if(detach) propmt?.let { prompt -> copyFromRealm(prompt) }
        else propmt
    }
}

fun Realm.getSticker(id: String?): Sticker? {
    return id?.let {
        where(Sticker::class.java)
            .equalTo("id", it)
            .findFirst()
    }
}

fun Realm.getLabel(id: String?): Label? {
    return id?.let {
        where(Label::class.java)
            .equalTo("id", it)
            .findFirst()
    }
}

fun Realm.getVoiceOver(id: String?): VoiceOver? {
    return id?.let {
        where(VoiceOver::class.java)
            .equalTo("id", it)
            .findFirst()
    }
}

fun Realm.getTrack(id: String?, detach: Boolean = false): Track? {
    return id?.let {
        val track = where(Track::class.java)
            .equalTo("id", it)
            .findFirst()
        if(detach) track?.let { found -> copyFromRealm(found) }
        else track
    }
}

/**
 * Hashtags are looked up by name, not by an id field.
 */
fun Realm.getTag(name: String?, detach: Boolean = false): HashTag? {
    return name?.let {
        val hashTag = where(HashTag::class.java)
            .equalTo("name", it)
            .findFirst()
        if(detach) hashTag?.let { tag -> copyFromRealm(tag) }
        else hashTag
    }
}

fun Realm.getRecentHashTags(): RealmResults<HashTag> {
    return where(HashTag::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .findAll()
}

/**
 * Null id or unknown id gives null; detach returns an unmanaged copy that can be edited outside a
 * transaction.
 */
fun Realm.getSegmentWrapper(id: String?, detach: Boolean = false): SegmentWrapper? {
    return id?.let {
        val found = where(SegmentWrapper::class.java)
            .equalTo("id", it)
            .findFirst()
        if(detach) found?.let { wrapper -> copyFromRealm(wrapper) }
        else found
    }
}

/**
 * Stamps the draft id on the wrapper and on each child that carries it, then stores the wrapper
 * (an earlier stored draft with that id is updated). Call it inside a transaction.
 */
fun Realm.saveSegmentWrapper(videoId: String, segmentWrapper: SegmentWrapper) {
    // Ids are stamped before copyToRealmOrUpdate so the stored record and its children all carry
    // videoId.
    segmentWrapper.id = videoId
    segmentWrapper.videoCreationParcel?.id = videoId
    segmentWrapper.postData?.id = videoId
    segmentWrapper.musicTrack?.videoId = videoId
    segmentWrapper.pipReactVideoInfo?.videoId = videoId
    copyToRealmOrUpdate(segmentWrapper)
}

fun Realm.getUser(id: String?, detach: Boolean = false): User? {
    return id?.let {
        val user = where(User::class.java)
            .equalTo("id", it)
            .findFirst()
        if(detach) user?.let { found -> copyFromRealm(found) }
        else user
    }
}

/**
 * A null array gives an empty list; ids with no stored user are simply absent, and the results
 * need not follow the array's order.
 */
fun Realm.getUsers(ids: Array<String>?): List<User> {
    return ids?.let {
        where(User::class.java)
            .`in`("id", it)
            .findAll()
    } ?: emptyList()
}

fun Realm.getJourney(id: String?): Journey? {
    return id?.let {
        where(Journey::class.java)
            .equalTo("id", it)
            .findFirst()
    }
}

/**
 * Scenes are keyed by their file path rather than an id.
 */
fun Realm.getScene(filePath: String?): Scene? {
    return filePath?.let {
        where(Scene::class.java)
            .equalTo("filePath", it)
            .findFirst()
    }
}

/**
 * Unlike getAllPendingUploads this leaves out FAILED wrappers and applies no sort.
 */
fun Realm.getAllSegmentWrappersUploadingAndInQueue(): RealmResults<SegmentWrapper> {
    return where(SegmentWrapper::class.java)
        .equalTo("status", "UPLOADING")
        .or()
        .equalTo("status", "IN_QUEUE")
        .findAll()
}

fun Realm.getPost(id: String?, detach: Boolean = false): ForYouFeed? {
    return id?.let {
        val pos = where(ForYouFeed::class.java)
            .equalTo("id", it)
            .findFirst()
        if(detach) pos?.let { post -> copyFromRealm(post) }
        else pos
    }
}

fun Realm.getPipShapesResponse(detach: Boolean = false): PipShapesResponse? {
    val resp = where(PipShapesResponse::class.java)
        .findFirst()
    return if(detach) resp?.let { copyFromRealm(it) }
    else resp
}

fun Realm.getDeviceSelectedLanguages(): Languages {
    return Languages(copyFromRealm(where(Language::class.java)
        .equalTo("isDeviceSelected", true)
        .findAll()))
}

/**
 * Example: ids [b, a, x] with posts a and b stored gives [b, a]; x is dropped, and an id repeated
 * in the list adds its post twice.
 */
fun Realm.getPosts(ids: List<String>?, detach: Boolean = false): List<ForYouFeed> {
    return ids?.let { ids ->
        val allPosts = where(ForYouFeed::class.java)
            .`in`("id", ids.toTypedArray())
            .findAll()
        // keep the order of the requested ids
        val orderedPosts = mutableListOf<ForYouFeed>()
        // Each id scans allPosts linearly, so the cost grows with ids times matches.
        for(id in ids) {
            allPosts.firstOrNull {
                it.id == id
            }?.let {
                orderedPosts.add(it)
            }
        }
        // With detach the ordered list of managed posts is copied, keeping the same order.
        if(detach) copyFromRealm(orderedPosts)?.toList() ?: emptyList()
        else orderedPosts
    } ?: emptyList()
}

/**
 * Counts the same statuses as getAllSegmentWrappersUploadingAndInQueue without loading them.
 */
fun Realm.getCountOfWrappersUploadingAndInQueue(): Long {
    return where(SegmentWrapper::class.java)
        .equalTo("status", "UPLOADING")
        .or()
        .equalTo("status", "IN_QUEUE")
        .count()
}

/**
 * All drafts as defined by draftsQuery, newest createdAt first.
 */
fun Realm.getAllDrafts(): RealmResults<SegmentWrapper> {
    return draftsQuery()
        .sort("createdAt", Sort.DESCENDING)
        .findAll()
}

/**
 * Only a creation in progress with at least one segment counts; the newest such wrapper wins.
 */
fun Realm.videoInMiddleOfCreation(detach: Boolean = false): SegmentWrapper? {
    val draft = where(SegmentWrapper::class.java)
        .equalTo("status", POST_STATUS.IN_MIDDLE_OF_CREATION.name)
        .isNotEmpty("segments")
        .sort("createdAt", Sort.DESCENDING)
        .findFirst()
    return if(detach) draft?.let { copyFromRealm(it) }
    else draft
}

/**
 * The first element of the newest-first draft list, or null when there are no drafts.
 */
fun Realm.mostRecentDraft() = getAllDrafts().let { allDrafts -> if (allDrafts.isEmpty()) null else allDrafts.first() }

/**
 * UserManager.userId is read on each call; no sort is applied, so which active channel comes first
 * is not fixed here.
 */
fun Realm.getFirstActiveChannel() = where(Channel::class.java)
    .equalTo("isArchived", false)
    .equalTo("user.id", UserManager.userId)
    .findFirst()

/**
 * The sort is applied to the results after findAll, newest date first.
 */
fun Realm.getActiveChannels() = where(Channel::class.java)
    .equalTo("isArchived", false)
    .equalTo("user.id", UserManager.userId)
    .findAll()
    .sort("date", Sort.DESCENDING)

fun Realm.getArchivedChannels() = where(Channel::class.java)
    .equalTo("isArchived", true)
    .equalTo("user.id", UserManager.userId)
    .findAll()
    .sort("date", Sort.DESCENDING)

fun Realm.getDraftsCount() = draftsQuery().count()

/**
 * Opens and closes its own Realm, so it can be called without one.
 */
fun getDraftsCount() = realm().use { it.getDraftsCount() }

/**
 * A draft is any wrapper whose status is not one of these three, so uploaded, queued or failed
 * wrappers also count.
 */
fun Realm.draftsQuery(): RealmQuery<SegmentWrapper> = where(SegmentWrapper::class.java)
    .notEqualTo("status", POST_STATUS.SCENE_DOWNLOAD_PENDING.name)
    .notEqualTo("status", POST_STATUS.COLLAB_RESPONDER_UPLOADING.name)
    .notEqualTo("status", POST_STATUS.IN_MIDDLE_OF_CREATION.name)

/**
 * Opens its own transaction, and Realm does not allow nested transactions, so this must not be
 * called while one is already open.
 */
fun Realm.updateBookmarkStatus(effectId: String, isBookmarked: Boolean) {
    // contains matches effectId as a substring of the id, and only recently searched effects are
    // considered; the first match gets the flag.
    executeTransaction {
        where(SoundEffect::class.java)
            .isNotNull("recentSearchTime")
            .contains("id", effectId)
            .findFirst()?.isSaved = isBookmarked
    }
}

/**
 * Trims the stored history to its first five entries, then returns an unmanaged copy, or null when
 * no record exists.
 */
fun Realm.getGarvivikSearchHistory() =
    where(GarvivikSearch::class.java)
        .findFirst()
        ?.let {
            // Example: with 8 entries, indices 5 to 7 are removed and the trim is stored.
            if(it.history.size > 5) {
                // The trim is written here, so this getter also cannot be called inside another
                // transaction.
                executeTransaction { _ ->
                    it.history.subList(5, it.history.size).clear()
                }
            }
            return@let copyFromRealm(it)
        }

/**
 * Same trim-to-five and copy steps as getGarvivikSearchHistory, applied to the template search
 * record.
 */
fun Realm.getNexusSearchHistory() =
    where(TemplateSearch::class.java)
        .findFirst()
        ?.let {
            if(it.history.size > 5) {
                executeTransaction { _ ->
                    it.history.subList(5, it.history.size).clear()
                }
            }
            return@let copyFromRealm(it)
        }

/**
 * Recently used effects, newest first, with distinct on name; each result is copied separately
 * into an unmanaged object.
 */
fun Realm.getRecentSoundEffects(): List<SoundEffect> {
    return where(SoundEffect::class.java)
        .isNotNull("recentSearchTime")
        .sort("recentSearchTime", Sort.DESCENDING)
        .limit(RECENT_SEARCH_COUNT)
        .distinct("name")
        .findAll()
        .map { copyFromRealm(it) }
}

/**
 * Counts every effect with a recentSearchTime, neither limited nor distinct, so it can be larger
 * than the getRecentSoundEffects list.
 */
fun Realm.sizeOfRecentSoundEffects(): Int = where(SoundEffect::class.java)
    .isNotNull("recentSearchTime")
    .count().toInt()

/**
 * Id of the first wrapper whose creation parcel matches both episode and channelId, or null.
 */
fun Realm.getDraftId(channelId: String?, episode: Int?) = where(SegmentWrapper::class.java)
    .equalTo("videoCreationParcel.episode", episode)
    .equalTo("videoCreationParcel.channelId", channelId).findFirst()?.id

/**
 * Uses the single PersonalisedTemplateIds record, creating it when absent; an id already in the
 * list is added again.
 */
fun Realm.addPersonalisedNexusId(id: String) {
    var ids: PersonalisedTemplateIds? = where(PersonalisedTemplateIds::class.java).findFirst()
    executeTransaction {
        // Kotlin smart cast not working here so used !! operator
        ids?.let {
            it.templateIds.add(id)
        } ?: run {
            ids = PersonalisedTemplateIds().apply { templateIds.add(id) }
            copyToRealm(ids!!)
        }
    }
}

/**
 * Size of the stored template list, 0 when no record exists.
 */
fun Realm.getPersonalisedNexusInDbCount() = where(PersonalisedNexus::class.java).findFirst()?.templates?.size ?: 0

/**
 * Without a stored record a new empty PersonalisedTemplateIds is returned, not null.
 */
fun Realm.getPersonalisedNexusIds() = where(PersonalisedTemplateIds::class.java).findFirst()?.let { copyFromRealm(it) } ?: PersonalisedTemplateIds()

/**
 * Null when no record exists; an empty templates list makes random() throw NoSuchElementException.
 */
fun Realm.getRandomPersonalisedNexus() = where(PersonalisedNexus::class.java).findFirst()?.let { copyFromRealm(it.templates.random()) }

/**
 * Removes paths whose files no longer exist on disk, stores that change, and returns an unmanaged
 * copy.
 */
fun Realm.getRecentlyUsedMedia(): RecentMedia? {
    return where(RecentMedia::class.java).findFirst()
        ?.apply {
            executeTransaction {
                paths.removeAll {
                    !File(it).exists()
                }
            }
        }?.let { copyFromRealm(it) }
}

/**
 * Parses the server JSON, stamps key fields and a store time, and saves it, replacing any record
 * with the same id.
 */
fun Realm.putEffectsInDb(type: VideoEffect.Type, level: Int?, responseString: String, detach: Boolean = false): VideoEffectsResponse? {
    var postData = getGson().fromJson(responseString, VideoEffectsResponse::class.java)
    // Id joins the type's toString with the level, e.g. level 3 appends "3" while a null level
    // appends nothing.
    postData.id = "$type${level ?: ""}"
    // The type field holds the constant's name, which getEffectsResponse matches on together with
    // level.
    postData.type = type.name
    postData.level = level
    postData.storedTime = System.currentTimeMillis()
    executeTransaction {
        // postData is swapped for the managed object that copyToRealmOrUpdate returns, so the
        // non-detached result is live.
        postData = it.copyToRealmOrUpdate(postData)
    }
    return if(detach) postData?.let { copyFromRealm(it) }
    else postData
}

/**
 * Looks up the cached effects for a type and level, returning a copy only when detach is true.
 */
fun Realm.getEffectsResponse(type: VideoEffect.Type, level: Int?, detach: Boolean = false): VideoEffectsResponse? {
    val resp = where(VideoEffectsResponse::class.java)
        .equalTo("type", type.name)
        .equalTo("level", level)
        .findFirst()
    return if(detach) resp?.let { copyFromRealm(it) }
    else resp
}

/**
 * Same save steps as putEffectsInDb, without setting an id, type or level.
 */
fun Realm.putPipShapesInDb(responseString: String, detach: Boolean = false): PipShapesResponse? {
    var postData = getGson().fromJson(responseString, PipShapesResponse::class.java)
    executeTransaction {
        postData.storedTime = System.currentTimeMillis()
        postData = it.copyToRealmOrUpdate(postData)
    }
    return if(detach) postData?.let { copyFromRealm(it) }
    else postData
}

/**
 * Cap on every recent-search list in this file.
 */
const val RECENT_SEARCH_COUNT = 20L

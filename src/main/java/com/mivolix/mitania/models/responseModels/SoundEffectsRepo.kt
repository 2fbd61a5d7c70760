/*
 * Talks to the sound-effect backend through NetworkClient GraphQL queries and file downloads, and
 * decodes the replies with Gson. Each query is subscribed on the IO scheduler and does nothing
 * until a caller subscribes. Saving and unsaving copy a successful server reply into the bookmark
 * flag stored locally in Realm. A download is chained to an FFmpeg trim that reads the downloaded
 * file and writes a trimmed copy.
 */
package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import com.gardarel.FfmpegEditor
import com.mivolix.mitania.helpers.DownloadListener
import io.reactivex.schedulers.Schedulers
import com.lannonia.TimeRange
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.updateBookmarkStatus
import java.io.File

class SoundEffectsRepo : BaseRepo() {
    companion object {
        /**
         * Passed as the tag of every download started here.
         */
        const val SOUND_DOWNLOADING_NETWORK_TAG = "SOUND_DOWNLOADING_NETWORK_TAG"
    }

    /**
     * originalUrl must be non-null, or this throws before any Completable is built; andThen starts
     * the trim only after the download completes, and a failed download skips the trim.
     */
    fun downloadEffectAndTrim(effect: SoundEffect, callback: DownloadListener?): Completable {
        return NetworkClient.downloadFile(
            effect.originalUrl!!,
            File(effect.filePath),
            callback,
            false,
            SOUND_DOWNLOADING_NETWORK_TAG
        ).andThen(trimSoundEffect(effect))
    }

    fun getEffectsByCategory(categoryId: String, after: String?): Single<SoundEffectsResponse?> {
        return NetworkClient
            .graphQuery(Queries.getSoundEffectsByCategory(categoryId, after))
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, SoundEffectsResponse::class.java) }
    }

    fun getEffectsCategories(): Single<List<SoundEffectCategory>> {
        return NetworkClient
            .graphQuery(Queries.getSoundEffectsCategories())
            .subscribeOn(Schedulers.io())
            .map {
                // A reply without nodes yields an empty list instead of null.
                getGson().fromJson(it, SoundEffectsCategoriesResponse::class.java).nodes ?: mutableListOf()
            }
    }

    fun saveEffect(effectId: String): Single<String> {
        return NetworkClient
            .graphQuery(Queries.saveSoundEffect(effectId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Runs only on a successful reply, so a failed request leaves the local bookmark
                // unchanged; use closes the Realm instance after the update.
                realm().use {
                    it.updateBookmarkStatus(effectId, true)
                }
            }
    }

    fun searchEffects(searchStr: String, after: String?): Single<SearchSoundEffectResponse?> {
        return NetworkClient
            .graphQuery(Queries.searchSoundEffects(searchStr, after))
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, SearchSoundEffectResponse::class.java) }
    }

    /**
     * Reads filePath and writes trimmedLocalPath, so the source file must already exist, as
     * downloadEffectAndTrim ensures.
     */
    fun trimSoundEffect(effect: SoundEffect): Completable {
        return FfmpegEditor.trimVideoRangeAsync(
            TimeRange(
                effect.trimStartTime,
                effect.trimEndTime,
            ), effect.filePath, effect.trimmedLocalPath
        )
    }

    fun unSaveEffect(effectId: String): Single<String> {
        return NetworkClient
            .graphQuery(Queries.unSaveSoundEffect(effectId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Clears the bookmark only after the server accepts the unsave.
                realm().use {
                    it.updateBookmarkStatus(effectId, false)
                }
            }
    }
}

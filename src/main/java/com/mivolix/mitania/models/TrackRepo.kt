/*
 * Sends music-track GraphQL requests and returns them as RxJava results. Each method builds a
 * request from `Queries`, sends it through `NetworkClient`, and returns a `Single` holding either
 * the raw response string or a model that Gson parses from it. Some methods subscribe on the io
 * scheduler and others leave scheduling to the caller. The merged methods use `multiQuery`, which
 * returns a `MultiQueryResponse` instead of a string. `downloadMusicAndTrim` chains a file
 * download and an ffmpeg trim, so the trim starts only after the download completes.
 */
package com.mivolix.mitania.models

import com.app.resources.gson
import com.gardarel.FfmpegEditor
import com.logging.Logger
import com.mivolix.mitania.helpers.DownloadListener
import com.lannonia.TimeRange
import com.mivolix.mitania.models.graphql.MultiQueryResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.SearchTrackResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackResponse
import com.mivolix.mitania.models.responseModels.TrackType
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

class TrackRepo : BaseRepo() {
    /**
     * Returns the unparsed response string and sets no scheduler. Note that `first` is passed to
     * the query builder before `after`, the reverse of this method's parameter order.
     */
    fun getTracksByCategory(categoryId: String, after: String?, first: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getTracksByCategory(categoryId, first, after))
    }

    fun getTrackCreators(trackId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getTrackCreators(trackId))
    }

    fun searchMusicTracks(searchStr: String, type: TrackType? = null, cursor: String?): Single<SearchTrackResponse> {
        return NetworkClient.graphQuery(Queries.searchMusicTracks(searchStr, type, cursor))
            .subscribeOn(Schedulers.io())
            .map {
                // If Gson yields null, the `Single` fails with `NullResponse` instead of emitting
                // null.
                gson.fromJson(it, SearchTrackResponse::class.java) ?: throw NullResponse()
            }
    }

    fun saveTrack(trackId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.saveTrack(trackId))
            .subscribeOn(Schedulers.io())
    }

    /**
     * The track and the first page of its sections, read together from the merged data.
     */
    fun getMusicTrackSectionsMerged(trackId: String?, cursor: String?): Single<MultiQueryResponse> {
        // Returns a `MultiQueryResponse` rather than a string, so the caller reads the track and
        // its sections from one result.
        return NetworkClient.multiQuery(Queries.getMergedMusicTrackSections(trackId, cursor))
            .subscribeOn(Schedulers.io())
    }

    fun getMusicTrackSections(trackId: String?, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMusicTrackSections(trackId, cursor))
            .subscribeOn(Schedulers.io())
    }

    fun getMergedMusicTrackAndCategories(categoryId: String?): Single<MultiQueryResponse> {
        // A null `categoryId` fails at once with `IllegalArgumentException`, and no request is
        // sent.
        return categoryId?.let { categoryId ->
            NetworkClient.multiQuery(Queries.getMergedMusicTrackAndCategories(categoryId))
        } ?: Single.error(IllegalArgumentException())
    }

    fun getMusicCategories(cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMusicCategories(cursor))
            .subscribeOn(Schedulers.io())
    }

    fun getPostByCategory(id: String?, after: String?, sortBy: String?, filter: String?): Single<CommonSection> {
        return NetworkClient.graphQuery(Queries.getTrackPostsByCategory(id, after, sortBy, filter))
            .map {
                // Unlike `getTrack`, this parse has no null check and sets no io scheduler.
                gson.fromJson(it, CommonSection::class.java)
            }
    }

    fun getTrack(trackId: String?): Single<TrackResponse> {
        return NetworkClient.graphQuery(Queries.getTrackById(trackId))
            .subscribeOn(Schedulers.io())
            .map { gson.fromJson(it, TrackResponse::class.java) ?: throw NullResponse() }
    }

    fun unSaveTrack(trackId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.unSaveTrack(trackId))
            .subscribeOn(Schedulers.io())
    }

    companion object {

        const val MUSIC_DOWNLOADING_NETWORK_TAG = "MUSIC_DOWNLOADN_NETWORK_TAG"

        /**
         * Fire-and-forget: it subscribes itself on io, ignores success and only logs errors, so
         * callers never see the outcome.
         */
        fun fileTrackPlayEvent(trackId: String) {
            Logger.debug("fileTrackPlayEvent $trackId")
            NetworkClient.graphQuery(Queries.playTrack(trackId))
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.error(it) })
        }
    }

    // Downloads the track to its cache path, then trims it to the track's trim range.
    fun downloadMusicAndTrim(track: Track, callback: DownloadListener?): Completable {
        // `andThen` starts the trim only after the download completes; a download error skips the
        // trim and reaches the subscriber.
        return NetworkClient.downloadFile(track.trackUrl
                ?: "", File(track.cacheMusicPath), callback, false, MUSIC_DOWNLOADING_NETWORK_TAG)
            .andThen(Completable.fromCallable {
                // Called before `trimmedLocalPath` is read as the trim's output path.
                track.createTrimmedLocalPath()
                // `blockingAwait` keeps the callable running until the trim finishes, so the
                // returned `Completable` completes only after trimming. A missing start or end
                // becomes 0L; for example, start null and end 30000 give TimeRange(0, 30000).
                FfmpegEditor.trimVideoRangeAsync(TimeRange(track.trimStartTime ?: 0L, track.trimEndTime
                        ?: 0L), track.cacheMusicPath, track.trimmedLocalPath).blockingAwait()
            })
    }
}

package com.mivolix.mitania.viewModels

import com.mivolix.mitania.getGson
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.baseViews.QueryState
import h.d.d0.e.e.g_2
import h.d.u
import o.a.a

class TracksViewModel : BaseViewModel() {

    internal val repo = TrackRepo()

    val queryState = QueryState()

    //GraphQL
    fun getMusicTrackInfoAndSections(musicTrackId: String?): u<Pair<Track, CommonSectionResponse>> {

        // reset() runs before endCursor is read below, so the merged request always uses the
        // cursor as reset.
        queryState.reset()

        return repo.getMusicTrackSectionsMerged(musicTrackId, queryState.endCursor).k {
            // A missing data or track object is passed on as the string "null", because toString
            // on a null receiver yields "null".
            val trackResponse = getGson().fromJson(
                it.data?.optJSONObject("trackById")?.optJSONObject("track").toString(),
                Track::class.java
            )
            val sectionResponse = getGson().fromJson(
                it.data?.optJSONObject("trackSections").toString(),
                CommonSectionResponse::class.java
            )
            // Stores the next-page cursor so a later getMusicTrackSections call continues after
            // this page. A missing pageInfo leaves it null.
            queryState.endCursor = sectionResponse.pageInfo?.endCursor
            return@k g_2(Pair(trackResponse, sectionResponse))

        }

    }

    fun getMusicTrackSections(musicTrackId: String?): u<CommonSectionResponse> = queryState.preCheck {
        return@preCheck repo.getMusicTrackSections(musicTrackId, queryState.endCursor).k {
            val res = getGson().fromJson(it, CommonSectionResponse::class.java)
            queryState.endCursor = res.pageInfo?.endCursor
            return@k g_2(res)
        }
    }

    override fun onCleared() {
        repo.clear()
        super.onCleared()
    }

    fun saveMusicTrack(track: Track?) {
        // A null track or id is sent as an empty id.
        subscriptions += repo.saveTrack(track?.id ?: "")
                .u(h.d.g0.a.b)
                .s(
                        {},
                        {
                            // Failures are only logged. The caller gets no result either way.
                            a.d.e(it)
                        }
                )
    }

    fun unSaveMusicTrack(track: Track?) {
        subscriptions += repo.unSaveTrack(track?.id ?: "")
                .u(h.d.g0.a.b)
                .s(
                        {},
                        {
                            a.d.e(it)
                        }
                )
    }
}

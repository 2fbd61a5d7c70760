package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.realm.addToRecentTrack
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getPrompt
import com.mivolix.mitania.models.realm.getRecentChannels
import com.mivolix.mitania.models.realm.getRecentHashTags
import com.mivolix.mitania.models.realm.getRecentPrompts
import com.mivolix.mitania.models.realm.getRecentTracks
import com.mivolix.mitania.models.realm.getRecentUsers
import com.mivolix.mitania.models.realm.getTag
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.requestModels.SectionsByIdsInput
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ExploreSectionResponse
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.SectionsResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState
import h.d.d0.b.a as Functions
import h.d.d0.e.e.e_2
import h.d.d0.e.e.g_2
import h.d.g0.a as Schedulers
import h.d.u
import h.d.z.a.a as AndroidSchedulers
import o.a.a as Timber
import org.json.JSONObject

class ExploreViewModel : BaseViewModel() {
    private var promptsRepo = PromptsRepo()
    private var exploreRepo = ExploreRepo()
    private val channelRepo = ChannelRepo()
    internal val sectionRepo = SectionRepo()
    internal val trackRepo = TrackRepo()
    /**
     * Shared by every search below; each response's term is compared with this value, so changing
     * it makes any in-flight reply stale.
     */
    var searchText = ""

    //Query State variables for search update
    val searchUsersQueryState = QueryState()
    val searchChannelQueryState = QueryState()
    val searchTagsQueryState = QueryState()
    val sectionsQueryState = QueryState()
    val searchTrackQueryState = QueryState()
    val searchPromptQueryState = QueryState()

    fun searchUsers(reset: Boolean = false) = with(searchUsersQueryState) {
        if(reset) reset()
        // reset() runs before preCheck, so the request is built from the already-reset state.
        preCheck {
            exploreRepo.searchUsers(searchText, endCursor)
                    .p(AndroidSchedulers.a())
                    .k {
                        val json = JSONObject(it)
                        // optString gives "" for a missing key, so a reply without searchTerm is
                        // rejected as stale unless searchText is also empty.
                        val query = json.optString("searchTerm") ?: ""
                        // A missing "users" object is an error, unlike the typed searches below,
                        // where missing results give an empty list.
                        if(json.optJSONObject("users") == null)
                            e_2<List<User>>(Functions.h_2(Exception("API error")))
                        else if(searchText != query)
                            e_2<List<User>>(Functions.h_2(StaleDataError()))
                        else json.optJSONObject("users").apply {
                            // The cursor is set before the nodes are saved; a missing pageInfo
                            // makes it null, and a missing endCursor key makes it "".
                            endCursor = this?.optJSONObject("pageInfo")?.optString("endCursor")
                        }.run {
                            u.n(saveUsers(this?.optJSONArray("nodes")))
                        }
                    }
        }
    }

    fun getRecentUsers() = getRecentUsers(realm)

    fun clearRecentUser(id: String) {
        realm.X {
            it.getUser(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    fun getRecentTracks() = getRecentTracks(realm, false)

    fun addRecentTrack(track: Track) {
        addToRecentTrack(track)
    }

    fun clearRecentTrack(track: Track) {
        realm.V {
            track.recentSearchTime = null
        }
    }

    fun searchChannels(reset: Boolean = false) = with(searchChannelQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchChannels(searchText, endCursor)
                    .p(AndroidSchedulers.a())
                    .k {
                        val json = JSONObject(it)
                        val query = json.optString("searchTerm") ?: ""
                        // Same rules as searchUsers, with "channelList" as the result object.
                        if(json.optJSONObject("channelList") == null)
                            e_2<List<Channel>>(Functions.h_2(Exception("API error")))
                        else if(searchText != query)
                            e_2<List<Channel>>(Functions.h_2(StaleDataError()))
                        else json.optJSONObject("channelList").apply {
                            endCursor = this?.optJSONObject("pageInfo")?.optString("endCursor")
                        }.run {
                            u.n(saveChannelsToDb(this?.optJSONArray("nodes")))
                        }
                    }
        }
    }

    fun searchMusic(reset: Boolean = false) = with(searchTrackQueryState) {
        if (reset) reset()
        preCheck {
            trackRepo.searchMusicTracks(searchText, TrackType.NONE, endCursor)
                    .u(Schedulers.b)
                    .k {
                        // Stale replies leave endCursor untouched, so the next page still follows
                        // the last accepted one.
                        if (searchText != it.searchTerm) e_2<List<Track>>(Functions.h_2(StaleDataError()))
                        else {
                            endCursor = it.tracks?.pageInfo?.endCursor
                            // Null tracks or null nodes give an empty list, not an error.
                            g_2<List<Track>>(it.tracks?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    fun saveMusicTrack(musicTrack: Track) {
        subscriptions += trackRepo.saveTrack(musicTrack.id)
                .u(Schedulers.b)
                .s({ }, { Timber.d.e(it) })
    }

    fun unSaveMusicTrack(musicTrack: Track) {
        subscriptions += trackRepo.unSaveTrack(musicTrack.id)
                .u(Schedulers.b)
                .s({ }, { Timber.d.e(it) })
    }

    fun getRecentChannels() = getRecentChannels(realm)

    fun clearRecentChannel(id: String) {
        realm.X {
            it.getChannel(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    fun searchTags(reset: Boolean = false) = with(searchTagsQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchTags(searchText, endCursor)
                    .u(Schedulers.b)
                    .k {
                        // Same stale-term rule as searchMusic.
                        if(searchText != it.searchTerm) e_2<List<HashTag>>(Functions.h_2(StaleDataError()))
                        else {
                            endCursor = it.tags?.pageInfo?.endCursor
                            g_2<List<HashTag>>(it.tags?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    fun getRecentHashTags() = getRecentHashTags(realm)

    fun clearRecentTag(name: String?) {
        realm.X {
            it.getTag(name)?.apply {
                recentSearchTime = null
            }
        }
    }

    /**
     * Sections are keyed by sectionId; a null id is stored under "", and with duplicate ids the
     * later section replaces the earlier one.
     */
    fun getSectionsByIds(ids: List<String>) =
            exploreRepo.getSectionsByIds(SectionsByIdsInput(ids)).o {
                val map = mutableMapOf<String, CommonSection>()
                it.sections?.forEach { section ->
                    map[section.sectionId ?: ""] = section
                }
                map
            }

    /**
     * The current endCursor is read when the request is built, and it changes only after a
     * successful conversion.
     */
    fun getExploreSections(extraSectionToQuery: String?) = sectionsQueryState.preCheck {
        sectionRepo.getExploreSections(sectionsQueryState.endCursor, extraSectionToQuery)
                .k {
                    ExploreSectionResponse.toCommonSectionResponse(
                            gson.d(it, SectionsResponse::class.java).sections)?.run {
                        sectionsQueryState.endCursor = pageInfo?.endCursor
                        g_2<CommonSectionResponse>(this)
                    } ?: e_2<CommonSectionResponse>(Functions.h_2(NullResponse()))
                }
    }

    fun getRecentPost(postId: String?): u<FeedResponse> {
        return exploreRepo.getRecentPost(postId).o { gson.d(it, FeedResponse::class.java) }
    }

    /**
     * A separate realm instance is opened for this call and closed by use; each prompt is passed
     * through threadRealm.A while that instance is still open.
     */
    fun getRecentPrompts(): u<List<Prompt>> {
        return u.m {
            realm().use { threadRealm ->
                getRecentPrompts(threadRealm).map { prompt ->
                    threadRealm.A(prompt)
                }
            }
        }
    }
    fun savePrompt(prompt: Prompt) = promptsRepo.savePrompt(prompt)

    fun unSavePrompt(prompt: Prompt) = promptsRepo.unsavePrompt(prompt)

    fun searchPrompts(reset: Boolean = false) = with(searchPromptQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchPrompts(searchText, endCursor)
                    .u(Schedulers.b)
                    .k {
                        // Same stale-term rule as searchMusic; a null promptList or nodes gives an
                        // empty list.
                        if(searchText != it.searchTerm) e_2<List<Prompt>>(Functions.h_2(StaleDataError()))
                        else {
                            endCursor = it.promptList?.pageInfo?.endCursor
                            g_2<List<Prompt>>(it.promptList?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    fun clearRecentTopic(id: String?) {
        realm.X {
            it.getPrompt(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    /**
     * The parent's cleanup runs first, then each repo listed here is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        exploreRepo.clear()
        channelRepo.clear()
        promptsRepo.clear()
        sectionRepo.clear()
    }
}

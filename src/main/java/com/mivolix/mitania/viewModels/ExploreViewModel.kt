/*
 * Backs the explore and search screens: it runs paged searches for users, channels, tags, music
 * tracks and prompts, loads explore sections and a user's channels, and manages recently searched
 * items stored in the local Realm database. Each search reads the shared searchText and sends it
 * with the cursor held in its own QueryState. It then compares the search term echoed in the
 * response with searchText before accepting a page, so pages for an outdated query fail with
 * StaleDataError. Each accepted page stores the next endCursor back into its state, so later calls
 * continue from there until reset is passed.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.graphql.Queries
import com.app.resources.toClass
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.responseModels.ChannelsResponse
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.zalvovel.SectionRepository
import io.reactivex.rxkotlin.plusAssign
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

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import org.json.JSONObject

class ExploreViewModel : BaseViewModel() {
    private var promptsRepo = PromptsRepo()
    private var exploreRepo = ExploreRepo()
    private val channelRepo = ChannelRepo()
    internal val sectionRepo = SectionRepo()
    internal val trackRepo = TrackRepo()
    /**
     * The current query, shared by every search method; it is read again when a response arrives,
     * so changing it while a request is in flight makes that response fail as stale.
     */
    var searchText = ""

    //Query State variables for search update
    val searchUsersQueryState = QueryState()
    /**
     * Each search type keeps its own QueryState, so paging one search never moves another's
     * cursor; sectionsQueryState pages getExploreSections rather than a search.
     */
    val searchChannelQueryState = QueryState()
    val searchTagsQueryState = QueryState()
    val sectionsQueryState = QueryState()
    val searchTrackQueryState = QueryState()
    val searchPromptQueryState = QueryState()

    /**
     * With reset set, the state is reset before preCheck builds the request; otherwise the request
     * continues from the stored endCursor.
     */
    fun searchUsers(reset: Boolean = false) = with(searchUsersQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchUsers(searchText, endCursor, Queries.USER_SEARCH_FOR_TYPE_ENUM.GENERAL)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val json = JSONObject(it)
                        val query = json.optString("searchTerm") ?: ""
                        // A missing users object is treated as a failed call; a term that no
                        // longer matches searchText means the query changed after the request was
                        // sent, and the page is rejected as stale instead of being shown.
                        if(json.optJSONObject("users") == null)
                            Single.error<List<User>>(Exception("API error"))
                        else if(searchText != query)
                            Single.error<List<User>>(StaleDataError())
                        else json.optJSONObject("users").apply {
                            // apply stores the next cursor, then run passes the same users object
                            // on; its nodes go to saveUsers, whose return value becomes the
                            // emitted page.
                            endCursor = this?.optJSONObject("pageInfo")?.optString("endCursor")
                        }.run {
                            Single.just(saveUsers(this?.optJSONArray("nodes")))
                        }
                    }
        }
    }

    private val exploreSectionRepo = SectionRepository()

    /**
     * Pagination state shared by fetchExploreSection and fetchUserChannels; its query field holds
     * the end cursor of the last page either of them loaded.
     */
    var explorePagination = QueryPreCheck()

    fun fetchExploreSection(sectionId: String): Single<List<Channel>> {
        return explorePagination.preCheck {
            // A null body fails with NullResponse; otherwise the section's endCursor is saved for
            // the next call and its channel nodes are emitted, or an empty list when the section
            // or its nodes are missing.
            exploreSectionRepo.loadExploreSection(sectionId, explorePagination.query, 20).subscribeOn(Schedulers.io()).flatMap {
                val comSectionResponse = it?.toClass(ComSectionResponse::class.java) ?: return@flatMap Single.error<List<Channel>>(NullResponse())
                explorePagination.query = comSectionResponse.section?.channelsList?.pageInfo?.endCursor
                return@flatMap Single.just<List<Channel>>((comSectionResponse.section?.channelsList?.nodes as MutableList<Channel>?) ?: ArrayList())
            }
        }
    }

    fun fetchUserChannels(userId: String): Single<List<Channel>> {
        return explorePagination.preCheck {
            // Same flow as fetchExploreSection, but for one user's channel list.
            exploreSectionRepo.loadChannelsByUser(userId, explorePagination.query).subscribeOn(Schedulers.io()).flatMap {
                val channelResponse = it?.toClass(ChannelsResponse::class.java) ?: return@flatMap Single.error<List<Channel>>(NullResponse())
                explorePagination.query = channelResponse.channelList?.pageInfo?.endCursor
                return@flatMap Single.just<List<Channel>>((channelResponse.channelList?.nodes as MutableList<Channel>?) ?: ArrayList())
            }
        }
    }

    fun getRecentUsers() = realm.getRecentUsers()

    /**
     * Runs as an asynchronous Realm transaction; if no user with that id is stored, nothing
     * changes.
     */
    fun clearRecentUser(id: String) {
        realm.executeTransactionAsync {
            it.getUser(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    fun getRecentTracks() = realm.getRecentTracks(false)

    fun addRecentTrack(track: Track) {
        addToRecentTrack(track)
    }

    /**
     * Unlike the other clear methods, this writes synchronously on the calling thread and changes
     * the passed object itself instead of looking it up by id, so track must be a managed object
     * of this realm.
     */
    fun clearRecentTrack(track: Track) {
        realm.executeTransaction {
            track.recentSearchTime = null
        }
    }

    /**
     * Same pattern as searchUsers, reading the channelList object and saving its nodes with
     * saveChannelsToDb.
     */
    fun searchChannels(reset: Boolean = false) = with(searchChannelQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchChannels(searchText, endCursor)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val json = JSONObject(it)
                        val query = json.optString("searchTerm") ?: ""
                        if(json.optJSONObject("channelList") == null)
                            Single.error<List<Channel>>(Exception("API error"))
                        else if(searchText != query)
                            Single.error<List<Channel>>(StaleDataError())
                        else json.optJSONObject("channelList").apply {
                            endCursor = this?.optJSONObject("pageInfo")?.optString("endCursor")
                        }.run {
                            Single.just(saveChannelsToDb(this?.optJSONArray("nodes")))
                        }
                    }
        }
    }

    /**
     * The repository returns a parsed response, so no JSON handling is needed here. A missing
     * track list yields an empty page and a null endCursor.
     */
    fun searchMusic(reset: Boolean = false) = with(searchTrackQueryState) {
        if (reset) reset()
        preCheck {
            trackRepo.searchMusicTracks(searchText, TrackType.NONE, endCursor)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        if (searchText != it.searchTerm) Single.error<List<Track>>(StaleDataError())
                        else {
                            endCursor = it.tracks?.pageInfo?.endCursor
                            Single.just<List<Track>>(it.tracks?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    /**
     * Fire-and-forget: the disposable is added to subscriptions, success is ignored and errors are
     * only logged, so the caller gets no result.
     */
    fun saveMusicTrack(musicTrack: Track) {
        subscriptions += trackRepo.saveTrack(musicTrack.id)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Timber.e(it) })
    }

    fun unSaveMusicTrack(musicTrack: Track) {
        subscriptions += trackRepo.unSaveTrack(musicTrack.id)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { Timber.e(it) })
    }

    fun getRecentChannels() = realm.getRecentChannels()

    /**
     * Same as clearRecentUser, looking up the channel by id.
     */
    fun clearRecentChannel(id: String) {
        realm.executeTransactionAsync {
            it.getChannel(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    /**
     * Same as searchMusic, paging hashtags through searchTagsQueryState.
     */
    fun searchTags(reset: Boolean = false) = with(searchTagsQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchTags(searchText, endCursor)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        if(searchText != it.searchTerm) Single.error<List<HashTag>>(StaleDataError())
                        else {
                            endCursor = it.tags?.pageInfo?.endCursor
                            Single.just<List<HashTag>>(it.tags?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    fun getRecentHashTags() = realm.getRecentHashTags()

    /**
     * Tags are looked up by name, which may be null.
     */
    fun clearRecentTag(name: String?) {
        realm.executeTransactionAsync {
            it.getTag(name)?.apply {
                recentSearchTime = null
            }
        }
    }

    /**
     * Keys each returned section by its sectionId so the caller can look them up. A section
     * without an id goes under one fallback key, and for repeated ids the later section wins. For
     * ids a and b the map holds entries a and b, and an id missing from the response simply has no
     * entry.
     */
    fun getSectionsByIds(ids: List<String>) =
            exploreRepo.getSectionsByIds(SectionsByIdsInput(ids)).map {
                val map = mutableMapOf<String, CommonSection>()
                it.sections?.forEach { section ->
                    map[section.sectionId ?: ""] = section
                }
                map
            }

    /**
     * Parses the raw JSON with gson and converts the sections into a CommonSectionResponse.
     * sectionsQueryState.endCursor moves forward only on success; a null conversion fails with
     * NullResponse and leaves the cursor unchanged. extraSectionToQuery is passed straight to the
     * repository.
     */
    fun getExploreSections(extraSectionToQuery: String?) = sectionsQueryState.preCheck {
        sectionRepo.getExploreSections(sectionsQueryState.endCursor, extraSectionToQuery)
                .flatMap {
                    ExploreSectionResponse.toCommonSectionResponse(
                            gson.fromJson(it, SectionsResponse::class.java).sections)?.run {
                        sectionsQueryState.endCursor = pageInfo?.endCursor
                        Single.just<CommonSectionResponse>(this)
                    } ?: Single.error<CommonSectionResponse>(NullResponse())
                }
    }

    /**
     * Parses the raw response into a FeedResponse; no scheduler is set here, so the caller chooses
     * the threads.
     */
    fun getRecentPost(postId: String?): Single<FeedResponse> {
        return exploreRepo.getRecentPost(postId).map { gson.fromJson(it, FeedResponse::class.java) }
    }

    /**
     * A separate realm instance is opened for this call and closed by use; each prompt is passed
     * through threadRealm.copyFromRealm while that instance is still open.
     */
    fun getRecentPrompts(): Single<List<Prompt>> {
        // fromCallable defers the Realm work until subscription and runs it on the subscribing
        // thread. copyFromRealm yields unmanaged copies that stay readable after use closes the
        // instance.
        return Single.fromCallable {
            realm().use { threadRealm ->
                threadRealm.getRecentPrompts().map { prompt ->
                    threadRealm.copyFromRealm(prompt)
                }
            }
        }
    }
    /**
     * savePrompt and unSavePrompt return whatever the repository returns and leave subscribing to
     * the caller.
     */
    fun savePrompt(prompt: Prompt) = promptsRepo.savePrompt(prompt)

    fun unSavePrompt(prompt: Prompt) = promptsRepo.unsavePrompt(prompt)

    /**
     * Same as searchTags, paging prompts through searchPromptQueryState.
     */
    fun searchPrompts(reset: Boolean = false) = with(searchPromptQueryState) {
        if(reset) reset()
        preCheck {
            exploreRepo.searchPrompts(searchText, endCursor)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        if(searchText != it.searchTerm) Single.error<List<Prompt>>(StaleDataError())
                        else {
                            endCursor = it.promptList?.pageInfo?.endCursor
                            Single.just<List<Prompt>>(it.promptList?.nodes ?: arrayListOf())
                        }
                    }
        }
    }

    /**
     * Same as clearRecentUser, looking up the prompt by an id that may be null.
     */
    fun clearRecentTopic(id: String?) {
        realm.executeTransactionAsync {
            it.getPrompt(id)?.apply {
                recentSearchTime = null
            }
        }
    }

    /**
     * The base cleanup runs first, then clear is called on the explore, channel, prompts and
     * section repositories.
     */
    override fun onCleared() {
        super.onCleared()
        exploreRepo.clear()
        channelRepo.clear()
        promptsRepo.clear()
        sectionRepo.clear()
    }
}

/*
 * Backs a search screen with free-text searches for channels, tracks, prompts, hashtags, templates
 * and users, paged explore sections, and Realm-backed lists of recently searched items. Each
 * search reads the shared searchTerm, sends it with its category's cursor query, and checks that
 * the term echoed in the reply still equals searchTerm. A mismatch fails with StaleDataError;
 * otherwise the reply's endCursor becomes that cursor's query for the next page. Passing
 * clear=true resets the cursor before the request, and the save, unsave and remove-recent methods
 * change stored state through the repos or Realm transactions.
 */
package com.zalvovel

import com.logging.Logger
import com.app.resources.gson
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import com.evvalia.QueryPreCheck
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.PromptsRepo
import com.mivolix.mitania.models.SectionRepo
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addToRecentTrack
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getPrompt
import com.mivolix.mitania.models.realm.getRecentChannels
import com.mivolix.mitania.models.realm.getRecentHashTags
import com.mivolix.mitania.models.realm.getRecentPrompts
import com.mivolix.mitania.models.realm.getRecentTemplates
import com.mivolix.mitania.models.realm.getRecentTracks
import com.mivolix.mitania.models.realm.getRecentUsers
import com.mivolix.mitania.models.realm.getTag
import com.mivolix.mitania.models.realm.getTemplate
import com.mivolix.mitania.models.realm.getTrack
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
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import io.realm.Realm

import org.json.JSONObject

class SearchViewModel: SocialActionsViewModel() {

    private var promptRepo = PromptsRepo()
    private var exploreRepo = ExploreRepo()
    private val channelRepo2 = ChannelRepo()
    private val sectionRepo = SectionRepo()
    private val trackRepo = TrackRepo()

    /**
     * Read when each search request is built and again when its reply arrives, so changing it
     * between the two makes that reply stale.
     */
    var searchTerm = ""

    /**
     * One cursor per result category: its query is sent with the request and replaced by the
     * reply's endCursor, so successive calls for one category build on each other page by page.
     */
    val templatesCursor = QueryPreCheck()
    val usersCursor = QueryPreCheck()
    val channelsCursor = QueryPreCheck()
    val tagsCursor = QueryPreCheck()
    val sectionsCursor = QueryPreCheck()
    val tracksCursor = QueryPreCheck()
    val promptsCursor = QueryPreCheck()

    fun loadRecentPrompts(): Single<List<Prompt>> {
        // fromCallable defers the Realm read until subscription, and copyFromRealm detaches each
        // result so it stays usable after use closes the Realm instance.
        return Single.fromCallable {
            realm().use {
                it.getRecentPrompts().map { p -> it.copyFromRealm(p) }
            }
        }
    }

    fun loadRecentTemplates(): Single<List<Template>> {
        return Single.fromCallable {
            realm().use {
                it.getRecentTemplates().map { t -> it.copyFromRealm(t) }
            }
        }
    }

    fun loadRecentTracks(): Single<List<Track>> {
        // Same pattern as loadRecentPrompts, passing false to getRecentTracks.
        return Single.fromCallable {
            realm().use {
                it.getRecentTracks(false).map { t -> it.copyFromRealm(t) }
            }
        }
    }

    fun getRecentUsers(): List<User> {
        // Returns the shared realm's result directly, with no copy step and no Single wrapper,
        // unlike the load methods above.
        return realm.getRecentUsers()
    }

    fun fetchSectionsByIds(ids: List<String>): Single<Map<String, CommonSection>> {
        // Keys each returned section by its sectionId, and a null id maps to the empty-string key;
        // when two sections share a key the later one overwrites the earlier, so ids a, null, null
        // give a map of two entries.
        return exploreRepo.getSectionsByIds(SectionsByIdsInput(ids)).map { sections ->
            val map = mutableMapOf<String, CommonSection>()
            sections.sections?.forEach { map[it.sectionId ?: ""] = it }
            map
        }
    }

    fun saveMusicTrack(musicTrack: Track) {
        // Runs on the io scheduler, ignores success and only logs failures; the subscription is
        // kept in the inherited disposables.
        disposables += trackRepo.saveTrack(musicTrack.id)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Logger.e(it) })
    }

    fun savePrompt(prompt: Prompt) {
        // No scheduler is set here, unlike saveMusicTrack, and errors are only logged.
        disposables += promptRepo.savePrompt(prompt)
                .subscribe({}, { Logger.log("Error while Save Prompt " + it.localizedMessage) })
    }

    fun searchChannels(clear: Boolean): Single<List<Channel>> {
        // clear=true starts a new search: the cursor is reset before preCheck runs and before its
        // query is read for the request.
        if (clear) {
            channelsCursor.reset()
        }
        return channelsCursor.preCheck {
            exploreRepo.searchChannels(searchTerm, channelsCursor.query)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap {
                        val json = JSONObject(it)
                        val term = json.optString("searchTerm") ?: ""
                        // A reply without channelList fails with a generic API error, and the term
                        // is compared only when the list is present.
                        json.optJSONObject("channelList")?.let { channelList ->
                            if (searchTerm != term) {
                                Single.error(StaleDataError())
                            }
                            else {
                                // The cursor advances only after the term matched, so a stale
                                // reply never moves it.
                                channelsCursor.query = channelList.optJSONObject("pageInfo")?.optString("endCursor")

                                val array = channelList.optJSONArray("nodes")

                                // Channels are written to the database, and the list returned by
                                // saveChannelsToDb is what the Single emits.
                                Single.just(saveChannelsToDb(array))
                            }
                        } ?: Single.error(Exception("API error"))
                    }
        }
    }

    fun searchMusic(clear: Boolean): Single<List<Track>> {
        if (clear) {
            tracksCursor.reset()
        }
        return tracksCursor.preCheck {
            // Searches with TrackType.NONE; the typed response carries its own searchTerm, which
            // is compared inside flatMap.
            trackRepo.searchMusicTracks(searchTerm, TrackType.NONE, tracksCursor.query).subscribeOn(Schedulers.io()).flatMap {
               if(searchTerm != it.searchTerm) {
                   Single.error(StaleDataError())
               }  else {
                   tracksCursor.query = it.tracks?.pageInfo?.endCursor
                   // Missing tracks or nodes yield an empty list rather than an error, and the
                   // cursor is still set from a possibly null endCursor.
                   Single.just(it.tracks?.nodes ?: arrayListOf<Track>())
               }
            }
        }
    }

    fun searchPrompts(clear: Boolean): Single<List<Prompt>> {
        if (clear) {
            promptsCursor.reset()
        }

        return promptsCursor.preCheck {
            // Same flow as searchMusic: a stale reply fails, otherwise the cursor advances and
            // missing nodes give an empty list.
            exploreRepo.searchPrompts(searchTerm, promptsCursor.query).subscribeOn(Schedulers.io()).flatMap {
                if(searchTerm != it.searchTerm) {
                    Single.error(StaleDataError())
                }  else {
                    promptsCursor.query = it.promptList?.pageInfo?.endCursor
                    Single.just(it.promptList?.nodes ?: arrayListOf())
                }
            }
        }
    }

    fun searchTags(clear: Boolean): Single<List<HashTag>> {
        if (clear) {
            tagsCursor.reset()
        }
        return tagsCursor.preCheck {
            exploreRepo.searchTags(searchTerm, tagsCursor.query).subscribeOn(Schedulers.io())
                    .flatMap {
                        if (searchTerm != it.searchTerm) {
                            Single.error(StaleDataError())
                        }  else {
                            tagsCursor.query = it.tags?.pageInfo?.endCursor
                            // Missing tags or nodes give an empty list.
                            Single.just(it.tags?.nodes ?: ArrayList())
                        }
                    }
        }
    }

    fun searchTemplates(clear: Boolean): Single<List<Template>> {
        if (clear) {
            templatesCursor.reset()
        }
        return templatesCursor.preCheck {
            exploreRepo.searchTemplates(searchTerm, templatesCursor.query)
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        // A stale reply leaves templatesCursor alone.
                        val term = JSONObject(it).optString("searchTerm") ?: ""
                        if (searchTerm != term) {
                            Single.error(StaleDataError())
                        } else {
                            // The body is parsed twice, first as raw JSON to read the term and
                            // then, only for a current reply, into TemplatesByCategoryResponse.
                            val response = gson.fromJson(it, TemplatesByCategoryResponse::class.java)
                            val templates = response.templates
                            templatesCursor.query = templates.pageInfo?.endCursor
                            Single.just(templates.nodes)
                        }
                    }
        }
    }

    override fun onCleared() {
        // The parent's cleanup runs first, then clear on each repo named here.
        super.onCleared()
        exploreRepo.clear()
        channelRepo2.clear()
        promptRepo.clear()
        sectionRepo.clear()
    }

    fun searchUsers(clear: Boolean, searchFor: Queries.USER_SEARCH_FOR_TYPE_ENUM): Single<List<User>> {
        if (clear) {
            usersCursor.reset()
        }
        return usersCursor.preCheck {
            // As in searchChannels, the reply is handled on the main thread, where saveUsers
            // stores the returned nodes; searchFor is passed to the repo unchanged.
            exploreRepo.searchUsers(searchTerm, usersCursor.query, searchFor).observeOn(AndroidSchedulers.mainThread()).flatMap {
                val json = JSONObject(it)
                val term = json.optString("searchTerm") ?: ""
                // A missing users object fails as an API error even when the term is also stale;
                // the term is compared next, and the cursor moves only after both checks pass.
                if (json.optJSONObject("users") == null) {
                    Single.error(Exception("API error"))
                }
                else if(searchTerm != term) {
                    Single.error(StaleDataError())
                } else {
                    val usersList = json.optJSONObject("users")
                    usersCursor.query = usersList?.optJSONObject("pageInfo")?.optString("endCursor")
                    Single.just(saveUsers(usersList?.optJSONArray("nodes")))
                }

            }
        }
    }

    fun unsaveMusicTrack(musicTrack: Track) {
        // Same fire-and-forget shape as saveMusicTrack.
        disposables += trackRepo.unSaveTrack(musicTrack.id).subscribeOn(
                Schedulers.io()
        ).subscribe({}, { Logger.e(it) })
    }

    fun unsavePrompt(prompt: Prompt) {
        disposables += promptRepo.unsavePrompt(prompt)
                .subscribe({}, { Logger.log("Error while UnSave Prompt " + it.localizedMessage) })
    }

    fun addRecentTrack(track: Track) {
        // Delegates straight to the Realm helper, with no Rx subscription involved.
        addToRecentTrack(track)
    }

    fun removeRecentChannel(id: String) {
        // The async transaction returns at once and applies the change on a Realm background
        // thread.
        realm.executeTransactionAsync { clearRecentChannel(id, it) }
    }

    fun removeRecentHashTag(name: String?) {
        realm.executeTransactionAsync { clearRecentHashTag(name, it) }
    }

    fun removeRecentTemplate(template: Template) {
        // Template and track removals run synchronously and block the caller until committed,
        // unlike the channel, hashtag, prompt and user removals.
        realm.executeTransaction { clearRecentTemplate(template, it) }
    }

    fun removeRecentPrompt(id: String?) {
        realm.executeTransactionAsync { clearRecentPrompt(id, it) }
    }

    fun removeRecentTrack(track: Track) {
        realm.executeTransaction { clearRecentTrack(track, it) }
    }

    fun removeRecentUser(id: String) {
        realm.executeTransactionAsync { clearRecentUser(id, it) }
    }

    fun getExploreSections(category: String?): Single<CommonSectionResponse> {
        // There is no clear flag, so each call continues from sectionsCursor.query; nothing here
        // resets it and no search-term staleness check applies.
        return sectionsCursor.preCheck {
            val exploreSectionsObservable = sectionRepo.getExploreSections(sectionsCursor.query, category)
            exploreSectionsObservable.flatMap {
                val sections = gson.fromJson(it, SectionsResponse::class.java).sections
                val response = ExploreSectionResponse.toCommonSectionResponse(sections)
                // A null conversion fails with NullResponse and leaves the cursor unchanged;
                // otherwise the response's endCursor drives the next page.
                if (response == null)
                    Single.error(NullResponse())
                else {
                    sectionsCursor.query = response.pageInfo?.endCursor
                    Single.just(response)
                }
            }
        }
    }

    fun getRecentChannels(): List<Channel> {
        return realm.getRecentChannels()
    }

    fun getRecentHashTags(): List<HashTag> {
        return realm.getRecentHashTags()
    }

    fun fetchFeedPost(id: String?): Single<FeedResponse> {
        // gson maps the raw string reply to FeedResponse, and a parse failure surfaces as an error
        // of the Single.
        return exploreRepo.getRecentPost(id).map { gson.fromJson(it, FeedResponse::class.java) }
    }

    private fun clearRecentChannel(id: String, r: Realm): Channel? {
        // Looks the item up in the transaction's Realm and nulls recentSearchTime on the stored
        // object; an id with no match returns null and changes nothing.
        return r.getChannel(id)?.apply {
            recentSearchTime = null
        }
    }

    private fun clearRecentHashTag(name: String?, r: Realm): HashTag? {
        // Same as clearRecentChannel, looked up by tag name.
        return r.getTag(name)?.apply {
            recentSearchTime = null
        }
    }

    private fun clearRecentTemplate(template: Template, r: Realm): Template? {
        // Same as clearRecentChannel, looked up by template.id.
        return r.getTemplate(template.id)?.apply {
            recentSearchTime = null
        }
    }

    private fun clearRecentPrompt(id: String?, r: Realm): Prompt? {
        // Same as clearRecentChannel, looked up by prompt id.
        return r.getPrompt(id)?.apply {
            recentSearchTime = null
        }
    }

    private fun clearRecentTrack(track: Track, r: Realm): Track? {
        // Same as clearRecentChannel, looked up by track.id.
        return r.getTrack(track.id)?.apply {
            recentSearchTime = null
        }
    }

    private fun clearRecentUser(id: String, r: Realm): User? {
        // Same as clearRecentChannel, looked up by user id.
        return r.getUser(id)?.apply {
            recentSearchTime = null
        }
    }
}

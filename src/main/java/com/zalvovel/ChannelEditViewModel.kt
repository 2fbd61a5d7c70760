/*
 * Backs a screen that creates or edits a channel: the UI fills title, categories, engagement and
 * description, or loadChannel fills them from the stored channel, and then a create or update
 * request is sent. createChannel posts through channelRepo and CreateChannelMapper, which saves
 * the new channel to the local database and marks it active. updateChannel sends a GraphQL
 * mutation and UpdateChannelMapper saves the returned channel. Categories are fetched once into
 * loadedCategories, which CategoryPageParser fills in place and returns. Call loadChannel before
 * updateChannel, because currentChannel supplies the id and the values that decide which fields
 * are sent.
 */
package com.zalvovel

import com.app.resources.getGson
import com.google.gson.reflect.TypeToken
import com.nexus.math.replaceAll
import com.evvalia.QueryPreCheck
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.requestModels.CreateChannelInputPatch
import com.mivolix.mitania.models.requestModels.CreateChannelInputPatchType
import com.mivolix.mitania.models.requestModels.PatchCategory
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatch
import com.mivolix.mitania.models.requestModels.UpdateChannelInputPatchType
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.PaginatedResponse
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class ChannelEditViewModel : SocialActionsViewModel() {

    var currentChannel: Channel? = null
    var profanityFound: Boolean = false
    var description: String? = null
    var channelEngagement: String? = null

    private val programRepo = ProgramRepo()
    var title: String = ""
    var categories = mutableListOf<Category>()
    private val loadedCategories = mutableListOf<Category>()
    private val subscriptions = QueryPreCheck()

    init {
        // Programs start loading as soon as the model is constructed.
        programRepo.fetchPrograms()
    }

    /**
     * Clears both repos first, then lets the parent finish its own cleanup.
     */
    override fun onCleared() {
        channelRepo.clear()
        programRepo.clear()
        super.onCleared()
    }

    fun createChannel(): Single<String> =
        CreateChannelInputPatchType().let { createChannelReq ->
            createChannelReq.title = title
            createChannelReq.isProfanityWordFound = profanityFound
            createChannelReq.categories =
                categories.map { PatchCategory(it.name) }
            createChannelReq.channelEngagement = channelEngagement

            channelRepo.createChannel(CreateChannelInputPatch(createChannelReq))
                .flatMap(CreateChannelMapper.instance)
                .doOnSuccess {
                    UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
                    UserProperty.channels_created.set(countActiveChannels())
                    ThirdPartyEvent.create_channel.log()
                }
        }

    private fun fetchCategories(): Single<MutableList<Category>> =
        subscriptions.preCheck {
            // Passes this view model so the parser can write into the private loadedCategories
            // list.
            channelRepo.fetchCategories().subscribeOn(Schedulers.io()).map(CategoryPageParser(this))
        }

    fun countActiveChannels(): Int =
        realm().use { it.getActiveChannels().size }

    /**
     * A fetch that parses to no categories leaves the list empty, so the next call fetches again.
     */
    fun loadCategories(): Single<MutableList<Category>> =
        if (loadedCategories.isNotEmpty())
            Single.just(loadedCategories)
        else
            fetchCategories()

    /**
     * Does nothing if the id is not in the database. Categories and engagement are filled only
     * when still empty, so values the UI already set are kept, while the title is always
     * overwritten.
     */
    fun loadChannel(channelId: String) {
        realm.getChannel(channelId)?.let { channel ->
            currentChannel = channel
            if (categories.isEmpty())
                categories.replaceAll(
                    currentChannel?.categories?.toMutableList() ?: mutableListOf()
                )
            if (channelEngagement.isNullOrEmpty())
                channelEngagement = currentChannel?.channelEngagement
            title = channel.title ?: ""
        }
    }

    /**
     * Categories and engagement are always sent. If loadChannel found nothing, currentChannel is
     * null, so channelId is null and any non-null title or description counts as changed.
     */
    fun updateChannel(): Completable =
        UpdateChannelInputPatch().also {
            it.channelId = currentChannel?.id
            // title and description are only sent when they differ from the stored channel
            it.patch = UpdateChannelInputPatchType(
                title = title.takeIf { currentChannel?.title != title },
                categories = categories.map { PatchCategory(it.name) },
                channelEngagement = channelEngagement,
                description = description.takeIf { currentChannel?.description != description }
            )
        }.let { updateChannel ->
            NetworkClient.graphQuery(Queries.updateChannel(updateChannel))
                .flatMapCompletable(UpdateChannelMapper.instance)
        }

    private class UpdateChannelMapper : (String) -> CompletableSource {
        override fun invoke(it: String): CompletableSource {
            // Succeeds only when the reply holds a channel object with an id; any other shape
            // fails the completion.
            return if (JSONObject(it).has("channel")
                && JSONObject(it).getJSONObject("channel").has("id")
            ) {
                // Wraps the single returned channel in an array, the form saveChannelsToDb takes.
                saveChannelsToDb(JSONArray().put(JSONObject(it).optJSONObject("channel")))
                Completable.complete()
            } else Completable.error(Exception("error updating channel"))
        }

        companion object {
            val instance = UpdateChannelMapper()
        }
    }

    private class CreateChannelMapper : (String) -> SingleSource<out String> {
        override fun invoke(response: String): SingleSource<out String> {
            val channel = getGson().fromJson(
                response,
                ChannelResponse::class.java
            ).channel
            // A parsed channel with an empty id counts as a failed creation.
            return if (channel != null && channel.id.isNotEmpty()) {
                // The timestamp is set on the parsed object and also written into the raw JSON,
                // because the database copy is built from the raw JSON, not from the parsed
                // channel.
                channel.date = Date().time
                UserManager.saveActiveChannelId(channel.id)
                saveChannelsToDb(JSONArray().put(JSONObject(response).optJSONObject("channel")?.put("date", channel.date)))
                Single.just(channel.id)
            } else Single.error(Exception("Error creating channel"))
        }

        companion object {
            val instance = CreateChannelMapper()
        }
    }

    private class CategoryPageParser(private val viewModel: ChannelEditViewModel) :
        (String) -> MutableList<Category> {
        override fun invoke(response: String): MutableList<Category> {
            getGson().fromJson<PaginatedResponse<Category>>(
                response,
                CategoryPageTypeToken().type
            ).let {
                // replaceAll runs only when Gson yields a page; otherwise the earlier contents are
                // returned unchanged.
                if (it != null) viewModel.loadedCategories.replaceAll(it.nodes)
            }
            return viewModel.loadedCategories
        }

        /**
         * The subclass keeps the generic PaginatedResponse<Category> type available at runtime for
         * Gson.
         */
        private class CategoryPageTypeToken : TypeToken<PaginatedResponse<Category>>()
    }
}

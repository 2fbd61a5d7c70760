/*
 * Holds the editable state of a channel form (title, description, categories, engagement) and
 * turns it into create or update requests. createChannel sends a creation patch, saves the
 * returned channel to the local database and marks it as the active channel. updateChannel sends
 * only the title and description that differ from the channel loaded by initStateWithChannelId. If
 * that load has not run, the update carries a null channel id. Categories are fetched once into
 * the categories list, and getAllCategories returns that list while it is non-empty.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.Completable

import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ProgramRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.realm.getChannel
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
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class ChannelViewModel : BaseViewModel() {

    val repo = ChannelRepo()
    private val programRepo = ProgramRepo()

    var channel: Channel? = null

    var channelTitle: String = ""
    var channelDescription:String? = null
    var selectedCategories: MutableList<Category> = ArrayList()
    var selectedEngagement: String? = null
    val categories = arrayListOf<Category>()
    private val categoryQueryState = QueryState()
    private var isProfanityWordFound:Boolean=false




    /**
     * Starts the program fetch as soon as the view model is built; programRepo is released again
     * in onCleared.
     */
    init {
        programRepo.fetchPrograms()
    }

    /**
     * The request is wrapped by categoryQueryState.preCheck. Parsing replaces the contents of
     * categories in place, so a null parse leaves the previous entries. The same list instance is
     * emitted either way.
     */
    private fun fetchCategories(): Single<List<Category>> = categoryQueryState.preCheck {
        repo.fetchCategories().subscribeOn(Schedulers.io()).map {
            gson.fromJson<PaginatedResponse<Category>>(it, object : TypeToken<PaginatedResponse<Category>>() {}.type)
                ?.let { response ->
                    categories.clearAndAddAll(response.nodes)
                }
            categories
        }
    }

    fun createChannel(): Single<String> {
          // Builds the creation patch from the current form fields; each selected category is
          // reduced to its name only.
          val p=CreateChannelInputPatch(CreateChannelInputPatchType().apply {
            title=channelTitle
            isProfanityWordFound=this@ChannelViewModel.isProfanityWordFound
            categories = selectedCategories.map { PatchCategory(name = it.name) }
            channelEngagement = selectedEngagement
        })
        return repo.createChannel(p)
                .flatMap {
                    val newChannel = gson.fromJson(it, ChannelResponse::class.java).channel
                    // A missing channel or an empty id counts as failure. In that case nothing is
                    // saved and the active channel id is left unchanged.
                    if (newChannel == null || newChannel.id.isEmpty()) Single.error(Exception("Error creating channel"))
                    else {
                        newChannel.apply {
                            // The date is set on the parsed object only; the database save below
                            // is built from the raw "channel" JSON of the response.
                            date = Date().time
                            UserManager.saveActiveChannelId(id)
                        }
                        saveChannelsToDb(JSONArray().put(JSONObject(it).optJSONObject("channel")))
                        Single.just(newChannel.id)
                    }
        }.doOnSuccess {
            // Runs only after a successful create, marking the complete-profile section for
            // update.
            UserManager.addSectionToUpdate(CommonSectionId.COMPLETE_PROFILE_UPDATE)
        }
    }

    fun getActiveChannelListSize() = realm.getActiveChannels().size

    fun getAllCategories(): Single<List<Category>> {
        // The cache counts as filled only when non-empty, so a server returning no categories is
        // queried again on every call.
        return if (categories.isNotEmpty()) {
            Single.just<List<Category>>(categories)
        } else {
            fetchCategories()
        }
    }

    /**
     * If no channel with this id is stored, nothing changes. Categories and engagement are copied
     * only when the form has none yet, so earlier user choices survive. The title is always
     * overwritten, and channelDescription is not loaded here.
     */
    fun initStateWithChannelId(channelId: String) {
        val currChannel =  realm.getChannel(channelId)
        currChannel?.let {
            channel = currChannel
            if (selectedCategories.isEmpty()) {
                selectedCategories.clearAndAddAll(channel?.categories?.toList() ?: ArrayList())
            }
            if (selectedEngagement.isNullOrEmpty()) {
                selectedEngagement = channel?.channelEngagement
            }
            channelTitle = currChannel.title ?: ""

        }
    }

    override fun onCleared() {
        repo.clear()
        programRepo.clear()
        super.onCleared()

    }

    /**
     * Title and description are sent as null when they equal the loaded channel's values; for
     * example, an unchanged title "Music" is sent as null. Categories and engagement are always
     * sent in full.
     */
    fun updateChannel() = NetworkClient.graphQuery(
        Queries.updateChannel(
            UpdateChannelInputPatch().apply {
                channelId = channel?.id
                patch = UpdateChannelInputPatchType(
                    categories = selectedCategories.map { PatchCategory(name = it.name) },
                    title = if (channel?.title == channelTitle) null else channelTitle,
                    channelEngagement = selectedEngagement,
                    description = if(channel?.description== channelDescription)
                        null
                    else 
                        channelDescription
                )

            }
        )
    )
        .flatMapCompletable {
            val jsonObject = JSONObject(it)

            // Success requires a "channel" object with an "id" in the response. Only then is that
            // object written to the database.
            if (jsonObject.has("channel") && jsonObject.getJSONObject("channel").has("id")) {
                saveChannelsToDb(JSONArray().put(JSONObject(it).optJSONObject("channel")))
                Completable.complete()
            }
            else Completable.error(Exception("error updating channel"))

        }
}

/*
 * Stores server JSON and model objects in one Realm database opened from a shared configuration.
 * Most JSON save functions first walk the JSON and copy a parent's id into nested objects through
 * the private populate helpers. They then hand the changed JSON to Realm inside a transaction
 * opened by realmExecute, which either blocks until the write is done or queues it. Functions that
 * return stored objects use the blocking form. Single-row tables such as recent media and the two
 * search histories are found with findFirst and created with primary key 1 when absent. The
 * addToRecent functions stamp recentSearchTime, writing in place when the object is already
 * managed and storing a copy otherwise.
 */
package com.mivolix.mitania.models.realm

import com.nexus.math.jsonObjectIterator
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GarvivikSearch
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.PersonalisedNexus
import com.mivolix.mitania.models.responseModels.Program
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategoriesResponse
import com.mivolix.mitania.models.responseModels.PromptsResponse
import com.mivolix.mitania.models.responseModels.RecentMedia
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateSearch
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.User
import io.realm.Realm
import io.realm.RealmConfiguration
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every realm() call opens this configuration. schemaVersion must rise whenever a model's fields
 * change, and DefaultMigration must then handle the step from the previous version. Queries and
 * writes are allowed on the UI thread, so the blocking realmExecute(true) path may run on the main
 * thread. compactOnLaunch lets Realm shrink the file when it is first opened.
 */
private val defaultConfiguration = RealmConfiguration.Builder()
        .schemaVersion(94L)
        .migration(DefaultMigration)
        .allowQueriesOnUiThread(true)
        .allowWritesOnUiThread(true)
        .compactOnLaunch()
        .build()

/**
 * Realm.getInstance returns a reference-counted instance for the current thread, so each caller
 * must close what it gets, as realmExecute does with use.
 */
fun realm(): Realm = Realm.getInstance(defaultConfiguration)


/*************HELPER METHODS**********************/
fun realmExecute(
    sync: Boolean = false,
    trans: Realm.Transaction
) {
    // use closes this instance when the block ends, even if the transaction throws.
    // executeTransaction cancels a failed write and rethrows.
    realm().use {
        // sync picks executeTransaction and otherwise executeTransactionAsync. Callers that read results straight after the call pass
        // true.
        if(sync) it.executeTransaction(trans)
        else it.executeTransactionAsync(trans)
    }
}

/**
 * Realm.deleteRealm throws IllegalStateException while any instance on this configuration is still
 * open, so it must run after every realm() has been closed.
 */
fun deleteRealm() = Realm.deleteRealm(defaultConfiguration)

/**
 * Gives the channel's id to each nested object, and as channelId to channelGoals. The program's
 * video gets the program's own id. optString never returns null, so id is null only when json is,
 * and programId is null only when there is no program object.
 */
private fun populateChannelJson(json: JSONObject?){
    val id = json?.optString("id")
    if(json != null && id != null){

        json.optJSONObject("video")?.put("id", id)
        json.optJSONObject("meta")?.put("id", id)
        json.optJSONObject("context")?.put("id", id)
        json.optJSONObject("context")?.optJSONObject("sponsorship")?.put("id", id)
        json.optJSONObject("channelStatus")?.put("id", id)
        json.optJSONObject("channelGoals")?.put("channelId", id)

        val programId = json.optJSONObject("program")?.optString("id")
        if(programId != null){
            json.optJSONObject("program")?.optJSONObject("video")?.put("id", programId)
        }
    }
}

/**
 * Gives the prompt's id to every nested object: the images inside source and author, each tag, the
 * latestContributors wrapper, and each of its nodes with that node's profileImage. Missing objects
 * or arrays are skipped. A missing nodes array is replaced by an empty one, so the loop runs zero
 * times.
 */
private fun populatePromptJson(json: JSONObject?){
    val id = json?.optString("id")
    if(json != null && id != null){

        //images
        json.optJSONObject("image")?.put("id", id)

        //properties
        json.optJSONObject("source")?.also {
            it.put("id", id)
            it.optJSONObject("image")?.put("id", id)
        }

        json.optJSONObject("author")?.also {
            it.put("id", id)
            it.optJSONObject("image")?.put("id", id)
        }

        json.optJSONObject("meta")?.put("id", id)
        json.optJSONObject("video")?.put("id", id)
        json.optJSONObject("context")?.put("id", id)

        //array
        json.optJSONArray("tags")?.jsonObjectIterator()?.forEach { it?.put("id", id) }

        //lists
        val latestContributorsJson = json.optJSONObject("latestContributors")
        if(latestContributorsJson != null){
            latestContributorsJson.put("id", id)
            (latestContributorsJson.optJSONArray("nodes") ?: JSONArray()).run {
                for(index in 0 until length()){
                    optJSONObject(index)?.put("id", id)
                    optJSONObject(index)?.optJSONObject("profileImage")?.put("id", id)
                }
            }
        }
    }
}

/**
 * Runs asynchronously by default, so the prompt is not yet stored when this returns.
 * populatePromptJson has already set each tag's id to the prompt id, so populateTagsJson copies
 * that prompt id into each tag's context and meta.
 */
fun savePromptToDb(json: JSONObject?){
    realmExecute {
        json?.optJSONObject("prompt")?.apply {
            populatePromptJson(this)
            optJSONArray("tags")?.also {
                for (item in 0 until it.length()){
                    populateTagsJson(it.optJSONObject(item))
                }
            }
        }
        // This runs after the ids are filled in, because createOrUpdateObjectFromJson reads the mutated json. A missing
        // "prompt" passes an empty object.
        it.createOrUpdateObjectFromJson(Prompt::class.java, json?.optJSONObject("prompt") ?: JSONObject())
    }
}

/**
 * Copies a tag's id into its context and meta. Null json is a no-op.
 */
private fun populateTagsJson(json: JSONObject?){
    val id = json?.optString("id")

    if(json != null && id != null){
        json.optJSONObject("context")?.put("id", id)
        json.optJSONObject("meta")?.put("id", id)
    }
}

/**
 * Adds paths to the single RecentMedia row with key 1, creating that row on first use. Paths
 * already present are skipped, so paths [a, b] plus input [a, c] become [a, b, c], in first-insert
 * order. Runs asynchronously.
 */
fun insertRecentMedia(mediaPaths: List<MediaModel>){
    realmExecute {
        var mediaModel = it.where(RecentMedia::class.java).findFirst()
        if(mediaModel == null) mediaModel = it.createObject(RecentMedia::class.java, 1)
        for(mediaPath in mediaPaths) {
            // If the row's paths list is null, this comparison is false and nothing is added.
            if (mediaModel?.paths?.contains(mediaPath.path) == false)
                mediaModel.paths.add(mediaPath.path)
        }
        it.copyToRealmOrUpdate(mediaModel!!)
    }
}

/**
 * Stores each post and returns the stored ForYouFeed objects in array order. With async false (the
 * default) the transaction has finished before the list is returned. With async true the write is
 * queued, and list is filled only when the queued transaction runs. A null array returns an empty
 * list without opening Realm.
 */
fun savePostsToDb(
        array: JSONArray?,
        isMainFeed: Boolean = false,
        async: Boolean = false
): List<ForYouFeed> {
    val list = mutableListOf<ForYouFeed>()
    if(array == null) return list
    realmExecute(!async){realm ->
        for(i in 0 until array.length()){
            val json = array.optJSONObject(i)
            // All nested objects are filled in before createOrUpdateObjectFromJson reads the json, so every child
            // carries the post's ids.
            populatePostJson(json)
            val user = json.optJSONObject("user")
            populateUsersJson(user)

            // Tagged users get the same id filling as the post's user. Tags already carry the post
            // id from populatePostJson, and populateTagsJson then copies it into their context and
            // meta.
            val taggedUsers = json.optJSONArray("taggedUsers") ?: JSONArray()
            for(item in 0 until taggedUsers.length()) populateUsersJson(taggedUsers.optJSONObject(item))
            val tags = json.optJSONArray("tags") ?: JSONArray()
            for(item in 0 until tags.length()) populateTagsJson(tags.optJSONObject(item))

            val channel = json.optJSONObject("channel")
            populateChannelJson(channel)
            // A channel without its own user takes the post's user object, which already has its
            // ids filled in above. A channel that has a user keeps it.
            if(channel?.has("user") == false) channel.put("user", user)

            populatePromptJson(json.optJSONObject("prompt"))

            // populateTrackJson needs the post json as well as the track, because the trim times
            // come from the post's meta.
            populateTrackJson(json.optJSONObject("musicTrack"), json)

            val garvivik = json.optJSONObject("garvivik")
            if (garvivik != null) {
                // The garvivik's own id is kept as "actualId" before "id" is overwritten with the
                // post id. Swapping these two lines would lose it.
                garvivik.put("actualId", garvivik.optString("id"))
                garvivik.put("id", json.optString("id"))
            }

            val forYouFeed = realm.createOrUpdateObjectFromJson(ForYouFeed::class.java, json)
            // feedType and creationTime are set on the object createOrUpdateObjectFromJson returned, not in the json.
            if(isMainFeed) forYouFeed.feedType = "postsMainFeed"
            // creationTime is set on every post, main feed or not, to the wall-clock time of the
            // write.
            forYouFeed.creationTime = System.currentTimeMillis()
            list.add(forYouFeed)
        }
    }
    return list
}

/**
 * Child objects keyed by the post take its id as id, heatmap entries take it as postId, and the
 * music track and its context and meta take it as videoId.
 */
private fun populatePostJson(json: JSONObject?){
    val id = json?.optString("id")
    if(json != null && id != null){
        json.optJSONObject("meta")?.put("id", id)
        json.optJSONObject("video")?.put("id", id)

        //properties
        json.optJSONObject("context")?.put("id", id)
        json.optJSONObject("postStatus")?.put("id", id)

        //array
        json.optJSONArray("tags")?.jsonObjectIterator()?.forEach { it?.put("id", id) }
        json.optJSONArray("scenes")?.jsonObjectIterator()?.forEach { it?.put("id", id) }
        json.optJSONArray("heatmap")?.jsonObjectIterator()?.forEach { it?.put("postId", id) }

        //sections
        json.optJSONObject("musicTrack")?.put("videoId", id)
        json.optJSONObject("musicTrack")?.optJSONObject("context")?.put("videoId", id)
        json.optJSONObject("musicTrack")?.optJSONObject("meta")?.put("videoId", id)
    }
}

/**
 * Derives the track's trim window from the post's meta: trackStartTime 2000 and trackDuration 5000
 * give trimStartTime 2000 and trimEndTime 7000. Missing meta or missing keys give 0 through
 * optLong, so the window is 0 to 0. A null track makes every write a no-op.
 */
private fun populateTrackJson(track: JSONObject?, json: JSONObject){
    val videoId = json.opt("id")
    val trimStartTime = json.optJSONObject("meta")?.optLong("trackStartTime") ?: 0L
    val duration = json.optJSONObject("meta")?.optLong("trackDuration") ?: 0L
    val trimEndTime = trimStartTime + duration

    track?.put("videoId", videoId)
    track?.put("trimStartTime", trimStartTime)
    track?.put("trimEndTime", trimEndTime)

    // A track without meta gets an empty one, so the three values below can be written into it.
    if(track?.has("meta") == false) track.put("meta", JSONObject())
    track?.optJSONObject("meta")?.put("videoId", videoId)
    track?.optJSONObject("meta")?.put("trackStartTime", trimStartTime)
    track?.optJSONObject("meta")?.put("trackDuration", duration)
}

/**
 * An empty list returns before any transaction. Otherwise the templates are appended to the first
 * PersonalisedNexus row, which is created without a key value when none exists. Existing templates
 * are kept.
 */
fun savePersonalisationNexusListToDb(nexusList: List<Template>){
    if(nexusList.isEmpty()) return
    realmExecute {
        var nexusResponse = it.where(PersonalisedNexus::class.java).findFirst()
        if(nexusResponse == null) nexusResponse = it.createObject(PersonalisedNexus::class.java)
        nexusResponse?.templates?.addAll(nexusList)
        it.copyToRealmOrUpdate(nexusResponse!!)
    }
}

/**
 * Each category's icon and image take the category's id before insertOrUpdate. Runs
 * asynchronously.
 */
fun saveCategoryResponseToDB(promptCategoryResponse: PromptCategoriesResponse) {
    realmExecute {
        promptCategoryResponse.promptCategories?.nodes?.forEach { category ->
            category.icon?.id = category.id
            category.image?.id = category.id
        }
        it.insertOrUpdate(promptCategoryResponse)
    }
}

/**
 * Runs as a blocking transaction, so the response is stored by the time this returns. A null json
 * returns at once.
 */
fun savePromptsResponseToDb(json: JSONObject?, categoryId: String? = "") {
    if (json == null) return
    realmExecute(true) {
        // categoryId and timeStoredAt are written into the json so createOrUpdateObjectFromJson stores them with the
        // response.
        json.put("categoryId", categoryId)
        val promptsNode = json.optJSONObject("prompts")?.optJSONArray("nodes")
        val promptsCount = promptsNode?.length() ?: 0
        for (i in 0 until promptsCount) {
            // getJSONObject throws JSONException when a node is not an object. That aborts the
            // transaction, so nothing from this call is stored.
            val promptsJSON = promptsNode?.getJSONObject(i)
            populatePromptJson(promptsJSON)
            val tagsJSON = promptsJSON?.optJSONArray("tags") ?: JSONArray()
            for(item in 0 until tagsJSON.length()) populateTagsJson(tagsJSON.optJSONObject(item))
        }
        json.put("timeStoredAt", System.currentTimeMillis())
        it.createOrUpdateObjectFromJson(PromptsResponse::class.java, json)
    }
}

/**
 * Non-object entries are skipped by continue. Each journey is written as is, with no id filling,
 * in one asynchronous transaction.
 */
fun saveJourneysToDb(journeysJsonArray: JSONArray){
    realmExecute {
        for(index in 0 until journeysJsonArray.length()) {
            val json = journeysJsonArray.optJSONObject(index) ?: continue
            it.createOrUpdateObjectFromJson(Journey::class.java, json)
        }
    }
}

/**
 * JSONObject throws JSONException for text that is not a JSON object, before any transaction
 * starts. A response without programs.nodes stores nothing.
 */
fun saveProgramToDb(response: String?){
    if(response == null) return
    val json = JSONObject(response)
    val nodes = json.optJSONObject("programs")?.optJSONArray("nodes")
    if(nodes != null) {
        realmExecute {
            for (i in 0 until nodes.length()) {
                val node = nodes.optJSONObject(i)
                val id = node.optString("id")
                // Each program's video takes the program id before the program is stored.
                node.optJSONObject("video")?.put("id", id)
                it.createOrUpdateObjectFromJson(Program::class.java, node)
            }
        }
    }
}

/**
 * Stores channels in one blocking transaction and returns them in array order.
 */
fun saveChannelsToDb(array: JSONArray?, getCopies: Boolean = false): List<Channel>{
    val list = mutableListOf<Channel>()
    if(array == null) return list
    realmExecute(true) {
        for(i in 0 until array.length()){
            val json = array.optJSONObject(i)
            populateChannelJson(json)
            populateUsersJson(json.optJSONObject("user"))
            var channel = it.createOrUpdateObjectFromJson(Channel::class.java, json)
            // For the current user's own channel, a missing latestEpisodeNumber is filled from
            // meta.inclusiveEpisodeCount. A value already set is left alone.
            if(channel.user?.isMySelf == true && channel.latestEpisodeNumber == null){
                channel.latestEpisodeNumber = channel.meta?.inclusiveEpisodeCount
            }
            // With getCopies the list holds the detached copy instead of the stored object.
            if(getCopies) channel = it.copyFromRealm(channel)
            list.add(channel)
        }
    }
    return list
}

/**
 * Sends each section to the saver matching its type. Each saver opens its own transaction, so the
 * sections are not stored together atomically. Null entries and unknown types are skipped, and a
 * section missing its list passes an empty array.
 */
fun saveSectionsInDb(sections: JSONArray){
    for(section in sections.jsonObjectIterator()){
        if(section == null) continue
        when(section.optString("type")){
            "JOURNEY" -> saveJourneysToDb(section.optJSONObject("journeys")?.optJSONArray("nodes") ?: JSONArray())
            "USER" -> saveUsers(section.optJSONObject("rumblrs")?.optJSONArray("nodes") ?: JSONArray())
            "COMMUNITY" -> {
                // users are nested inside each card's meta
                val cards = section.optJSONObject("communityGrowCards")?.optJSONArray("nodes") ?: JSONArray()
                // Only cards whose meta holds a user add to this array. An empty array still opens
                // one transaction in saveUsers.
                val users = JSONArray()
                for(card in cards.jsonObjectIterator()){
                    val user = card?.optJSONObject("meta")?.optJSONObject("user")
                    if(user != null) users.put(user)
                }
                saveUsers(users)
            }
            "CHANNEL" -> saveChannelsToDb(section.optJSONObject("channelsList")?.optJSONArray("nodes") ?: JSONArray())
        }
    }
}

/**
 * Stores users in one blocking transaction and returns them in array order.
 */
fun saveUsers(array: JSONArray?): List<User>{
    val list = mutableListOf<User>()
    if(array == null) return list
    realmExecute(true) {
        for (i in 0 until array.length()){
            val json = array.optJSONObject(i)
            populateUsersJson(json)
            val user = it.createOrUpdateObjectFromJson(User::class.java, json)
            // invalidateCurrentUserData is called once for each stored user whose isMySelf is
            // true.
            if(user.isMySelf) UserManager.invalidateCurrentUserData()
            list.add(user)
        }
    }
    return list
}

/**
 * Copies the user's id into context, socialLinks, meta and profileImage.
 */
private fun populateUsersJson(json: JSONObject?){
    val id = json?.optString("id")
    if(json != null && id != null){
        json.optJSONObject("context")?.put("id", id)
        json.optJSONObject("socialLinks")?.put("id", id)

        //images
        json.optJSONObject("meta")?.put("id", id)
        json.optJSONObject("profileImage")?.put("id", id)
    }
}

fun addToRecentTrack(track: Track){
    // A managed object only needs its timestamp set inside a transaction. An unmanaged one gets
    // the timestamp and is then passed to copyToRealmOrUpdate.
    if(track.isManaged) realmExecute(true) {
        track.recentSearchTime = System.currentTimeMillis()
    } else realmExecute (true) {
        // videoId is set to the track's own id only on this unmanaged path. A managed track keeps
        // its existing videoId.
        track.videoId = track.id
        track.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(track)
    }
}

/**
 * Follows the same managed/unmanaged split as addToRecentTrack. On the unmanaged path, meta and
 * video also take the template's id before copyToRealmOrUpdate.
 */
fun addToRecentTemplates(template: Template){
    if(template.isManaged) realmExecute(true) {
        template.recentSearchTime = System.currentTimeMillis()
    } else realmExecute (true) {
        template.meta?.id = template.id
        template.video?.id = template.id

        template.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(template)
    }
}

/**
 * Follows the same managed/unmanaged split as addToRecentTrack, with no id filling.
 */
fun addToRecentPrompts(prompt: Prompt){
    if(prompt.isManaged) realmExecute(true) {
        prompt.recentSearchTime = System.currentTimeMillis()
    } else realmExecute (true) {
        prompt.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(prompt)
    }
}

fun addToRecentUsers(user: User){
    if(user.isManaged) realmExecute(true) {
        user.recentSearchTime = System.currentTimeMillis()
    } else realmExecute (true) {
        user.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(user)
    }
}

/**
 * Puts a new term first, so history stays newest-first: ["cat"] plus "dog" gives ["dog", "cat"]. A
 * term already present stays where it is, so adding "cat" again changes nothing. Runs
 * asynchronously.
 */
fun addGarvivikSearchTerm(searchText: String){
    realmExecute {
        var garvivikSearch = it.where(GarvivikSearch::class.java).findFirst()
        if(garvivikSearch == null) garvivikSearch = it.createObject(GarvivikSearch::class.java, 1)
        (garvivikSearch?.history)?.let { history ->
            if (!history.contains(searchText) && garvivikSearch != null) {
                if (garvivikSearch.history.isEmpty()) garvivikSearch.history.add(searchText)
                else garvivikSearch.history.add(0, searchText)
            }
        }
        // The single GarvivikSearch row uses key 1.
        it.insertOrUpdate(garvivikSearch!!)
    }
}

/**
 * Empties the first row's history but keeps the row. With no row this does nothing.
 */
fun clearGarvivikSearchHistory(){
    realmExecute {
        val garvivikSearch = it.where(GarvivikSearch::class.java).findFirst()
        garvivikSearch?.history?.clear()
    }
}

/**
 * Keeps the same newest-first, no-duplicate history as addGarvivikSearchTerm, on the single
 * TemplateSearch row with key 1.
 */
fun addNexusSearchTerm(searchText: String){
    realmExecute {
        var templateSearch = it.where(TemplateSearch::class.java).findFirst()
        if(templateSearch == null) templateSearch = it.createObject(TemplateSearch::class.java, 1)
        (templateSearch?.history)?.let { history ->
            if (!history.contains(searchText) && templateSearch != null) {
                if (templateSearch.history.isEmpty()) templateSearch.history.add(searchText)
                else templateSearch.history.add(0, searchText)
            }
        }
        it.insertOrUpdate(templateSearch!!)
    }
}

fun clearNexusSearchHistory(){
    realmExecute {
        val templateSearch = it.where(TemplateSearch::class.java).findFirst()
        templateSearch?.history?.clear()
    }
}

/**
 * A managed hashtag is stamped in a blocking transaction. An unmanaged one is inserted
 * asynchronously, unlike the other addToRecent functions.
 */
fun addToRecentHashTags(hashTag: HashTag){
    if(hashTag.isManaged) realmExecute(true) {
        hashTag.recentSearchTime = System.currentTimeMillis()
    } else {
        // The timestamp is set outside the transaction because the object is not yet managed. insertOrUpdate
        // then stores it.
        hashTag.recentSearchTime = System.currentTimeMillis()
        realmExecute {
            it.insertOrUpdate(hashTag)
        }
    }
}

/**
 * Follows the same managed/unmanaged split as addToRecentTrack, with no id filling.
 */
fun addToRecentChannels(channel: Channel){
    if(channel.isManaged) realmExecute(true) {
        channel.recentSearchTime = System.currentTimeMillis()
    } else realmExecute(true) {
        channel.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(channel)
    }
}

/**
 * Follows the same managed/unmanaged split as addToRecentTrack, with no id filling.
 */
fun addToRecentSoundEffects(soundEffect: SoundEffect) {
    if(soundEffect.isManaged) realmExecute(true) {
        soundEffect.recentSearchTime = System.currentTimeMillis()
    } else realmExecute (true) {
        soundEffect.recentSearchTime = System.currentTimeMillis()
        it.copyToRealmOrUpdate(soundEffect)
    }
}

/**
 * Runs asynchronously. When getScene finds nothing for filePath, the transaction changes nothing.
 */
fun updateSceneUrl(filePath: String, url: String) {
    realmExecute { innerRealm ->
        innerRealm.getScene(filePath)?.originalUrl = url
    }
}

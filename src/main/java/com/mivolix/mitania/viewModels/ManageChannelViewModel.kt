/*
 * Backs a channel management screen: it downloads a user's channels, writes them into Realm and
 * exposes active and archived Realm queries over them. It also archives and unarchives channels,
 * changes a channel's guest post setting and removes agents, each through a repository call.
 * Server replies are moved to the main thread before Realm or the active channel id is touched.
 * Both repositories are cleared when the view model is cleared.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.realm.getArchivedChannels
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GuestPostStatus

import io.reactivex.Single
import io.realm.RealmResults
import org.json.JSONObject

class ManageChannelViewModel : BaseViewModel() {

    private val repo: ChannelRepo = ChannelRepo()
    private val channelAgentRepo = ChannelAgentRepo()

    /**
     * A getter, so each read runs a new Realm query instead of keeping one result.
     */
    private val activeChannelList: RealmResults<Channel>
        get() = realm.getActiveChannels()

    private val archivedChannelList: RealmResults<Channel>
        get() = realm.getArchivedChannels()

    /**
     * The map runs on the main thread after observeOn, so Realm is written on that thread.
     */
    fun loadChannels(userId: String): Single<List<Channel>> {
        return repo.channelsByUser(userId)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // If either "channelList" or "nodes" is missing, the safe calls pass null to
                // saveChannelsToDb.
                saveChannelsToDb(JSONObject(it).optJSONObject("channelList")?.optJSONArray("nodes"))
            }
    }

    fun  archiveChannel(channelId: String): Single<String>{
        // The map runs on the main thread and passes the server's reply string through unchanged.
        return repo.archiveChannel(channelId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).map {
                // An archived channel can no longer be the active one
                if(channelId == UserManager.activeChannelId){
                    UserManager.resetActiveChannelId()
                }
                it
            }

    }

    fun  unArchiveChannel(channelId: String): Single<String>{
        return repo.unArchiveChannel(channelId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    /**
     * A null channel sends a null id, and the Realm write below then does nothing.
     */
    fun updateGuestPostStatus(channel: Channel?, guestPostStatus: GuestPostStatus): Completable {
        return repo.updateGuestPostStatus(channel?.id,guestPostStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                val response =
                    gson.fromJson<BooleanResponse>(it, BooleanResponse::class.java)
                // The local setting is stored only after the server reports success, so Realm
                // never shows a change the server refused.
                if(response.success){
                    // The transaction runs on the main thread because of the observeOn above.
                    realm.executeTransaction {
                        channel?.channelStatus?.guestPostStatus = guestPostStatus.name
                    }
                }
                if (response.success) {
                    Completable.complete()
                } else {
                    Completable.error(NullResponse())
                }
            }
    }

    /**
     * First holds the active channels and second the archived ones.
     */
    fun getChannelList():  Pair<RealmResults<Channel>, RealmResults<Channel>>{
        return Pair<RealmResults<Channel>, RealmResults<Channel>>(activeChannelList, archivedChannelList)
    }

    override fun onCleared() {
        channelAgentRepo.clear()
        repo.clear()
        super.onCleared()
    }

    /**
     * No schedulers are set here, so parsing runs wherever the repository's Single delivers.
     */
    fun removeAgent(channelId: String?, agentId: String?): Completable =
        channelAgentRepo.removeAgent(
            channelId,
            agentId
        ).flatMapCompletable {
            val response =
                gson.fromJson<BooleanResponse>(
                    it,
                    BooleanResponse::class.java
                )
            // A null parse result or success false both end as a NullResponse error.
            if (response != null && response.success) {
                Completable.complete()
            } else {
                Completable.error(NullResponse())
            }
        }
}

package com.mivolix.mitania.viewModels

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

import h.d.d0.e.a.b
import h.d.d0.e.a.c
import h.d.u
import h.e.k0
import org.json.JSONObject

class ManageChannelViewModel : BaseViewModel() {

    private val repo: ChannelRepo = ChannelRepo()
    private val channelAgentRepo = ChannelAgentRepo()

    /**
     * Each read re-queries the realm, so the list always reflects the current database rather than
     * a cached copy.
     */
    private val activeChannelList: k0<Channel>
        get() = realm.getActiveChannels()

    private val archivedChannelList: k0<Channel>
        get() = realm.getArchivedChannels()

    fun loadChannels(userId: String): u<List<Channel>> {
        return repo.channelsByUser(userId)
            .p(h.d.z.a.a.a())
            .o {
                // org.json throws if the body is not valid JSON; a missing "channelList" or
                // "nodes" passes null on to saveChannelsToDb.
                saveChannelsToDb(JSONObject(it).optJSONObject("channelList")?.optJSONArray("nodes"))
            }
    }

    fun  archiveChannel(channelId: String): u<String>{
        return repo.archiveChannel(channelId).p(h.d.z.a.a.a())
            .u(h.d.g0.a.b).o{
                // An archived channel can no longer be the active one
                if(channelId == UserManager.activeChannelId){
                    UserManager.resetActiveChannelId()
                }
                it
            }

    }

    fun  unArchiveChannel(channelId: String): u<String>{
        return repo.unArchiveChannel(channelId).p(h.d.z.a.a.a())
            .u(h.d.g0.a.b)
    }

    fun updateGuestPostStatus(channel: Channel?, guestPostStatus: GuestPostStatus): h.d.a {
        // A null channel sends a null id, and the local status write below then does nothing.
        return repo.updateGuestPostStatus(channel?.id,guestPostStatus)
            .p(h.d.z.a.a.a())
            .l {
                val response =
                    gson.d<BooleanResponse>(it, BooleanResponse::class.java)
                // The local status changes only when the server reports success, and it is stored
                // as the enum's name.
                if(response.success){
                    realm.V {
                        channel?.channelStatus?.guestPostStatus = guestPostStatus.name
                    }
                }
                // A response whose success flag is false ends in the NullResponse branch, the same
                // as the agent removal below.
                if (response.success) {
                    b.f
                } else {
                    c(NullResponse())
                }
            }
    }

    /**
     * The first element holds the active channels and the second the archived ones; both are
     * re-queried on every call.
     */
    fun getChannelList():  Pair<k0<Channel>, k0<Channel>>{
        return Pair<k0<Channel>, k0<Channel>>(activeChannelList, archivedChannelList)
    }

    override fun onCleared() {
        channelAgentRepo.clear()
        repo.clear()
        super.onCleared()
    }

    fun removeAgent(channelId: String?, agentId: String?): h.d.a =
        channelAgentRepo.removeAgent(
            channelId,
            agentId
        ).l {
            val response =
                gson.d<BooleanResponse>(
                    it,
                    BooleanResponse::class.java
                )
            // Here a null parse result is checked before reading success.
            if (response != null && response.success) {
                b.f
            } else {
                c(NullResponse())
            }
        }
}

/*
 * Wraps ChannelRepo calls with their schedulers and reads active and archived channels from realm
 * through getters. Archiving maps through ActiveChannelReset, so archiving the active channel also
 * clears it. The repo is cleared along with the view model.
 */
package com.zalvovel

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.realm.getArchivedChannels

class ManageChannelsViewModel : SocialActionsViewModel() {
    private val repo = ChannelRepo()
    /**
     * The map comes after observeOn, so the active channel is reset on the main thread.
     */
    fun archiveChannel(channelId: String) =
        repo.archiveChannel(channelId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .map(ActiveChannelReset(channelId))

    val activeChannels
        get() = realm.getActiveChannels()
    val archivedChannels
        get() = realm.getArchivedChannels()
    /**
     * Each access runs both realm queries again, so the pair is never cached.
     */
    val allChannels
        get() = Pair(
            activeChannels,
            archivedChannels
        )

    fun getChannelsByUser(userId: String) =
        repo.channelsByUser(userId).observeOn(AndroidSchedulers.mainThread()).map(ChannelListParser)

    fun unarchiveChannel(channelId: String) =
        repo.unArchiveChannel(channelId).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    override fun onCleared() {
        repo.clear()
        super.onCleared()
    }
}

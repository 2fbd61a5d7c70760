/*
 * Holds the shared Realm handle, preferences and repositories that the screen view models inherit,
 * and turns repository calls into Rx results. The follow and subscribe toggles choose an action
 * from the object's current context flag and send the request. On success, on the main thread,
 * they apply the change to stored Realm objects in one transaction. Fan-quest calls parse raw JSON
 * with gson into typed results or NullResponse errors. Subclasses must call onCleared so pending
 * subscriptions are disposed and every repository is cleared.
 */
package com.mivolix.mitania.viewModels

import android.content.SharedPreferences
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.FanQuestRepo
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.ShareRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getChannelsForUser
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.ShareableLinkInfoResponse
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.FeedResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    /**
     * Subscriptions added here by subclasses are disposed together in onCleared.
     */
    val subscriptions = CompositeDisposable()
    val pref: SharedPreferences = RizzleApplication.prefs
    val realm = RizzleApplication.getRealm()
    private var shareRepo = ShareRepo()
    private var followRepo = FollowRepo()
    private var channelRepo = ChannelRepo()
    private val fanQuestRepo = FanQuestRepo()

    fun getUser(userId: String) = realm.getUser(userId)

    fun getPost(postId: String) = realm.getPost(postId)

    fun getChannel(id: String, includeSubscribers: Boolean) =
        realm().use { it.getChannel(id, includeSubscribers) }

    fun followToggle(user: User?): Single<BooleanResponse> {
        return user?.let { user ->
            val isFollow = user.context?.isFollowed == false
            // The observeOn comes before doOnSuccess, so the Realm write below runs on the main
            // thread where the shared realm field is used.
            val reqObservable = (if (isFollow) followRepo.followUser(user.id)
            else followRepo.unfollowUser(user.id)).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    realm.executeTransaction {
                        // An unmanaged copy doesn't write through to Realm, so the stored copy is
                        // updated as well; the passed object is always updated so the caller sees
                        // the new state.
                        if (!user.isManaged)
                            it.getUser(user.id)?.toggleFollowUser(isFollow)
                        user.toggleFollowUser(isFollow)
                        // keep the current user's following count in sync
                        it.getUser(UserManager.userId)?.let { me ->
                            me.meta?.followingCount = me.meta?.followingCount?.plus(if (isFollow) 1 else -1)
                        }
                        // Following a user also marks every stored channel of that user as
                        // subscribed, and unfollowing clears the flag on each of them.
                        it.getChannelsForUser(user.id).forEach { channel ->
                            channel?.context?.isSubscribed = isFollow
                        }
                    }
                }
            reqObservable
        } ?: Single.error(IllegalStateException("Null user"))
    }

    @CallSuper
    override fun onCleared() {
        // Pending subscriptions are disposed before the repositories are cleared.
        subscriptions.dispose()
        shareRepo.clear()
        followRepo.clear()
        channelRepo.clear()
        fanQuestRepo.clear()
        super.onCleared()
    }

    fun postByUserOfTrack(userId: String, trackId: String): Single<List<ForYouFeed>> =
        fanQuestRepo.postByUserOfTrack(userId, trackId, null).flatMap {
            val response = gson.fromJson(it, FeedResponse::class.java)
            // An empty or missing nodes list is treated like a failed parse, so callers get
            // NullResponse rather than an empty list.
            if (response != null && response.posts?.nodes?.isEmpty() == false)
                Single.just<List<ForYouFeed>>(response.posts?.nodes?.toMutableList())
            else
                Single.error<List<ForYouFeed>>(NullResponse())
        }

    fun requestFanQuest(trackId: String, userId: String): Completable =
        fanQuestRepo.requestFanQuest(trackId, userId).flatMapCompletable {
            // The call completes only when the parsed response exists and success is true; a null
            // parse or success=false becomes NullResponse.
            gson.fromJson(it, BooleanResponse::class.java)?.takeIf { br -> br.success }?.run { Completable.complete() }
                ?: Completable.error(NullResponse())
        }

    fun subscribeToggle(channel: Channel?): Single<BooleanResponse> {
        return channel?.let { channel ->
            val isSubscribe = channel.context?.isSubscribed == false
            val reqObservable =
                (if (isSubscribe) channelRepo.subscribe(channel.id)
                else channelRepo.unsubscribe(channel.id)).observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess {
                        realm.executeTransaction { realm ->
                            if (!channel.isManaged)
                                realm.getChannel(channel.id)?.toggleSubscription(isSubscribe)
                            channel.toggleSubscription(isSubscribe)
                            // Only subscribing spreads the change: the channel owner becomes
                            // followed and all of the owner's stored channels are marked
                            // subscribed. Unsubscribing changes only this channel.
                            if (isSubscribe) {
                                realm.getUser(channel.user?.id)?.context?.isFollowed = true
                                realm.getChannelsForUser(channel.user?.id).forEach { ch ->
                                    ch?.context?.isSubscribed = true
                                }
                            }
                        }
                    }
            reqObservable
        } ?: Single.error(IllegalStateException("Null channel"))
    }

    fun getShareLink(id: String?, type: SHARING_OBJECT): Single<ShareableLinkResponse> {
        return shareRepo.getShareableLink(ShareableLinkInput().apply {
            this.objectType = type
            this.objectId = id
        }).subscribeOn(AndroidSchedulers.mainThread())
    }

    fun getShareLink(user: User?): Single<ShareableLinkResponse> {
        return shareRepo.getShareableLink(user?.id, user?.name, false).subscribeOn(AndroidSchedulers.mainThread())
    }

    fun getSharedLinkInfo(link: String): Single<ShareableLinkInfoResponse> {
        return shareRepo.getSharedLinkInfo(link).subscribeOn(AndroidSchedulers.mainThread())
    }
}

package com.zalvovel

import com.app.resources.getGson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.User
import org.json.JSONObject

/**
 * Follows several users at once and loads a track's creators. After a successful follow call,
 * every requested user cached in realm is flagged as followed. Creators come from
 * track.trackCreators and are returned from saveUsers as User objects.
 */
class TrackFollowViewModel : SocialActionsViewModel() {
    private val trackRepo = TrackRepo()

    fun followMultipleUsers(userIds: List<String>): Single<BooleanResponse> {
        return followRepo.followMultipleUser(userIds).map {
            // The flags are set before the reply is parsed, and for every id, whatever the
            // BooleanResponse says.
            realmExecute { r ->
                userIds.forEach { userId ->
                    r.getUser(userId)?.context?.isFollowed = true
                }
            }
            getGson().fromJson(it, BooleanResponse::class.java)
        }
    }

    fun getTrackCreators(id: String): Single<List<User>> {
        // Because observeOn comes before map, the JSON parsing and saveUsers run on the main
        // thread.
        return trackRepo.getTrackCreators(id)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val trackListJson = JSONObject(it).optJSONObject("track")
                    saveUsers(trackListJson?.optJSONArray("trackCreators"))
                }
    }

    override fun onCleared() {
        // The repositories are cleared before super.onCleared.
        trackRepo.clear()
        followRepo.clear()
        super.onCleared()
    }
}

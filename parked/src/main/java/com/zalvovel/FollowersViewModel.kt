/*
 * Loads four separately paged user lists (a user's followers, the users they follow, and a text
 * search within each), with one QueryPreCheck per list. Each fetch runs through its own pager's
 * preCheck2 and passes that pager's current query to FollowRepo. The reply's
 * users.pageInfo.endCursor is then written back into the same pager's query for the next call, and
 * users.nodes is handed to saveUsers. Both search fetches read the shared searchQuery, so set it
 * before calling them. resetSearchPagers clears the search text together with both search pagers.
 */
package com.zalvovel

import com.logging.Logger
import com.rxandroid.AndroidSchedulers
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.realm.saveUsers
import org.json.JSONObject

class FollowersViewModel : SocialActionsViewModel() {
    /**
     * Owned by this view model and shared by all four fetches; it is cleared in onCleared.
     */
    private val followRepo = FollowRepo()
    /**
     * Each list has its own lazily created pager, so paging one list never moves another list's
     * cursor.
     */
    val followingPager by lazy { QueryPreCheck() }
    val followersPager by lazy { QueryPreCheck() }
    /**
     * Read by both search fetches on every call; changing it mid-paging keeps the old cursor
     * unless resetSearchPagers is called first.
     */
    var searchQuery: String = ""
    val followersSearchPager by lazy { QueryPreCheck() }
    val followingSearchPager by lazy { QueryPreCheck() }


    // A missing cursor is stored as the text "null"
    fun getFollowers(userId: String) =
        followersPager.preCheck2 {
            // The cursor sent here is the one stored by the previous successful response, so pages
            // advance only in call order.
            followRepo.getFollowers(userId, followersPager.query)
                .w(AndroidSchedulers.e())
                .v { s ->
                    val usersJson = JSONObject(s).optJSONObject("users")
                    val pageInfo = usersJson?.optJSONObject("pageInfo")
                    followersPager.query = pageInfo?.optString("endCursor").toString()
                    saveUsers(usersJson?.optJSONArray("nodes"))
                }
        }

    fun getFollowersSearch(userId: String) =
        followersSearchPager.preCheck2 {
            // The argument order here differs from the plain list call: search text comes first,
            // then the cursor, then userId.
            followRepo.searchUserFollowers(searchQuery, followersSearchPager.query, userId)
                .w(AndroidSchedulers.e())
                .v { s ->
                    val usersJson = JSONObject(s).optJSONObject("users")
                    val pageInfo = usersJson?.optJSONObject("pageInfo")
                    followersSearchPager.query = pageInfo?.optString("endCursor").toString()
                    saveUsers(usersJson?.optJSONArray("nodes"))
                }
        }

    fun getFollowing(userId: String) =
        followingPager.preCheck2 {
            followRepo.getFollowing(userId, followingPager.query)
            .w(AndroidSchedulers.e())
                .v { s ->
                    val usersJson = JSONObject(s).optJSONObject("users")
                    val pageInfo = usersJson?.optJSONObject("pageInfo")
                    followingPager.query = pageInfo?.optString("endCursor").toString()
                    saveUsers(usersJson?.optJSONArray("nodes"))
                }
        }

    fun getFollowingSearch(userId: String) =
        followingSearchPager.preCheck2 {
            followRepo.searchInUserFollowing(searchQuery, followingSearchPager.query, userId)
            .w(AndroidSchedulers.e())
                .v { s ->
                    val usersJson = JSONObject(s).optJSONObject("users")
                    val pageInfo = usersJson?.optJSONObject("pageInfo")
                    followingSearchPager.query = pageInfo?.optString("endCursor").toString()
                    saveUsers(usersJson?.optJSONArray("nodes"))
                }
        }

    /**
     * Touches only the plain lists; the search pagers and searchQuery keep their state.
     */
    fun resetFollowersAndFollowing() {
        followersPager.reset()
        followingPager.reset()
    }

    fun resetSearchPagers() {
        followersSearchPager.reset()
        followingSearchPager.reset()
        searchQuery = ""
    }

    override fun onCleared() {
        super.onCleared()
        Logger.d("onCleared followers view model")
        // Runs after super.onCleared so the repository is released last.
        followRepo.clear()
    }
}

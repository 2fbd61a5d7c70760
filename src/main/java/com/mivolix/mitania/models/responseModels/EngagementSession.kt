/*
 * Tracks the viewer's progress through an ordered list of engagement goals and the watch time
 * built up per post during the session. Watch time comes in through updateWatchDurationOfPost,
 * which holds the playing post in currPostEngagement. notifyPostWatched then folds that pending
 * amount into the per-post chunks map and clears it, and totalWatchTime sums both with a cap per
 * post. setGoals and resetGoals replace goalsList under a lock and move the observable current
 * goal. completedCounts per award type drives the bubble and personalisation checks, and the
 * companion keeps the last goal id, watch count and active time in app preferences.
 */
package com.mivolix.mitania.models.responseModels

import androidx.lifecycle.MutableLiveData
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.putAll
import com.mivolix.mitania.helpers.removeAll
import com.mivolix.mitania.helpers.replaceContents
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import org.joda.time.DateTime
import timber.log.Timber

internal class EngagementSession {

    /**
     * Observable current goal: setGoals sets it to the first goal and resetGoals sets it to null.
     */
    var current: MutableLiveData<EngagementGoal?> = MutableLiveData(null)
    /**
     * Settled watch time per post id, merged in from currPostEngagement by notifyPostWatched; it
     * is emptied only by resetGoals(true).
     */
    private val chunks = HashMap<String, PostEngagement>()
    /**
     * Watch time of the post now playing, not yet merged into chunks.
     */
    private var currPostEngagement = PostEngagement()
    /**
     * Guards goalsList and current in setGoals and resetGoals; the other members read them without
     * it.
     */
    private val lock = Any()
    private val totalGoalsCompleted
        get() = completedCounts.values.sum()
    private val totalCashGoalsCompleted
        get() = completedCounts[EngagementGoal.AwardType.CASH.name] ?: 0
    /**
     * Completed goals counted per award type name, e.g. {CASH=3, BADGE=2} gives
     * totalGoalsCompleted 5 and totalCashGoalsCompleted 3.
     */
    private val completedCounts = HashMap<String, Int>()
    internal var goalsList: MutableList<EngagementGoal> = mutableListOf()
    /**
     * Ids of every post counted toward any goal in this session, so a post counts once
     * (FeedViewModel.updateWatchCount).
     */
    val totalWatchHistory: MutableSet<String> = mutableSetOf()
    val needToShowWatchEarnBubble
        get() = needToShowWatchEarnBubbleFlag && isFirstSessionOfDay()
    private var needToShowWatchEarnBubbleFlag = true

    val needToFetchFreshGoals
        get() = !UserManager.isGuest() && goalsList.isEmpty()

    /**
     * With the default false, accumulated watch chunks survive the reset and only the goals are
     * dropped.
     */
    fun resetGoals(resetClear: Boolean = false) {
        synchronized(lock) {
            goalsList.clear()
            // LiveData's value setter must run on the main thread, so callers must call this from
            // it.
            current.value = null
            if (resetClear) {
                chunks.clear()
            }
        }
    }

    /**
     * If current is not in goalsList, indexOf returns -1 and the first goal comes back.
     */
    val next: EngagementGoal? get() {
        if (current.value == null || goalsList.isEmpty()) {
            return null
        }
        val indexCurrent = goalsList.indexOf(current.value)
        if (indexCurrent == goalsList.lastIndex) {
            return  null
        } else {
            return goalsList[indexCurrent + 1]
        }
    }

    val needToShowPersonalisation: Boolean
        get() {
            // Only exactly two completed goals, across all award types, triggers this.
            return totalGoalsCompleted == 2 && UserManager.getCurrentUser()?.needsPersonalisation == true
        }

    val needToNudgeForLogin: Boolean
        get() {
            return needToNudgeForLoginFlag && UserManager.isGuest()
        }
    private var needToNudgeForLoginFlag = true

    fun setNeedToNudgeForLogin(value: Boolean) {
        needToNudgeForLoginFlag = value
    }

    val isCurrentGoalLast
        get() = current.value != null && goalsList.indexOf(current.value) == goalsList.lastIndex



    /**
     * The post and id arguments only gate the call; the merge is keyed by whatever post
     * currPostEngagement holds. E.g. an existing chunk {p1, 10} with pending {p1, 4} becomes {p1,
     * 14}.
     */
    fun notifyPostWatched(post: ForYouFeed?, id: Long?) {
        if (post == null) {
            return
        }
        val postId =  postId(post)
        if (postId.isNullOrEmpty() || id == null || id == 0L) {
            return
        }
        Timber.tag("RDEC").d("notifyPostWatched  SUCCESS postID : $postId")
        // check if there is already a chunk for the current post
        val list = chunks[currPostEngagement.postId]
        if (list == null) {
            chunks[currPostEngagement.postId] = PostEngagement(
                postId = currPostEngagement.postId,
                duration = currPostEngagement.duration,
                totalPostDuration = currPostEngagement.totalPostDuration
            )
            Timber.tag("RDEC").d("updateWatchDurationOfPost added new chunk -> " + chunks[currPostEngagement.postId])
        } else {
            list.duration += currPostEngagement.duration
            // The total length is overwritten with the latest value rather than summed.
            list.totalPostDuration = currPostEngagement.totalPostDuration
            Timber.tag("RDEC").d("updateWatchDurationOfPost appended watch duration -> ${currPostEngagement.duration} to ${list} ")
        }
        // clear the data
        currPostEngagement.clear()
    }

    /**
     * watchDuration replaces the pending duration rather than adding to it, so callers pass the
     * time watched so far in the current view; a zero total length is rejected.
     */
    fun updateWatchDurationOfPost(post: ForYouFeed?, watchDuration: Long?, totalPostDuration: Long?) {
        if (post == null) {
            return
        }
        val postId =  postId(post)
        if (postId.isNullOrEmpty() || watchDuration == null || totalPostDuration == null || totalPostDuration == 0L) {
            return
        }
        // A new post overwrites the pending values without merging them, so notifyPostWatched must
        // run before updates for the next post, or the pending time is lost.
        if (currPostEngagement.postId == postId) {
            // update current watched duration
            currPostEngagement.duration = watchDuration
            currPostEngagement.totalPostDuration = totalPostDuration
        } else {
            // a different post is now being watched
            Timber.tag("RDEC").d("updateWatchTimeOfPost ${chunks.values.joinToString()}")
            currPostEngagement.postId = postId
            currPostEngagement.duration = watchDuration
            currPostEngagement.totalPostDuration = totalPostDuration
        }
    }

    /**
     * Example: chunk p1 with 50 and total 30 (cap 60) plus pending p1 of 20 gives min(70, 60) =
     * 60; chunk p2 with 10 and cap 40 adds 10, for 70 in all. Pending time for a post with no
     * chunk is added uncapped.
     */
    val totalWatchTime: Long get() {
        var sum = 0L
        var foundCurrent = false
        chunks.values.forEach {
            if (it.postId == currPostEngagement.postId) {
                foundCurrent = true
                sum += minOf(currPostEngagement.duration + it.duration, it.getMaxAllowedDuration())
            } else {
                sum += minOf(it.duration, it.getMaxAllowedDuration())
            }
        }
        if (!foundCurrent) {
            sum += currPostEngagement.duration
        }
        return sum
    }


    fun setGoals(engagements: List<EngagementGoal>) {

        synchronized(lock) {
            replaceContents(goalsList, engagements)
            // An empty list leaves current null.
            current.value = goalsList.firstOrNull()
        }
    }

    /**
     * Zero completed returns false, because 0 % 5 would be 0 and show the bubble. Example: level
     * 12 with 10 cash goals gives true; level 5 with 7 goals gives false.
     */
    fun needToShowCheckWalletBubble(goal: EngagementGoal) : Boolean {
        if (totalGoalsCompleted == 0) {
            return false
        }
        return if ((goal.level ?: 0) > 10) {
            // above level 10 only completed cash goals are counted
            totalCashGoalsCompleted % 5 == 0
        } else {
            totalGoalsCompleted % 5 == 0
        }
    }

    val isEngagementGoalInProgress
        get() = goalsList.isNotEmpty()

    internal val totalBadgeGoalsCompleted
        get() = completedCounts[EngagementGoal.AwardType.BADGE.name] ?: 0

    fun updateGoalCompletedCount(engagementGoal: EngagementGoal) {
        // Goals with no award type are not counted.
        val key = engagementGoal.awardType ?: return
        completedCounts[key] = (completedCounts[key] ?: 0) + 1
        Timber.tag("RDEC").d("updatedWatchCount  $completedCounts total = $totalGoalsCompleted")
    }

    fun setNeedToShowWatchEarnBubble(isNeeded: Boolean) {
        this.needToShowWatchEarnBubbleFlag = isNeeded
    }


    companion object {
        private const val KEY_PERSIST_GOAL_WATCH_COUNT = "KEY_PERSIST_GOAL_WATCH_COUNT"
        private const val KEY_PERSIST_GOAL_ID = "KEY_PERSIST_GOAL_ID"
        private const val KEY_LAST_ACTIVE_TIMESTAMP = "KEY_LAST_ENGAGEMENT_ACTIVE_TIMESTAMP"

        /**
         * The timestamp is the one written by persistGoalIdAndCount; with none saved, 0 gives the
         * epoch and so true. withTime(11, 59) is 11:59 in the morning, so on a Tuesday the
         * threshold is Monday 11:59.
         */
        private fun isFirstSessionOfDay(): Boolean {
            val lastActiveTimestamp = RizzleApplication.prefs.getLong(KEY_LAST_ACTIVE_TIMESTAMP, 0L)
            val lastActiveDate = DateTime(lastActiveTimestamp)
            // yesterday at 11:59
            val todayElevenFiftyNine = DateTime().withTime(11, 59, 0, 0).minusDays(1)
            return lastActiveDate.isBefore(todayElevenFiftyNine)
        }


        /**
         * Yields an empty id and count 0 when nothing is saved.
         */
        private fun lastGoalIdAndCount(): Pair<String, Int> {
            val goal = RizzleApplication.prefs.getString(KEY_PERSIST_GOAL_ID, "") ?: ""
            val count = RizzleApplication.prefs.getInt(KEY_PERSIST_GOAL_WATCH_COUNT, 0)
            return Pair(goal, count)
        }


        /**
         * The last-active timestamp is kept, so isFirstSessionOfDay is not affected.
         */
        fun resetPersistence() {
            RizzleApplication.prefs.removeAll(arrayOf(KEY_PERSIST_GOAL_ID, KEY_PERSIST_GOAL_WATCH_COUNT))
        }

        /**
         * Puts the saved watch count back on the goal whose id matches; with no match the goals
         * are left unchanged.
         */
        fun EngagementSession.updateCountFromPersistence() {
            val savedGoalIdAndCount = lastGoalIdAndCount()
            val targetGoal = goalsList.firstOrNull { it.id == savedGoalIdAndCount.first } ?: return
            targetGoal.watchCount= savedGoalIdAndCount.second
        }

        /**
         * Saves the id, the count and the current time together in one putAll call.
         */
        fun EngagementGoal.persistGoalIdAndCount() {
            RizzleApplication.prefs.putAll(
                arrayOf(KEY_PERSIST_GOAL_ID to this.id, KEY_PERSIST_GOAL_WATCH_COUNT to this.watchCount, KEY_LAST_ACTIVE_TIMESTAMP to System.currentTimeMillis())
            )
        }

        /**
         * Promo cards are identified by their promo card id, all other cards by the post id.
         */
        fun postId(post: ForYouFeed): String? {
            return if(post.cardType == Queries.FEED_CARD.PROMO.name) post.promoCard?.id else post.id
        }
    }

    data class PostEngagement(var postId: String = "", var duration: Long = 0L, var totalPostDuration: Long = 0L) {

        fun clear() {
            postId = ""
            duration = 0L
            totalPostDuration = 0L
        }

        /**
         * Example: a total length of 30 caps counted watch time at 60.
         */
        fun getMaxAllowedDuration() =  totalPostDuration * MAXY_TIME_WATCHABLE

        override fun toString(): String {
            return "$duration/${getMaxAllowedDuration()}"
        }

        companion object {
            const val MAXY_TIME_WATCHABLE = 2 // watch time beyond this many plays of a post is not counted
        }
    }

}

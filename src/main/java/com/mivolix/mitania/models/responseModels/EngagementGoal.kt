package com.mivolix.mitania.models.responseModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class EngagementGoal() : Parcelable {
    var id: String = ""
    var type: String? = ""
    var level: Int? = null
    var watchCount: Int = 0
    /**
     * Defaults to -1 until set, so progressString then reads "0/-1".
     */
    var minCountToReachGoal: Int = -1
    /**
     * Ids of the posts watched toward this goal (FeedViewModel.updateWatchCount adds each post once);
     * every id added counts one more watch in watchCount.
     */
    var watchHistory: List<String> = emptyList()
        set(value) {
            watchCount += value.size - field.size
            field = value
        }
    var awardType: String? = null
    var award: Award? = null
    var circleDuration: Long? = null
    var awardCash: Float? = null

    /**
     * Example: watchCount 3 and minCountToReachGoal 10 give "3/10".
     */
    val progressString
        get() = "${watchCount}/${minCountToReachGoal}"

    override fun toString(): String {
        return "$id $awardType ${award?.name}"
    }

    enum class AwardType {
        CASH, BADGE
    }
}

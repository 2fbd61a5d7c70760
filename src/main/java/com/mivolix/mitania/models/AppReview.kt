/*
 * Decides when to ask the signed-in user for an app rating, and shows that prompt. Callers report
 * events through ReviewData's increment methods, or call showRatingDialogIfApplicable directly.
 * That method compares stored counters against fixed milestones and moving thresholds, and passes
 * at most one reason per call to showRateDialog. showRateDialog limits prompts by day and by
 * dismissals, tells the server a review was asked for, and shows a two-button dialog whose
 * positive button starts the Play in-app review or falls back to the store page. All counters,
 * milestone flags and thresholds live in the preferences behind pref, so they persist across
 * launches until logout clears part of them.
 */
package com.mivolix.mitania.models

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.android.play.core.review.ReviewManagerFactory
import com.logging.Logger
import com.app.resources.getString2
import androidx.fragment.app.FragmentActivity
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.dialog.DialogActionListener
import com.dialog.DismissListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days

object AppReview {

    /**
     * Each constant's name is the preferences key for its one-time done flag, so renaming a
     * constant silently resets that milestone; logout also clears keys by these names.
     */
    enum class Trigger {
        CREATED_FIFTH_VIDEO, CREATED_FIFTY_VIDEO, CREATED_HUNDRED_VIDEO, IS_UPGRADED_TO_PREMIUM, IS_PAYOUT_SUCCESSFUL,
        LIKED_6_VIDEOS, SUBSCRIBE_SEVEN_CHANNEL, SUBSCRIBE_TWENTY_ONE_CHANNEL, FOLLOW_TEN_USER, FOLLOW_THIRTY_USER,
        WATCHED_60_FEEDS, SHARE_TWO_VIDEOS, SHARE_TWENTY_FIVE_VIDEOS, DOWNLOAD_THREE_VIDEOS, DOWNLOAD_TEN_VIDEOS
    }

    /**
     * Selects which group of milestones showRatingDialogIfApplicable evaluates; FROM_FEED covers
     * likes, subscriptions, follows, watches, shares and downloads together.
     */
    enum class InAppRatingSource {
        FROM_PROFILE, FROM_PAYOUT, FROM_CHANNEL, FROM_FEED
    }

    /**
     * Resolved on first use, so RizzleApplication.prefs must be ready before any member here is
     * touched.
     */
    private val pref by lazy { RizzleApplication.prefs }

    /**
     * Stores true under the trigger's name, so isNotDone returns false for that trigger from then
     * on.
     */
    private fun getMarkAsDone(trigger: Trigger) = pref.put(trigger.name to true)

    /**
     * A missing key reads as false, so every milestone starts as not done.
     */
    private fun isNotDone(trigger: Trigger): Boolean = pref.getBoolean(trigger.name, false).not()

    /**
     * Fallback when the in-app review can't be requested: opens the app's store listing through
     * the market scheme. If no installed app handles that scheme, the exception is printed and
     * nothing else happens.
     */
    private fun launchMarket(activity: FragmentActivity) {
        val uri = Uri.parse("market://details?id=com.mivolix.mitania")
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Requests a ReviewInfo first, because launchReviewFlow needs one; only a failed request falls
     * back to the store page. The listener on the launched flow is empty, so whether the user
     * actually rated is not observed.
     */
    fun launchReviewSheet(activity: FragmentActivity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if(task.isSuccessful) {
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
            } else{
                launchMarket(activity)
            }
        }
    }

    /**
     * Tells the backend the user has been asked, without waiting for the result, on the IO
     * scheduler. Both handlers are empty, so a failed request is dropped silently; guests are
     * skipped.
     */
    private fun updateAskForReview() {
        if (UserManager.isGuest()) return
        NetworkClient.graphQuery(Queries.updateAskForReview)
                .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }

    /**
     * Removes the like, subscribe and follow counters and every trigger flag in one edit, so the
     * next account starts those milestones again. Watch, share and download counters, the moving
     * thresholds, the dismiss count and the last-shown date keep their stored values.
     */
    fun logout() {
        pref.edit().apply {
            mutableListOf("totalLikeCount", "totalSubscribeCount", "totalFollowCount")
                .apply {
                addAll(Trigger.values().map { it.name })
            }.forEach { remove(it) }
        }.apply()
    }

    /**
     * Picks at most one reason to prompt for the given source and passes it to showRateDialog,
     * which may still decline. The returns stop each path at its first match.
     */
    fun showRatingDialogIfApplicable(activity: FragmentActivity?, source: InAppRatingSource) {
        val user = UserManager.getCurrentUser()
        val meta = user?.meta
        val askForReview = meta?.askForReview
        // Stops only when the user and meta exist and askForReview is explicitly false; a missing
        // user, meta or flag still lets the checks run.
        if (user != null && meta != null && askForReview != null && askForReview.not()) return
        when (source) {
            InAppRatingSource.FROM_PROFILE -> {
                val postCount = UserManager.getCurrentUser()?.meta?.postCount ?: 0L
                Logger.tag("IN_APP_REVIEW").d("Post count $postCount")
                // Branches are tried in order, so one call fires at most one milestone. Example: a
                // user first checked at 60 posts gets the 5-post prompt now, and the 50-post
                // prompt on a later call, which sets the next threshold to 120.
                when {
                    postCount >= 5 && isNotDone(Trigger.CREATED_FIFTH_VIDEO) -> {
                        val trigger = Trigger.CREATED_FIFTH_VIDEO
                        if (isNotDone(trigger)) {
                            getMarkAsDone(trigger)
                            showRateDialog(activity, "5 posts")
                        }
                        return
                    }
                    postCount>=50L && isNotDone(Trigger.CREATED_FIFTY_VIDEO) -> {
                        val trigger = Trigger.CREATED_FIFTY_VIDEO
                        if (isNotDone(trigger)) {
                            getMarkAsDone(trigger)
                            showRateDialog(activity, "50 posts")
                            ReviewData.nextTriggerValueForPostCount = (postCount * 2).toInt()
                        }
                        return
                    }
                    // Moving threshold, default 50, set to twice the current count after each hit.
                    // At 120 posts the prompt reads "120 posts" and the next one waits for 240.
                    postCount >= ReviewData.nextTriggerValueForPostCount -> {
                        showRateDialog(activity, "${ReviewData.nextTriggerValueForPostCount} posts")
                        ReviewData.nextTriggerValueForPostCount = (postCount * 2).toInt()
                    }
                }
            }

            // The payout and premium prompts each appear once, guarded by their trigger flag,
            // until logout clears that flag.
            InAppRatingSource.FROM_PAYOUT -> {
                val trigger = Trigger.IS_PAYOUT_SUCCESSFUL
                if (isNotDone(trigger)) {
                    getMarkAsDone(trigger)
                    showRateDialog(activity, "successful_payout")
                }
            }

            InAppRatingSource.FROM_CHANNEL -> {
                val trigger = Trigger.IS_UPGRADED_TO_PREMIUM
                if (isNotDone(trigger)) {
                    getMarkAsDone(trigger)
                    showRateDialog(activity, "upgrade_to_premium")
                }
            }

            // Every feed event checks all counters, whichever one was incremented, in the order
            // likes, subscriptions, follows, watches, shares, downloads. The first milestone or
            // threshold met wins and returns.
            InAppRatingSource.FROM_FEED -> {
                if (ReviewData.totalLikeCount >= 6) {
                    val trigger = Trigger.LIKED_6_VIDEOS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "liked 6 posts")
                        // Example: the flag fires at 6 likes and the next prompt waits for 12,
                        // which then doubles again from the count at that time.
                        ReviewData.nextTriggerValueForLikeCount = ReviewData.totalLikeCount * 2
                        return
                    }
                }
                // Reached only once the 6-like flag is done or likes are below 6, so this is the
                // repeating like prompt.
                if (ReviewData.totalLikeCount >= ReviewData.nextTriggerValueForLikeCount) {
                    showRateDialog(activity, "liked ${ReviewData.nextTriggerValueForLikeCount} posts")
                    ReviewData.nextTriggerValueForLikeCount = ReviewData.totalLikeCount * 2
                    return
                }
                // The first subscribe, follow, share and download milestones only set their flag;
                // they leave the moving threshold untouched.
                if (ReviewData.totalSubscribeCount >= 7) {
                    val trigger = Trigger.SUBSCRIBE_SEVEN_CHANNEL
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "subscribe 7 channels")
                        return
                    }
                }
                // Subscriptions and follows multiply by three after their second milestone: 21
                // subscriptions moves the next prompt to 63, and 30 follows moves it to 90.
                if (ReviewData.totalSubscribeCount >= 21) {
                    val trigger = Trigger.SUBSCRIBE_TWENTY_ONE_CHANNEL
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "subscribe 21 channels")
                        ReviewData.nextTriggerValueForSubscribeCount = ReviewData.totalSubscribeCount * 3
                        return
                    }
                }
                // The default of 21 equals the milestone above, which runs first at that count, so
                // this only repeats after that flag is done.
                if (ReviewData.totalSubscribeCount >= ReviewData.nextTriggerValueForSubscribeCount) {
                    showRateDialog(activity, "subscribe ${ReviewData.nextTriggerValueForSubscribeCount} channels")
                    ReviewData.nextTriggerValueForSubscribeCount = ReviewData.totalSubscribeCount * 3
                    return
                }
                if (ReviewData.totalFollowCount >= 10) {
                    val trigger = Trigger.FOLLOW_TEN_USER
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "follow 10 users")
                        return
                    }
                }
                if (ReviewData.totalFollowCount >= 30) {
                    val trigger = Trigger.FOLLOW_THIRTY_USER
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "follow 30 users")
                        ReviewData.nextTriggerValueForFollowCount = ReviewData.totalFollowCount * 3
                        return
                    }
                }
                if (ReviewData.totalFollowCount >= ReviewData.nextTriggerValueForFollowCount) {
                    showRateDialog(activity, "follow ${ReviewData.nextTriggerValueForFollowCount} users")
                    ReviewData.nextTriggerValueForFollowCount = ReviewData.totalFollowCount * 3
                    return
                }
                // Watches and shares double their threshold and downloads triple it: 60 watches
                // gives 120, 25 shares gives 50, and 10 downloads gives 30.
                if (ReviewData.watchCount >= 60) {
                    val trigger = Trigger.WATCHED_60_FEEDS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "watched 60 videos")
                        ReviewData.nextTriggerValueForWatchCount = ReviewData.watchCount * 2
                        return
                    }
                }
                if (ReviewData.watchCount >= ReviewData.nextTriggerValueForWatchCount) {
                    showRateDialog(activity, "watched ${ReviewData.nextTriggerValueForWatchCount} videos")
                    ReviewData.nextTriggerValueForWatchCount = ReviewData.watchCount * 2
                    return
                }
                if (ReviewData.shareCount >= 2) {
                    val trigger = Trigger.SHARE_TWO_VIDEOS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "share 2 videos")
                        return
                    }
                }
                if (ReviewData.shareCount >= 25) {
                    val trigger = Trigger.SHARE_TWENTY_FIVE_VIDEOS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "share 25 videos")
                        ReviewData.nextTriggerValueForShareCount = ReviewData.shareCount * 2
                        return
                    }
                }
                if (ReviewData.shareCount >= ReviewData.nextTriggerValueForShareCount) {
                    showRateDialog(activity, "share ${ReviewData.nextTriggerValueForShareCount} posts")
                    ReviewData.nextTriggerValueForShareCount = ReviewData.shareCount * 2
                    return
                }
                if (ReviewData.downloadCount >= 3) {
                    val trigger = Trigger.DOWNLOAD_THREE_VIDEOS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "download 3 videos")
                        return
                    }
                }
                if (ReviewData.downloadCount >= 10) {
                    val trigger = Trigger.DOWNLOAD_TEN_VIDEOS
                    if (isNotDone(trigger)) {
                        getMarkAsDone(trigger)
                        showRateDialog(activity, "download 10 videos")
                        ReviewData.nextTriggerValueForDownloadCount = ReviewData.downloadCount * 3
                        return
                    }
                }
                if (ReviewData.downloadCount >= ReviewData.nextTriggerValueForDownloadCount) {
                    showRateDialog(activity, "download ${ReviewData.nextTriggerValueForDownloadCount} videos")
                    ReviewData.nextTriggerValueForDownloadCount = ReviewData.downloadCount * 3
                }
            }
        }
    }

    /**
     * Checks the limits and then shows the prompt. A null activity skips it entirely, leaving the
     * chosen trigger marked done with no dialog shown.
     */
    private fun showRateDialog(activity: FragmentActivity?, reason: String) {
        activity ?: return
        // Whole days since the last prompt. With nothing stored, the start is the epoch, so the
        // first prompt is never blocked here.
        val since = Days.daysBetween(DateTime(ReviewData.lastDialogShowDate), DateTime(Date().time)).days
        // Once the user has dismissed any prompt, at most one prompt appears per day; before the
        // first dismissal this limit doesn't apply.
        if (since == 0 && ReviewData.dismissCount > 0) return
        // After three dismissals, wait 30 days before asking again
        if (ReviewData.dismissCount >= 3) {
            // Example: after a third dismissal 12 days ago the call returns; at day 30 the count
            // resets to 0 and this prompt goes ahead.
            if (since >= 30) ReviewData.dismissCount = 0
            else return
        }
        // The server is told before the dialog appears, whichever button is later pressed.
        updateAskForReview()
        // Shared by both buttons and the dismiss listener, so the logged event carries the reason
        // plus any action flag set by a button.
        val eventBundle = Bundle()
        eventBundle.putString("reason_shown", reason)
        StatusDialog.create(activity, StatusType.SUCCESS)
                .setTitle(getString2(R.string.rating_title))
                .setMessage(getString2(R.string.rating_message))
                .setPositiveText(getString2(R.string.text_review))
                .setNegativeText(getString2(R.string.text_not_now))
                .withCancelable(false)
                .setListener(object : DialogActionListener {
                    // Counts the dismissal and runs the feed checks again. The show date was
                    // stored as today when the dialog opened, so this same-day run stops at
                    // showRateDialog's daily limit. Any milestone it matches is still marked done,
                    // or its threshold moved.
                    override fun onNegativeAction(dialog: StatusDialog) {
                        eventBundle.putBoolean("dismissed_dialog", true)
                        ReviewData.incDismissCountAndCheck(activity, InAppRatingSource.FROM_FEED)
                    }

                    override fun onPositiveAction(dialog: StatusDialog) {
                        eventBundle.putBoolean("tapped_review", true)
                        launchReviewSheet(activity)
                    }
                })
                .setOnDismissListener(object : DismissListener {
                    override fun onDismiss(dialog: StatusDialog) {
                        // Logging on dismiss lets the bundle include whichever button flag was set
                        // before the dialog closed.
                        RizzleEvent.rating_dialog_shown.log(eventBundle)
                    }
                })
                .showInActivity()
        // Stored after the dialog is requested, which starts the one-per-day and 30-day windows
        // checked above.
        ReviewData.lastDialogShowDate = Date().time
    }

    /**
     * Each property reads and writes its preferences key directly on every access. Values survive
     * restarts, and each increment is a plain read followed by a write, with no locking.
     */
    object ReviewData {
        /**
         * Drives the daily limit and the 30-day pause after three dismissals in showRateDialog; it
         * is reset to 0 only when that pause ends.
         */
        var dismissCount: Int
            get() = pref.getInt("totalCountOfDismiss", 0)
            set(value) { pref.put("totalCountOfDismiss" to value) }
        var lastDialogShowDate: Long
            get() = pref.getLong("lastShowDate", 0L)
            set(value) { pref.put("lastShowDate" to value) }
        var totalLikeCount: Int
            get() = pref.getInt("totalLikeCount", 0)
            set(value) { pref.put("totalLikeCount" to value) }
        var totalSubscribeCount: Int
            get() = pref.getInt("totalSubscribeCount", 0)
            set(value) { pref.put("totalSubscribeCount" to value) }
        var totalFollowCount: Int
            get() = pref.getInt("totalFollowCount", 0)
            set(value) { pref.put("totalFollowCount" to value) }
        var watchCount: Int
            get() = pref.getInt("totalFeedWatchCount", 0)
            set(value) { pref.put("totalFeedWatchCount" to value) }
        var shareCount: Int
            get() = pref.getInt("totalShareCount", 0)
            set(value) { pref.put("totalShareCount" to value) }
        var downloadCount: Int
            get() = pref.getInt("totalDownloadCount", 0)
            set(value) { pref.put("totalDownloadCount" to value) }

        /**
         * Each default equals the counter's last fixed milestone, which is checked first at that
         * count, so these values act only as the repeating thresholds after it.
         */
        var nextTriggerValueForLikeCount: Int
            get() = pref.getInt("value_for_likes", 6)
            set(value) { pref.put("value_for_likes" to value) }
        var nextTriggerValueForSubscribeCount: Int
            get() = pref.getInt("value_for_subscribe_count", 21)
            set(value) { pref.put("value_for_subscribe_count" to value) }
        var nextTriggerValueForFollowCount: Int
            get() = pref.getInt("value_for_follow_count", 30)
            set(value) { pref.put("value_for_follow_count" to value) }
        var nextTriggerValueForWatchCount: Int
            get() = pref.getInt("value_for_feed_watch", 60)
            set(value) { pref.put("value_for_feed_watch" to value) }
        var nextTriggerValueForShareCount: Int
            get() = pref.getInt("value_for_share_count", 25)
            set(value) { pref.put("value_for_share_count" to value) }
        var nextTriggerValueForDownloadCount: Int
            get() = pref.getInt("value_for_download_count", 10)
            set(value) { pref.put("value_for_download_count" to value) }
        var nextTriggerValueForPostCount: Int
            get() = pref.getInt("value_for_post_count", 50)
            set(value) { pref.put("value_for_post_count" to value) }

        /**
         * Called from the dialog's negative button; the check that follows uses whatever source is
         * passed in.
         */
        fun incDismissCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource){
            dismissCount = dismissCount.inc()
            showRatingDialogIfApplicable(activity, source)
        }
        /**
         * Each increment method stores the new count, runs the checks for its source, and then
         * logs the count. A caller passing a source other than FROM_FEED gets checks unrelated to
         * the counter it bumped.
         */
        fun incLikeCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource) {
            totalLikeCount = totalLikeCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Like count $totalLikeCount")
        }
        fun incSubscribeCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource){
            totalSubscribeCount = totalSubscribeCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Subscribe count $totalSubscribeCount")
        }
        fun incFollowCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource){
            totalFollowCount = totalFollowCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Follow count $totalFollowCount")
        }
        fun incFeedWatchCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource) {
            watchCount = watchCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Watch feed post count $watchCount")
        }
        fun incShareCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource){
            shareCount = shareCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Share count $shareCount")
        }
        fun incDownloadCountAndCheck(activity: FragmentActivity?, source: InAppRatingSource) {
            downloadCount = downloadCount.inc()
            showRatingDialogIfApplicable(activity, source)
            Logger.tag("IN_APP_REVIEW").d("Download count $downloadCount")
        }
    }
}

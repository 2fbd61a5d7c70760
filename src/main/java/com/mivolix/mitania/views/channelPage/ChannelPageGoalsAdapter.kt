/*
 * Feeds a RecyclerView of channel goals, taking a list of ChannelGoal through setData, which
 * replaces the backing list and redraws only when the size or any per-position postCount differs.
 * Each goal's id picks a row kind: premium and after-premium ids get a promo layout whose tap
 * calls back into the owning ChannelFragment, and every other id gets a goal card. A goal card
 * colors a CircularProgressBar by daily, weekly or monthly id and animates it and a numeric
 * counter over the same duration and interpolator. The shown count is stored in the item view's
 * tag so the next bind of that view counts up or down from it.
 */
package com.mivolix.mitania.views.channelPage

import android.animation.ValueAnimator
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.models.responseModels.ChannelGoal
import com.mivolix.mitania.models.responseModels.ChannelGoalEnum
import com.mivolix.mitania.views.customViews.circularprogressbar.CircularProgressBar
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

import com.bumptech.glide.Glide

import kotlin.math.absoluteValue

/**
 * Holds the fragment so that promo taps and the rejected-posts dialog can reach its hints and its
 * activity.
 */
class ChannelPageGoalsAdapter(val fragment : ChannelFragment): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Backing list for every adapter callback, replaced in place only by setData.
     */
    private var channelGoals = mutableListOf<ChannelGoal>()
    /**
     * One interpolator shared by the progress-bar animation and the counter animator, so both ease
     * the same way.
     */
    private val animInterpolator = AccelerateDecelerateInterpolator()

    /**
     * The three TYPE_ constants are the view-type ids that getItemViewType returns and
     * onCreateViewHolder maps to layouts.
     */
    companion object {
        private const val PROGRESS_ANIM_DURATION = 1000L
        private const val TYPE_GOALS = 0
        private const val TYPE_UPGRADE_TO_PREMIUM = 1
        private const val TYPE_AFTER_PREMIUM = 2
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView)

    /**
     * Shrinks the counter font as its text grows, e.g. "7" gives 30f and "12*" (three characters)
     * gives 26f; empty text or text of seven or more characters falls to 16f.
     */
    fun getDynamicSize(text: String): Float{
        return when(text.length){
            in 1..2 -> 30f
            in 3..4 -> 26f
            in 5..6 -> 22f
            else -> 16f
        }
    }

    fun getSpannableText(text: String, total: String) : CharSequence{
        val spannableText = SpannableStringBuilder(text)
        // Styles only the last character, so this relies on the star being appended at the end, as
        // the counter animator does.
        if(text.contains("*")){
            spannableText.setSpan(RelativeSizeSpan(0.6f), spannableText.length - 1, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableText.setSpan(SuperscriptSpan(), spannableText.length - 1, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The suffix is sized at half, for example "/20" after "12*".
        val totalStr = "/$total"
        spannableText.append(totalStr)
        spannableText.setSpan(RelativeSizeSpan(0.5f), spannableText.length - totalStr.length, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableText
    }

    /**
     * Compares only the size and the postCount at each index, so a change in another field, such
     * as streakCount, alone does not refresh the list.
     */
    private fun isRefreshNeeded(list: List<ChannelGoal>): Boolean {
        if(channelGoals.size != list.size) return true

        // getOrNull cannot miss here because the sizes already matched; any postCount difference,
        // including one value null and the other not, forces a refresh.
        channelGoals.forEachIndexed { i, goal ->
            if(goal.postCount != list.getOrNull(i)?.postCount){
                return true
            }
        }
        return false
    }

    /**
     * Opened from the counter when a goal has rejected posts; it is built on the fragment's
     * activity, so it needs the fragment to be attached.
     */
    fun showPostsRejectedDialog(){
        RizzleDialog.newInstance(fragment.requireActivity())
            .setTitle(string(R.string.text_disclaimer))
            .setMessage(string(R.string.dialog_star_channel_page))
            .setPositiveText(string(R.string.got_it_text))
            .setNegativeText("")
            .show()
    }

    override fun getItemCount() = channelGoals.size

    /**
     * Uses the same id mapping as onBindViewHolder, so the layout inflated for a position matches
     * the branch that binds it.
     */
    override fun getItemViewType(position: Int): Int {
        return when(channelGoals[position].id){
            ChannelGoalEnum.PREMIUM.name -> TYPE_UPGRADE_TO_PREMIUM
            ChannelGoalEnum.AFTER_PREMIUM_STATUS.name -> TYPE_AFTER_PREMIUM
            else -> TYPE_GOALS
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goal = channelGoals[position]
        // Promo branch: both premium ids share the item_upgrade_to_premium layout and differ only
        // in subtitle visibility and tap target.
        if(goal.id == ChannelGoalEnum.PREMIUM.name || goal.id == ChannelGoalEnum.AFTER_PREMIUM_STATUS.name){
            holder.itemView.apply {
                findViewById<TextView>(R.id.title).text = goal.primaryText
                findViewById<TextView>(R.id.action_text_view).text = goal.actionText
                // The subtitle is shown for PREMIUM and hidden for AFTER_PREMIUM_STATUS.
                findViewById<TextView>(R.id.sub_title).showIf(goal.id == ChannelGoalEnum.PREMIUM.name)
                findViewById<TextView>(R.id.sub_title).text = goal.secondaryText
                Glide.with(holder.itemView).load(goal.url).into(findViewById<AppCompatImageView>(R.id.image))
                // The tap is routed by id to the fragment's matching hint method.
                touchItem(false){
                    when(goal.id){
                        ChannelGoalEnum.AFTER_PREMIUM_STATUS.name -> fragment.premiumAdvantageHint()
                        ChannelGoalEnum.PREMIUM.name -> fragment.upgradePremiumHint()
                    }
                }
            }
        } else {
            val goalCount = goal.goalCount
            val count = goal.postCount
            // A missing streak counts as 0, which getEmoji maps to its own bucket.
            val streakCount = goal.streakCount ?: 0
            // A missing rejectedCount means no rejections, so no star and no dialog.
            val hasRejected = (goal.rejectedCount ?: 0) > 0

            val isDaily = goal.id == ChannelGoalEnum.DAILY.name
            val title = when {
                isDaily -> {
                    string(R.string.daily_streak_text)
                }
                goal.id == ChannelGoalEnum.WEEKLY.name -> {
                    string(R.string.weekly_streak_text)
                }
                goal.id == ChannelGoalEnum.MONTHLY.name -> {
                    string(R.string.monthly_streak_text)
                }
                else -> {
                    ""
                }
            }

            var progressStartColor = R.color.progress_start_color_1
            var progressEndColor = R.color.progress_end_color_1
            var secondaryStartColor = R.color.progress_bg_start_color_1
            var secondaryEndColor = R.color.progress_bg_end_color_1
            // Picks one of three color sets for the bar by goal id.
            when {
                isDaily -> {
                    progressStartColor = color(R.color.progress_start_color_1)
                    progressEndColor = color(R.color.progress_end_color_1)
                    secondaryStartColor = color(R.color.progress_bg_start_color_1)
                    secondaryEndColor = color(R.color.progress_bg_end_color_1)
                }
                goal.id == ChannelGoalEnum.WEEKLY.name -> {
                    progressStartColor = color(R.color.progress_start_color_2)
                    progressEndColor = color(R.color.progress_end_color_2)
                    secondaryStartColor = color(R.color.progress_bg_start_color_2)
                    secondaryEndColor = color(R.color.progress_bg_end_color_2)
                }
                goal.id == ChannelGoalEnum.MONTHLY.name -> {
                    progressStartColor = color(R.color.progress_start_color_3)
                    progressEndColor = color(R.color.progress_end_color_3)
                    secondaryStartColor = color(R.color.progress_bg_start_color_3)
                    secondaryEndColor = color(R.color.progress_bg_end_color_3)
                }
            }

            holder.itemView.apply {
                findViewById<TextView>(R.id.goal_label_text_view).text = title
                findViewById<AppCompatTextView>(R.id.streak_emoji_text_view).text = getEmoji(streakCount)
                // A negative streak is shown as its magnitude; the sign is expressed only through
                // the emoji.
                findViewById<AppCompatTextView>(R.id.streak_value_text_view).text = streakCount.absoluteValue.toString()
                findViewById<TextView>(R.id.goals_status_text_view).text = goal.statusText
                findViewById<CircularProgressBar>(R.id.progress_bar).apply {
                    setProgressBarColorStart(progressStartColor)
                    setProgressBarColorEnd(progressEndColor)
                    setBackgroundProgressBarColorStart(secondaryStartColor)
                    setBackgroundProgressBarColorEnd(secondaryEndColor)
                    // Resets the bar before animating, so a recycled view does not start from the
                    // previous goal's progress.
                    rotation = 0f
                    progress = 0f
                }

                // Without both counts the bar stays at 0.
                if(count != null && goalCount != null){
                    val progress = when {
                        // Past the goal the value goes above 100, e.g. goalCount 5 and count 12
                        // give 100 + (2 / 5 × 100) = 140, while count 10 gives 200 and count 3
                        // gives 60.
                        count > goalCount -> {
                            100f + if (count % goalCount == 0) 100f else {
                                ((count % goalCount) / goalCount.toFloat() * 100)
                            }
                        }
                        else -> {
                            (count * 100f / goalCount)
                        }
                    }
                    findViewById<CircularProgressBar>(R.id.progress_bar).setProgressWithAnimation(progress, PROGRESS_ANIM_DURATION, animInterpolator)
                }

                // The counter starts at 0 on a fresh view; a view that already shows a value
                // starts from the count stored in its tag by the previous bind.
                var fromValue = 0
                if(!findViewById<TextView>(R.id.goal_value_text_view).text.isNullOrEmpty()){
                    // A tag that is not an Int, including null, also falls back to 0.
                    holder.itemView.tag.let{
                        fromValue = it as? Int ?: 0
                    }
                }
                // Counts from the previous value to the new post count, with the same timing as
                // the bar.
                ValueAnimator.ofInt(fromValue, count ?: 0).apply {
                    duration = PROGRESS_ANIM_DURATION
                    interpolator = animInterpolator
                    addUpdateListener { valueAnimator ->
                        (valueAnimator.animatedValue as? Int)?.let{
                            var text = it.toString()
                            // Only the final frame gets the rejected star and click handling, so
                            // intermediate values show plain numbers.
                            if(count != null && count == it){
                                if(hasRejected){
                                    text = "%s*".format(it.toString())
                                    findViewById<TextView>(R.id.goal_value_text_view).click {
                                        showPostsRejectedDialog()
                                    }
                                } else {
                                    findViewById<TextView>(R.id.goal_value_text_view).setOnClickListener(null)
                                    holder.itemView.click { }
                                }
                            }
                            // The size is taken from the count text before the "/total" suffix is
                            // added.
                            findViewById<TextView>(R.id.goal_value_text_view).textSize = getDynamicSize(text)
                            findViewById<TextView>(R.id.goal_value_text_view).text = getSpannableText(text, goalCount.toString())
                        }
                    }
                    start()
                }
                // Saved after the animator starts, so the running animation still uses the old
                // fromValue, and the next bind of this view starts from this count.
                tag = count
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any unknown view type falls back to the goals card layout.
        val view = when(viewType){
            TYPE_GOALS -> R.layout.item_channel_goals_card // card
            TYPE_UPGRADE_TO_PREMIUM, TYPE_AFTER_PREMIUM -> R.layout.item_upgrade_to_premium
            else -> R.layout.item_channel_goals_card
        }
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(view, parent, false)
        )
    }

    /**
     * Maps a streak value to an emoji by range, with separate buckets for losing streaks
     * (negative), zero and growing streaks (positive); the ranges run from Int.MIN_VALUE to
     * Int.MAX_VALUE.
     */
    private fun getEmoji(value: Int): String {
        return when(value) {
            in Int.MIN_VALUE .. -101 -> "\ud83d\udc7d"
            in -100..-51 -> "\u2620\ufe0f"
            in -50..-21 -> "\ud83d\udc80"
            in -20..-11 -> "\ud83d\ude22"
            in -10..-6 -> "\ud83d\ude14"
            in -5..-4 -> "\ud83d\ude1e"
            -3 -> "\ud83d\ude1f"
            -2 -> "\ud83d\ude10"
            -1 -> "\ud83d\ude0f"
            0 -> "\u23f3"
            1 -> "\ud83d\ude42"
            2 -> "\ud83d\udc4c"
            3 -> "\ud83d\ude0e"
            in 4..5 -> "\ud83d\ude4c"
            in 6..10 -> "\ud83d\udc4f"
            in 11..20 -> "\ud83e\udd29"
            in 21..50 -> "\ud83e\udd73"
            in 51..100 -> "\ud83d\udd25"
            in 101..Int.MAX_VALUE -> "\ud83d\udcaf"
            else -> {
                "\u23f3"
            }
        }
    }

    /**
     * Skips the update when isRefreshNeeded finds nothing changed, so running animations are not
     * restarted; otherwise the whole list is rebound.
     */
    fun setData(data: List<ChannelGoal>) {
        if(isRefreshNeeded(data)){
            channelGoals.clearAndAddAll(data)
            notifyDataSetChanged()
        }
    }
}

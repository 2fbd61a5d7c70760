/*
 * Formats and compares times using Joda-Time alongside java.util calendars and formatters. The
 * string parsers all expect the server form yyyy-MM-dd'T'HH:mm:ssZ. formatDate and timeAgo throw
 * on bad input, while parseTimestamp logs the error and returns 0. isEndOfDayFlagSet and
 * checkSpecialFollowLimit keep counters in RizzleApplication.prefs and change them on every call,
 * so each call affects what the next one returns.
 */
package com.nexus.math

import com.logging.Logger
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.RizzleApplication
import org.joda.time.format.DateTimeFormat
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import kotlin.math.roundToInt

object DateUtils {
    /**
     * Reads the local wall-clock fields and reinterprets them as UTC. At 10:00 local time in
     * UTC+2, the result is the epoch second of 10:00 UTC, two hours later than the true instant.
     * isEndOfDayFlagSet applies the same shift, so its comparisons stay consistent.
     */
    fun currentTimeSeconds(): Long = LocalDateTime.now().toDateTime(DateTimeZone.UTC).millis / 1000

    /**
     * Formats the day number alone first to choose the suffix, then quotes that suffix into the
     * full pattern, so day 2 of March gives "2nd March" with the default locale's month name.
     */
    fun formatDayMonth(date: Long): String {
        val ft = SimpleDateFormat("d")
        val day = ft.format(date)
        return SimpleDateFormat("d'${daySuffix(day.toInt())}' MMMM").format(date)
    }

    /**
     * Counts whole days, truncated, between the date and now. A future date gives a negative
     * count.
     */
    fun daysSince(date: Long): Int = Days.daysBetween(DateTime(date), DateTime(Date().time)).days

    /**
     * Only n from 11 to 13 is special-cased. 21 gives "st", 22 gives "nd" and 12 gives "th".
     */
    fun daySuffix(n: Int): String {
        return if (n in 11..13) {
            "th"
        } else when (n % 10) {
            1 -> {
                "st"
            }
            2 -> {
                "nd"
            }
            3 -> {
                "rd"
            }
            else -> {
                "th"
            }
        }
    }


    /**
     * Changes the calendar passed in and leaves its date fields alone. The returned millis reflect
     * the new time of day.
     */
    fun setTimeOfDay(calendar: Calendar, hour: Int, minute: Int, second: Int, ms: Int): Long {
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, second)
        calendar.set(Calendar.MILLISECOND, ms)
        return calendar.timeInMillis
    }

    /**
     * Re-prints the parsed time as "dd MMM yy". Input that doesn't fit the pattern throws
     * IllegalArgumentException.
     */
    fun formatDate(date: String):String {
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        return DateTime.parse(date,formatter).toString("dd MMM yy");

    }

    /**
     * Compares calendar dates in the default zone, so any moment within today's local date counts.
     */
    fun isToday(timeStamp: DateTime): Boolean = LocalDate.now().compareTo(LocalDate(timeStamp)) == 0


    /**
     * Accepts instants from exactly six days before now up to now. Anything in the future, or
     * older than that by even a minute, fails.
     */
    fun isWithinWeek(date: DateTime): Boolean {
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_WEEK, 0)
        val today = DateTime(cal.timeInMillis)
        return date >= today.minusDays(6) && date <= today
    }

    /**
     * Stores today's shifted 23:59:59 under TODAY_EOD. The first call ever returns true. Later
     * calls return true only once the stored moment has passed, and then store the new end of day.
     * The result is true at most once per day.
     */
    fun isEndOfDayFlagSet(): Boolean {
        var flag = false
        val endOfDayTime: Long = LocalDateTime.now().withTime(23, 59, 59, 0).toDateTime(DateTimeZone.UTC).millis / 1000
        val preferences = RizzleApplication.prefs
        if (!preferences.contains("TODAY_EOD")) {
            preferences.put("TODAY_EOD" to endOfDayTime)
            flag = true
        } else if (currentTimeSeconds() > preferences.getLong("TODAY_EOD", 0)) {
            flag = true
            if (endOfDayTime > preferences.getLong("TODAY_EOD", 0)) {
                preferences.put("TODAY_EOD" to endOfDayTime)
            }
        }
        return flag
    }

    /**
     * The first call stores 0 and returns true. Each later call raises the count by one and
     * returns false until it reaches 10. The next call then resets it to 0 and returns true, so
     * true comes on calls 1, 12, 23 and so on.
     */
    fun checkSpecialFollowLimit(): Boolean {
        var flag = false
        val sharedPreferences = RizzleApplication.prefs
        if (!sharedPreferences.contains("SPECIAL_FOLLOW")) {
            sharedPreferences.put("SPECIAL_FOLLOW" to 0)
            flag = true
        } else {
            val specialFollowUserCount = sharedPreferences.getInt("SPECIAL_FOLLOW", 1)
            if (specialFollowUserCount < 10) {
                sharedPreferences.put("SPECIAL_FOLLOW" to specialFollowUserCount + 1)
            } else {
                flag = true
                sharedPreferences.put("SPECIAL_FOLLOW" to 0)
            }
        }
        return flag
    }

    /**
     * Picks the largest unit that is above zero: 90 minutes gives "1h", and 10 days gives weeks =
     * 1 and so "1w". When inputFromFuture is true, the span is measured from the timestamp to now.
     * When false, it is measured from now to the timestamp. A timestamp on the wrong side gives
     * negative counts and falls to "0s".
     */
    fun timeAgo(timeStamp: String, inputFromFuture: Boolean = true): String {
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        val time = DateTime.parse(timeStamp,formatter).toInstant()

        val now = Instant()
        val seconds = if (inputFromFuture) Seconds.secondsBetween(time, now).seconds
                            else Seconds.secondsBetween(now, time).seconds
        val minutes = if (inputFromFuture) Minutes.minutesBetween(time, now).minutes
                            else Minutes.minutesBetween(now, time).minutes
        val hours = if (inputFromFuture) Hours.hoursBetween(time, now).hours
                            else Hours.hoursBetween(now, time).hours
        val days = if (inputFromFuture) Days.daysBetween(time, now).days
                            else Days.daysBetween(now, time).days
        val weeks = if (inputFromFuture) Weeks.weeksBetween(time, now).weeks
                            else Weeks.weeksBetween(now, time).weeks
        val years = if (inputFromFuture) Years.yearsBetween(time, now).years
                            else Years.yearsBetween(now, time).years

        return when {
            years > 0 -> "${years}y"
            weeks > 0 -> "${weeks}w"
            days > 0 -> "${days}d"
            hours > 0 -> "${hours}h"
            minutes > 0 -> "${minutes}m"
            seconds > 0 -> "${seconds}s"
            else -> "0s"
        }
    }

    fun formatDuration(durationMs: Long): String {
        // Rounds to the nearest second first: 3,725,400 ms becomes 3725 s and "1:02:05", and
        // 59,600 ms becomes 60 s and "01:00".
        val totalSecs = (durationMs / 1000.0).roundToInt()
        val seconds = totalSecs % 60
        val minutes = totalSecs / 60 % 60
        val hours = totalSecs / 3600
        val formatter = Formatter()
        return if (hours > 0) formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        else formatter.format("%02d:%02d", minutes, seconds).toString()
    }

    /**
     * A malformed string is logged and returns 0, which callers can't tell apart from the epoch
     * itself.
     */
    fun parseTimestamp(timeStamp: String): Long {
        var millis: Long = 0
        try {
            millis = DateTime
                    .parse(timeStamp, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
                    .toInstant().millis
        }catch(e: IllegalArgumentException){
            val errorStr = "Given input: $timeStamp"
            Logger.debug(errorStr)
            Logger.error(e)
        }
        return millis
    }
}

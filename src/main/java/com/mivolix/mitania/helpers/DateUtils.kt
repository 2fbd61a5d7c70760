/*
 * Converts server timestamps into display text or numbers and formats durations. Every method that
 * reads a timestamp parses the same fixed pattern, date and time to the second plus a zone offset,
 * with Joda-Time. It then prints a short date, a single-unit age such as 3d, or epoch
 * milliseconds. stringForTime works on a millisecond count alone, and getTimeInMillis overwrites
 * the time-of-day fields of the Calendar it is given. No state is shared between calls.
 */
package com.mivolix.mitania.helpers

import java.util.Calendar
import java.util.Formatter

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Instant
import org.joda.time.Minutes
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat

import timber.log.Timber

object DateUtils {

    fun getChannelExpiryDate(date: String?): String {
        // DateTime.parse throws IllegalArgumentException for text outside this pattern, and unlike
        // toMillis nothing here catches it.
        val channelRenewalDate = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
        // The parsed value is in the device's zone, so a renewal near midnight can print as a
        // different day than the one in the text. The month abbreviation follows the default
        // locale, for example Mar 05.
        return DateTimeFormat.forPattern("MMM dd").print(channelRenewalDate)
    }

    fun getTransactionDate(date: String?): String {
        val transactionDate = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"))
        // This gives day, month abbreviation and two-digit year, for example 05 Mar 24.
        return DateTimeFormat.forPattern("dd MMM yy").print(transactionDate)
    }

    fun prettyTimeFromNow(
        timeStamp: String,
        isPast : Boolean = true
    ): String {
      // Converting to an instant honours the offset in the text, so the gap to now does not depend
      // on the device zone.
      val instance = DateTime.parse(timeStamp, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant()
      val instance2 = Instant()
      // Each count is the gap truncated to whole units, measured in the direction isPast selects
      // so that it is positive when the timestamp is on the expected side of now.
      val seconds = if(isPast) Seconds.secondsBetween(instance, instance2).seconds
      else Seconds.secondsBetween(instance2, instance).seconds

      val minutes = if(isPast) Minutes.minutesBetween(instance, instance2).minutes
      else Minutes.minutesBetween(instance2, instance).minutes

      val hours = if(isPast) Hours.hoursBetween(instance, instance2).hours
      else Hours.hoursBetween(instance2, instance).hours

      val days = if(isPast) Days.daysBetween(instance, instance2).days
      else Days.daysBetween(instance2, instance).days

      val weeks = if(isPast) Weeks.weeksBetween(instance, instance2).weeks
      else Weeks.weeksBetween(instance2, instance).weeks

      val years = if(isPast) Years.yearsBetween(instance, instance2).years
      else Years.yearsBetween(instance2, instance).years

      // The largest nonzero unit wins. A 400-day gap gives 1y, 20 days gives 2w, and 6 days 23
      // hours gives 6d. Both branches build the same text, so isPast only sets the direction.
      if (years > 0) {
        return if(isPast) "$years" + "y"
        else "$years" + "y"
      }
      if (weeks > 0) {
        return if(isPast) "$weeks" + "w"
        else "$weeks" + "w"
      }
      if (days > 0) {
        return if(isPast) "$days" + "d"
        else "$days" + "d"
      }
      if (hours > 0) {
        return if(isPast) "$hours" + "h"
        else "$hours" + "h"
      }
      if (minutes > 0) {
        return if(isPast) "$minutes" + "m"
        else "$minutes" + "m"
      }
      // This is reached when the gap is under a minute or the timestamp lies on the other side of
      // now. In the second case every count is zero or negative, and both cases print 0s.
      if (seconds <= 0) return "0s"
      return if(isPast) "$seconds" + "s"
      else "$seconds" + "s"

    }

    fun stringForTime(timeMs: Long): String {
      // The count is rounded to the nearest second, so 59,600 ms becomes 60 s and prints 01:00.
      val totalSeconds = (timeMs / 1000.0).roundToInt()
      val seconds = totalSeconds % 60
      val minutes = totalSeconds / 60 % 60
      val hours = totalSeconds / 3600
      val formatter = Formatter()
      // Hours appear only when nonzero and are not padded: 3,725,000 ms gives 1:02:05. Anything
      // shorter prints as mm:ss.
      return if (hours > 0) formatter.format(
        "%d:%02d:%02d",
        *arrayOf<Any>(
          hours,
          minutes,
          seconds
        )
      ).toString() else formatter.format(
        "%02d:%02d",
        *arrayOf<Any>(
          minutes,
          seconds
        )
      ).toString()

    }

  /**
   * The Calendar passed in is changed in place: its date and zone stay, only the time fields are
   * replaced, and the result is that moment in epoch milliseconds.
   */
  fun getTimeInMillis(calendar: Calendar, hour: Int, minutes: Int, seconds: Int, milis : Int): Long {
    calendar.set(Calendar.HOUR_OF_DAY,hour)
    calendar.set(Calendar.MINUTE,minutes)
    calendar.set(Calendar.SECOND,seconds)
    calendar.set(Calendar.MILLISECOND,milis)
    return calendar.timeInMillis
  }

  fun toMillis(timeStamp: String) : Long {
    return try {
      DateTime.parse(timeStamp, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).toInstant().millis
    } catch (e : IllegalArgumentException) {
      Timber.e("Given input: $timeStamp")
      Timber.e(e)
      0.toLong()
    }
  }
}

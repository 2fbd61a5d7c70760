package com.mivolix.mitania.helpers

import java.util.Calendar
import java.util.Formatter

import n.a.a.o.a

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.DurationFieldType
import org.joda.time.Hours
import org.joda.time.Instant
import org.joda.time.Minutes
import org.joda.time.Seconds
import org.joda.time.Weeks
import org.joda.time.Years
import org.joda.time.base.BaseSingleFieldPeriod

object DateUtils {

    /**
     * Input must match yyyy-MM-dd'T'HH:mm:ssZ: whole seconds with no fraction, then a zone offset.
     */
    fun getChannelExpiryDate(date: String?): String {
        val channelRenewalDate = DateTime.B(date, a.a("yyyy-MM-dd'T'HH:mm:ssZ"))
        return a.a("MMM dd").c(channelRenewalDate)
    }

    fun getTransactionDate(date: String?): String {
        val transactionDate = DateTime.B(date, a.a("yyyy-MM-dd'T'HH:mm:ssZ"))
        return a.a("dd MMM yy").c(transactionDate)
    }

    /**
     * isPast measures from the timestamp to now; false measures from now to the timestamp. Only
     * the largest unit above zero is kept, checked in the order years, weeks, days, hours,
     * minutes, seconds. For example, 90 minutes gives "1h" and the spare 30 minutes are dropped.
     * Unlike toMillis, a parse failure is not caught here.
     */
    fun prettyTimeFromNow(
        timeStamp: String,
        isPast : Boolean = true
    ): String {
      val instance = DateTime.B(timeStamp, a.a("yyyy-MM-dd'T'HH:mm:ssZ")).P()
      val instance2 = Instant()
      val seconds = if(isPast) Seconds.q(BaseSingleFieldPeriod.j(instance, instance2, DurationFieldType.p)).m()
      else Seconds.q(BaseSingleFieldPeriod.j(instance2, instance, DurationFieldType.p)).m()

      val minutes = if(isPast) Minutes.q(BaseSingleFieldPeriod.j(instance, instance2, DurationFieldType.o)).m()
      else Minutes.q(BaseSingleFieldPeriod.j( instance2,instance, DurationFieldType.o)).m()

      val hours = if(isPast) Hours.q(BaseSingleFieldPeriod.j(instance, instance2, DurationFieldType.n_3)).m()
      else Hours.q(BaseSingleFieldPeriod.j( instance2, instance, DurationFieldType.n_3)).m()

      val days = if(isPast) Days.x(instance, instance2).m()
      else Days.x( instance2, instance).m()

      val weeks = if(isPast) Weeks.q(BaseSingleFieldPeriod.j(instance, instance2, DurationFieldType.k)).m()
      else Weeks.q(BaseSingleFieldPeriod.j( instance2, instance, DurationFieldType.k)).m()

      val years = if(isPast) Years.q(BaseSingleFieldPeriod.j(instance, instance2, DurationFieldType.i)).m()
      else Years.q(BaseSingleFieldPeriod.j( instance2, instance, DurationFieldType.i)).m()

      if (years > 0) {
        val s = if(isPast) "$years" + "y"
        else "$years" + "y"
        return s
      }
      if (weeks > 0) {
        val s = if(isPast) "$weeks" + "w"
        else "$weeks" + "w"
        return s
      }
      if (days > 0) {
        val s = if(isPast) "$days" + "d"
        else "$days" + "d"
        return s
      }
      if (hours > 0) {
        val s = if(isPast) "$hours" + "h"
        else "$hours" + "h"
        return s
      }
      if (minutes > 0) {
        val s = if(isPast) "$minutes" + "m"
        else "$minutes" + "m"
        return s
      }
      // Zero and negative spans both read "0s", such as a future time with isPast true.
      if (seconds <= 0) return "0s"
      val s = if(isPast) "$seconds" + "s"
      else "$seconds" + "s"
      return s

    }

    /**
     * Hours appear only when above zero and are not padded: 3725 s gives "1:02:05", 65 s gives
     * "01:05".
     */
    fun stringForTime(timeMs: Long): String {
      val totalSeconds = h.d.e0.a.j0(timeMs / 1000.0)
      val seconds = totalSeconds % 60
      val minutes = totalSeconds / 60 % 60
      val hours = totalSeconds / 3600
      val formatter = Formatter()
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
   * Changes the given calendar itself, setting only the time of day; its date and zone stay as
   * they were.
   */
  fun getTimeInMillis(calendar: Calendar, hour: Int, minutes: Int, seconds: Int, milis : Int): Long {
    calendar.set(Calendar.HOUR_OF_DAY,hour)
    calendar.set(Calendar.MINUTE,minutes)
    calendar.set(Calendar.SECOND,seconds)
    calendar.set(Calendar.MILLISECOND,milis)
    return calendar.timeInMillis
  }

  /**
   * Returns 0 when the text does not parse, which callers cannot tell apart from the epoch
   * instant.
   */
  fun toMillis(timeStamp: String) : Long {
    return try {
      DateTime.B(timeStamp, a.a("yyyy-MM-dd'T'HH:mm:ssZ")).P().w()
    } catch (e : IllegalArgumentException) {
      o.a.a.d.e("Given input: $timeStamp")
      o.a.a.d.e(e)
      0.toLong()
    }
  }
}

package com.mitania.datetime;

import java.text.DateFormatSymbols;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.joda.time.DateTimeUtils;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

/**
 * Date text for one locale, taken from DateFormatSymbols, with weekdays and months re-indexed to
 * start at 1. The parse maps match text ignoring case.
 */
public class LocaleSymbols {
	/**
	 * Shared across threads; forLocale keeps one instance per locale through putIfAbsent.
	 */
	public static ConcurrentMap<Locale, LocaleSymbols> cache = new ConcurrentHashMap<>();

	public final String[] eras;

	/**
	 * Index 0 is unused. Index 1 is MONDAY, 2 is TUESDAY, ..., 7 is SUNDAY.
	 */
	public final String[] weekdays;

	/**
	 * Index 0 is unused. Index 1 is MONDAY, 2 is TUESDAY, ..., 7 is SUNDAY.
	 */
	public final String[] shortWeekdays;

	/**
	 * Index 0 is unused. Index 1 is January, 2 is February, etc.
	 */
	public final String[] months;

	/**
	 * Index 0 is unused. Index 1 is January, 2 is February, etc.
	 */
	public final String[] shortMonths;

	/**
	 * Index 0 is am text, 1 is pm text
	 */
	public final String[] amPmStrings;

	// Maps a case insensitive key to an index.
	public final TreeMap<String, Integer> eraParse;
	/**
	 * Full names, short names and the digits 1 to 7, each mapped to 1 to 7.
	 */
	public final TreeMap<String, Integer> weekdayParse;
	/**
	 * Same layout for months, with the digits 1 to 12.
	 */
	public final TreeMap<String, Integer> monthParse;

	public final int maxEraLength;
	public final int maxWeekdayLength;
	public final int maxShortWeekdayLength;
	public final int maxMonthLength;
	public final int maxShortMonthLength;
	public final int maxAmPmLength;

	/**
	 * Maps the decimal text of each number in [from, to] to indexes at that number, so indexes
	 * needs at least to + 1 entries; with the 13-entry table 12 is the limit.
	 */
	public static void putNumericRange(TreeMap<String, Integer> parse, int from, int to, Integer[] indexes) {
		for (int i = from; i <= to; i++) {
			parse.put(String.valueOf(i).intern(), indexes[i]);
		}
	}

	/**
	 * Puts the names into the given map, for parsing.
	 *
	 * @param parse   map to put names
	 * @param names   names to put
	 * @param indexes integers from 0 to 12
	 */
	public static void putNames(TreeMap<String, Integer> parse, String[] names, Integer[] indexes) {
		int length = names.length;
		// Iterate backwards to prefer lower indices when keys collide.
		while (--length >= 0) {
			String str = names[length];
			// Null entries are skipped, such as slot 0 of the re-indexed weekday and month arrays.
			if (str != null) {
				parse.put(str, indexes[length]);
			}
		}
	}

	public LocaleSymbols(Locale locale) {
		DateFormatSymbols symbols = DateTimeUtils.getDateFormatSymbols(locale);
		eras = symbols.getEras();

		weekdays = toWeekdayArray(symbols.getWeekdays());
		shortWeekdays = toWeekdayArray(symbols.getShortWeekdays());

		months = toMonthArray(symbols.getMonths());
		shortMonths = toMonthArray(symbols.getShortMonths());

		amPmStrings = symbols.getAmPmStrings();

		// One shared table of boxed 0 to 12, large enough for the 13-slot month arrays.
		Integer[] integers = new Integer[13];
		for (int i = 0; i < integers.length; i++) {
			integers[i] = i;
		}

		eraParse = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		putNames(eraParse, eras, integers);
		if ("en".equals(locale.getLanguage())) {
			// Also accept BCE and CE as English era names.
			eraParse.put("BCE", integers[0]);
			eraParse.put("CE", integers[1]);
		}

		weekdayParse = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		putNames(weekdayParse, weekdays, integers);
		// Later puts overwrite equal keys, so short names win over full names, and the digits
		// added next win over both.
		putNames(weekdayParse, shortWeekdays, integers);
		putNumericRange(weekdayParse, 1, 7, integers);

		monthParse = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		putNames(monthParse, months, integers);
		putNames(monthParse, shortMonths, integers);
		putNumericRange(monthParse, 1, 12, integers);

		maxEraLength = maxLength(eras);
		maxWeekdayLength = maxLength(weekdays);
		maxShortWeekdayLength = maxLength(shortWeekdays);
		maxMonthLength = maxLength(months);
		maxShortMonthLength = maxLength(shortMonths);
		maxAmPmLength = maxLength(amPmStrings);
	}

	/**
	 * Converts from calendar weekday indexing (SUNDAY=1, MONDAY=2, etc.)
	 * to DateTime weekday indexing (MONDAY=1, TUESDAY=2, etc.).
	 * array value 0 is unused
	 *
	 * @param weekdaySymbols indexed internally by using Calendar constants
	 *                       (values range from 1 to 7 - element 0 is unused)
	 */
	public static String[] toWeekdayArray(String[] weekdaySymbols) {
		String[] shiftWeekdaySymbols = new String[8];
		final int length = 7 + 1;
		for (int i = 1; i < length; i++) {
			// Calendar order starts at Sunday: output 1 (Monday) reads input 2, output 6 reads
			// input 7, and output 7 (Sunday) wraps to input 1. Input needs at least 8 entries.
			int outputIndex = i < 7 ? (i + 1) : 1;
			shiftWeekdaySymbols[i] = weekdaySymbols[outputIndex];
		}
		return shiftWeekdaySymbols;
	}

	/**
	 * Converts from calendar month indexing (JANUARY=0, FEBRUARY=1, etc.)
	 * to DateTime month indexing (JANUARY=1, FEBRUARY=2, etc.).
	 * array value 0 is unused
	 *
	 * @param monthSymbols indexed internally by using Calendar constants
	 */
	public static String[] toMonthArray(String[] monthSymbols) {
		String[] shiftMonthSymbols = new String[13];
		final int length = 11 + 1;
		// Copies input 0 to 11 into output 1 to 12; the thirteenth entry DateFormatSymbols
		// supplies is dropped and output slot 0 stays null.
		for (int i = 1; i <= length; i++) {
			shiftMonthSymbols[i] = monthSymbols[i - 1];
		}
		return shiftMonthSymbols;
	}

	/**
	 * Gets a cached symbols instance for the given locale. If null is
	 * passed in, the default locale is used.
	 */
	public static LocaleSymbols forLocale(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		// Two threads may both build an instance; the one that loses putIfAbsent discards its own
		// and returns the stored one.
		LocaleSymbols symbols = cache.get(locale);
		if (symbols == null) {
			symbols = new LocaleSymbols(locale);
			LocaleSymbols oldSymbols = cache.putIfAbsent(locale, symbols);
			if (oldSymbols != null) {
				symbols = oldSymbols;
			}
		}
		return symbols;
	}

	public static int maxLength(String[] a) {
		int max = 0;
		for (int i = a.length; --i >= 0; ) {
			String s = a[i];
			if (s != null) {
				int length = s.length();
				if (length > max) {
					max = length;
				}
			}
		}
		return max;
	}

	/**
	 * Gets the era text value
	 * 
	 * @param era
	 *            era value
	 * @return era text value
	 */
	public String getEra(int era) {
		return eras[era];
	}

	/**
	 * Gets the day of week text value
	 * 
	 * @param dayOfWeek
	 *            day of week value
	 * @return day of week text value
	 */
	public String getWeekday(int dayOfWeek) {
		// Valid days are 1 to 7; 0 returns null and values outside 0 to 7 throw
		// ArrayIndexOutOfBoundsException.
		return weekdays[dayOfWeek];
	}

	/**
	 * Gets the day of week short text value
	 * 
	 * @param dayOfWeek
	 *            day of week value
	 * @return day of week short text value
	 */
	public String getShortWeekday(int dayOfWeek) {
		return shortWeekdays[dayOfWeek];
	}

	/**
	 * Gets the month of year text value
	 * 
	 * @param monthOfYear
	 *            month of year value
	 * @return month of year text value
	 */
	public String getMonth(int monthOfYear) {
		return months[monthOfYear];
	}

	/**
	 * Gets the month of year short text value
	 * 
	 * @param monthOfYear
	 *            month of year value
	 * @return month of year short text value
	 */
	public String getShortMonth(int monthOfYear) {
		return shortMonths[monthOfYear];
	}

	/**
	 * Gets the half day of day text value
	 * 
	 * @param halfDay
	 *            half day of day value
	 * @return half of day text value
	 */
	public String getAmPm(int halfDay) {
		return amPmStrings[halfDay];
	}

	/**
	 * Returns the maximum length of day of week text.
	 */
	public int getMaxWeekdayLength() {
		return maxWeekdayLength;
	}

	/**
	 * Returns the maximum length of era text.
	 */
	public int getMaxEraLength() {
		return maxEraLength;
	}

	/**
	 * Returns the maximum length of am/pm text.
	 */
	public int getMaxAmPmLength() {
		return maxAmPmLength;
	}

	/**
	 * Returns the maximum length of month text.
	 */
	public int getMaxMonthLength() {
		return maxMonthLength;
	}

	/**
	 * Parses the given text value and returns the matching era.
	 * 
	 * @throws IllegalArgumentException
	 *             if no match found
	 */
	public int parseEra(String text) {
		// Matching ignores case. IllegalFieldValueException is a subclass of
		// IllegalArgumentException, as documented above.
		Integer era = eraParse.get(text);
		if (era == null) {
			throw new IllegalFieldValueException(DateTimeFieldType.era(), text);
		}
		return era;
	}

	/**
	 * Parses the given text value and returns the matching day of week
	 * 
	 * @throws IllegalArgumentException
	 *             if no match found
	 */
	public int parseDayOfWeek(String text) {
		Integer dayOfWeek = weekdayParse.get(text);
		if (dayOfWeek == null) {
			throw new IllegalFieldValueException(DateTimeFieldType.dayOfWeek(), text);
		}
		return dayOfWeek;
	}

	/**
	 * Parses the given text value and returns the matching am/pm index
	 * 
	 * @throws IllegalArgumentException
	 *             if no match found
	 */
	public int parseAmPm(String text) {
		String[] ampm = amPmStrings;
		// Scanned from the end, so if both strings match the text, index 1 is returned. Null text
		// matches nothing and throws.
		for (int i = ampm.length; --i >= 0; ) {
			if (ampm[i].equalsIgnoreCase(text)) {
				return i;
			}
		}
		throw new IllegalFieldValueException(DateTimeFieldType.halfdayOfDay(), text);
	}

	/**
	 * Parses the given text value and returns the matching month of year
	 * 
	 * @throws IllegalArgumentException
	 *             if no match found
	 */
	public int parseMonth(String text) {
		Integer month = monthParse.get(text);
		if (month == null) {
			throw new IllegalFieldValueException(DateTimeFieldType.monthOfYear(), text);
		}
		return month;
	}
}

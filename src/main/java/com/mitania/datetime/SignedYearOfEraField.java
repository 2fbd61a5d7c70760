/*
 * Wraps the UTC Gregorian year field as a year-of-era field that reports years without their sign.
 * get returns the absolute year, and set keeps the sign of the instant's current year. Adding,
 * differences and rounding pass straight to the signed wrapped field. One shared INSTANCE is held
 * statically.
 */
package com.mitania.datetime;

import org.joda.time.field.FieldUtils;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.DurationField;
import org.joda.time.DateTimeField;

import org.joda.time.DateTimeFieldType;
import org.joda.time.chrono.GregorianChronology;

public class SignedYearOfEraField extends DecoratedDateTimeField {
	public static final DateTimeField INSTANCE = new SignedYearOfEraField();

	public SignedYearOfEraField() {
		super(GregorianChronology.getInstanceUTC().year(), DateTimeFieldType.yearOfEra());
	}

	@Override
	public long remainder(long instant) {
		return getWrappedField().remainder(instant);
	}

	@Override
	public long roundCeiling(long instant) {
		return getWrappedField().roundCeiling(instant);
	}

	@Override
	public long roundFloor(long instant) {
		return getWrappedField().roundFloor(instant);
	}

	@Override
	public long set(long instant, int year) {
		// The allowed range runs from 0 up to the wrapped maximum, so a negative argument throws
		// before any sign handling.
		FieldUtils.verifyValueBounds(this, year, 0, getMaximumValue());
		// Years before the first era are stored as negative values in the wrapped field.
		if (getWrappedField().get(instant) < 0) {
			// Example: for an instant in year -5, set(instant, 10) hands -10 to the wrapped field;
			// in year 0 the value stays positive.
			year = -year;
		}
		return super.set(instant, year);
	}

	@Override
	public long add(long instant, int yearsToAdd) {
		return getWrappedField().add(instant, yearsToAdd);
	}

	@Override
	public long add(long instant, long yearsToAdd) {
		return getWrappedField().add(instant, yearsToAdd);
	}

	@Override
	public int get(long instant) {
		int year = getWrappedField().get(instant);
		// Example: year -44 reads as 44, so instants in years -44 and 44 give the same value here.
		if (year < 0) {
			year = -year;
		}
		return year;
	}

	@Override
	public int getDifference(long instant, long instant2) {
		return getWrappedField().getDifference(instant, instant2);
	}

	@Override
	public long getDifferenceAsLong(long instant, long instant2) {
		return getWrappedField().getDifferenceAsLong(instant, instant2);
	}

	@Override
	public int getMaximumValue() {
		return getWrappedField().getMaximumValue();
	}

	@Override
	public DurationField getRangeDurationField() {
		return GregorianChronology.getInstanceUTC().eras();
	}

	@Override
	public int getMinimumValue() {
		return 0;
	}
}

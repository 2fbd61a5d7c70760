/*
 * Provides a Joda-Time era field with the single value 1, whose text is the string given to the
 * constructor. Reads always return 1 and that text. Writes accept only 1 or that exact text and
 * leave the instant unchanged. Rounding treats the whole long range as one unit, so the field
 * never splits time.
 */
package com.mitania.datetime;

import java.util.Locale;

import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.FieldUtils;
import org.joda.time.DurationField;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationFieldType;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.field.UnsupportedDurationField;

public final class FixedTextField extends BaseDateTimeField {
    public final String text;

    public FixedTextField(String text){
        super(DateTimeFieldType.era());
        this.text = text;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public long roundCeiling(long instant) {
        // With one era covering every instant, ceiling goes to Long.MAX_VALUE while floor and all
        // the half-roundings go to Long.MIN_VALUE.
        return Long.MAX_VALUE;
    }

    @Override
    public long roundFloor(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfFloor(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfEven(long instant) {
        return Long.MIN_VALUE;
    }

    @Override
    public long set(long instant, int value) {
        // Bounds of 1 to 1 make any other value throw IllegalFieldValueException; for 1 the
        // instant is returned as is.
        FieldUtils.verifyValueBounds(this, value, 1, 1);
        return instant;
    }

    @Override
    public long set(long instant, String text, Locale locale) {
        // Matching is case-sensitive: with text "AD", the inputs "AD" and "1" pass but "ad"
        // throws.
        if(!this.text.equals(text) && !"1".equals(text)){
            throw new IllegalFieldValueException(DateTimeFieldType.era(), text);
        }

        return instant;
    }

    @Override
    public int get(long instant) {
        return 1;
    }

    @Override
    public String getAsText(int value, Locale locale) {
        return text;
    }

    @Override
    public DurationField getDurationField() {
        return UnsupportedDurationField.getInstance(DurationFieldType.eras());
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return text.length();
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }

    @Override
    public DurationField getRangeDurationField() {
        return null;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }
}

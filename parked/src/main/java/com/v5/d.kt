/*
 * Decides whether a view holds sensitive input by running TextView checks for password, card
 * number, person name, postal address, phone and email. g is the entry point and returns false for
 * any view that is not a TextView. Every function returns false when com.k6.a.d reports true. Any
 * Throwable is passed to com.k6.a.b and also yields false, so no check throws.
 */
package com.v5

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

object d {
    // Whether the view is a text field whose content may be sensitive user data.
    @JvmStatic
    fun g(
        view: View
    ): Boolean {
        if (com.k6.a.d(d::class.java)) {
            return false
        }
        try {
            var result = false

            if (view is TextView) {
                // Short-circuits at the first match, so a password field never reaches the card or
                // email text checks.
                result = c(view) || a(view) || d(view) || f(view) || e(view) || b(view)
            }

            return result
        } catch (t: Throwable) {
            com.k6.a.b(t, d::class.java)
            return false
        }
    }

    // Password input type or masked text.
    fun c(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            val inputType = textView.inputType

            // Compares the whole inputType, so class or flag bits stop this test from matching;
            // the transformation method is still checked.
            if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true
            }

            val transformationMethod = textView.transformationMethod

            return transformationMethod is PasswordTransformationMethod
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

    // Person name input type.
    fun d(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            val inputType = textView.inputType

            // Masking with TYPE_MASK_VARIATION drops class and flag bits, so TYPE_CLASS_TEXT |
            // TYPE_TEXT_VARIATION_PERSON_NAME matches.
            return (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

    // Postal address input type.
    fun f(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            val inputType = textView.inputType

            // Uses the same masking as d.
            return (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

    // Phone number input type.
    fun e(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            val inputType = textView.inputType

            // Exact equality, so a phone class combined with any flag does not match.
            return inputType == InputType.TYPE_CLASS_PHONE
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

    // Text that passes the Luhn checksum of a credit card number.
    fun a(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            var cardNumber = f.k(textView)

            // Remove all whitespace from the string value.
            cardNumber = Regex("\\s").replace(cardNumber, "")

            // A valid credit card number must be greater-than or equal-to 12 digits, and less-than or equal-to 19 digits in length.
            val length = cardNumber.length

            if ((length < 12) || (length > 19)) {
                return false
            }

            var sum = 0
            var digit = 0
            var addend = 0
            var timesTwo = false

            // Walks from the rightmost character. Any non-digit, such as a dash, returns false at
            // once.
            for (i in length - 1 downTo 0) {
                val c = cardNumber[i]
                digit = if (c.isDigit().not()) {
                    return false
                } else {
                    c.digitToInt()
                }
                if (timesTwo) {
                    addend = digit * 2
                    // For a doubled digit, %10 then +1 equals subtracting 9: 7 doubles to 14,
                    // becomes 4, then 5.
                    if (addend > 9) {
                        addend %= 10
                        addend++
                    }
                } else {
                    addend = digit
                }
                sum = sum + addend
                // Flipping the flag after each digit doubles every second one, starting with the
                // second from the right.
                timesTwo = timesTwo xor true
            }

            // For 100000000008, the 8 adds 8 and the leading 1, in a doubled place, adds 2, so the
            // sum is 10 and the check passes.
            return (sum % 10 == 0)
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

    // Email input type or text shaped like an email address.
    fun b(
        textView: TextView
    ): Boolean {
        if (com.k6.a.d(this)) {
            return false
        }
        try {
            var result = false
            val inputType = textView.inputType

            if (inputType == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                return true
            }

            val email = f.k(textView)

            if (email.isNullOrEmpty().not()) {
                // matches() needs the whole value to fit Patterns.EMAIL_ADDRESS, so extra
                // surrounding text gives false.
                result = Patterns.EMAIL_ADDRESS.matcher(email).matches()
            }

            return result
        } catch (t: Throwable) {
            com.k6.a.b(t, this)
            return false
        }
    }

}

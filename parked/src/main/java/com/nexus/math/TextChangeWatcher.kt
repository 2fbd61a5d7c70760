/*
 * Listens to a text field and passes each changed text to subject.d as a string; the before and
 * after callbacks do nothing.
 */
package com.nexus.math

import android.text.Editable
import android.text.TextWatcher
import com.sp.i

class TextChangeWatcher(val subject: i<String>) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence reaches d as the string "null", since Kotlin's toString on a null
        // receiver returns that.
        subject.d(s.toString())
    }
}

/*
 * Feeds every text edit into an RxJava emitter as a String; the before and after callbacks do
 * nothing.
 */
package com.mivolix.mitania.helpers

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.ObservableEmitter

class TextChangeWatcher(private val emitter: ObservableEmitter<String>): TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // A null sequence is emitted as the string "null".
        emitter.onNext(p0.toString())
    }


}

/*
 * Base launch contract: createIntent builds the Intent for an input, and a non-null
 * SynchronousResult skips the launch. Otherwise parseResult decodes the returned code and Intent.
 */
package com.ralnodor

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<in I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    class SynchronousResult<T>(val value: T)
}

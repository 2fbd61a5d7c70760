/*
 * Launches the caller's Intent unchanged and wraps whatever comes back, result code and data
 * Intent, in an ActivityResult. It keeps the base class's null synchronous result, so it always
 * launches.
 */
package com.ralnodor

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class PassThroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    companion object CompanionObject
}

/*
 * Single-permission contract built on the multiple-permission Intent. It answers true at once when
 * the permission is already granted; otherwise it launches the request and reads only the grant
 * results back.
 */
package com.ralnodor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestPermission : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return RequestMultiplePermissions.createIntent(arrayOf(input))
    }

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? {
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return SynchronousResult(true)
        }
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Returns false when the result was not OK, the Intent is absent or the grant array is
        // missing. Otherwise it returns true if any entry is GRANTED.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        return intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")?.any { it == PackageManager.PERMISSION_GRANTED }
            ?: false
    }
}

/*
 * Contract for asking for several permissions at once. It first tries to answer without launching:
 * an empty request yields an empty map, and a request whose permissions are all already granted
 * yields each mapped to true. Otherwise it launches the request-permissions Intent and turns the
 * returned name and grant arrays into a name-to-granted map.
 */
package com.ralnodor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: Context, input: Array<String>): Intent {
        return PermissionIntentFactory.createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return SynchronousResult(mapOf())
        }
        // A single ungranted permission makes the result null, which means the request Intent is
        // launched for the whole array, including the ones already granted.
        val allGranted = input.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        return if (allGranted) {
            SynchronousResult(input.associate { it to true })
        } else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result, a missing Intent or missing arrays all yield an empty map rather
        // than a map of false values.
        if (resultCode != Activity.RESULT_OK) return mapOf()
        if (intent == null) return mapOf()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        // Names and results are paired by index after null names are dropped, and zip stops at the
        // shorter array: ["a","b"] with [GRANTED, DENIED] gives {a=true, b=false}.
        return if (grantResults == null || permissions == null) mapOf()
        else permissions.filterNotNull().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }


    /**
     * Shared with RequestPermission, which builds its Intent here with a one-element array.
     */
    companion object PermissionIntentFactory {
        fun createIntent(input: Array<out String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }

}

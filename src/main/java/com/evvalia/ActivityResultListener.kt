/*
 * Single-method callback that receives a forwarded activity result: request code, result code and
 * an optional Intent.
 */
package com.evvalia

import android.content.Intent

fun interface ActivityResultListener {
    fun onForwardedActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

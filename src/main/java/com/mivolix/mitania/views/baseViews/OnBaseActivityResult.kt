/*
 * Contract for receiving an activity result: request code, result code and optional data.
 */
package com.mivolix.mitania.views.baseViews

import android.content.Intent

interface OnBaseActivityResult {
    fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

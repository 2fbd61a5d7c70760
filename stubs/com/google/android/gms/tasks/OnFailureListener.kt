// Stand-in for Play services' Task listener (com.google.android.gms.tasks), not served here.
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

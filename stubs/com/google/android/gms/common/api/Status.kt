// Stands in for com.google.android.gms.common.api.Status (Play services are not available here).
// Only what the app reads: the status code.
package com.google.android.gms.common.api

class Status(val statusCode: Int) {
    override fun toString(): String = "Status{statusCode=$statusCode}"
}

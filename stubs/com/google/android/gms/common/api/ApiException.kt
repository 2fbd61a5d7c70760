// Stands in for com.google.android.gms.common.api.ApiException (Play services are not available here).
// Only what the app reads: the status code, also through `status`.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int, message: String? = null) : Exception(message ?: "status $statusCode") {
    val status: Status get() = Status(statusCode)
}

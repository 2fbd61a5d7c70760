// Stands in for com.google.android.gms.common.api.CommonStatusCodes (Play services are not available here).
// Only the codes the app checks.
package com.google.android.gms.common.api

object CommonStatusCodes {
    const val SUCCESS = 0
    const val NETWORK_ERROR = 7
    const val INTERNAL_ERROR = 8
    const val CANCELED = 16
}

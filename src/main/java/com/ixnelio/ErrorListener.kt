/*
 * Callback contract for reporting an error message, which may be null.
 */
package com.ixnelio

interface ErrorListener {
    fun onError(error: String?)
}

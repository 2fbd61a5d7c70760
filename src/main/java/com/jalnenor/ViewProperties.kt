/*
 * Lets a View declare delegated properties whose changes call invalidate() to trigger a redraw.
 */
package com.jalnenor

import android.view.View

fun <T> View.invalidatingProperty(value: T) = InvalidatingProperty(value) { invalidate() }

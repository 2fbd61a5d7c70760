/*
 * Pairs a string key with optional data of any type.
 */
package com.dialog

data class RizzleDialogResult(
    val key: String,
    val data: Any?,
)

/*
 * Lists three outcomes a status can take: success, error or neutral.
 */
package com.dialog

enum class StatusType {
    SUCCESS, ERROR, NEUTRAL
}

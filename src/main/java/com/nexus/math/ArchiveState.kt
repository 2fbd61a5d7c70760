/*
 * Marks whether an item is archived or not archived.
 */
package com.nexus.math

enum class ArchiveState {
    ARCHIVED,
    UNARCHIVED
}

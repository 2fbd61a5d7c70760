/*
 * Enumerates the two kinds of bounty, TRACK and PROMPT.
 */
package com.mivolix.mitania.models.responseModels

enum class BountyType {
    TRACK, PROMPT
}

/*
 * Lists four guest-post states: allow, reject, following-only, and none.
 */
package com.mivolix.mitania.models.responseModels

enum class GuestPostStatus {
    GUEST_POST_ALLOW,
    GUEST_POST_REJECT,
    GUEST_POST_FOLLOWING_ONLY,
    NONE
}

/*
 * Five sponsorship states a user can be in, from ACTIVE to INACTIVE.
 */
package com.mivolix.mitania.models.responseModels

enum class UserSponsorshipEnum {
        ACTIVE,
        ACTIVE_AND_CANCELED,
        GRACE,
        HOLD,
        INACTIVE
}

/*
 * Enumerates nine payout states as plain constants, from PENDING through PROCESSING.
 */
package com.mivolix.mitania.models.responseModels

enum class PayoutStatusEnum {
    PENDING, SUCCESS, FAILED, RETURNED, UNCLAIMED, ONHOLD, DENIED, CANCELED, PROCESSING
}

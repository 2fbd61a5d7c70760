/*
 * Subscription mode values; ordinals follow declaration order, with NONE at zero.
 */
package com.mivolix.mitania.models.responseModels

enum class SubscriptionMode {
    NONE,
    COUPON,
    APPLE,
    GOOGLE
}

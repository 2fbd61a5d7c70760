/*
 * Lists daily, weekly and monthly goal periods, plus two premium-related values.
 */
package com.mivolix.mitania.models.responseModels

enum class ChannelGoalEnum{
    DAILY, WEEKLY, MONTHLY, PREMIUM, AFTER_PREMIUM_STATUS;
}

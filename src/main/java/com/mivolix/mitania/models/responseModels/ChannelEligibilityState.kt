/*
 * Lists the eligibility states a channel can hold: none, qualified or converted.
 */
package com.mivolix.mitania.models.responseModels

enum class ChannelEligibilityState {
    NONE, QUALIFIED, CONVERTED
}

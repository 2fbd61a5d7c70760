/*
 * Names the three sources a creation can come from, with no extra state.
 */
package com.mivolix.mitania.models.dataModels

enum class CREATION_SOURCE {
    CHANNEL_PROMO,
    POST,
    REMIX
}

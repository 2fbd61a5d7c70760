/*
 * Lists the possible expiry reasons, with NONE meaning there is none.
 */
package com.mivolix.mitania.models.responseModels

enum class ExpiryReasonEnum {
    NONE, PAYMENT, CANCELED, EXPIRED
}

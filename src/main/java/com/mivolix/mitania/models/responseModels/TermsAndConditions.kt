/*
 * Carries whether the terms and conditions were accepted.
 */
package com.mivolix.mitania.models.responseModels

data class TermsAndConditions(
        val accepted: Boolean
)

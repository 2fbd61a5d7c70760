/*
 * Wraps sponsor levels in a list that, unlike most fields here, is non-null.
 */
package com.mivolix.mitania.models.responseModels

data class ValidSponsorLevelsResponseV2(
        val sponsorList: List<SponsorLevelV2>)

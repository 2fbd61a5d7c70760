package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.models.responseModels.ValidSponsorLevelsResponseV2

object SponsorMappers {
    /**
     * The raw validSponsorLevels answer to the level the purchase is for: the first one the server
     * marks valid. With none valid this throws, so the caller's error branch runs.
     */
    fun toSponsorLevel(json: String): SponsorLevelV2 =
        gson.fromJson(json, ValidSponsorLevelsResponseV2::class.java).sponsorList.first { it.isValid == true }
}

/*
 * Two nullable flags, one for each of two tabs.
 */
package com.mivolix.mitania.models.responseModels

data class FeatureLabel(
    var garvivikTab: Boolean? = null,
    var templateTab: Boolean? = null
)

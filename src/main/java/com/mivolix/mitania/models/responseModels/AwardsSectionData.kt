/*
 * Wraps a single CommonSection, which is null when none is supplied.
 */
package com.mivolix.mitania.models.responseModels

data class AwardsSectionData(val section: CommonSection? = null)

/*
 * Request input that carries an optional list of section ids.
 */
package com.mivolix.mitania.models.requestModels

data class SectionsByIdsInput(val sectionIds:List<String>? = null)

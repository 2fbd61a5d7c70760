/*
 * Matches labels by id alone, ignoring all other fields.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Label

class DeleteLabelPredicate(private val label : Label) : (Label) -> Boolean {
    override fun invoke(t: Label): Boolean = t.id == label.id
}

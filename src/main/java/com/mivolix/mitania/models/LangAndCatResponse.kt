/*
 * Pairs the available languages with the user's category nodes in one response value.
 */
package com.mivolix.mitania.models

data class LangAndCatResponse(
        val availableLanguages: Languages,
        val userCategories: CategoryNodes
) {
    /**
     * This is true only when both lists are empty, so one non-empty list makes it false.
     */
    fun isEmpty(): Boolean {
        return availableLanguages.languages.isEmpty() &&
                userCategories.nodes.isEmpty()
    }
}

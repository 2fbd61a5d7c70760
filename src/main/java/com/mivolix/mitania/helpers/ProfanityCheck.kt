/*
 * Loads a word set once, when the object is first used, and checks whether a whole input,
 * lowercased, is in it.
 */
package com.mivolix.mitania.helpers

import java.util.Locale

object ProfanityCheck {
    private val wordsSet: MutableSet<String> = mutableSetOf()
    init {
        val wordsArray = jsonArrayFromFile("words/profane_words")
        for (i in 0 until wordsArray.length()) {
            wordsSet.add(wordsArray.get(i) as String)
        }
    }

    fun isProfane(input: String): Boolean  {
        val lowerCaseWord = input.lowercase(Locale.getDefault())
        // Exact match only: a word inside a longer phrase is not found.
        return wordsSet.contains(lowerCaseWord)
    }
}

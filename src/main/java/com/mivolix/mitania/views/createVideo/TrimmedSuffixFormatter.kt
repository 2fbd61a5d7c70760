/*
 * Gives "+n" with n one less than the count, e.g. 3 gives "+2"; otherwise an empty string.
 */
package com.mivolix.mitania.views.createVideo

object TrimmedSuffixFormatter: (Int) -> String {
    override fun invoke(trimmed: Int): String = when {
        trimmed > 1 -> "+${trimmed - 1}"
        else -> ""
    }
}

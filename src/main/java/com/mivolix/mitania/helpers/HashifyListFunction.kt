/*
 * Formats a tag as a hashtag with a trailing space, so "cats" becomes "#cats ".
 */
package com.mivolix.mitania.helpers

object HashifyListFunction :(String) -> (CharSequence) {
    override fun invoke(p1: String): CharSequence  = "#$p1 "
}

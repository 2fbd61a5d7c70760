/*
 * Prefixes "#" and adds a trailing space: "cat" becomes "#cat ".
 */
package com.nexus.math

val HashtagPrefixer: (String) -> CharSequence = { tag: String -> "#$tag " }

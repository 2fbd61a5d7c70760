// Stand-in for the AutoLinkTextView library (io.github.armcha:AutoLinkTextView), not served here:
// the link modes the app uses. MODE_CUSTOM carries its own link colour.
package io.github.armcha.autolink

import android.util.Patterns
import java.util.regex.Pattern

sealed class Mode(val pattern: Pattern) {
    open val color: Int? get() = null
}

object MODE_HASHTAG : Mode(Pattern.compile("(?<![a-zA-Z0-9_])#(?=[0-9_]*[a-zA-Z])[a-zA-Z0-9_]+"))

object MODE_MENTION : Mode(Pattern.compile("(?<![a-zA-Z0-9_])@(?=[0-9_.]*[a-zA-Z])[a-zA-Z0-9_.]+"))

object MODE_URL : Mode(Patterns.WEB_URL)

class MODE_CUSTOM(val regex: String, override val color: Int? = null) : Mode(Pattern.compile(regex))

/** The namespace the library's modes are reached through. */
object MODE {
    val HASHTAG: Mode get() = MODE_HASHTAG
    val MENTION: Mode get() = MODE_MENTION
    val URL: Mode get() = MODE_URL
}

class AutoLinkItem(
    val startPoint: Int,
    val endPoint: Int,
    val originalText: String,
    val transformedText: String,
    val mode: Mode
)

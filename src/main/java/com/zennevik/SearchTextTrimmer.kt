/*
 * Trims surrounding whitespace from typed search text before the debounce step.
 */
package com.zennevik

internal object SearchTextTrimmer : (String) -> String {
    override fun invoke(text: String) = text.trim().toString()
}

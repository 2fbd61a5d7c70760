/*
 * Lists the filter kinds and, through a companion check, tells whether a type string is SHADER,
 * OVERLAY, SPLIT or TIME.
 */
package com.mivolix.mitania.models.responseModels

enum class FilterType{
    OVERLAY,
    TRANSITION,
    FILTER,
    SHADER,
    SPLIT,
    LABEL,
    TIME,
    WATERMARK;

    companion object {
        fun isEligibleForCreatePostFilingUnderEffects(type: String) =
            type == SHADER.name || type == OVERLAY.name || type == SPLIT.name || type == TIME.name
    }
}

/*
 * Holds an optional header text and segment wrapper for one draft entry.
 */
package com.mivolix.mitania.views.draftVideos

import com.mivolix.mitania.models.dataModels.SegmentWrapper

class DraftModel (
        var header: String? = null,
        var segmentWrapper: SegmentWrapper? = null
)

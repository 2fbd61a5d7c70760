/*
 * Pairs an optional label with an optional segment wrapper.
 */
package com.qm

import com.mivolix.mitania.models.dataModels.SegmentWrapper

class DraftListItem (
        var label: String? = null,
        var wrapper: SegmentWrapper? = null
)

/*
 * Callback contract notified with a chosen CommonSection, which may be null.
 */
package com.ixnelio

import com.mivolix.mitania.models.responseModels.CommonSection

interface SectionClickListener {
    fun onSectionSelected(section: CommonSection?)
}

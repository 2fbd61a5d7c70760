/*
 * Callback contract for a nullable section choice and a section-refresh notice.
 */
package com.ixnelio

import com.mivolix.mitania.models.responseModels.CommonSection

interface SectionListener {
    fun onSectionSelected(section: CommonSection?)
    fun onSectionsRefreshed()
}

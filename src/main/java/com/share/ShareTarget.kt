/*
 * Declares the ShareTarget type, whose nested static defaults return the whatsapp label and icon
 * resource ids and an empty text.
 */
package com.share

import com.mivolix.mitania.R

interface ShareTarget {

    object ShareTargetDefaults {
        @JvmStatic
        fun getWhatsappLabel(shareTarget: ShareTarget) = R.string.text_whatsapp

        @JvmStatic
        fun getWhatsappIcon(shareTarget: ShareTarget) = R.drawable.ic_whatsapp

        @JvmStatic
        fun getWhatsappEmptyText(shareTarget: ShareTarget) = ""
    }
}

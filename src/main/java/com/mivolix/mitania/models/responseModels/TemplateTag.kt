package com.mivolix.mitania.models.responseModels

import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import com.app.resources.getColor
import com.mivolix.mitania.R
import io.realm.RealmObject
import kotlinx.parcelize.Parcelize

/**
 * The label shown on a template card (stored schema: a single name field).
 */
@Parcelize
open class TemplateTag(
    var name: String? = null
) : RealmObject(), Parcelable {

    /**
     * A new solid background for the tag label on each read, so callers may change its corner
     * radius without touching other rows.
     */
    val drawable: GradientDrawable
        get() = GradientDrawable().apply { setColor(getColor(R.color.template_tag_bg)) }
}

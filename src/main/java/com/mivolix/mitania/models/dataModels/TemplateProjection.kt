/*
 * Gives one read and write view over a template backed by either of two response models, choosing
 * the source by which reference is non-null. Each getter follows the matching field path on the
 * chosen source. When neither source is set, a getter yields null, Uri.EMPTY or an empty id.
 * Instances pass between Android components as Parcelables, writing both references in a fixed
 * order.
 */
package com.mivolix.mitania.models.dataModels

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.nexus.math.formatDurationMmSs
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.Trend
import com.mivolix.mitania.models.responseModels.TemplateTag

/**
 * Wraps either a Template or a GarvivikTemplate. Every getter checks template first, so if both are
 * set the template wins.
 */
class TemplateProjection : Parcelable {
    internal var template: Template? = null
    internal var garvivik: GarvivikTemplate? = null

    constructor()

    constructor(template: Template?) {
        this.template = template
    }

    constructor(garvivik: GarvivikTemplate?) {
        this.garvivik = garvivik
    }

    /**
     * Must read in the same order writeToParcel writes: template, then garvivik.
     */
    constructor(parcel: Parcel) : this() {
        template = parcel.readParcelable(Template::class.java.classLoader)
        garvivik = parcel.readParcelable(GarvivikTemplate::class.java.classLoader)
    }

    val isTemplateProjection get() = template != null
    val isGarvivikProjection get() = garvivik != null

    /**
     * Returns null when neither source is set.
     */
    fun getProjectionType(): ProjectionType? = when {
        isTemplateProjection -> ProjectionType.TEMPLATE
        isGarvivikProjection -> ProjectionType.GARVIVIK
        else -> null
    }

    val trend: Trend? get() = if (isTemplateProjection) {
        template?.trend
    } else if (isGarvivikProjection) {
        garvivik?.trend
    } else null

    val categoryId: String? get() = if (isTemplateProjection) {
        template?.category?.id
    } else if (isGarvivikProjection) {
        garvivik?.category?.id
    } else null
    val categoryName: String? get() = if (isTemplateProjection) {
        template?.category?.name
    } else if (isGarvivikProjection) {
        garvivik?.category?.name
    } else null

    val playbackUrl: String? get() = if (isTemplateProjection) {
        template?.playbackUrl
    } else if (isGarvivikProjection) {
        garvivik?.playbackUrl
    } else null

    /**
     * Never null, because a missing source or a null uri on the chosen source both give Uri.EMPTY.
     */
    val playbackUri: Uri
        get() {
            return when {
                isTemplateProjection -> template?.uri ?: Uri.EMPTY
                isGarvivikProjection -> garvivik?.uri ?: Uri.EMPTY
                else -> Uri.EMPTY
            }
        }

    val title: String? get() = if (isTemplateProjection) {
        template?.title
    } else if (isGarvivikProjection) {
        garvivik?.title
    } else null
    val metaText: String? get() = if (isTemplateProjection) {
        template?.metaText
    } else if (isGarvivikProjection) {
        garvivik?.metaText
    } else null

    /**
     * A GarvivikTemplate projection never has a tag.
     */
    val templateTag: TemplateTag? get() = if (isTemplateProjection) {
        template?.tag
    } else if (isGarvivikProjection) {
        null
    } else null

    /**
     * Setting has no effect when neither source is set, and reading then gives null.
     */
    var isSaved: Boolean? get() = if (isTemplateProjection) {
        template?.isSaved
    } else if (isGarvivikProjection) {
        garvivik?.isSaved
    } else null
        set(value) {
            if (isTemplateProjection) {
                template?.isSaved = value
            } else if (isGarvivikProjection) {
                garvivik?.isSaved = value
            }
        }

    val shareUrl: String? get() = if (isTemplateProjection) {
        template?.shareUrl
    } else if (isGarvivikProjection) {
        garvivik?.shareUrl
    } else null

    /**
     * The two sources keep their video under different fields: video for a Template and
     * outputVideo for a GarvivikTemplate.
     */
    val thumbnailUrl: String? get() = if (isTemplateProjection) {
        template?.video?.thumbnailUrl
    } else if (isGarvivikProjection) {
        garvivik?.outputVideo?.thumbnailUrl
    } else null

    /**
     * Falls back to the thumbnail URL when the first-frame URL is null.
     */
    val firstFrameUrl: String? get() = if (isTemplateProjection) {
        template?.video?.let { it.firstFrameUrl ?: it.thumbnailUrl }
    } else if (isGarvivikProjection) {
        garvivik?.outputVideo?.let { it.firstFrameUrl ?: it.thumbnailUrl }
    } else null

    val viewCount: String? get() = if (isTemplateProjection) {
        template?.meta?.viewCountDisplay
    } else if (isGarvivikProjection) {
        garvivik?.meta?.viewCountDisplay
    } else null

    /**
     * The raw duration is turned into a Long before formatDurationMmSs renders it, and a null at
     * any step gives null.
     */
    val duration: String? get() = if (isTemplateProjection) {
        template?.video?.duration?.toLong()?.formatDurationMmSs()
    } else if (isGarvivikProjection) {
        garvivik?.outputVideo?.duration?.toLong()?.formatDurationMmSs()
    } else null

    /**
     * Never null, because each source has its own placeholder for a null id. A projection with no
     * source gives an empty string, so all such projections are equal to each other.
     */
    val id get() = if (isTemplateProjection) {
        template?.id ?: "null_nexus_id"
    } else if (isGarvivikProjection) {
        garvivik?.id ?: "null_garvivik_id"
    } else ""

    /**
     * Equality and hash follow id alone, so a template and a garvivik with the same id are equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is TemplateProjection && other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Both references are written even when null, so the parcel constructor can always read two
     * values in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(template, flags)
        parcel.writeParcelable(garvivik, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "$title : $id : $template : $garvivik : $playbackUrl"
    }

    enum class ProjectionType {
        TEMPLATE,
        GARVIVIK
    }

    /**
     * Parcelable needs a static CREATOR field, and naming the companion object CREATOR provides
     * it.
     */
    companion object CREATOR : Parcelable.Creator<TemplateProjection> {
        override fun createFromParcel(parcel: Parcel): TemplateProjection {
            return TemplateProjection(parcel)
        }

        override fun newArray(size: Int): Array<TemplateProjection?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A Realm-persisted picture-in-picture shape record that builds local file paths for its shape,
 * mask and background images from id and version. It then checks those files to decide what still
 * needs downloading. Equality and hashing use id alone.
 */
package com.mivolix.mitania.models.responseModels

import com.media.render.PipController
import com.nexus.math.DeviceHelper
import com.nexus.math.fileExists
import io.realm.RealmObject

open class PipShape : RealmObject() {
    var id:String = ""
    var bgImageUrl:String? = null
    var shapeImageUrl:String? = null
    var thumbnailUrl:String? = null
    var version:Int? = null

    var pipType:PipController.PipState.PipType? = null

    /**
     * Every path sits under DeviceHelper.getPipDir(id), and version goes into the file name, so a
     * null version gives names like shape_null.png.
     */
    val shape: String
        get() = "${DeviceHelper.getPipDir(id)}/shape_$version.png"

    val mask: String
        get() = "${DeviceHelper.getPipDir(id)}/mask_$version.png"

    val bgImage: String
        get() = "${DeviceHelper.getPipDir(id)}/image_$version.png"

    fun isDefaultShape(): Boolean = pipType == PipController.PipState.PipType.DEFAULT

    fun isShapeSelected(): Boolean = pipType == PipController.PipState.PipType.SHAPE

    /**
     * Returns true when either the shape file or the mask file is absent.
     */
    fun shapeNeedToDownload(): Boolean {
        return !shape.fileExists() || !mask.fileExists()
    }

    fun bgImageNeedToDownload(): Boolean {
        return !bgImage.fileExists()
    }

    fun pipShapeDownloaded() = !shapeNeedToDownload() && !bgImageNeedToDownload()

    /**
     * Only id is compared, so records that differ in version or URLs still count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val pipShape = o as PipShape

        return id == pipShape.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

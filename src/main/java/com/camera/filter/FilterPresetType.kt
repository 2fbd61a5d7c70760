/*
 * Describes the camera's filter presets: each enum constant carries the display name, thumbnail
 * drawable and enable flags required by the Filter interface, and the companion object turns a
 * preset into the GlPreviewRenderer that draws it. Callers either hold a constant and call create,
 * or hold only the constant's name and call createByName, which checks the name and then goes
 * through create. NORMAL and a null type give no renderer, so a null result means "draw
 * unfiltered". Adding a constant forces a new branch in create, because that when has no else
 * branch.
 */
package com.camera.filter

import android.graphics.BitmapFactory
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.shaders.BlackAndWhiteFilter
import com.shaders.CurvesFilter
import com.raltaren.BnwFilter
import com.raltaren.BeautyFilter
import com.raltaren.Filter1970Filter
import com.raltaren.GaussianBlurFilter
import com.raltaren.GrayscaleFilter
import com.raltaren.LookupTableFilter
import com.raltaren.MageiaFilter
import com.raltaren.MonochromeFilter
import com.raltaren.ParkFilter
import com.raltaren.PhonyFilter
import com.raltaren.RiftFilter
import com.raltaren.SaturnFilter
import com.raltaren.SunFilter
import com.raltaren.ToneCurveFilter
import com.raltaren.TrexFilter
import com.raltaren.VignetteFilter
import com.raltaren.WoodveilFilter

/**
 * Filter Bundle enum 1.Support GlPreviewRenderer. 2.Provide enable flag for
 * preview. 3.Provide drawable resource id, filter name,
 * enableForPreview flag. 4.Provide a factory to create GlPreviewRenderer.
 */
enum class FilterPresetType : Filter {
    /**
     * Normal render
     */
    NORMAL {
        // NORMAL and GAUSSIAN_BLUR are the only constants that set this flag, both to false; every
        // other constant, and LOOKUP_TABLE entirely, takes whatever Filter provides.
        override val isEnabledForPreview = false
        // Each filterName is an initializer inside the constant's body, so getString2 runs once
        // for every constant when the enum class is first loaded, not on each read; string
        // resources must already be reachable at that moment.
        override val filterName = getString2(R.string.filter_name_normal)
        override val imageRes = R.drawable.img_cam_filter_normal
        override val isEnabled = true
    },

    /**
     * Beauty Filter
     */
    BEAUTY {
        override val filterName = getString2(R.string.filter_name_beauty)
        override val imageRes = R.drawable.img_cam_filter_beauty
        override val isEnabled = true
    },

    /**
     * Pink
     */
    PINK {
        override val filterName = getString2(R.string.filter_name_pink)
        override val imageRes = R.drawable.img_cam_filter_pink
        override val isEnabled = true
    },

    /**
     * Warmth
     */
    WARMTH {
        override val filterName = getString2(R.string.filter_name_warmth)
        override val imageRes = R.drawable.img_cam_filter_warmth
        override val isEnabled = true
    },

    /**
     * Blue
     */
    BLUE {
        override val filterName = getString2(R.string.filter_name_blue)
        override val imageRes = R.drawable.img_cam_filter_blue
        override val isEnabled = true
    },

    /**
     * Rift Filter
     */
    RIFT {
        override val filterName = getString2(R.string.filter_name_rift)
        override val imageRes = R.drawable.img_cam_filter_rift
        override val isEnabled = true
    },

    /**
     * Sun Filter
     */
    SUN {
        override val filterName = getString2(R.string.filter_name_sun)
        override val imageRes = R.drawable.img_cam_filter_sun
        override val isEnabled = true
    },

    /**
     * T-REX Filter
     */
    TREX {
        override val filterName = getString2(R.string.filter_name_trex)
        override val imageRes = R.drawable.img_cam_filter_trex
        override val isEnabled = true
    },


    /**
     * BnW Fiter 1
     */
    BNW1 {
        override val filterName = getString2(R.string.filter_name_bnw1)
        override val imageRes = R.drawable.img_cam_filter_bw1
        override val isEnabled = true
    },

    /**
     * BnW Fiter 2
     */
    BNW2 {
        override val filterName = getString2(R.string.filter_name_bnw2)
        override val imageRes = R.drawable.img_cam_filter_bw2
        override val isEnabled = true
    },

    /**
     * BnW Fiter 3
     */
    BNW3 {
        override val filterName = getString2(R.string.filter_name_bnw3)
        override val imageRes = R.drawable.img_cam_filter_bw3
        override val isEnabled = true
    },

    /**
     * Saturn Filter
     */
    SATURN {
        override val filterName = getString2(R.string.filter_name_saturn)
        override val imageRes = R.drawable.img_cam_filter_saturn
        override val isEnabled = true
    },

    /**
     * Phony Filter
     */
    PHONY {
        override val filterName = getString2(R.string.filter_name_phony)
        override val imageRes = R.drawable.img_cam_filter_phony
        override val isEnabled = true
    },

    /**
     * Park Filter
     */
    PARK {
        override val filterName = getString2(R.string.filter_name_park)
        override val imageRes = R.drawable.img_cam_filter_park
        override val isEnabled = true
    },

    /**
     * Mageia Filter
     */
    MAGEIA {
        override val filterName = getString2(R.string.filter_name_mageia)
        override val imageRes = R.drawable.img_cam_filter_mageia
        override val isEnabled = true
    },

    /**
     * Filter1970 Filter
     */
    FILTER1970 {
        override val filterName = getString2(R.string.filter_name_1970)
        override val imageRes = R.drawable.img_cam_filter_filter1970
        override val isEnabled = true
    },

    /**
     * Woodveil Filter
     */
    WOODVEIL {
        override val filterName = getString2(R.string.filter_name_wood_veil)
        override val imageRes = R.drawable.img_cam_filter_woodveil
        override val isEnabled = true
    },

    /**
     * Gaussian Blur Filter
     */
    GAUSSIAN_BLUR {
        // Unlike the other constants except LOOKUP_TABLE, this one does not override imageRes, so
        // its thumbnail comes from the Filter interface.
        override val isEnabledForPreview = false
        override val filterName = getString2(R.string.filter_name_blur)
        override val isEnabled = true
    },

    /**
     * Monochrome Filter
     */
    MONOCHROME {
        override val filterName = getString2(R.string.filter_name_monochrome)
        override val imageRes = R.drawable.img_cam_filter_monochrome
        override val isEnabled = true
    },

    /**
     * Tone Curve Filter
     */
    TONE_CURVE {
        override val filterName = getString2(R.string.filter_name_tone_curve)
        override val imageRes = R.drawable.img_cam_filter_tone_curve
        override val isEnabled = true
    },

    /**
     * Vignette Filter
     */
    VIGNETTE {
        override val filterName = getString2(R.string.filter_name_vignette)
        override val imageRes = R.drawable.img_cam_filter_vignette
        override val isEnabled = true
    },

    /**
     * Lookup Table Filter
     */
    LOOKUP_TABLE;

    /**
     * The comparison ignores case, but enum names are upper case and unique, so in practice only
     * NORMAL returns true.
     */
    fun isNormal() = name.equals("NORMAL", true)

    // util method
    companion object {
        /** Creates the renderer for the given filter type; null for NORMAL or no type. */
        fun create(filterType: FilterPresetType?, value: Boolean = false): GlPreviewRenderer? {
            // The application context is used only by the LOOKUP_TABLE and TONE_CURVE branches, to
            // reach resources and assets.
            val context = RizzleApplication.instance
            return when (filterType) {
                // null and NORMAL share one branch, so callers cannot tell "no selection" from
                // "normal" by the result.
                null,
                FilterPresetType.NORMAL -> null
                FilterPresetType.GAUSSIAN_BLUR -> GaussianBlurFilter(value)
                // The sample bitmap is decoded again on every call, so each LOOKUP_TABLE renderer
                // gets its own freshly decoded bitmap; this branch ignores value.
                FilterPresetType.LOOKUP_TABLE ->
                    LookupTableFilter(BitmapFactory.decodeResource(context.resources, R.drawable.camera_lookup_sample))
                FilterPresetType.MONOCHROME -> MonochromeFilter(value)
                // Opening the curve file from assets can throw, so this branch is wrapped in try.
                FilterPresetType.TONE_CURVE -> {
                    try {
                        ToneCurveFilter(
                                context.assets.open("acv/tone_cuver_sample.acv"), value
                        )
                    } catch (ex: Exception) {
                        // Any failure while opening the asset or building the filter falls back to
                        // a plain GlPreviewRenderer instead of null, so the caller still gets a
                        // renderer and, unlike NORMAL, does not receive null.
                        GlPreviewRenderer()
                    }
                }
                FilterPresetType.VIGNETTE -> VignetteFilter(value)


                // These constants each map one to one onto their own filter class, passing only
                // value.
                FilterPresetType.BEAUTY -> BeautyFilter(value)
                FilterPresetType.RIFT -> RiftFilter(value)
                FilterPresetType.SUN -> SunFilter(value)
                FilterPresetType.SATURN -> SaturnFilter(value)
                FilterPresetType.TREX -> TrexFilter(value)
                FilterPresetType.PHONY -> PhonyFilter(value)
                FilterPresetType.PARK -> ParkFilter(value)
                FilterPresetType.MAGEIA -> MageiaFilter(value)
                FilterPresetType.FILTER1970 -> Filter1970Filter(value)
                FilterPresetType.WOODVEIL -> WoodveilFilter(value)
                // PINK, WARMTH and BLUE share one filter class and differ only in the asset path
                // handed to it.
                FilterPresetType.PINK -> CurvesFilter(value, "filter_assets/pink_lut.png")
                FilterPresetType.WARMTH -> CurvesFilter(value, "filter_assets/warmth_lut.png")
                FilterPresetType.BLUE -> CurvesFilter(value, "filter_assets/blue_lut.png")
                // The three black-and-white presets each use a different filter class, two from
                // one package and one from the other.
                FilterPresetType.BNW1 -> BnwFilter(value)
                FilterPresetType.BNW2 -> BlackAndWhiteFilter(value)
                FilterPresetType.BNW3 -> GrayscaleFilter(value)

            }
        }

        // Unlike create, value has no default here, and name must match a constant exactly,
        // including case.
        fun createByName(name: String, value: Boolean): GlPreviewRenderer? {
            // Checking the names first keeps valueOf from throwing IllegalArgumentException; an
            // unknown name such as "normal" in lower case returns null without an exception.
            return if (FilterPresetType.values().any { it.name == name })
                FilterPresetType.valueOf(name).run {
                    // The result is whatever create returns, so "NORMAL" also yields null, the
                    // same as an unknown name.
                    Companion.create(this, value)
                }
            else null
        }
    }
}

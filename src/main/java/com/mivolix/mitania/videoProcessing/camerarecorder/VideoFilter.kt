/*
 * Lists the camera filters the app offers as enum constants. Each constant carries display data
 * through FilterInfo: a localized name, a thumbnail drawable and two enablement flags. Any member
 * a constant does not override comes from FilterInfo. The companion turns a constant, or its name,
 * into a fresh GlFilter for rendering: get(name) checks the name against the constants, then hands
 * off to get(filter), whose exhaustive when builds the matching filter. NORMAL yields no filter at
 * all, so callers must handle a null result.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder

import android.graphics.BitmapFactory

import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.string
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.Gl1970Filter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBeautification
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBilateralFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBitmapOverlaySample
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBnWFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBoxBlurFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlBulgeDistortionFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlCGAColorspaceFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlGaussianBlurFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlGrayScaleFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlInvertFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlLookUpTableFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlMageiaFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlMonochromeFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlMoonFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlParkFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlPhonyFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlRiftFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlSaturnFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlSepiaFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlSharpenFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlSphereRefractionFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlSunFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlTRexFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlToneCurveFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlToneFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlVignetteFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlWeakPixelInclusionFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlWoodVeil

/**
 * Each constant overrides only what differs from FilterInfo. The declaration order here is the
 * order values() returns, which is also the order the name lookup in the companion walks.
 */
enum class VideoFilter : FilterInfo {

    NORMAL {
        // NORMAL is enabled but excluded from preview, and get() maps it to null rather than to a
        // filter object.
        override val isEnabledForPreview: Boolean
            get() = false

        override val isEnabled: Boolean
            get() = true

        // This is an initializer, not a getter, so the string is looked up once, when the enum
        // class is initialized. string() must already be usable at that point, and later resource
        // changes are not picked up. The same holds for every filterName below.
        override val filterName: String? = string(R.string.filter_name_normal)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_normal
    },
    BEAUTY {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_beauty)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_beauty
    },
    RIFT {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_rift)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_rift
    },
    SUN {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_sun)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_sun
    },
    TREX {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_trex)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_trex
    },
    BNW {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_bnw)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_bnw
    },
    SATURN {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_saturn)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_saturn
    },
    PHONY {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_phony)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_phony
    },
    PARK {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_park)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_park
    },
    MAGEIA {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_mageia)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_mageia
    },
    MOON {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_moon)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_moon
    },
    FILTER1970 {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_1970)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_filter1970
    },
    WOODVEIL {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_wood_veil)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_woodveil

    },
    /**
     * Like NORMAL, GAUSSIAN_BLUR is enabled but not for preview. It sets no imageRes of its own,
     * so its thumbnail comes from FilterInfo.
     */
    GAUSSIAN_BLUR {
        override val isEnabledForPreview: Boolean
            get() = false

        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_blur)
    },
    MONOCHROME {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_monochrome)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_monochrome
    },
    TONE_CURVE {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_tone_curve)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_tone_curve
    },
    GRAY_SCALE {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_gray_scale)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_gray_scale
    },

    VIGNETTE {
        override val isEnabled: Boolean
            get() = true

        override val filterName: String? = string(R.string.filter_name_vignette)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_vignette
    },
    /**
     * SEPIA, INVERT and CGA_COLOR_SPACE report isEnabled as false but keep their names and images.
     * get() still builds a filter for each of them.
     */
    SEPIA {
        override val isEnabled: Boolean
            get() = false

        override val filterName: String? = string(R.string.filter_name_sepia)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_sepia
    },
    INVERT {
        override val isEnabled: Boolean
            get() = false

        override val filterName: String? = string(R.string.filter_name_invert)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_invert
    },

    /**
     * SHARPEN is the only entry that turns off both isEnabled and isEnabledForPreview.
     */
    SHARPEN {

        override val isEnabled: Boolean
            get() = false

        override val isEnabledForPreview: Boolean
            get() = false

        override val filterName: String? = string(R.string.filter_name_sharpen)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_sharpen
    },
    /**
     * These eight constants override nothing, so every FilterInfo member, including the name and
     * the image, comes from what the interface supplies. get() can still turn each of them into a
     * filter.
     */
    BILATERAL,
    BOX_BLUR,
    BULGE_DISTORTION,
    LOOKUP_TABLE,
    OVERLAY,
    SPHERE_REFRACTION,
    TONE,
    WEAKPIXELINCLUSION,
    CGA_COLOR_SPACE {
        override val isEnabled: Boolean
            get() = false

        override val filterName: String? = string(R.string.filter_name_color_space)

        override val imageRes: Int
            get() = R.drawable.img_cam_filter_color_space
    };

    /**
     * True only for NORMAL: constant names are unique and upper case, so a case-insensitive
     * compare against "NORMAL" matches no other entry.
     */
    val isNormal: Boolean
        get() {
            return name.equals("NORMAL", true)
        }

    companion object {
        /**
         * Builds a new filter object on every call and caches nothing, so two calls with SUN give
         * two distinct GlSunFilter instances. Returns null for a null argument and for NORMAL.
         */
        fun get(filter: VideoFilter?, isOriginalSize: Boolean = false): GlFilter? {
            // Read even when filter is null. Only the LOOKUP_TABLE, OVERLAY and TONE_CURVE
            // branches use it, for resources or assets.
            val context = RizzleApplication.instance
            if (filter == null) {
                return null
            }
            // The when has no else branch, so it must cover every constant, and adding a constant
            // without a branch here stops the build. Constructors that take isOriginalSize receive
            // it. BILATERAL, BOX_BLUR, BULGE_DISTORTION, GAUSSIAN_BLUR, LOOKUP_TABLE, OVERLAY,
            // SHARPEN, SPHERE_REFRACTION, TONE and WEAKPIXELINCLUSION are built without the flag,
            // so it has no path into those filters.
            return when (filter) {
                BEAUTY -> GlBeautification(isOriginalSize)
                BILATERAL -> GlBilateralFilter()
                BNW -> GlBnWFilter(isOriginalSize)
                BOX_BLUR -> GlBoxBlurFilter()
                BULGE_DISTORTION -> GlBulgeDistortionFilter()
                CGA_COLOR_SPACE -> GlCGAColorspaceFilter(isOriginalSize)
                GAUSSIAN_BLUR -> GlGaussianBlurFilter()
                GRAY_SCALE -> GlGrayScaleFilter(isOriginalSize)
                INVERT -> GlInvertFilter(isOriginalSize)
                // Decodes the drawable into a new Bitmap each time this branch runs; nothing is
                // reused between calls.
                LOOKUP_TABLE -> GlLookUpTableFilter(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.drawable.camera_lookup_sample
                    )
                )
                MAGEIA -> GlMageiaFilter(isOriginalSize)
                MONOCHROME -> GlMonochromeFilter(isOriginalSize)
                MOON -> GlMoonFilter(isOriginalSize)
                NORMAL -> null
                // Same per-call decode as LOOKUP_TABLE, here of the round launcher icon.
                OVERLAY -> GlBitmapOverlaySample(
                    BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher_round
                    )
                )
                PARK -> GlParkFilter(isOriginalSize)
                PHONY -> GlPhonyFilter(isOriginalSize)
                RIFT -> GlRiftFilter(isOriginalSize)
                SATURN -> GlSaturnFilter(isOriginalSize)
                SEPIA -> GlSepiaFilter(isOriginalSize)
                SHARPEN -> GlSharpenFilter()
                SPHERE_REFRACTION -> GlSphereRefractionFilter()
                SUN -> GlSunFilter(isOriginalSize)
                TONE -> GlToneFilter()
                // The try covers both opening the asset and constructing GlToneCurveFilter. Any
                // exception from either step returns a base GlFilter instead of propagating, so
                // TONE_CURVE always yields a non-null filter.
                TONE_CURVE -> try {
                    val `is` =
                        context.assets.open("acv/tone_cuver_sample.acv")
                    GlToneCurveFilter(`is`, isOriginalSize)
                } catch (e: Exception) {
                    GlFilter()
                }

                TREX -> GlTRexFilter(isOriginalSize)
                VIGNETTE -> GlVignetteFilter(isOriginalSize)
                WEAKPIXELINCLUSION -> GlWeakPixelInclusionFilter()
                WOODVEIL -> GlWoodVeil(isOriginalSize)
                FILTER1970 -> Gl1970Filter(isOriginalSize)
            }
        }

        /**
         * Matches the constant name exactly and case-sensitively. For example, "SUN" gives a
         * GlSunFilter, while "sun" or an unknown name gives null, and so does "NORMAL", through
         * get(filter).
         */
        fun get(name: String, isOriginalSize: Boolean = false): GlFilter? {
            // Scanning values() first means valueOf is reached only with a known name; given an
            // unknown one, it would throw IllegalArgumentException.
            return if (values().find { it.name == name } != null) {
                get(valueOf(name), isOriginalSize)
            } else {
                null
            }
        }

    }

}

/*
 * Lists the camcorder speeds, each returning a fixed frame-rate multiplier from getXFactor: 3 and
 * 2 for the fast values, 1 for NORMAL, and 0.5 and one third for the slow values.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.capture

/**
 * Camcorder speeds
 */

enum class Speed : SpeedInfo {

    EXTRA_FAST {
        override fun getXFactor(): Float {
            return 3f
        }
    },
    FAST {
        override fun getXFactor(): Float {
            return 2f
        }
    },
    NORMAL {
        override fun getXFactor(): Float {
            return 1f
        }
    },
    SLOW {
        override fun getXFactor(): Float {
            return 0.5f
        }
    },
    EXTRA_SLOW {
        override fun getXFactor(): Float {
            return 1f / 3f
        }
    }

}

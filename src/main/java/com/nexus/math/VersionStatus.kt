/*
 * Names three version states, and no behavior is attached to them here.
 */
package com.nexus.math

enum class VersionStatus {
    OBSOLETE_VERSION, RECOMMENDED_VERSION, GOOD_TO_GO_VERSION;
}

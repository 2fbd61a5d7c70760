/*
 * Lists five named states, from network or API failure to version statuses.
 */
package com.mivolix.mitania.helpers

enum class VersionState {
    NO_NETWORK,
    API_ERROR,
    OBSOLETE_VERSION,
    RECOMMENDED_VERSION,
    GOOD_TO_GO_VERSION
}

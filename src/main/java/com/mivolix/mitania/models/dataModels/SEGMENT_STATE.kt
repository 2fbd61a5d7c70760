/*
 * Tracks whether a segment is still recording or already recorded.
 */
package com.mivolix.mitania.models.dataModels

enum class SEGMENT_STATE {
    RECORDING, RECORDED;
}

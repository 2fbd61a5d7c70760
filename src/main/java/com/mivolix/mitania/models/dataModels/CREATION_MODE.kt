/*
 * Lists the twelve modes a creation can be made in, as plain enum constants that carry no extra
 * state.
 */
package com.mivolix.mitania.models.dataModels

enum class CREATION_MODE {
    NORMAL,
    COLLAB_CREATOR,
    COLLAB_RESPONDER,
    GALLERY_UPLOAD,
    TRACK_RECORDING,
    POST_UPDATE,
    PIP_REACT,
    TEMPLATE,
    GARVIVIK,
    TRANSITIONS,
    LOOPS,
    TITAN
}

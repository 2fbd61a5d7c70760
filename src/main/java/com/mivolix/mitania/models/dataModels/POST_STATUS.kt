/*
 * Enumerates eight post states, from pending scene download through upload and update.
 */
package com.mivolix.mitania.models.dataModels

enum class POST_STATUS {
    SCENE_DOWNLOAD_PENDING,
    IN_MIDDLE_OF_CREATION,
    DRAFT,
    IN_QUEUE,
    UPLOADING,
    FAILED,
    COLLAB_RESPONDER_UPLOADING,
    POST_UPDATE
}

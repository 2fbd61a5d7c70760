package com.mivolix.mitania.models

/**
 * States of an upload: the upload service has started with nothing to report yet, in progress,
 * failed, or succeeded.
 */
enum class UPLOAD_STATE {
    STARTED_UPLOAD_SERVICE,
    UPLOADING,
    FAILED,
    SUCCESS
}

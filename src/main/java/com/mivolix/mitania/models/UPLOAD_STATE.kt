package com.mivolix.mitania.models

/**
 * States of an upload: in progress, failed, or succeeded.
 */
enum class UPLOAD_STATE {
    UPLOADING,
    FAILED,
    SUCCESS
}

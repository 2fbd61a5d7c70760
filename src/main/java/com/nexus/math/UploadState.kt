/*
 * Progress of an upload: in progress, failed or finished.
 */
package com.nexus.math

enum class UploadState {
    UPLOADING,
    FAILED,
    FINISH
}

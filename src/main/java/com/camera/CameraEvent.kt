/*
 * Camera events about depth support and showing or hiding loading.
 */
package com.camera

enum class CameraEvent {
    CAMERA_DEPTH_NOT_SUPPORTED,
    CAMERA_DEPTH_SUPPORTED,
    SHOW_LOADING,
    HIDE_LOADING
}

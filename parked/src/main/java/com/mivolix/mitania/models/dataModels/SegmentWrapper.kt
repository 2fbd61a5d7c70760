package com.mivolix.mitania.models.dataModels

/**
 * The name below must stay equal to the last segment of this path.
 */
const val ASSET_PLACEHOLDER_VIDEO_PATH = "videos/placeholder_video.mp4"
const val ASSET_PLACEHOLDER_VIDEO_NAME = "placeholder_video.mp4"

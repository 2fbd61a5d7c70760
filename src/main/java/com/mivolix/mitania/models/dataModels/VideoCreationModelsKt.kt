/*
 * Shared file names and an asset path for a placeholder video, the final output video, a cover
 * image and a thumbnail.
 */
package com.mivolix.mitania.models.dataModels

const val ASSET_PLACEHOLDER_VIDEO_PATH = "videos/placeholder_video.mp4"
const val ASSET_PLACEHOLDER_VIDEO_NAME = "placeholder_video.mp4"
const val FINAL_VIDEO_NAME = "final.mp4"
const val COVER_ART = "cover.jpeg"
const val THUMBNAIL = "thumbnail.jpeg"

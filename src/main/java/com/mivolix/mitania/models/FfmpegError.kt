/*
 * Exception with an ffmpeg failure message, exposing its cause through an overridden property.
 */
package com.mivolix.mitania.models

class FfmpegError(message: String, override val cause: Throwable?) : Exception(message)

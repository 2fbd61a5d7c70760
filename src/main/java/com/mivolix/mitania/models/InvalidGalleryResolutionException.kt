/*
 * Signals an invalid gallery resolution, and carries no message, cause or extra data.
 */
package com.mivolix.mitania.models

class InvalidGalleryResolutionException : Exception()

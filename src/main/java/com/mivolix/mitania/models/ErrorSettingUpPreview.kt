/*
 * Exception for a preview setup failure that wraps the triggering exception as cause.
 */
package com.mivolix.mitania.models

class ErrorSettingUpPreview(message: String?, cause: Exception) : Exception(message, cause)

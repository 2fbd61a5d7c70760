/*
 * Carries a camera failure message together with an optional underlying exception as its cause.
 */
package com.mivolix.mitania.models

class Camera1Fail(message: String?, ex: Exception? = null) : Exception(message, ex)

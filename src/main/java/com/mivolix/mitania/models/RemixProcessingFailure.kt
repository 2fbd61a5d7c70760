/*
 * An Exception subclass that passes its text and cause straight to Exception.
 */
package com.mivolix.mitania.models

class RemixProcessingFailure(text: String, e: Throwable) : Exception(text, e)

/*
 * Exception for a failed encoding, keeping the message and the underlying error as cause.
 */
package com.mivolix.mitania.models

class EncodingFailure(message: String, error: Throwable) : Exception(message, error)

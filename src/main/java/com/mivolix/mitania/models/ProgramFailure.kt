/*
 * Exception whose given message becomes the standard Exception message.
 */
package com.mivolix.mitania.models

class ProgramFailure(message: String) : Exception(message)

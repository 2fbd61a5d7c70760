/*
 * Defines an exception that carries only the message passed to its constructor.
 */
package com.mivolix.mitania.models

class MergeFailure(message: String) : Exception(message)

/*
 * An Exception subclass with no message, cause or members of its own.
 */
package com.mivolix.mitania.models

class QueryAlreadyInProgress : Exception()

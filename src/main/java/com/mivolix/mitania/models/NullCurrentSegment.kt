/*
 * Exception with no message or cause, identified only by its type.
 */
package com.mivolix.mitania.models

class NullCurrentSegment : Exception()

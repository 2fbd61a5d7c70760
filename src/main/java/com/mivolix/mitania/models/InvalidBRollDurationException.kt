package com.mivolix.mitania.models

/**
 * Exception that carries the rejected B-roll duration as a Long.
 */
class InvalidBRollDurationException(val duration: Long) : Exception()

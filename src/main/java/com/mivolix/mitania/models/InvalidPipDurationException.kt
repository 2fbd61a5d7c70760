/*
 * Declares a plain exception, carrying no message or cause, for invalid pip durations.
 */
package com.mivolix.mitania.models

class InvalidPipDurationException: Exception()

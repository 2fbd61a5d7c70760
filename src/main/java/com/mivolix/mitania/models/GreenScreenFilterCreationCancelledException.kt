package com.mivolix.mitania.models

/**
 * Exception with no fields or message, identified only by its type.
 */
class GreenScreenFilterCreationCancelledException : Exception()

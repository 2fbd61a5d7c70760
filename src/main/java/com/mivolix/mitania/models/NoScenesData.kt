/*
 * Declares a plain exception that carries no message or cause.
 */
package com.mivolix.mitania.models

class NoScenesData : Exception()

/*
 * Exception raised when transforming a detected face fails.
 */
package com.mivolix.mitania.models

class FaceTransformationException : Exception()

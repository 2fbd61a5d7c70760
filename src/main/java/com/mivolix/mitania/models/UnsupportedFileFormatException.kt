/*
 * Exception signalling a file format that this code does not handle.
 */
package com.mivolix.mitania.models

class UnsupportedFileFormatException : Exception()

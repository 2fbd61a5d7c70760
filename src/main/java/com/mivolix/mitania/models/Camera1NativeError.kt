/*
 * Reports a camera failure as a bare integer code, with no message or cause.
 */
package com.mivolix.mitania.models

class Camera1NativeError(val code : Int) : Exception()

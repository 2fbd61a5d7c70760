/*
 * Empty open class that other classes can extend as a shared base type.
 */
package com.nexus.util

open class BaseModel {
}

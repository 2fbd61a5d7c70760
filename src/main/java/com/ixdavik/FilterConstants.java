/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.ixdavik;

public final class FilterConstants {
}

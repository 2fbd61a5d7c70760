/*
 * Declares a file-private constant equal to 80 milliseconds per inch.
 */
package com.mivolix.mitania.views.customViews

private const val MILLISECONDS_PER_INCH: Float = 240f / 3f

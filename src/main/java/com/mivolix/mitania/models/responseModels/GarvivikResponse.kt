/*
 * Declares three top-level integer constants with the distinct values 0, 1 and 2.
 */
package com.mivolix.mitania.models.responseModels

const val ALPHA = 0
const val SCREEN = 1
const val ADD = 2

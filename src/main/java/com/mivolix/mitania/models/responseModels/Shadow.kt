/*
 * Holds shadow offsets, a blur radius and an optional color string, all reassignable after
 * construction.
 */
package com.mivolix.mitania.models.responseModels

data class Shadow(var dx: Float,
                  var dy: Float,
                  var radius: Float,
                  var color: String? = null)

/*
 * Mutable three-component float value with generated equality, copy and component functions.
 */
package com.mivolix.mitania.models.responseModels

data class ThreeD(var x : Float, var y : Float, var z : Float)

/*
 * Declares an enum with two constants, N and FF.
 */
package com.mivolix.mitania.models.responseModels

enum class LayerType { N, FF }

/*
 * Pairs an optional text with an optional Action as an immutable value.
 */
package com.mivolix.mitania.models.responseModels

data class TextInput(val text : String?, val action:Action?)

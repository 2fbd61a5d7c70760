/*
 * Holds one Prompt, which defaults to null when none is given.
 */
package com.mivolix.mitania.models.responseModels

data class PromptResponse (var prompt : Prompt? = null)

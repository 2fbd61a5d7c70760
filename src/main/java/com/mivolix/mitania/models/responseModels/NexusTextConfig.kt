/*
 * Groups optional text data and an optional animation with a required Project.
 */
package com.mivolix.mitania.models.responseModels

data class NexusTextConfig(
    var textData: TextData? = null,
    var project: Project,
    var animations: Animation? = null
)

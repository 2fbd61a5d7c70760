/*
 * Holds an optional file, channel and filter list, all defaulting to null.
 */
package com.mivolix.mitania.models.dataModels

class GarvivikPlusLayer(var file: String? = null, var channel: String? = null, var filters: List<GarvivikPlusFilter>? = null)

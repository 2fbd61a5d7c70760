package com.mivolix.mitania.models.dataModels

/**
 * Both properties default to null, so GarvivikPlusFilter() builds without arguments.
 */
class GarvivikPlusFilter(var file: String? = null, var type: String? = null)

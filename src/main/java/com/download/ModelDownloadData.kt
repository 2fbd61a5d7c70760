/*
 * Holds the name, zip URL and local paths used to fetch, unpack and cache one model.
 */
package com.download

data class ModelDownloadData(val modelName:String,
                             val modelZipUrl:String,
                             val modelZipName:String,
                             val modelTflitePath:String,
                             val modelDir:String)

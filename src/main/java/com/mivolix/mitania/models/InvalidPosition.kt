/*
 * Defines an exception whose message is the adapter name given to its constructor.
 */
package com.mivolix.mitania.models

class InvalidPosition(adapterName: String) : Exception(adapterName)

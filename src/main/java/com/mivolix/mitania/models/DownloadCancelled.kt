/*
 * Exception with no message or fields; only its class identifies it.
 */
package com.mivolix.mitania.models

class DownloadCancelled : Exception()

/*
 * Exception with no message or cause, told apart only by its type.
 */
package com.mivolix.mitania.models

class TrackDownloadCancelled : Exception() {

}

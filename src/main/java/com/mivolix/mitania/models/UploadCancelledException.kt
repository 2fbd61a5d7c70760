/*
 * Exception type that marks an upload as cancelled by its caller.
 */
package com.mivolix.mitania.models

class UploadCancelledException : Exception()

/*
 * Exception carrying displayMessage separately; its own Exception message stays null.
 */
package com.mivolix.mitania.models

class NonLocalFilePicked(val displayMessage: String) : Exception()

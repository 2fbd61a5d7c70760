/*
 * Bundles an optional User, a token defaulting to empty, and two flags callers must supply.
 */
package com.mivolix.mitania.models.responseModels

data class RecoverUserResponse(val user :User? = null, val token: String ="", val isSynced : Boolean, val isRecoveredAccount: Boolean)

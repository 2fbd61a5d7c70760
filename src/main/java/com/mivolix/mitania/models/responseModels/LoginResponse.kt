/*
 * Login result with token and user; channelCount defaults to -1 when not supplied.
 */
package com.mivolix.mitania.models.responseModels

data class LoginResponse(
        val token: String,
        val user: User,
        val isNewUser: Boolean = false,
        val channelCount: Int = -1
)

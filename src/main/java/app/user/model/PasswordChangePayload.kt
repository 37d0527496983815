/*
 * Serializable password-change fields, each defaulting to an empty string, so callers may pass any
 * subset by name.
 */
package app.user.model

import java.io.Serializable

data class PasswordChangePayload(
    val name: String = "",
    val createdAt: String = "",
    val email: String = "",
    val userDi: String = "",
    val timeStamp: String = "",
    val type: String = "",
    val phoneNumber: String = "",
    val hmac: String = ""
) : Serializable

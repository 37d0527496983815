/*
 * Holds the certification result's fields minus di as one Serializable value, and every field is
 * required.
 */
package app.user.model

import java.io.Serializable

data class MainAccountLinkPayload(
    val hmac: String,
    val timeStamp: String,
    val name: String,
    val phone: String,
    val ci: String,
    val gender: String,
    val nationalInfo: Int,
    val birthDate: String,
) : Serializable

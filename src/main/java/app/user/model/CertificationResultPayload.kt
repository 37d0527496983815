/*
 * Bundles the identity fields of a certification result into one Serializable value, and every
 * field is required.
 */
package app.user.model

import java.io.Serializable

data class CertificationResultPayload(
    val name: String,
    val phone: String,
    val di: String,
    val timeStamp: String,
    val hmac: String,
    val birthDate: String,
    val nationalInfo: Int,
    val ci: String,
    val gender: String
) : Serializable

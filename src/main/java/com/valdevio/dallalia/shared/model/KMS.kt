/*
 * Immutable data holder for an access key, secret key and session token.
 */
package com.valdevio.dallalia.shared.model

data class KMS(
        val accessKey: String,
        val secretKey: String,
        val sessionToken: String
)

/*
 * Holds temporary credentials with the same four fields as AwsSecurityTokenResponse: key pair,
 * session token and expiration.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class KmsTokenResponse(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val expiration: String
)

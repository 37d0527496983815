/*
 * Holds temporary credentials: an access key pair, session token and expiration as text.
 */
package com.valdevio.dallalia.remote.network.model.response.aws

data class AwsSecurityTokenResponse(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val expiration: String
)

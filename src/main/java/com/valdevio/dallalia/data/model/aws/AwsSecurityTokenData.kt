/*
 * Holds a set of temporary credentials, with the expiration kept as a string.
 */
package com.valdevio.dallalia.data.model.aws

data class AwsSecurityTokenData(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val expiration: String
)

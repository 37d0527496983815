/*
 * Holds AWS session credentials and their expiration, all as non-null strings.
 */
package com.valdevio.dallalia.domain.entity.aws

data class AwsSecurityTokensEntity(
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val expiration: String
)

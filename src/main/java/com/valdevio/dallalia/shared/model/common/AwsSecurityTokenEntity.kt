/*
 * Carries a temporary AWS credential set, with the key pair, session token and expiration kept as
 * plain strings.
 */
package com.valdevio.dallalia.shared.model.common

sealed class AwsSecurityTokenEntity {
    data class Response(
        val accessKeyId: String,
        val secretAccessKey: String,
        val sessionToken: String,
        val expiration: String,
    ): AwsSecurityTokenEntity() {
        companion object {
            /**
             * Shared instance whose four fields are all empty strings.
             */
            val EMPTY = Response("", "", "", "")
        }
    }
}

/*
 * Models an SNS login request as a path value naming the SNS type plus a body carrying the access
 * token.
 */
package com.valdevio.dallalia.shared.model.login

sealed class SnsLoginEntity {

    data class Request(
        val path: Path,
        val body: Body
    ) : SnsLoginEntity() {

        data class Path(
            val snsType: String
        )

        data class Body(
            val access_token: String
        )
    }
}

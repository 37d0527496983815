/*
 * Groups a local email-and-password link request into path, query and body parts; the body carries
 * the password twice.
 */
package com.valdevio.dallalia.shared.model.login

sealed class LocalLinkEntity {
    data class Request(
        val path: Path,
        val query: UserLinkQueryParams,
        val body: Body
    ) : LocalLinkEntity() {
        data class Path(
            val userId: String
        )

        data class Body(
            val email: String,
            val password: String,
            val repeatPassword: String
        )
    }
}

/*
 * Groups an SNS link request into path (SNS type, user id), query and token body parts.
 */
package com.valdevio.dallalia.shared.model.login

sealed class SnsLinkEntity {
    data class Request(
        val path: Path,
        val query: UserLinkQueryParams,
        val body: Body
    ) : SnsLinkEntity() {
        data class Path(
            val snsType: String,
            val userId: String
        ) {
            companion object {
                /**
                 * Builds a Path with the given SNS type and userId left empty.
                 */
                fun emptyUserId(snsType: String): SnsLinkEntity.Request.Path {
                    return Path(snsType = snsType, userId = "")
                }
            }
        }

        data class Body(
            val token: String
        )
    }
}

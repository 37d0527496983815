/*
 * Holds di and two name-check timestamps, all as required strings.
 */
package com.valdevio.dallalia.shared.model.user

sealed class UserNameCheckInfoEntity {
    data class Response(
        val di: String,
        val nameCheckUpdatedAt: String,
        val nameCheckedAt: String
    ) : UserNameCheckInfoEntity()
}

/*
 * Holds a login account's id, provider and email, each nullable.
 */
package com.valdevio.dallalia.domain.entity.common.local

data class LoginAccountEntity(
    val id: String?,
    val provider: String?,
    val email: String?
)

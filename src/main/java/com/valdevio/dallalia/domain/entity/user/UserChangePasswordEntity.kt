/*
 * Carries the current password and the new one typed twice; nothing here compares them.
 */
package com.valdevio.dallalia.domain.entity.user

data class UserChangePasswordEntity(
    val oldPassword: String,
    val password: String,
    val repeatPassword: String
)

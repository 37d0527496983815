/*
 * Holds the old password, the new password and its repeat as non-null strings; nothing here
 * compares them.
 */
package com.valdevio.dallalia.data.model.user

data class UserChangePasswordData(
    val oldPassword: String,
    val password: String,
    val repeatPassword: String
)

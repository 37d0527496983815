/*
 * Groups user fields for modification; every field but isUser may be null.
 */
package com.valdevio.dallalia.presentation.model.user

data class ModifyUserData(
    val isUser: Boolean,
    val familyType: String?,
    val certificationState: Boolean?,
    val phone: String?
)

/*
 * Bundles name, birth date, gender, phone and family type; every field but isUser may be null.
 */
package com.valdevio.dallalia.presentation.model.user

import com.valdevio.dallalia.presentation.model.GenderType

data class RequireUserData(
    val name: String?,
    val birthDate: String?,
    val gender: GenderType?,
    val certificationState: Boolean?,
    val phone: String?,
    val familyType: String?,
    val isUser: Boolean
)

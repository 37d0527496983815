/*
 * Carries a nullable integer state and a nullable message text.
 */
package com.valdevio.dallalia.presentation.model.search

class HospitalListBottomInfo(
    val bottomState: Int?,
    val bottomMessage: String?,
)

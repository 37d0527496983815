/*
 * Immutable state pairing a family list with a coach-mark flag; defaults are empty and hidden.
 */
package com.valdevio.dallalia.domain.entity.family.state

import com.valdevio.dallalia.domain.entity.family.Family

data class FamilyState(
    val family: List<Family> = emptyList(),
    val coachMarkVisible: Boolean = false
)

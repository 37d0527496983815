/*
 * Two stateless singleton outcomes for a whole form: valid or invalid.
 */
package com.valdevio.dallalia.domain.entity.family.state

sealed class FamilyFormState {

    object Validate : FamilyFormState()

    object Invalidate : FamilyFormState()
}

/*
 * Two-state validation result; both cases expose selectedSection, which is nullable and null by
 * default.
 */
package com.valdevio.dallalia.shared.model.reception.state

sealed class ValidateState(
    open val selectedSection: SelectedSection?,
) {

    data class Invalidate(
        override val selectedSection: SelectedSection? = null,
        val isRemainedRequiredSection: Boolean = true
    ) : ValidateState(selectedSection)

    data class Validate(
        override val selectedSection: SelectedSection? = null
    ) : ValidateState(selectedSection)
}

/*
 * Form state for registering a growth measurement: ids, optional height and weight, date, and the
 * button flag.
 */
package com.valdevio.dallalia.feature.growth.register

data class GrowthRegisterState(
    val userId: String,
    val familyMemberId: String,
    val height: Double?,
    val weight: Double?,
    val date: String,
    val isCompleteButtonEnabled: Boolean
) {
    companion object {
        /**
         * Both values are null, so the button starts disabled.
         */
        val EMPTY = GrowthRegisterState(
            userId = "",
            familyMemberId = "",
            height = null,
            weight = null,
            date = "",
            isCompleteButtonEnabled = false
        )
    }
}

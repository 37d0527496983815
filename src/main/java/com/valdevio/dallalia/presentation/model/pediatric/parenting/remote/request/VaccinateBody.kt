/*
 * Carries a title, a schedule id and a VaccinateStateType state; the checked date and memo may be
 * null.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.request

import com.valdevio.dallalia.presentation.enumeration.VaccinateStateType

data class VaccinateBody(
    var title: String,
    var scheduleId: String,
    var state: VaccinateStateType,
    var vaccinationCheckedDate: String?,
    var memo: String?
)

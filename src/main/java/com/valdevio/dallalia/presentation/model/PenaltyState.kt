/*
 * Only type can be assigned; every other field is fixed: count three, day and cancel counts zero,
 * flag false, date null.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType

class PenaltyState {
    var type: HospitalMedicalType? = null
    val applyPenaltyCount = 3
    val applyPenaltyDay = 0
    val penaltyActive = false
    val cancelCount = 0
    val dismissPenaltyDate: String? = null
}

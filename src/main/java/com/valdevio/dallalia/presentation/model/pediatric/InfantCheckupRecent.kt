/*
 * Mutable holder for a recent checkup summary, with counters that default to 0 and one derived
 * check, isOverThirteen, built from birthDate.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import com.valdevio.dallalia.presentation.model.Image

class InfantCheckupRecent {
    var birthDate: Int? = null
    var completeCount: Int = 0
    var completeDate: String? = null
    var endDate: String? = null
    var examinationImage: Image? = null
    var hospitalId: String? = null
    var hospitalTitle: String? = null
    var noneCount: Int = 0
    var receptionId: String? = null
    var reservationDate: String? = null
    var reservationHospitalId: String? = null
    var startDate: String? = null
    var state: String? = null
    var tabPos : Int = 0
    var title: String? = null
    var totalCount: Int = 0
    var unitTitle: String? = null

    companion object {
        private const val MONTH = 12
        const val REAL_THIRD_AGE = 13
    }

    /**
     * Integer-divides birthDate by 12 and compares the result with 13. For example, 156 gives 13
     * and true, 155 gives 12 and false, and a null birthDate gives false.
     */
    fun isOverThirteen() = (birthDate?.div(MONTH)?.let { it >= REAL_THIRD_AGE } ?: false)

}

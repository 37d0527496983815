/*
 * Plain mutable holder for one checkup entry with no logic. Every property starts as null except
 * active, which starts false, so readers must null-check each value.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import com.valdevio.dallalia.presentation.model.Image

class InfantCheckup {
    var active: Boolean = false
    /**
     * Date fields hold strings and are never parsed or checked here.
     */
    var childBirthday: String? = null
    var completeDate: String? = null
    var description: String? = null
    var endDate: String? = null
    var endDay: Int? = null
    var endMonth: Int? = null
    var examinationDetailId: String? = null
    var examinationImage: Image? = null
    var familyMemberId: String? = null
    var hospitalTitle: String? = null
    var memo: String? = null
    var number: Int? = null
    var receptionId: String? = null
    var reservationDate: String? = null
    var scheduleId: String? = null
    var startDate: String? = null
    var startDay: Int? = null
    var startMonth: Int? = null
    var state: String? = null
    var title: String? = null
    var type: String? = null
    var unitTitle: String? = null
}

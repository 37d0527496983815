/*
 * Holds one pediatric checkup entry from a response: every property is mutable and nullable with a
 * null default, except active, which defaults to false.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse

/**
 * Because all 21 parameters have defaults, the class can be built with no arguments; equals,
 * hashCode and copy cover every property.
 */
data class PediatricCheckupCare(
    var scheduleId: String? = null,
    var familyMemberId: String? = null,
    var childBirthday: String? = null,
    var examinationDetailId: String? = null,
    var receptionId: String? = null,
    var title: String? = null,
    var number: Int? = null,
    var description: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    var startMonth: Int? = null,
    var endMonth: Int? = null,
    var type: String? = null,
    var state: String? = null,
    var memo: String? = null,
    var examinationImage: ImageResponse? = null,
    var reservationDate: String? = null,
    var hospitalTitle: String? = null,
    var unitTitle: String? = null,
    var completeDate: String? = null,
    var active: Boolean = false
)

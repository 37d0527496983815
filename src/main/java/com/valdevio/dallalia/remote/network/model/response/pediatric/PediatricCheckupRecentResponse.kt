/*
 * Holds one recent pediatric checkup in a mutable model whose every field has a default, so an
 * instance can be built with no arguments.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse

/**
 * Dates stay as strings, while birthDate is a nullable Int; the three counts and tabPos are
 * non-null and start at 0.
 */
data class PediatricCheckupRecentResponse(
    var state: String? = null,
    var title: String? = null,
    var startDate: String? =  null,
    var endDate: String? = null,
    var reservationHospitalId: String? = null,
    var examinationImage: ImageResponse? = null,

    var unitTitle: String? = null,
    var hospitalTitle: String? = null,
    var completeDate: String? = null,
    var reservationDate: String? = null,
    var receptionId: String? = null,
    var hospitalId: String? = null,
    var totalCount: Int= 0,
    var noneCount: Int = 0,
    var completeCount: Int = 0,
    var birthDate: Int? = null,
    var tabPos: Int = 0
)

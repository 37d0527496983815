/*
 * Mutable fields: state, schedule id and image are required; memo, date, title and number may be
 * null.
 */
package com.valdevio.dallalia.remote.network.model.request.pediatric

import com.valdevio.dallalia.remote.network.model.response.common.ImageResponse

data class PediatricEarlyChildRequest (
    var state:String,
    var memo:String?,
    var examinationImage: ImageResponse,
    var completeDate: String?,
    var scheduleId: String,
    var title: String?,
    var number: Number?,
)

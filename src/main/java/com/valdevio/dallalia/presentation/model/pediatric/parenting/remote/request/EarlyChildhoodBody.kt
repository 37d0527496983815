/*
 * Holds a required state, schedule id and image, plus a nullable memo, completion date, title and
 * number; every field can be reassigned.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting.remote.request

import com.valdevio.dallalia.presentation.model.Image

data class EarlyChildhoodBody(
    var state: String,
    var memo: String?,
    var examinationImage: Image,
    var completeDate: String?,
    var scheduleId: String,
    var title: String?,
    var number: Number?
)

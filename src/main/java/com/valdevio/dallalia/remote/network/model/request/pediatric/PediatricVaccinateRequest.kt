/*
 * Requires title, schedule id, state; date and memo may be null.
 */
package com.valdevio.dallalia.remote.network.model.request.pediatric

data class PediatricVaccinateRequest (
    var title: String,
    var scheduleId: String,
    var state:String,
    var vaccinationCheckedDate: String?,
    var memo: String?
)

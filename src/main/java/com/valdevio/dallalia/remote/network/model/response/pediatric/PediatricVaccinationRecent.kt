/*
 * Summarizes recent pediatric vaccination in mutable properties; strings default to null and
 * totalCount to zero.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricVaccinationRecent(
    var title : String? = null,
    var state : String? = null,
    var startDate : String? = null,
    var endDate : String? = null,
    var nextDay : String? = null,
    var totalCount : Int = 0,
    var vaccinationCheckedDate : String? = null,
)

/*
 * Holds one pediatric vaccination schedule entry in mutable properties; each has a default, null
 * for strings and zero for both month bounds, so no-argument construction works.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricVaccination(
    var scheduleId : String? = null,
    var familyMemberId : String? = null,
    var childBirthday : String? = null,
    var title : String? = null,
    var startDate : String? = null,
    var endDate : String? = null,
    var startMonth : Int = 0,
    var endMonth : Int = 0,
    var classification : String? = null,
    var kind : String? = null,
    var caution : String? = null,
    var state : String? = null,
    var vaccinationCheckedDate : String? = null,
    var vaccinationDetailId : String? = null
)

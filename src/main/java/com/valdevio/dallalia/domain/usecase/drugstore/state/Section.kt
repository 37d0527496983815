/*
 * Pairs an optional hospital location response with an optional schedule response.
 */
package com.valdevio.dallalia.domain.usecase.drugstore.state

import com.valdevio.dallalia.shared.model.location.HospitalLocation
import com.valdevio.dallalia.shared.model.schedule.HospitalSchedulerEntity

data class Section(
    val location: HospitalLocation.Response?,
    val schedules: HospitalSchedulerEntity.Response?,
) {
    companion object {
        internal
        /**
         * Shared instance with both parts null, visible only inside this module.
         */
        val EMPTY = Section(null, null)
    }
}

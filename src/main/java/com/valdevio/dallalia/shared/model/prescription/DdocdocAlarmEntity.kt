/*
 * Models an alarm record as a sealed type whose single Response subtype requires only alarmTime.
 */
package com.valdevio.dallalia.shared.model.prescription

sealed class DdocdocAlarmEntity {
    data class Response(
        val alarmId: Int? = null,
        val ykiho: String? = null,
        val publishNumber: String? = null,
        val alarmTime: Long,
    ) : DdocdocAlarmEntity()
}

/*
 * Maps a PrescriptionAlarm onto DdocdocAlarmEntity.Response, copying its four fields one to one.
 */
package prescription.response

import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import data.local.PrescriptionAlarm

fun PrescriptionAlarm.toResponse() = DdocdocAlarmEntity.Response(
    alarmId = alarmId,
    ykiho = ykiho,
    publishNumber = publishNumber,
    alarmTime = alarmTime,
)

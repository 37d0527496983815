package app.prescription.checker

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity

/**
 * The alarm key of a prescription: its hospital code (ykiho = hospitalId) and publish number, as
 * the scheduler stores alarms. With no times, rescheduling it clears the prescription's alarms.
 */
fun DdocdocPrescriptionEntity.Response.toAlarmList(): AlarmPayload = AlarmPayload(
    ykiho = hospitalId,
    publishNumber = publishNumber,
    patientName = patientName,
    maxDuration = maxDuration,
    createdAt = createdAt,
    alarmList = null,
)

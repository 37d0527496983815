/*
 * Holds the alarm screen's entry type, optional payload and alarm list as one immutable value that
 * also counts as a PrescriptionEvent.
 */
package prescription.alarm

import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import alarm.AlarmType
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity

data class State(
    val enteredAlarmType: AlarmType,
    val alarmPayload: AlarmPayload?,
    val alarmList: List<DdocdocAlarmEntity.Response>,
) : PrescriptionEvent {
    companion object {
        private val DEFAULT = State(
            enteredAlarmType = AlarmType.REGISTRATION,
            alarmPayload = null,
            alarmList = emptyList(),
        )

        /**
         * Every read returns the same DEFAULT instance; copy yields new values and leaves it
         * unchanged.
         */
        val Default: State
            get() = DEFAULT
    }
}

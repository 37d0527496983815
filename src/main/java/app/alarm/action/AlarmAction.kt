package app.alarm.action

import alarm.AlarmType
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload

sealed class AlarmAction() {
    data class ViewCreated(
        val enteredAlarmType: AlarmType,
        val alarmPayload: AlarmPayload
    ) : AlarmAction()

    object OnAlarmActionB : AlarmAction()

    /**
     * alarmId is nullable here and in OnDeleteAlarm, so handlers must cope with null.
     */
    data class OnItemClickDelete(val alarmId: Int?) : AlarmAction()

    data class OnDeleteAlarm(val alarmId: Int?) : AlarmAction()

    data class OnAddItem(val alarmTime: Long) : AlarmAction()

    /**
     * Elements are untyped and must be cast by the receiver.
     */
    data class OnDropAlarmList(val alarmList: List<*>) : AlarmAction()

    object OnAlarmActionC : AlarmAction()

    object OnAlarmActionD : AlarmAction()
}

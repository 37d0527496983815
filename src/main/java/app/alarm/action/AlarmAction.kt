/*
 * Sealed set of actions an alarm screen can send to its handler, so a `when` over them can cover
 * every case. ViewCreated carries the entry type and payload, OnAddItem a Long time,
 * OnDropAlarmList the full reordered list.
 */
package app.alarm.action

import alarm.AlarmType
import com.valdevio.dallalia.feature.prescription.navigation.model.AlarmPayload
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity

sealed class AlarmAction() {
    data class ViewCreated(
        val enteredAlarmType: AlarmType,
        val alarmPayload: AlarmPayload
    ) : AlarmAction()

    object OnClickSave : AlarmAction()

    /**
     * alarmId is nullable, so handlers must cope with an item that has no id.
     */
    data class OnItemClickDelete(val alarmId: Int?) : AlarmAction()

    data class OnDeleteAlarm(val alarmId: Int?) : AlarmAction()

    data class OnAddItem(val alarmTime: Long) : AlarmAction()

    data class OnDropAlarmList(val alarmList: List<DdocdocAlarmEntity.Response>) : AlarmAction()

    object OnClickPrescriptionList : AlarmAction()

    object OnClickComplete : AlarmAction()
}

/*
 * Models the prescription alarm screen's navigation and dialog requests as a sealed hierarchy
 * under PrescriptionEvent, so a when over NavigationEvent can cover every case without an else
 * branch.
 */
package prescription.alarm

import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity

sealed class NavigationEvent : PrescriptionEvent {
    data class NaviToBack(val isSuccessAlarm: Boolean) : NavigationEvent()
    data class NaviToRegisterPrescription(val alarmList: List<DdocdocAlarmEntity.Response>) : NavigationEvent()
    object NavigateToHome : NavigationEvent()
    object NavigateToPrescriptionList : NavigationEvent()
    object NavigateToAlarmList : NavigationEvent()
    object NaviToSettings: NavigationEvent()
    /**
     * The alarmId is nullable, so this event can be built even when no alarm id is known.
     */
    data class ShowDeleteAlarmMessageDialog(
        val alarmId: Int?
    ) : NavigationEvent()
    data class ShowLastDayMessageDialog(val alarmList: List<DdocdocAlarmEntity.Response>) : NavigationEvent()
    data class ShowSnackBar(val message: String?) : NavigationEvent()
}

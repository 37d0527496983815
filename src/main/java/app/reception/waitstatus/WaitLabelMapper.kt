/*
 * Picks the time label for a reception item. It returns WaitTimeLabel.Empty unless close times are
 * shown, the item is a RECEIPT whose visitType.isContact() is true, its state is confirmed, the
 * schedule is not ClosedState, an average wait time exists and more than five patients wait. When
 * all of these hold, the BadgeStatus variant is mapped to its label.
 */
package app.reception.waitstatus

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

class WaitLabelMapper {

    /**
     * The check on treatWaiting is strict, so treatWaiting 5 gives Empty and 6 reaches the mapping
     * below.
     */
    fun labelFor(
        isShowCloseTime: Boolean,
        scheduleState: BadgeStatus,
        item: ReceptionEntity.Response,
    ): WaitTimeLabel =
        if (
            isShowCloseTime &&
            item.type == HospitalMedicalTypeEntity.RECEIPT &&
            item.visitType.isContact() &&
            item.state.isConfirmState &&
            scheduleState != BadgeStatus.ClosedState &&
            item.avgWaitTime != null &&
            item.treatWaiting > 5
        ) {
            // Only the listed BadgeStatus cases produce a label. For example, PausedState gives
            // LunchTime, and any variant not listed falls to Empty.
            when (scheduleState) {
                BadgeStatus.ActiveState -> WaitTimeLabel.DinnerTime
                is BadgeStatus.TimeRemaining.DinnerTimeSoon -> WaitTimeLabel.DinnerTimeSoon
                is BadgeStatus.TimeRemaining.LunchTimeSoon -> WaitTimeLabel.LunchTimeSoon
                BadgeStatus.PausedState -> WaitTimeLabel.LunchTime
                BadgeStatus.StandbyState -> WaitTimeLabel.CloseTime
                is BadgeStatus.TimeRemaining.CloseTimeSoon -> WaitTimeLabel.CloseTimeSoon

                else -> WaitTimeLabel.Empty
            }
        } else {
            WaitTimeLabel.Empty
        }
}

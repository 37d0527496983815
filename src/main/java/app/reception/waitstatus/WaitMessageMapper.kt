/*
 * Chooses one WaitMessage for a reception item by testing conditions in a fixed order. The first
 * matching branch wins, and each later branch relies on the earlier ones having failed. Checks on
 * request states, arrival and completion come first. The later branches all need close times
 * shown, a RECEIPT type, isContact() and a confirmed state, and they narrow by queue position,
 * schedule alerts, remaining time and queue length. Anything unmatched falls through to
 * HasOtherVisitHospital.
 */
package app.reception.waitstatus

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity

class WaitMessageMapper {

    fun messageFor(
        isShowCloseTime: Boolean,
        scheduleState: BadgeStatus,
        item: ReceptionEntity.Response,
    ): WaitMessage {
        return when {
            // Only NATIONAL_MEDICAL_EXMN_RESERVATION items in a before-confirm state match here;
            // other types in request states go to the next two checks.
            item.type == HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION &&
                    item.state.isBeforeConfirmState ->
                WaitMessage.WaitingNMEConfirm("병원에서 예약 일정을 확인중입니다.")

            item.state == MyMedicalStateEntity.RECEIPT_REQUEST ->
                WaitMessage.WaitingReceiptConfirm("확정되면 순서를 알려드릴게요.")

            item.state == MyMedicalStateEntity.RESERVATION_REQUEST ->
                WaitMessage.WaitingReservationConfirm("예약일정은 변경 또는 취소될 수 있어요.")

            // Kotlin's && binds tighter than ||. So arriving items match whatever their visit
            // type, while completed items match only when isContact() is false and
            // isReviewWritable is exactly false; a null value does not match.
            item.state.isArriveState || !item.visitType.isContact() && item.state.isCompleteState && item.isReviewWritable == false ->
                WaitMessage.MeetHealthy("건강한 모습으로 만나요.")

            // Completed items not caught above end here, for example contact visits, or items
            // whose isReviewWritable is true or null.
            item.state.isCompleteState ->
                WaitMessage.ShareExperience("진료 경험을 공유해주세요.")

            // This branch needs no avgWaitTime, so five or fewer waiting on displayTreatWaiting
            // wins over the alert and time-remaining branches below.
            isShowCloseTime &&
                    item.type == HospitalMedicalTypeEntity.RECEIPT &&
                    item.visitType.isContact() &&
                    item.state.isConfirmState &&
                    item.displayTreatWaiting <= 5 ->
                WaitMessage.WaitAtHospital("병원에서 대기해주세요.")

            // Tested before the TimeRemaining branch, so a status that is both an alert and
            // TimeRemaining gets this message instead.
            isShowCloseTime &&
                    item.type == HospitalMedicalTypeEntity.RECEIPT &&
                    item.visitType.isContact() &&
                    item.state.isConfirmState &&
                    item.avgWaitTime != null &&
                    scheduleState.isAlertState ->
                WaitMessage.HurryToHospital("앗! 서둘러 병원에 도착해주세요.")

            // The smart cast to TimeRemaining gives access to label and remainTime for the text.
            isShowCloseTime &&
                    item.type == HospitalMedicalTypeEntity.RECEIPT &&
                    item.visitType.isContact() &&
                    item.state.isConfirmState &&
                    item.avgWaitTime != null &&
                    scheduleState is BadgeStatus.TimeRemaining ->
                WaitMessage.BreakTimeSoon("${scheduleState.label}까지 <b>${scheduleState.remainTime}분</b> 남았어요.")

            // Reached only when displayTreatWaiting is above 5 and the schedule is neither alert
            // nor TimeRemaining. Counts from 6 to 10 skip this branch and go to
            // ArriveBeforeUnderFive.
            isShowCloseTime &&
                    item.type == HospitalMedicalTypeEntity.RECEIPT &&
                    item.visitType.isContact() &&
                    item.state.isConfirmState &&
                    item.avgWaitTime != null &&
                    item.displayTreatWaiting >= 11 -> {
                // The !! relies on the avgWaitTime null check in this branch's condition. The
                // product uses treatWaiting, not displayTreatWaiting.
                val expTime = item.avgWaitTime!! * item.treatWaiting
                // Totals of 60 or more use the hour text built from expTime / 60; for example, 10
                // × 13 = 130 uses 130 / 60. Totals below 60 show as minutes.
                val expTimeMsg = if (expTime >= 60) "${expTime / 60}시간 이상" else "${expTime}분"

                WaitMessage.ExpectedWaitTime("예상 대기시간이 <b>$expTimeMsg</b> 남았어요.")
            }

            // Catches the confirmed contact receipts that remain, for example displayTreatWaiting
            // from 6 to 10, or a null avgWaitTime.
            isShowCloseTime &&
                    item.type == HospitalMedicalTypeEntity.RECEIPT &&
                    item.visitType.isContact() &&
                    item.state.isConfirmState ->
                WaitMessage.ArriveBeforeUnderFive("대기순서 5번에는 병원에서 대기해주세요.")

            else ->
                WaitMessage.HasOtherVisitHospital("지금 병원에 가야하는 진료건이 있어요.")
        }
    }
}

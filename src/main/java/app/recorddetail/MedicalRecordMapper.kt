package app.recorddetail

import android.text.SpannableStringBuilder
import app.config.SplashConfigStore
import app.reception.detail.ReceptionDetail
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.payment.type.PaymentTypeEntity
import com.valdevio.dallalia.shared.model.reception.record.MedicalRecordEntity
import org.joda.time.DateTime

/**
 * Maps one reception's detail response (GET /v3/receptions/{receptionId}) onto the screen's
 * [ReceptionDetail.Detail]; the dialog flags and counts of the detail passed in are kept. The server's instants
 * are shown as the home card shows them ("2026.12.28(Mon) AM 09:00"), in the phone's zone.
 */
class MedicalRecordMapper(private val appContextProvider: SplashConfigStore) {

    fun toUiModel(detail: ReceptionDetail.Detail, response: MedicalRecordEntity.DetailResponse): ReceptionDetail.Detail {
        val state = response.state
        val type = when {
            response.isNMEReservation == true ||
                response.type == HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION ||
                response.type == HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION ->
                ReceptionDetail.Detail.ReceptionType.NationalMedicalExamination()
            response.isReservation -> ReceptionDetail.Detail.ReceptionType.Reservation()
            else -> ReceptionDetail.Detail.ReceptionType.Receipt()
        }
        val finished = state.isFinishedState || state.isCompleteState
        // A running reception can be cancelled until the patient has arrived; after that the
        // hospital is called instead. A finished one offers neither.
        val cancelState = when {
            finished -> ReceptionDetail.Detail.CancelState(ReceptionDetail.Detail.CancelState.ButtonType.NONE)
            state.isArriveState -> ReceptionDetail.Detail.CancelState(
                ReceptionDetail.Detail.CancelState.ButtonType.CALL_DIAL, "병원에 전화하기"
            )
            else -> ReceptionDetail.Detail.CancelState(
                ReceptionDetail.Detail.CancelState.ButtonType.CANCEL, type.name + "취소"
            )
        }
        val stateText = when {
            state.isCancelState -> type.name + " 취소"
            state.isCompleteState -> "진료 완료"
            state.isArriveState -> "병원 도착"
            state.isConfirmState -> type.name + " 확정"
            else -> type.name + " 신청"
        }
        val reservationDate = response.confirmReservationDatetime ?: response.tempReservationDatetime.orEmpty()
        return detail.copy(
            receptionId = response.id,
            hospitalId = response.hospital.id,
            familyMemberId = response.familyMemberId.orEmpty(),
            hospitalTitle = response.hospital.title,
            hospitalTel = response.hospital.tel,
            medicalState = state,
            userName = response.userName,
            parentName = response.parentName,
            isOwner = response.familyMemberId == null,
            receptionType = type,
            isCanceled = state.isCancelState,
            isFinished = finished,
            stateText = stateText,
            stateMessage = state.message.ifEmpty { null },
            stateDateTimeText = shownTime(response.updatedAt ?: response.createdAt),
            isVisibleOrderingChanged = type is ReceptionDetail.Detail.ReceptionType.Receipt && !finished,
            processWaitingCountText = SpannableStringBuilder("${response.displayTreatWaiting}명"),
            cancelButtonState = cancelState,
            timelines = response.timelines.orEmpty().map {
                ReceptionDetail.Detail.Timeline(it.state?.value.orEmpty(), it.timestamp)
            },
            questionnaireAnswerId = response.questionnaireAnswerId,
            questionnaireId = response.questionnaireId,
            subject = response.subject,
            unitKey = response.unitKey,
            reservationDateText = reservationDate,
            // A running reservation shows its date under the state, as the one wished for until the hospital confirms it.
            receptionDetailGuide = if (type is ReceptionDetail.Detail.ReceptionType.Reservation && !finished)
                ReceptionDetail.Detail.ReceptionDetailGuide.ReservationDate(shownTime(reservationDate), response.confirmReservationDatetime == null)
            else ReceptionDetail.Detail.ReceptionDetailGuide.None,
            receptionDateTitleText = type.name,
            nmeTargetId = response.NMETargetId,
            receptionDateText = shownTime(response.createdAt),
            officeName = response.unitTitle,
            symptomText = response.symptomText,
            // The papers of a visit whose paper issuance was agreed to.
            isExistDocument = response.isAgreedPaper,
            // The visit's payment: charged to a card (its amount and time), paid at the hospital, or none.
            paymentMethod = response.payment?.let { p ->
                when {
                    p.type == PaymentTypeEntity.ONSITE || p.changedToOnsite -> ReceptionDetail.Detail.PaymentMethod.Direct
                    p.chargeAmount == null -> ReceptionDetail.Detail.PaymentMethod.None
                    else -> ReceptionDetail.Detail.PaymentMethod.Toss(p.card?.cardCompanyIcon.orEmpty(), p.card?.cardCompanyName.orEmpty(),
                        "%,d원".format(p.chargeAmount.toLong()), shownTime(p.timestamps?.complete.orEmpty()),
                        p.timestamps?.cancel.orEmpty(), if ((p.installmentPlan ?: 0) > 0) "${p.installmentPlan}개월" else "일시불", false)
                }
            } ?: ReceptionDetail.Detail.PaymentMethod.None,
            // A running reception with the infant check-up among its examinations: write it, or edit what was written.
            infantExaminationButtonTitle = if (!finished && response.examination.contains("INFANT")) {
                "영유아검진" + when (response.examinationInfantState) {
                    "ADD" -> " 작성"
                    "UPDATE" -> " 수정"
                    else -> ""
                }
            } else null,
        )
    }

    private fun shownTime(instant: String): String =
        if (instant.isEmpty()) "" else DateUtils.toDateTimeDotWeekdayAmPm(DateTime(instant))
}

/*
 * Holds the record detail screen's state and the mapping that fills it from a
 * ReceptionDetail.Detail. Every UiState field has a default, so initial() gives a blank screen and
 * from() sets only the fields it derives. receptionNumber, memo, showQr, canEdit, address,
 * visitPurpose and requestMessage keep their defaults in from(). Several fields copy the same
 * source value, and the whole detail is kept alongside them.
 */
package app.contract

import app.reception.detail.ReceptionDetail

/**
 * What the record detail screen (app.recorddetail.RecordDetailScreen) shows: one reception's
 * [ReceptionDetail.Detail], as the screen reads it.
 */
object RecordDetailContract {

    /**
     * The defaults describe an empty record: isReceptionActive defaults to true, while isWaiting,
     * isReservation and isLoading default to false.
     */
    data class UiState(
        val recordId: String = "",
        val receptionType: ReceptionType = ReceptionType.Reception(),
        val isFamilyReception: Boolean = false,
        val isReservation: Boolean = false,
        val isWaiting: Boolean = false,
        val waitingNumber: String = "",
        val departmentName: String = "",
        val doctorName: String = "",
        val paymentState: PaymentState = PaymentState.None,
        val isNotificationOn: Boolean = false,
        val receptionNumber: String = "",
        val memo: String = "",
        val reservationTime: String = "",
        val hospitalInfo: HospitalInfo = HospitalInfo(),
        val showQr: Boolean = false,
        val treatments: List<Treatment> = emptyList(),
        val canCancel: Boolean = false,
        val canEdit: Boolean = false,
        val hospitalName: String = "",
        val isReceptionActive: Boolean = true,
        val receptionDate: String = "",
        val patientName: String = "",
        val receptionStatus: ReceptionStatus = ReceptionStatus.None,
        val symptom: String = "",
        val address: String = "",
        val phoneNumber: String = "",
        val visitPurpose: String = "",
        val requestMessage: String = "",
        val receipt: ReceiptState = ReceiptState.Empty,
        val showPreWaitingsSheet: Boolean = false,
        val isLoading: Boolean = false,
        val showCancelDialog: Boolean = false,
        val showWaitingInfo: Boolean = false,
        val waitingCount: Int = 0,
        val waitingFamilyCount: Int = 0,
        val cancelButtonText: String = "",
        val questionnaireButtonTitle: String? = null,
        val infantExaminationButtonTitle: String? = null,
        val isExistDocument: Boolean = false,
        val isExistInspectionResult: Boolean = false,
        val isExistSolriViaResult: Boolean = false,
        /** The whole detail, for the status, patient and reception-info items that show more of it. */
        val detail: ReceptionDetail.Detail = ReceptionDetail.Detail.EMPTY,
    ) {
        /** The label of the reception type: "접수" or "예약". */
        sealed class ReceptionType(val label: String) {
            /**
             * Plain classes rather than objects, so each from() call makes a new instance, and two
             * of them compare equal only when they are the same instance.
             */
            class Reception : ReceptionType("접수")
            class Reservation : ReceptionType("예약")
        }

        sealed interface PaymentState {
            data object None : PaymentState
            data object Direct : PaymentState
            /**
             * Amount and date stay as text taken from the payment method; both Toss and DDocdoc
             * payments map here.
             */
            data class Paid(val amount: String, val date: String) : PaymentState
        }

        data class HospitalInfo(val id: String = "", val title: String = "", val tel: String = "")

        data class Treatment(val id: String, val title: String, val date: String)

        sealed interface ReceiptState {
            data object Empty : ReceiptState
            data class Cancelled(val description: String) : ReceiptState
        }

        /** The state line of the header: its text, and whether it is a finished (cancelled or done) state. */
        sealed interface ReceptionStatus {
            data object None : ReceptionStatus
            data class Shown(val text: String, val message: String?, val isFinished: Boolean) : ReceptionStatus
        }

        companion object {
            /**
             * Same as calling the constructor with no arguments: every field at its default.
             */
            fun initial() = UiState()

            fun from(detail: ReceptionDetail.Detail): UiState {
                // Any type other than Receipt counts as a reservation; for example, a Receipt
                // detail gives ReceptionType.Reception and isReservation false.
                val isReservation = detail.receptionType !is ReceptionDetail.Detail.ReceptionType.Receipt
                // Held in a local so the when can smart-cast it to Toss or DDocdoc and read its
                // amount and date.
                val payment = detail.paymentMethod
                // isWaiting and isReceptionActive are both true only when the detail is neither
                // finished nor cancelled. Each treatment's id is its position, so the first
                // timeline entry gets "0". canCancel is false only for ButtonType.NONE. receipt
                // becomes Cancelled only when the detail is cancelled and its cancel description
                // is to be shown. hospitalTel fills both hospitalInfo.tel and phoneNumber, and
                // hospitalTitle fills both hospitalInfo.title and hospitalName.
                return UiState(
                    recordId = detail.receptionId,
                    receptionType = if (isReservation) ReceptionType.Reservation() else ReceptionType.Reception(),
                    isFamilyReception = !detail.isOwner,
                    isReservation = isReservation,
                    isWaiting = !detail.isFinished && !detail.isCanceled,
                    waitingNumber = detail.processWaitingCountText.toString(),
                    departmentName = detail.officeName,
                    doctorName = detail.subject.orEmpty(),
                    paymentState = when (payment) {
                        is ReceptionDetail.Detail.PaymentMethod.Toss -> PaymentState.Paid(payment.paymentAmount, payment.paymentDate)
                        is ReceptionDetail.Detail.PaymentMethod.DDocdoc -> PaymentState.Paid(payment.paymentAmount, payment.paymentDate)
                        // Direct and None carry no amount or date, so they map to the matching
                        // states without payment text.
                        ReceptionDetail.Detail.PaymentMethod.Direct -> PaymentState.Direct
                        ReceptionDetail.Detail.PaymentMethod.None -> PaymentState.None
                    },
                    isNotificationOn = detail.isAlert,
                    reservationTime = detail.reservationDateText,
                    hospitalInfo = HospitalInfo(detail.hospitalId, detail.hospitalTitle, detail.hospitalTel),
                    treatments = detail.timelines.mapIndexed { i, t -> Treatment("$i", t.stateText, t.dateText) },
                    canCancel = detail.cancelButtonState.buttonType != ReceptionDetail.Detail.CancelState.ButtonType.NONE,
                    hospitalName = detail.hospitalTitle,
                    isReceptionActive = !detail.isFinished && !detail.isCanceled,
                    receptionDate = detail.receptionDateText,
                    patientName = detail.userName,
                    receptionStatus = ReceptionStatus.Shown(detail.stateText, detail.stateMessage, detail.isFinished || detail.isCanceled),
                    symptom = detail.symptomText.orEmpty(),
                    phoneNumber = detail.hospitalTel,
                    receipt = if (detail.isCanceled && detail.cancelDescriptionState.isShow)
                        ReceiptState.Cancelled(detail.cancelDescriptionState.text.toString()) else ReceiptState.Empty,
                    showPreWaitingsSheet = detail.isVisiblePreWaitingsDialog,
                    isLoading = detail.isVisibleProgressDialog,
                    showCancelDialog = detail.isVisibleCancelDialog,
                    showWaitingInfo = detail.isVisibleOrderingChanged,
                    waitingCount = detail.waitingCounts,
                    waitingFamilyCount = detail.waitingGroupCounts,
                    cancelButtonText = detail.cancelButtonState.buttonText,
                    questionnaireButtonTitle = detail.questionnaireButtonTitle,
                    infantExaminationButtonTitle = detail.infantExaminationButtonTitle,
                    isExistDocument = detail.isExistDocument,
                    isExistInspectionResult = detail.isExistInspectionResult,
                    isExistSolriViaResult = detail.isExistSolriViaResult,
                    detail = detail,
                )
            }
        }
    }
}

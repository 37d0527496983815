/*
 * Compose sections that read partly from their parameters and partly from the detail in
 * RecordDetailViewModel's state, and send every tap back as a ScreenEvent through that view
 * model's send. Some sections take the view model as a parameter, while others get it from
 * viewModel(), which returns the instance held by the nearest ViewModelStoreOwner. Rows built with
 * InfoRow disappear when their value is empty.
 */
package app.recorddetail

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.reception.detail.ReceptionDetail
import app.contract.RecordDetailContract.UiState
import app.core.SnackBarController
import app.document2.DocumentNavigation
import app.navigation3.DocumentNavigation as RecordDetailCompat
import app.navigation4.HospitalNavigation
import design.theme.AppColors
import design.theme.AppTheme

// The record detail screen's sections (RecordDetailScreen's list items) and its effect handler. The
// sections lay out the first commit's items: Patient, the status item contents, ReceptionInfo.

@Composable
internal fun SectionSpacer() {
    Spacer(Modifier.fillMaxWidth().height(8.dp).background(AppColors.background))
}

/**
 * One label and value line. Returning early on an empty value means optional fields such as memo
 * or address need no check at the call site; a blank but non-empty value still draws.
 */
@Composable
private fun InfoRow(label: String, value: String) {
    if (value.isEmpty()) return
    Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 6.dp)) {
        Text(label, Modifier.padding(end = 12.dp), style = AppTheme.typography.body.copy(color = AppColors.Caption))
        Text(value, style = AppTheme.typography.body)
    }
}

@Composable
internal fun ReceptionHeaderSection(
    hospitalName: String,
    isReceptionActive: Boolean,
    receptionDate: String,
    patientName: String,
    receptionStatus: UiState.ReceptionStatus,
) {
    // The patient item: who the record is for, and who made it when that is someone else.
    val viewModel: RecordDetailViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    // Reading .value of the lifecycle-aware state recomposes this section whenever the detail
    // changes, and collection pauses while the lifecycle is below STARTED.
    val detail = viewModel.state.collectAsStateWithLifecycle().value.detail
    Column(Modifier.fillMaxWidth().padding(vertical = 20.dp)) {
        // The mapper sets isOwner when familyMemberId is null, and a missing parentName reaches
        // Patient as an empty string.
        Patient(
            patientName = patientName,
            hospitalTitle = hospitalName,
            isAccount = detail.isOwner,
            receptionRequestedName = detail.parentName.orEmpty(),
            userProfile = detail.userProfileImage,
        )
    }
}

@Composable
internal fun WaitingInfoSection(state: UiState) {
    val viewModel: RecordDetailViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        // An empty waitingNumber hides this row, but the link below it always shows.
        InfoRow("내 앞 대기", state.waitingNumber)
        // This is the same PreWaitingsButton event that a tappable alert message in StateMessage
        // sends.
        Text(
            "대기 순서가 바뀌는 이유",
            Modifier.clickable { viewModel.send(ScreenEvent.ButtonEvent.PreWaitingsButton) }.padding(vertical = 8.dp),
            style = AppTheme.typography.body.copy(color = AppColors.primary)
        )
    }
}

@Composable
internal fun ReceptionDetailSection(
    viewModel: RecordDetailViewModel,
    isWaiting: Boolean,
    isReservation: Boolean,
    waitingNumber: String,
    doctorName: String,
    departmentName: String,
    paymentState: UiState.PaymentState,
    canCancel: Boolean,
    canEdit: Boolean,
    receptionType: UiState.ReceptionType,
    isFamilyReception: Boolean,
    reservationTime: String,
    isNotificationOn: Boolean,
    hospitalInfo: UiState.HospitalInfo,
    memo: String,
    showQr: Boolean,
) {
    val detail = viewModel.state.collectAsStateWithLifecycle().value.detail
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 12.dp)) {
        // Every callback of the status content is the view model's send, so all of its buttons
        // reach the same dispatch path.
        RealTimeStatusItem(detail, viewModel::send)
        // Reservations never show the waiting row, even while isWaiting is true.
        if (isWaiting && !isReservation) InfoRow("대기", waitingNumber)
        InfoRow("메모", memo)
        // Paid joins its two strings, so an amount of "12,000원" and a date of "2026.12.28" show as
        // "12,000원 (2026.12.28)"; None draws no row.
        when (paymentState) {
            is UiState.PaymentState.Paid -> InfoRow("결제", paymentState.amount + " (" + paymentState.date + ")")
            UiState.PaymentState.Direct -> InfoRow("결제", "병원에서 직접 결제")
            UiState.PaymentState.None -> {}
        }
    }
}

/** The status item of the record: finished, or the real-time one of its reception type. */
@Composable
private fun RealTimeStatusItem(detail: ReceptionDetail.Detail, send: (ScreenEvent) -> Unit) {
    // A null stateMessage becomes an empty string, so each content receives a non-null message.
    val message = detail.stateMessage.orEmpty()
    val cancel = detail.cancelButtonState
    val guide = detail.receptionDetailGuide
    // Branch order matters. A finished or cancelled record uses the finished content whatever its
    // type, and only a running one is split by reception type. Any other type, such as the
    // mapper's NationalMedicalExamination, falls through to the SolriVia content.
    when {
        detail.isFinished || detail.isCanceled -> FinishedStatusItemContent(
            detail.stateText, message, detail.stateDateTimeText, guide,
            detail.isExistDocument, detail.isExistSolriViaQuestionnaire, send, send
        ).render()
        detail.receptionType is ReceptionDetail.Detail.ReceptionType.Receipt -> ReceiptRealTimeStatusItemContent(
            detail.stateText, message, detail.isAlert, send, guide, detail.isOwner,
            detail.questionnaireButtonTitle.orEmpty(), send, cancel.buttonText, cancel.description, send
        ).render()
        detail.receptionType is ReceptionDetail.Detail.ReceptionType.Reservation -> ReservationRealTimeStatusItemContent(
            detail.stateText, message, guide, detail.infantExaminationButtonTitle.orEmpty(),
            detail.questionnaireButtonTitle.orEmpty(), send, send, cancel.buttonText, cancel.description, send
        ).render()
        else -> SolriViaRealTimeStatusItemContent(
            detail.stateText, message, guide, detail.isExistSolriViaQuestionnaire, send,
            cancel.buttonText, cancel.description, send
        ).render()
    }
}

@Composable
internal fun TreatmentItem(item: UiState.Treatment, isReservation: Boolean, isFamilyReception: Boolean) {
    // An empty date hides the whole treatment row through InfoRow.
    InfoRow(item.title, item.date)
}

@Composable
internal fun ReceptionInfoSection(
    viewModel: RecordDetailViewModel,
    symptom: String,
    receptionDate: String,
    address: String,
    phoneNumber: String,
    visitPurpose: String,
    requestMessage: String,
) {
    val detail = viewModel.state.collectAsStateWithLifecycle().value.detail
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        // The date title, hospital, office and subject come from the view model's detail, while
        // the date and symptom text come from the parameters. Tapping the hospital title
        // dispatches through send.
        ReceptionInfo(
            receptionDateTitleText = detail.receptionDateTitleText,
            hospitalTitle = detail.hospitalTitle,
            receptionDate = receptionDate,
            telvoLin = detail.officeName,
            subject = detail.subject.orEmpty(),
            symptomListString = symptom,
            onClickHospitalTitle = viewModel::send,
        )
        // Each of these rows drops out when its value is empty.
        InfoRow("주소", address)
        InfoRow("전화번호", phoneNumber)
        InfoRow("방문목적", visitPurpose)
        InfoRow("요청사항", requestMessage)
    }
}

@Composable
internal fun ReceiptSection(receipt: UiState.ReceiptState) {
    // Only a cancelled receipt draws anything here: its description, in gray.
    if (receipt is UiState.ReceiptState.Cancelled) {
        Text(receipt.description, Modifier.padding(20.dp), style = AppTheme.typography.body.copy(color = Color.Gray))
    }
}

/** Runs one side effect of the screen through the first-commit [EffectCollector]. */
internal suspend fun handleRecordDetailEffect(
    effect: ViewAction.SideEffect,
    context: Context,
    recordDetailCompat: RecordDetailCompat,
    documentNavigation: DocumentNavigation,
    launcher: ActivityResultLauncher<Intent>,
    hospitalNavigation: HospitalNavigation,
    snackBarController: SnackBarController,
) {
    // A new EffectCollector is built for every effect from the caller's context, navigations,
    // launcher and snack bar controller, so no collector instance outlives a single effect.
    EffectCollector(context, recordDetailCompat, documentNavigation, launcher, hospitalNavigation, snackBarController)
        .emit(effect)
}

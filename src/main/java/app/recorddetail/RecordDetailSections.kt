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
import app.contract.RecordDetailContract.UiState
import app.core.SnackBarController
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.document2.DocumentNavigation
import app.navigation3.DocumentNavigation as RecordDetailCompat
import app.navigation4.HospitalNavigation
import design.theme.AppColors
import design.theme.AppTheme

// The record detail screen's sections (RecordDetailScreen's list items) and its effect handler.

@Composable
internal fun SectionSpacer() {
    Spacer(Modifier.fillMaxWidth().height(8.dp).background(AppColors.background))
}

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
    Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (receptionStatus is UiState.ReceptionStatus.Shown) {
            Text(
                receptionStatus.text,
                style = AppTheme.typography.title.copy(color = if (isReceptionActive) AppColors.primary else AppColors.Caption)
            )
            receptionStatus.message?.let { Text(it, style = AppTheme.typography.caption) }
        }
        Text(hospitalName, style = AppTheme.typography.headline)
        Text(patientName, style = AppTheme.typography.body)
        Text(receptionDate, style = AppTheme.typography.caption)
    }
}

@Composable
internal fun WaitingInfoSection(state: UiState) {
    val viewModel: RecordDetailViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        InfoRow("내 앞 대기", state.waitingNumber)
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
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text(
            hospitalInfo.title,
            Modifier.fillMaxWidth().clickable { viewModel.send(ScreenEvent.ButtonEvent.HospitalInfoButton) }
                .padding(horizontal = 20.dp, vertical = 8.dp),
            style = AppTheme.typography.subtitle
        )
        InfoRow("진료실", departmentName)
        InfoRow("진료과목", doctorName)
        if (isReservation) InfoRow("예약일시", reservationTime)
        if (isWaiting && !isReservation) InfoRow("대기", waitingNumber)
        if (isFamilyReception) InfoRow("구분", "가족 " + receptionType.label)
        InfoRow("메모", memo)
        when (paymentState) {
            is UiState.PaymentState.Paid -> InfoRow("결제", paymentState.amount + " (" + paymentState.date + ")")
            UiState.PaymentState.Direct -> InfoRow("결제", "병원에서 직접 결제")
            UiState.PaymentState.None -> {}
        }
        if (canCancel) {
            DDSButton(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                receptionType.label + "취소",
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary
            ) { viewModel.send(ScreenEvent.ButtonEvent.CancelButton) }
        }
    }
}

@Composable
internal fun TreatmentItem(item: UiState.Treatment, isReservation: Boolean, isFamilyReception: Boolean) {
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
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text("접수 정보", Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = AppTheme.typography.subtitle)
        InfoRow("증상", symptom)
        InfoRow("접수일시", receptionDate)
        InfoRow("주소", address)
        InfoRow("전화번호", phoneNumber)
        InfoRow("방문목적", visitPurpose)
        InfoRow("요청사항", requestMessage)
    }
}

@Composable
internal fun ReceiptSection(receipt: UiState.ReceiptState) {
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
    EffectCollector(context, recordDetailCompat, documentNavigation, launcher, hospitalNavigation, snackBarController)
        .emit(effect)
}

/*
 * Renders the detail screen for one clinic reception record, plus a modal sheet explaining why the
 * waiting order can change. The screen reads a single state flow from RecordDetailViewModel,
 * splits it into per-field values, and reports taps, lifecycle resumes and refresh broadcasts back
 * as ScreenEvent values through viewModel.send. One-off effects from viewModel.effect go to
 * handleRecordDetailEffect, together with the navigators, the snackbar controller and an
 * activity-result launcher. That launcher's callback feeds a returned password back into the view
 * model as another event, so an effect and its result arrive through different paths.
 */
package app.recorddetail

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.navigation3.DocumentNavigation as RecordDetailCompat
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog as AppDialog
import app.designsystem.compose.SnackBar as AppSnackBar
import app.designsystem.compose.BulletText
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading as LoadingScreen
import app.designsystem.compose.DDSButton as PrimaryButton
import app.contract.RecordDetailContract
import design.theme.AppColors
import design.theme.AppColors.primary as AccentColor
import design.theme.AppTheme
import app.designsystem.theme.BorderColor
import design.theme.AppColors.background as BoxBackground
import app.designsystem.theme.DividerColor
import design.theme.AppColors.primary as PrimaryColor
import app.designsystem.R
import app.designsystem.theme.SecondaryTextColor as SubTextColor
import design.theme.AppColors.Gray100 as SurfaceColor
import app.document2.DocumentNavigation
import app.designsystem.semantics.contentDescription
import app.compose.extension.singleClickable as noRippleClickable
import app.compose.extension.roundedCornerShape as roundedBorder
import app.navigation4.HospitalNavigation
import app.core.SnackBarController
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Stateless modal sheet: both counts are shown as given, and the caller decides when it appears.
 * onDismiss is reached in two ways, a swipe or scrim tap through onDismissRequest and the confirm
 * button after its hide animation, so the caller should treat both the same way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PreWaitingsBottomSheet(
    waitingCount: Int,
    waitingFamilyCount: Int,
    onFeedbackClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Scope tied to this sheet's composition; only the confirm button uses it, to run the
    // suspending hide() animation.
    val scope = rememberCoroutineScope()
    // With partial expansion skipped, the sheet opens fully expanded and hide() goes straight to
    // hidden, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The drag handle is removed, so dismissal relies on swiping the sheet body, tapping the scrim
    // or the confirm button.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        // navigationBarsPadding keeps the bottom confirm button above the system navigation bar in
        // edge-to-edge layouts.
        Column(modifier = Modifier.navigationBarsPadding().padding(horizontal = 16.dp)) {
            Text(
                text = "이럴 때 순서가 갑자기 변해요",
                modifier = Modifier.padding(top = 32.dp),
                style = AppTheme.typography.title
            )
            // The Box stacks the badge Text declared later on top of the info column. The column
            // starts 10dp down and the badge is 20dp tall, so the badge straddles the column's top
            // edge by half its height.
            Box(modifier = Modifier.fillMaxWidth().padding(top = 18.dp)) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp)
                        .background(BoxBackground, RoundedCornerShape(8.dp))
                ) {
                    Row(modifier = Modifier.padding(16.dp)) {
                        Image(painter = painterResource(R.drawable.ic_family), contentDescription = "")
                        Text(
                            text = "가족이 함께 진료를 보는\n예시앱 접수건",
                            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                            style = AppTheme.typography.subtitle
                        )
                        // The counts are interpolated directly with a unit suffix, with no
                        // formatting or zero handling, so a count of 0 is displayed as such.
                        Column(horizontalAlignment = Alignment.End) {
                            Text(text = "${waitingCount}명", style = AppTheme.typography.headline)
                            Text(
                                text = "${waitingFamilyCount}가족",
                                style = AppTheme.textStyles.bold.copy(color = AccentColor)
                            )
                        }
                    }
                    // A white divider on the tinted box background separates the counts row from
                    // the explanatory line below.
                    HorizontalDivider(thickness = 1.dp, color = Color.White)
                    Text(
                        text = "대기순서가 빠르게 줄어들 수 있어요",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.body.copy(color = SubTextColor)
                    )
                }
                // Drawn after the column, so it sits on top. Its fixed 20dp height minus 2dp
                // vertical padding on each side leaves 16dp for the 10sp caption.
                Text(
                    text = "실시간 정보",
                    modifier = Modifier
                        .background(PrimaryColor, RoundedCornerShape(4.dp))
                        .height(20.dp)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    style = AppTheme.typography.caption.copy(color = Color.White, fontSize = 10.sp)
                )
            }
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .background(SurfaceColor, RoundedCornerShape(8.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(text = "이런 상황도 있어요", style = AppTheme.typography.subtitle)
                // A fixed list of three situations, rebuilt on each recomposition, rendered as
                // bold accent-coloured bullets in list order.
                val situations = listOf(
                    "예약 환자",
                    "수액/예방접종/검사 후 의사선생님과 다시 상담",
                    "응급환자"
                )
                situations.forEach { situation ->
                    BulletText(
                        text = situation,
                        style = AppTheme.textStyles.bold.copy(color = AccentColor)
                    )
                }
            }
            // Modifier order matters here. Border and background come first, then the click
            // handler, then the inner 16dp padding, so the whole bordered card including its
            // padding responds to taps.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp, bottom = 32.dp)
                    .fillMaxWidth()
                    .roundedBorder(1.dp, BorderColor, Color.White, 8.dp)
                    .noRippleClickable { onFeedbackClick() }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_feedback),
                    contentDescription = "",
                    modifier = Modifier.size(32.dp)
                )
                // weight(1f) gives the text column all the width left after the 32dp icon and the
                // arrow, which keeps the arrow pinned to the end.
                Column(
                    modifier = Modifier.padding(horizontal = 4.dp).weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(text = "더 도움되는 정보를 드리고 싶어요!", style = AppTheme.typography.body)
                    Text(
                        text = "예시앱에게 의견을 보내주세요",
                        style = AppTheme.typography.body.copy(color = AccentColor)
                    )
                }
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                    contentDescription = ""
                )
            }
            // Modifier and label are passed positionally. The trailing lambda is the click
            // handler, which dismisses through the animated path rather than calling onDismiss
            // directly.
            PrimaryButton(
                Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 16.dp),
                "확인",
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary
            ) {
                // Hide the sheet first and report the dismissal once the animation has finished
                scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            }
        }
    }
}

/**
 * receptionId is only used when the screen resumes, and fromPush is only forwarded with a
 * confirmed password. The default viewModel() is resolved from the current ViewModelStoreOwner.
 */
@Composable
fun RecordDetailScreen(
    viewModel: RecordDetailViewModel = viewModel(),
    receptionId: String,
    fromPush: Boolean,
    recordDetailCompat: RecordDetailCompat,
    hospitalNavigation: HospitalNavigation,
    documentNavigation: DocumentNavigation
) {
    // Any result code other than RESULT_CANCELED forwards a password, not only RESULT_OK. A
    // missing intent or extra falls back to an empty string, which is still sent along with
    // fromPush.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_CANCELED) {
            val password = result.data?.getStringExtra("password") ?: ""
            viewModel.send(ScreenEvent.OnConfirmPassword(password, fromPush))
        }
    }
    // Remembered so the snackbar's visible state and message survive recomposition. The snackbar's
    // own dismiss callback clears it.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Held as Compose state so the LaunchedEffect keyed on it below restarts on every lifecycle
    // transition.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    // A local lazy, rebuilt on each recomposition, but getInstance returns the process-wide
    // LocalBroadcastManager, so every access reaches the same manager.
    val localBroadcastManager by lazy { LocalBroadcastManager.getInstance(context) }
    // Remembered so the receiver unregistered on DESTROYED is the one that was registered
    val receiver = remember(viewModel) {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The action is checked again even though the registered filter only admits this
                // action, so other intents delivered here are ignored.
                if (intent.action == "medicalRefresh") {
                    viewModel.send(ScreenEvent.OnReceiveBroadCast)
                }
            }
        }
    }

    // Full state, with an initial value used until the first emission. The screen reads recordId,
    // showWaitingInfo and the waiting counts from it, and passes it whole to WaitingInfoSection.
    val state by viewModel.state.collectAsStateWithLifecycle(RecordDetailContract.UiState.initial())
    // Each following property projects a single field of the same state flow, with its own initial
    // value shown until the view model emits.
    val receptionType by viewModel.state.map { it.receptionType }
        .collectAsStateWithLifecycle(RecordDetailContract.UiState.ReceptionType.Reception())
    val isFamilyReception by viewModel.state.map { it.isFamilyReception }.collectAsStateWithLifecycle(false)
    val isReservation by viewModel.state.map { it.isReservation }.collectAsStateWithLifecycle(false)
    val isWaiting by viewModel.state.map { it.isWaiting }.collectAsStateWithLifecycle(false)
    val waitingNumber by viewModel.state.map { it.waitingNumber }.collectAsStateWithLifecycle("")
    val departmentName by viewModel.state.map { it.departmentName }.collectAsStateWithLifecycle("")
    val doctorName by viewModel.state.map { it.doctorName }.collectAsStateWithLifecycle("")
    val paymentState by viewModel.state.map { it.paymentState }
        .collectAsStateWithLifecycle(RecordDetailContract.UiState.PaymentState.None)
    val isNotificationOn by viewModel.state.map { it.isNotificationOn }.collectAsStateWithLifecycle(false)
    viewModel.state.map { it.receptionNumber }.collectAsStateWithLifecycle("")
    val memo by viewModel.state.map { it.memo }.collectAsStateWithLifecycle("")
    val reservationTime by viewModel.state.map { it.reservationTime }.collectAsStateWithLifecycle("")
    val hospitalInfo by viewModel.state.map { it.hospitalInfo }
        .collectAsStateWithLifecycle(RecordDetailContract.UiState.HospitalInfo())
    val showQr by viewModel.state.map { it.showQr }.collectAsStateWithLifecycle(false)
    val treatments by viewModel.state.map { it.treatments }.collectAsStateWithLifecycle(emptyList())
    val canCancel by viewModel.state.map { it.canCancel }.collectAsStateWithLifecycle(false)
    val canEdit by viewModel.state.map { it.canEdit }.collectAsStateWithLifecycle(false)
    val hospitalName by viewModel.state.map { it.hospitalName }.collectAsStateWithLifecycle("")
    // Unlike the other boolean flags, which start false, this one starts true, so the header shows
    // an active reception until state says otherwise.
    val isReceptionActive by viewModel.state.map { it.isReceptionActive }.collectAsStateWithLifecycle(true)
    val receptionDate by viewModel.state.map { it.receptionDate }.collectAsStateWithLifecycle("")
    val patientName by viewModel.state.map { it.patientName }.collectAsStateWithLifecycle("")
    val receptionStatus by viewModel.state.map { it.receptionStatus }
        .collectAsStateWithLifecycle(RecordDetailContract.UiState.ReceptionStatus.None)
    val symptom by viewModel.state.map { it.symptom }.collectAsStateWithLifecycle("")
    val address by viewModel.state.map { it.address }.collectAsStateWithLifecycle("")
    val phoneNumber by viewModel.state.map { it.phoneNumber }.collectAsStateWithLifecycle("")
    val visitPurpose by viewModel.state.map { it.visitPurpose }.collectAsStateWithLifecycle("")
    val requestMessage by viewModel.state.map { it.requestMessage }.collectAsStateWithLifecycle("")
    val receipt by viewModel.state.map { it.receipt }
        .collectAsStateWithLifecycle(RecordDetailContract.UiState.ReceiptState.Empty)
    val showPreWaitingsSheet by viewModel.state.map { it.showPreWaitingsSheet }.collectAsStateWithLifecycle(false)
    val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(false)
    val showCancelDialog by viewModel.state.map { it.showCancelDialog }.collectAsStateWithLifecycle(false)

    Box(modifier = Modifier.fillMaxSize()) {
        // Only the Scaffold waits for a non-blank recordId. The snackbar, loading overlay, sheet
        // and dialog below sit outside this check and can appear before the record is loaded.
        if (state.recordId.isNotBlank()) {
            Scaffold(
                topBar = {
                    Column(
                        modifier = Modifier.background(Color.White),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().height(56.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Padding is applied around the size. The outer 4dp is margin, 48dp is
                            // the touch target, and the inner 12dp on each side leaves 48 − 24 =
                            // 24dp for the icon.
                            IconButton(
                                onClick = { viewModel.send(ScreenEvent.ButtonEvent.BackButton) },
                                modifier = Modifier
                                    .contentDescription(false, "뒤로가기 버튼")
                                    .padding(4.dp)
                                    .size(48.dp)
                                    .padding(12.dp)
                            ) {
                                Icon(painter = painterResource(R.drawable.ic_back), contentDescription = null)
                            }
                            Text(
                                text = "진료내역 상세",
                                modifier = Modifier.contentDescription(false, "화면 타이틀"),
                                style = AppTheme.typography.subtitle
                            )
                        }
                        // Thin divider closing the top bar, drawn inside the white Column so it
                        // spans the bar's width.
                        HorizontalDivider(thickness = 1.dp, color = DividerColor)
                    }
                }
            ) { paddingValues ->
                LazyColumn(modifier = Modifier.padding(paddingValues).fillMaxWidth()) {
                    // SectionSpacer items add vertical gaps between sections; several are stacked
                    // further down where larger gaps are wanted.
                    item { SectionSpacer() }
                    item {
                        ReceptionHeaderSection(
                            hospitalName,
                            isReceptionActive,
                            receptionDate,
                            patientName,
                            receptionStatus
                        )
                    }
                    item { SectionSpacer() }
                    // The waiting section is emitted only when the state flag is set; otherwise
                    // the detail section follows the first spacer directly.
                    if (state.showWaitingInfo) {
                        item { WaitingInfoSection(state) }
                    }
                    item {
                        // Receives the view model itself along with the projected fields, so its
                        // buttons can send events without extra callbacks threaded through here.
                        ReceptionDetailSection(
                            viewModel,
                            isWaiting,
                            isReservation,
                            waitingNumber,
                            doctorName,
                            departmentName,
                            paymentState,
                            canCancel,
                            canEdit,
                            receptionType,
                            isFamilyReception,
                            reservationTime,
                            isNotificationOn,
                            hospitalInfo,
                            memo,
                            showQr
                        )
                    }
                    // Items are keyed by id, so ids must be unique within treatments: LazyColumn
                    // rejects duplicate keys at runtime. Keys also keep item state attached to the
                    // right treatment when the list changes.
                    itemsIndexed(treatments, key = { _, item -> item.id }) { _, item ->
                        TreatmentItem(item, isReservation, isFamilyReception)
                    }
                    item { SectionSpacer() }
                    item { SectionSpacer() }
                    item { SectionSpacer() }
                    item {
                        // Shows the submitted reception details. receptionDate is shared with the
                        // header section above.
                        ReceptionInfoSection(
                            viewModel,
                            symptom,
                            receptionDate,
                            address,
                            phoneNumber,
                            visitPurpose,
                            requestMessage
                        )
                    }
                    item { SectionSpacer() }
                    // receipt is a delegated property, so it is copied into a local val. That lets
                    // the Empty comparison and the item lambda use the same value read in this
                    // pass.
                    val currentReceipt = receipt
                    // When the receipt is Empty, both extra spacers and the receipt section are
                    // skipped, and only the trailing spacer follows the info section.
                    if (currentReceipt != RecordDetailContract.UiState.ReceiptState.Empty) {
                        item { SectionSpacer() }
                        item { SectionSpacer() }
                        item { ReceiptSection(currentReceipt) }
                    }
                    item { SectionSpacer() }
                }
            }
        }
        // Declared after the Scaffold inside the Box, so it draws above the content, anchored to
        // the bottom centre.
        AppSnackBar(
            snackBarState.message,
            snackBarState.visible,
            Modifier.align(Alignment.BottomCenter)
        ) {
            snackBarController.dismiss()
        }
        // Box children draw in declaration order, so the loading overlay covers the content and
        // snackbar, while the sheet and dialog declared later can still appear above it.
        if (isLoading) {
            LoadingScreen()
        }
        // The sheet stays in composition as long as the state flag is true. Both swipe dismissal
        // and the confirm button map to the same confirm event, and the feedback row sends its own
        // event.
        if (showPreWaitingsSheet) {
            PreWaitingsBottomSheet(
                waitingCount = state.waitingCount,
                waitingFamilyCount = state.waitingFamilyCount,
                onFeedbackClick = { viewModel.send(ScreenEvent.ButtonEvent.PreWaitingsDialogSubmitFeedbackButton) },
                onDismiss = { viewModel.send(ScreenEvent.ButtonEvent.PreWaitingsDialogConfirmButton) }
            )
        }
        // Outside taps and back presses are ignored (a no-op onDismissRequest and dismissible =
        // false), so the dialog only reacts to its two buttons. The title and submit label are the
        // reception type's label with a fixed suffix appended without a space.
        if (showCancelDialog) {
            AppDialog(
                onDismissRequest = {},
                dismissible = false,
                title = receptionType.label + "취소",
                description = "취소하신 내용은 진료내역에서 확인하실 수 있습니다.\n정말 취소하시겠습니까?",
                submitText = receptionType.label + "취소",
                onClickSubmitText = { viewModel.send(ScreenEvent.ButtonEvent.CancelDialogConfirmButton) },
                cancelText = "취소",
                onClickCancelText = { viewModel.send(ScreenEvent.ButtonEvent.CancelDialogCancelButton) }
            )
        }
        // Keyed on the receiver, so registration happens once per entry into composition, not on
        // every recomposition, and is undone when this composable leaves composition.
        DisposableEffect(receiver) {
            // Captured once so the onDispose callback unregisters from the exact manager instance
            // used to register.
            val manager = localBroadcastManager
            manager.registerReceiver(receiver, IntentFilter("medicalRefresh"))
            onDispose { manager.unregisterReceiver(receiver) }
        }
        // Restarts on each lifecycle state change. The when only acts on DESTROYED and RESUMED, so
        // OnResume is sent on the first resume and again every time the screen returns to the
        // foreground.
        LaunchedEffect(lifecycleState) {
            when (lifecycleState) {
                // The receiver is removed when DESTROYED is observed, and also when this
                // composable leaves composition.
                Lifecycle.State.DESTROYED -> localBroadcastManager.unregisterReceiver(receiver)
                Lifecycle.State.RESUMED -> viewModel.send(ScreenEvent.OnResume(receptionId))
                else -> {}
            }
        }
    }
    // Launched outside the Box and keyed on the effect flow, so collection restarts only if the
    // view model exposes a different flow instance. It runs for as long as the screen is composed,
    // whatever the lifecycle state.
    LaunchedEffect(viewModel.effect) {
        // Effects are handled one at a time, in emission order. The launcher is passed along so an
        // effect can start an activity whose result comes back through the launcher's callback
        // above.
        viewModel.effect.collect { effect ->
            handleRecordDetailEffect(
                effect,
                context,
                recordDetailCompat,
                documentNavigation,
                launcher,
                hospitalNavigation,
                snackBarController
            )
        }
    }
}

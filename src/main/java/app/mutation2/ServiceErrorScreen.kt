package app.mutation2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.core.SnackBarController
import app.web.navigation.InternalWebNavigator
import app.designsystem.R
import app.designsystem.compose.DDSButton
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import design.theme.AppColors
import design.theme.AppTheme
import design.theme.DdsTheme
import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload

/**
 * 서비스 오류 화면을 담당하는 파일입니다.
 * - ServiceErrorRoute: ViewModel과 Navigator를 연결하는 진입 컴포저블
 * - ServiceErrorScreen: 상태(ServiceErrorPayload) 기반 내부 컴포저블 (ViewModel 불필요)
 */

// ─── Route ────────────────────────────────────────────────────────────────────

/**
 * 서비스 오류 화면의 Route 컴포저블입니다.
 *
 * [payload]에 따라 상태 오류 또는 네트워크 연결 오류를 구분하여 표시합니다.
 * [snackBarHandler]의 SnackBar 상태를 함께 렌더링하므로
 * 외부에서 따로 SnackBar를 관리할 필요가 없습니다.
 */
@Composable
fun ServiceErrorRoute(
    viewModel: ActionViewModel = viewModel(),
    snackBarHandler: SnackBarController,
    coreWebNavigation: InternalWebNavigator,
    payload: ServiceErrorPayload,
) {
    // NavigationEventCollector casts this context to Activity for Finish, FinishAffinity and
    // Restart. The route must therefore be composed where LocalContext is the Activity itself, or
    // those events throw ClassCastException.
    val context = LocalContext.current

    // SnackBar 상태를 구독하여 ServiceErrorScreen 위에 겹쳐 표시합니다.
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()

    // 뒤로 가기를 누르면 현재 payload와 함께 ViewModel에 이벤트를 전달합니다.
    BackHandler { viewModel.dispatch(AddressInfo.RetryWith(payload)) }

    DdsTheme {
        // Box draws its children in order, so the SnackBar declared after the screen is drawn over
        // it. Modifier.align on the SnackBar is only available inside this BoxScope.
        Box {
            // The close button sends FindRoadStateUpdate and retry sends Retry, while the system
            // back press above sends RetryWith with the payload, so back and close reach the
            // ViewModel as different events.
            ServiceErrorScreen(
                payload = payload,
                onDismiss = { viewModel.dispatch(AddressInfo.FindRoadStateUpdate) },
                onRetry = { viewModel.dispatch(AddressInfo.Retry) },
                onDetails = { url -> viewModel.dispatch(AddressInfo.ErrorEvents(url)) }
            )
            // The message and visibility come from the controller's state flow, and dismissing
            // calls back into the same controller that updates that state.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                onDismiss = snackBarHandler::dismiss,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }

    // Keyed on the events flow, so collection starts once and restarts only if the ViewModel
    // exposes a different flow instance. It is cancelled when the route leaves composition. Each
    // restart builds a new collector with the current context, navigator and snack bar controller.
    LaunchedEffect(viewModel.state) {
        viewModel.state.collect(NavigationEventCollector(context,coreWebNavigation,snackBarHandler))
    }
}

// ─── Screen ───────────────────────────────────────────────────────────────────

/**
 * 서비스 오류 화면의 순수 UI 컴포저블입니다.
 * ViewModel 없이 상태만 받아 렌더링합니다.
 *
 * - [ServiceErrorPayload.ConnectError]: 네트워크 연결 오류 → "다시시도" / "종료"
 * - [ServiceErrorPayload.StatusError]: 상태 오류 → 오류 설명 + "종료" / "자세히 보기"
 */
@Composable
private fun ServiceErrorScreen(
    payload: ServiceErrorPayload,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onDetails: (String) -> Unit,
) {
    // ConnectError is matched by equality as a single value, while StatusError is matched by type
    // because only it carries a title, description and detail URL.
    when (payload) {
        // 네트워크 연결 오류 화면: 재시도 또는 종료만 제공합니다.
        ServiceErrorPayload.ConnectError -> {
            ConnectErrorContent(
                onRetry = onRetry,
                onClose = onDismiss,
            )
        }
        // 상태 오류 화면: 오류 메시지 + 상세 URL 진입 버튼을 제공합니다.
        is ServiceErrorPayload.StatusError -> {
            StatusErrorContent(
                error = payload,
                onClose = onDismiss,
                onDetails = onDetails
            )
        }
    }
}

// ─── UI 서브 컴포저블 ──────────────────────────────────────────────────────────

/**
 * 상태 오류 화면 콘텐츠입니다.
 * 오류 아이콘·설명과 상세 URL이 있을 경우 버튼을 표시합니다.
 */
@Composable
fun StatusErrorContent(
    error: ServiceErrorPayload.StatusError,
    onClose: () -> Unit,
    onDetails: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 오류 아이콘
        Image(
            painter = painterResource(R.drawable.ic_service_error),
            contentDescription = "서비스 오류",
        )
        // 오류 제목 (비어있으면 기본 문구 사용)
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = error.title.ifEmpty { "서비스가 원활하지 않습니다." },
            color = AppColors.primaryText(),
            style = AppTheme.typography.title,
        )
        // 오류 안내 메시지 (비어있으면 기본 문구 사용)
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = error.description.ifEmpty { "일시적인 오류로 인해 서비스를 이용할 수 없습니다.\n잠시 후 이용해주세요." },
            color = AppColors.secondaryText(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        // 종료 버튼
        DDSButton(
            text = "종료",
            state = SelectionState.SELECTED,
            size = CheckBoxPadding.LargePadding(),
            color = AppColors.primary,
            onClick = onClose,
            modifier = Modifier
                .padding(top = 24.dp)
                .width(180.dp),
        )
        // 상세 오류 URL이 있는 경우에만 "자세히 보기" 버튼을 표시합니다.
        if (error.errorDetailUrl.isNotEmpty()) {
            // The URL passed to onDetails is the same string checked just above, so this screen
            // never dispatches ErrorEvents with an empty URL.
            DDSButton(
                text = "자세히 보기",
                state = SelectionState.SELECTED,
                size = CheckBoxPadding.LargePadding(),
            color = AppColors.primary,
                onClick = { onDetails(error.errorDetailUrl) },
                modifier = Modifier
                    .padding(top = 8.dp)
                    .width(180.dp),
            )
        }
    }
}

/**
 * 네트워크 연결 오류 화면 콘텐츠입니다.
 * "다시시도" 또는 "종료" 버튼을 제공합니다.
 */
@Composable
fun ConnectErrorContent(
    onRetry: () -> Unit,
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 오류 아이콘
        Image(
            painter = painterResource(R.drawable.ic_network_error),
            contentDescription = "네트워크 연결 오류",
        )
        // 오류 설명
        Text(
            modifier = Modifier.padding(top = 24.dp),
            text = "네트워크 연결 오류입니다.",
            color = AppColors.primaryText(),
            style = AppTheme.typography.title,
        )
        // 사용자 안내 메시지
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = "현재 네트워크에 연결되어 있지 않습니다.\n확인 후 다시 시도해주세요.",
            color = AppColors.secondaryText(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
        // 다시 시도 버튼
        DDSButton(
            text = "다시시도",
            state = SelectionState.SELECTED,
            size = CheckBoxPadding.LargePadding(),
            color = AppColors.primary,
            onClick = onRetry,
            modifier = Modifier
                .padding(top = 24.dp)
                .width(180.dp),
        )
        // 종료 버튼
        DDSButton(
            text = "종료",
            state = SelectionState.SELECTED,
            size = CheckBoxPadding.LargePadding(),
            color = AppColors.primary,
            onClick = onClose,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(180.dp),
        )
    }
}

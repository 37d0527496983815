package document.screen

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.checkup.PdfViewModel
import app.checkup.ViewerContract
import app.checkup.ViewerEvent
import app.core.PermissionRequester
import app.core.SnackBarController
import app.designsystem.compose.ButtonSize
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSToggleLineButton
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.document.components.PdfViewer
import design.theme.AppColors
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

@Composable
fun SolriViaDetailScreen(
	modifier: Modifier = Modifier,
	viewModel: PdfViewModel = viewModel()
) {
	val uiState by viewModel.state.collectAsStateWithLifecycle()
	val snackBarController = remember { SnackBarController() }
	// The values "" and false are shown until the controller's state flow first emits.
	val snackBarMessage by snackBarController.snackBarState.map { it.message }.collectAsStateWithLifecycle("")
	val showSnackBar by snackBarController.snackBarState.map { it.visible }.collectAsStateWithLifecycle(false)
	val scope = rememberCoroutineScope()
	val context = LocalContext.current
	// The context must be an Activity itself, because the cast throws ClassCastException for any
	// other Context. The finish and setResult calls below rely on it.
	val activity = context as Activity
	val zoomState = rememberZoomState()

	// 저장 로직을 별도 함수로 분리
	val onSave: (String) -> Unit = {
		viewModel.handleAction(ViewerEvent.SendPaperId(uiState.url))
	}

	// PermissionRequester 인스턴스 생성
	val permissionRequester = PermissionRequester(
		activity = activity,
		requiredPermissions = PermissionRequester.getStoragePermissions(),
		actionName = "저장",
		onPermissionsGranted = onSave
	)

	// 권한 요청 결과를 처리하는 Launcher
	val permissionLauncher = rememberLauncherForActivityResult(
		ActivityResultContracts.RequestMultiplePermissions()
	) { results ->
		permissionRequester.onPermissionResult(results)
	}

	Scaffold(
		topBar = {
			Toolbar(
				onBackClick = { viewModel.handleAction(ViewerEvent.NavigateToBack) },
				onActionClick = { viewModel.handleAction(ViewerEvent.CheckStoragePermission) }
			)
		}
	) { padding ->
		Column(
			modifier = modifier
				.fillMaxWidth()
				.padding(padding)
		) {
			Column(
				modifier = Modifier
					.weight(1f)
			) {
				// Before a url is loaded, the weighted spacer keeps the save button pinned to the
				// bottom.
				if (uiState.url.isEmpty()) Spacer(modifier = Modifier
					.weight(1f)
				)
				else {
					// drawBehind comes before padding, so the background fills the whole slot
					// including the 16dp margin. The rounded clip then applies only to the inset
					// viewer.
					PdfViewer(
						modifier = Modifier
							.drawBehind {
								drawRect(AppColors.Background)
							}
							.padding(16.dp)
							.clip(RoundedCornerShape(8.dp))
							.clipToBounds()
							.zoomable(zoomState),
						bitmaps = uiState.bitmaps,
					)
				}
			}
			Box {
				DDSToggleYellowButton(
					modifier = Modifier
						.fillMaxWidth()
						.padding(16.dp),
					text = "저장",
					enabled = true,
					size = ButtonSize.Large(),
					onClick = { viewModel.handleAction(ViewerEvent.SaveClicked) }
				)
				// Aligned inside the Box, the snackbar overlays the save button instead of pushing
				// it up.
				SnackBar(
					modifier = Modifier.align(Alignment.BottomCenter),
					snackBarMessage = snackBarMessage,
					visible = showSnackBar,
					onSnackBarVisibleChange = snackBarController::dismiss
				)
			}
		}

		// The loader is emitted after the column, so it draws on top of the content.
		if (uiState.showLoading) DDSLoading()

		if (uiState.dialog.visible) {
			// The dialog is gated on dialog.visible here, so each dialog gets visible = true.
			when (uiState.dialog.type) {
				ViewerContract.State.Dialog.DialogType.DOUBLE_BUTTON -> {
					OnlyDescriptionDoubleButtonDDSDialog(
						onConfirm = { viewModel.handleAction(ViewerEvent.ConfirmDialog) },
						visible = true,
						onCancel = { viewModel.handleAction(ViewerEvent.CancelDialog) },
						onDismiss = { viewModel.handleAction(ViewerEvent.DismissDialog) },
						message = uiState.dialog.message,
						confirmButtonText = "확인",
						cancelButtonText = "취소"
					)
				}

				ViewerContract.State.Dialog.DialogType.SINGLE_BUTTON -> {
					// The single-button dialog's cancel sends CloseDialog, while the double-button
					// one sends CancelDialog.
					OnlyDescriptionSingleButtonDDSDialog(
						onConfirm = { viewModel.handleAction(ViewerEvent.ConfirmDialog) },
						visible = true,
						onCancel = { viewModel.handleAction(ViewerEvent.CloseDialog) },
						message = uiState.dialog.message,
						confirmButtonText = "확인"
					)
				}
			}
		}
	}

	// Keyed on Unit, so Load is sent once each time the screen enters composition, not on every
	// recomposition.
	LaunchedEffect(Unit) {
		viewModel.handleAction(ViewerEvent.Load)
	}

	// ViewModel 이벤트 처리
	LaunchedEffect(viewModel.event) {
		viewModel.event
			.onEach { event ->
				when (event) {
					is ViewerContract.Effect.ShowSnackBar -> {
						snackBarController.showSnackBar(message = event.message)
					}

					is ViewerContract.Effect.NavigateToBack -> {
						// Any result set earlier with setResult is delivered to the calling
						// activity when this one finishes.
						activity.finish()
					}

					is ViewerContract.Effect.CheckStoragePermission -> {
						// The grant callback handed to the requester is onSave. It sends the
						// current url as the paper id, which comes back as the SendPaperId effect
						// and becomes the "paper_id" result extra.
						permissionRequester.requestPermissions(permissionLauncher)
					}

					is ViewerContract.Effect.SendPaperId -> activity.setResult(
						Activity.RESULT_OK,
						Intent().putExtra("paper_id", event.paperId),
					)
				}
			}
			.launchIn(scope)
	}
}

@Composable
private fun Toolbar(
	modifier: Modifier = Modifier,
	onBackClick: () -> Unit,
	onActionClick: () -> Unit
) {
	Row(
		modifier = modifier
			.fillMaxWidth(),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.Start
	) {
		IconButton(onClick = onBackClick) {
			Icon(
				imageVector = Icons.AutoMirrored.Filled.ArrowBack,
				contentDescription = null
			)
		}
		Text(
			text = "검진 결과지",
			modifier = Modifier
				.weight(1f)
		)
		DDSToggleLineButton(
			modifier = Modifier
				.padding(end = 16.dp),
			text = "삭제",
			enabled = true,
			size = ButtonSize.Small(),
			onClick = onActionClick
		)
	}
}

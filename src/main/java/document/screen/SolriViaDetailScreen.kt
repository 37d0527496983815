/*
 * Shows a PDF as zoomable bitmaps with a save button, a toolbar delete button, a snackbar, a
 * loading overlay and a dialog, all driven by one PdfViewModel. User input becomes a ViewerAction
 * passed to handleAction, and the screen redraws from the state collected from the view model.
 * Side effects come back the other way as events: snackbar messages, finishing the activity,
 * setting a result and asking for storage permission. The save button only sends
 * StoragePermission; the permission request itself is launched when an OnCheckStoragePermission
 * event arrives, with onSave given to PermissionRequester as the granted callback.
 */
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
import app.checkup.ViewerAction
import app.core.PermissionRequester
import app.core.SnackBarController
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSLineButton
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
	// Remembered so the same controller, and the snackbar state it holds, survives recomposition;
	// message and visibility are mapped out of its single state flow, starting from an empty,
	// hidden snackbar.
	val snackBarController = remember { SnackBarController() }
	val snackBarMessage by snackBarController.state.map { it.message }.collectAsStateWithLifecycle("")
	val showSnackBar by snackBarController.state.map { it.visible }.collectAsStateWithLifecycle(false)
	val scope = rememberCoroutineScope()
	val context = LocalContext.current
	// The cast throws unless the composable is hosted directly in an Activity, which the finish,
	// setResult and permission calls below need.
	val activity = context as Activity
	val zoomState = rememberZoomState()

	// 저장 로직을 별도 함수로 분리
	val onSave: (String) -> Unit = {
		viewModel.handleAction(ViewerAction.SavePdf(uiState.url))
	}

	// PermissionRequester 인스턴스 생성
	val permissionRequester = PermissionRequester(
		activity = activity,
		permissions = PermissionRequester.STORAGE_PERMISSIONS,
		permissionName = "저장",
		onGranted = onSave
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
				onBackClick = { viewModel.handleAction(ViewerAction.FindRoadStateUpdate) },
				onActionClick = { viewModel.handleAction(ViewerAction.ErrorEvents) }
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
				// With no URL yet, a weighted Spacer takes the free height so the save button
				// still sits at the bottom.
				if (uiState.url.isEmpty()) Spacer(modifier = Modifier
					.weight(1f)
				)
				else {
					// Modifier order matters: the background is drawn behind the full area
					// including the 16dp padding, while clipping and zoom apply only to the inset,
					// rounded viewer.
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
			// The Box stacks the snackbar over the save button, aligned to its bottom centre.
			Box {
				DDSToggleYellowButton(
					modifier = Modifier
						.fillMaxWidth()
						.padding(16.dp),
					text = "저장",
					checked = true,
					padding = CheckBoxPadding.LargePadding(),
					enabled = true,
					onClick = { viewModel.handleAction(ViewerAction.StoragePermission) }
				)
				SnackBar(
					message = snackBarMessage,
					visible = showSnackBar,
					modifier = Modifier.align(Alignment.BottomCenter),
					onDismiss = snackBarController::dismiss
				)
			}
		}

		// Drawn after the Column inside the same content, so the loading indicator is layered on
		// top of it.
		if (uiState.showLoading) DDSLoading()

		if (uiState.dialog.visible) {
			when (uiState.dialog.type) {
				// Three distinct actions: outside dismissal sends Dismiss, cancel sends Cancel and
				// submit sends DeleteConfirm.
				ViewerContract.State.Dialog.DialogType.DOUBLE_BUTTON -> {
					OnlyDescriptionDoubleButtonDDSDialog(
						description = uiState.dialog.message,
						submitText = "확인",
						cancelText = "취소",
						onDismissRequest = { viewModel.handleAction(ViewerAction.Dismiss) },
						dismissible = true,
						onClickSubmitText = { viewModel.handleAction(ViewerAction.DeleteConfirm) },
						onClickCancelText = { viewModel.handleAction(ViewerAction.Cancel) }
					)
				}

				ViewerContract.State.Dialog.DialogType.SINGLE_BUTTON -> {
					// The single-button dialog only closes, while the double-button one's submit
					// deletes the paper.
					OnlyDescriptionSingleButtonDDSDialog(
						onDismissRequest = { viewModel.handleAction(ViewerAction.Close) },
						dismissible = true,
						description = uiState.dialog.message,
						submitText = "확인",
						onClickSubmitText = { viewModel.handleAction(ViewerAction.Close) }
					)
				}
			}
		}
	}

	// Keyed on Unit, so the download is sent once each time the screen enters composition, not on every
	// recomposition.
	LaunchedEffect(Unit) {
		viewModel.handleAction(ViewerAction.PostDownload)
	}

	// ViewModel 이벤트 처리
	LaunchedEffect(viewModel.events) {
		// Collection runs in the remembered scope, which is cancelled when the screen leaves
		// composition, so events are handled only while the screen is shown.
		viewModel.events
			.onEach { event ->
				when (event) {
					is ViewerContract.ViewerEvent.ShowSnackBar -> {
						snackBarController.showSnackBar(message = event.message)
					}

					is ViewerContract.ViewerEvent.NavigateToBack -> {
						// Finishing also delivers any result set earlier by a SendPaperId event,
						// which sets RESULT_OK with a "paper_id" extra but does not close the
						// screen itself.
						activity.finish()
					}

					is ViewerContract.ViewerEvent.OnCheckStoragePermission -> {
						// The launcher passed here returns its results to
						// permissionRequester.onPermissionResult.
						permissionRequester.requestPermissions(permissionLauncher)
					}

					is ViewerContract.ViewerEvent.SendPaperId -> activity.setResult(
						Activity.RESULT_OK,
						Intent().putExtra("paper_id", event.paperId),
					)
				}
			}
			.launchIn(scope)
	}
}

/**
 * Lays out a single toolbar row: a back arrow, a title that takes all remaining width and a delete
 * button pinned to the end, each click passed straight to the given callbacks.
 */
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
		// The weight of 1f pushes the delete button to the end even though the row arranges
		// children from the start.
		Text(
			text = "검진 결과지",
			modifier = Modifier
				.weight(1f)
		)
		DDSLineButton(
			modifier = Modifier
				.padding(end = 16.dp),
			text = "삭제",
			selected = false,
			size = CheckBoxPadding.SmallPadding(),
			enabled = true,
			onClick = onActionClick
		)
	}
}

/*
 * Builds a full-screen QR code scanning screen in Compose and wires it to a SearchViewModel.
 * QRCodeReaderPresenter reads the view-model state and shows a description dialog when needed. It
 * passes the flash flag down to QRCodeReaderScreen and turns each user action or read code into a
 * ScreenEvent dispatch. It also collects the view model's events to either finish the activity or
 * move on to prescription registration. QRCodeReaderScreen stacks the camera reader, a dimming
 * overlay with a cut-out window and the toolbar with guide text, and Toolbar draws the close and
 * flash buttons.
 */
package app.qrcode

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.prescription.navigation.PrescriptionNavigator
import app.search.viewmodel.SearchViewModel
import com.valdevio.dallalia.R
import event3.ScreenEvent
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import prescription.register.PrescriptionRegisterContract.RegisterEffect
import prescription.register.PrescriptionRegisterContract.State as RegisterState
import androidx.compose.material3.Scaffold
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.BlendMode

@Composable
fun QRCodeReaderPresenter(
	viewModel: SearchViewModel = viewModel(),
	prescriptionNavigation: PrescriptionNavigator
) {
	val state: State<RegisterState> = viewModel.state.collectAsStateWithLifecycle()
	// The host context must be an Activity, because a wrapped context fails this cast and the
	// events below need it to finish or start activities.
	val activity = LocalContext.current as Activity
	// This scope is cancelled when the presenter leaves composition, which stops the event
	// collection launched in it.
	val scope = rememberCoroutineScope()

	// The dismiss and submit callbacks dispatch the same event, so hiding the dialog is left to
	// the view model clearing descriptionDialog.visible.
	if (state.value.descriptionDialog.visible) OnlyDescriptionSingleButtonDDSDialog(
		description = state.value.descriptionDialog.description,
		submitText = "확인",
		dismissible = false,
		onDismissRequest = { viewModel.dispatch(action = ScreenEvent.OnClickDescriptionDialogSubmitButton) },
		onClickSubmitText = { viewModel.dispatch(action = ScreenEvent.OnClickDescriptionDialogSubmitButton) }
	)

	QRCodeReaderScreen(
		isFlashOn = state.value.isFlash,
		onClose = { viewModel.dispatch(action = ScreenEvent.OnClickClose) },
		onToggleFlash = { viewModel.dispatch(action = ScreenEvent.OnClickFlash(isActiveFlash = state.value.isFlash)) },
		onCodeRead = { text ->
			viewModel.dispatch(ScreenEvent.OnQRCodeRead(text))
		}
	)

	// With a Unit key this runs once each time the presenter enters composition, so OnViewCreated
	// is sent again if it is removed and re-added.
	LaunchedEffect(key1 = Unit) {
		viewModel.dispatch(action = ScreenEvent.OnViewCreated)
	}

	LaunchedEffect(key1 = viewModel.events) {
		// The collection is launched in the remembered scope rather than in this effect's
		// coroutine, so its lifetime follows the composition rather than this effect's key.
		viewModel.events.onEach { effect ->
			when (effect) {
				is RegisterEffect.GoToBack -> activity.finish()
				is RegisterEffect.ShowMessageDialog -> {}
				is RegisterEffect.GoToRegisterPrescription -> {
					// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
					// register activity, and finishing right after drops the scanner from the back
					// stack.
					val intent = prescriptionNavigation.createRegisterIntent(
						activity,
						effect.prescriptionEntity
					).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
					activity.startActivity(intent)
					activity.finish()
				}
			}
		}.launchIn(scope)
	}

	// Runs on every ON_RESUME, including the first one after creation, so the view model sees each
	// return to the screen.
	LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) { viewModel.dispatch(action = ScreenEvent.OnResume) }
}

@Composable
fun QRCodeReaderScreen(
	modifier: Modifier = Modifier,
	isFlashOn: Boolean,
	onClose: () -> Unit,
	onToggleFlash: () -> Unit,
	onCodeRead: (String) -> Unit
) {
	Scaffold { innerPadding ->
		Box(modifier = modifier.padding(paddingValues = innerPadding)) {
			// Drawn first in the Box, so the overlay canvas and toolbar paint on top of it.
			QRCodeReader(
				modifier = Modifier.fillMaxSize(),
				torchEnabled = isFlashOn,
				onSendReadData = onCodeRead
			)
			// Example: in a 360dp-wide box, squareSize is 280dp and squareX is 40dp, so the window
			// spans 40dp to 320dp horizontally and 248dp to 528dp vertically. BlendMode.Clear
			// erases those pixels of the dim layer instead of painting over them.
			Canvas(
				modifier = Modifier.fillMaxSize(),
				onDraw = {
					val squareSize = 280.dp.toPx()
					val squareX = (size.width - squareSize) / 2
					val squareY = 248.dp.toPx()

					// Dim the whole area, then clear the square scan window
					drawRect(
						color = Color.Black.copy(alpha = 0.4f),
						size = size
					)
					drawRoundRect(
						color = Color.Transparent,
						topLeft = Offset(x = squareX, y = squareY),
						size = Size(width = squareSize, height = squareSize),
						cornerRadius = CornerRadius(x = 8.dp.toPx()),
						blendMode = BlendMode.Clear
					)
				}
			)
			Box(modifier = Modifier.fillMaxSize()) {
				Toolbar(
					modifier = Modifier
						.align(Alignment.TopStart)
						.padding(top = 12.dp),
					onBack = onClose,
					onToggleFlash = onToggleFlash,
					isFlashOn = isFlashOn
				)

				// The column's 147dp top padding and the 248dp cut-out offset are fixed
				// separately. Changing the padding, spacers or text sizes can shift the bordered
				// frame away from the cleared window.
				Column(
					modifier = Modifier
						.align(Alignment.TopCenter)
						.padding(top = 147.dp),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(
						text = "QR코드를 박스안에\n맞추면 자동인식 됩니다.",
						textAlign = TextAlign.Center,
						style = AppTheme.typography.body.copy(color = Color.White)
					)

					Spacer(modifier = Modifier.height(height = 8.dp))

					Text(
						text = "특정 병원 처방전은 인식되지 않을 수 있습니다.",
						style = AppTheme.typography.caption.copy(color = Color.White)
					)

					Spacer(modifier = Modifier.height(height = 32.dp))

					// The visible frame comes from the border modifier, sized to the same 280dp as
					// the cut-out. The transparent drawRoundRect adds nothing visible.
					Canvas(
						modifier = Modifier
							.size(size = 280.dp)
							.border(
								width = 2.dp,
								color = AppColors.primary,
								shape = RoundedCornerShape(size = 8.dp)
							),
						onDraw = {
							drawRoundRect(color = Color.Transparent)
						}
					)

				}
			}
		}
	}
}

@Composable
fun Toolbar(
	modifier: Modifier = Modifier,
	onBack: () -> Unit,
	onToggleFlash: () -> Unit,
	isFlashOn: Boolean
) {
	// The icon is picked again on each recomposition, so it follows isFlashOn as the view model
	// updates it.
	val flashIcon = painterResource(id = if (isFlashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_off)

	Row(
		modifier = modifier.fillMaxWidth(),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.SpaceBetween
	) {
		IconButton(onClick = onBack) {
			Icon(
				imageVector = Icons.Default.Close,
				contentDescription = null
			)
		}

		IconButton(onClick = onToggleFlash) {
			Image(
				painter = flashIcon,
				contentDescription = "",
			)
		}
	}
}

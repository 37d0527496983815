/*
 * Shows a verification screen driven by a StateViewModel: every displayed value is mapped out of
 * the model's state flow and collected with lifecycle awareness, and every user action is passed
 * back as a method reference. One-off events from the model are collected in a coroutine to show a
 * snackbar, finish the activity, or start another activity. The model is reset once when the
 * screen enters composition and asked to retry on each resume. Each of the three bottom sheets is
 * composed only while its flag in the state is true.
 */
package app.midatro

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.ContextProvider
import app.core.SnackBarController
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.SnackBar
import coil.compose.AsyncImage
import app.navigation5.NavigationIntents
import coil.request.ImageRequest
import app.state3.StateViewModel
import app.web.navigation.InternalWebNavigator
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import norlavex.Event
import norlavex.dialog.NorlaVexPolicyBottomSheet
import norlavex.dialog.NorlaVexTelecomBottomSheet
import norlavex.dialog.NorlaVexMethodBottomSheet

@Composable
private fun Toolbar(modifier: Modifier = Modifier, onBack: () -> Unit) {
	// Back arrow with no content description; it calls the same handler as the system back press.
	Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
		IconButton(onClick = onBack) {
			Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
		}
	}
}

@Composable
fun NorlaVexScreen(
	state: StateViewModel = viewModel(),
	coreWebNavigation: InternalWebNavigator,
	childScheduleCareNavigation: NavigationIntents,
) {
	// The resolved activity is used below to set the result, finish, and start the next activity.
	val activity = ContextProvider.findActivity(LocalContext.current)
	val cs = rememberCoroutineScope()
	val snackBarController = remember { SnackBarController() }
	// Message and visibility come from the same controller flow but are collected separately;
	// until the first emission they read as "" and false.
	val buttonTextState by snackBarController
		.state
		.map { it.message }
		.collectAsStateWithLifecycle("")

	val snackBarState by snackBarController
		.state
		.map { it.visible}
		.collectAsStateWithLifecycle(false)
	// The initial values "" and false apply before the model's first emission, so the first frame
	// shows an empty title and closed sheets.
	val titleState by state.state.map { it.title }.collectAsStateWithLifecycle("")
	val footerState by state.state.map { it.ctaText }.collectAsStateWithLifecycle("")
	val buttonLabelState by state.state.map { it.methodTitle }.collectAsStateWithLifecycle("")
	val isVerifyMethodOpenState by state.state.map { it.showVerifyMethodDialog }.collectAsStateWithLifecycle(false)
	val isTelecomOpenState by state.state.map { it.showTelecomDialog }.collectAsStateWithLifecycle(false)
	val isPolicyOpenState by state.state.map { it.showPolicyDialog }.collectAsStateWithLifecycle(false)
	val imageUrlState by state.state.map { it.imageUrl }.collectAsStateWithLifecycle("")

	// Keyed on Unit, so onReset runs once per entry into composition, not on recomposition.
	LaunchedEffect(Unit) {
		state.onReset()
	}

	// Collection is launched into the remembered scope cs rather than this effect's own scope, so
	// it lasts as long as that scope.
	LaunchedEffect(state.events) {
		state.events.onEach { event ->
			when (event) {
				is Event.ShowSnackBar -> snackBarController.showSnackBar(event.message)
				is Event.NaviToBack -> {
					// RESULT_OK is set only when the event is not for the expired-token screen;
					// otherwise the activity finishes without setting a result here.
					if(!event.isExpiredTokenScreen) {
						activity.setResult(Activity.RESULT_OK)
					}
					activity.finish()
				}
				is Event.NaviToVerifyCompleted -> {
					// The intent comes from the navigation helper, built from the method, telecom
					// and type carried by the event.
					activity.startActivity(childScheduleCareNavigation.getLinkIntent(event.method, event.telecom, event.type))
				}
			}
		}.launchIn(cs)
	}

	// Runs on every ON_RESUME, including a return from the activity started above.
	LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
		state.onRetry()
	}

	// Always enabled, so a system back press never finishes the activity directly; the model
	// decides and answers with NaviToBack.
	BackHandler(true) {
		state.onClickBackButton()
	}

	Scaffold(
		topBar = {
			Toolbar(onBack = state::onClickBackButton)
		}
	) { innerPadding ->
		Column(modifier = Modifier.padding(innerPadding)) {
			// Weighted while the button column is not, so this area takes the remaining height and
			// scrolls when its content is taller.
			Column(modifier = Modifier
				.weight(3f)
				.verticalScroll(rememberScrollState())) {
				// An empty title shows the image instead; before the first emission the title is
				// "", so the image request starts with an empty URL.
				if (titleState.isEmpty()) {
					AsyncImage(
						ImageRequest.Builder(LocalContext.current)
							.data(imageUrlState).build(),
						contentDescription = null,
						modifier = Modifier.fillMaxWidth(),
						contentScale = ContentScale.FillWidth
					)
				} else {
					Text(titleState, modifier = Modifier
						.fillMaxWidth()
						.padding(start = 24.dp, top = 24.dp),
						style = AppTheme.typography.title)
				}
			}

			Column {
				SnackBar(buttonTextState, snackBarState) { snackBarController.dismiss() }
				// Always drawn as checked; the label is the model's ctaText.
				DDSToggleYellowButton(
					modifier = Modifier
						.padding(horizontal = 16.dp)
						.fillMaxWidth()
						.padding(top = 8.dp, bottom = 16.dp),
					text = footerState,
					checked = true,
					padding = CheckBoxPadding.LargePadding(),
					onClick = state::onClickInfantManagementButton
				)
			}

			if (isVerifyMethodOpenState) {
				NorlaVexMethodBottomSheet(
					title = buttonLabelState,
					onDismissRequest = state::onClickVerifyMethodCloseButton,
					onShowDialog = state::onShowMethodDialog,
					onClickMethod = state::onClickVerifyItem
				)
			}

			if (isTelecomOpenState) {
				NorlaVexTelecomBottomSheet(
					onDismissRequest = state::onClickTelecomCloseButton,
					onClickTelecom = state::onClickTelecomItem
				)
			}

			// The policy sheet gets the web navigator and reports through onSendPolicyResult,
			// which the model uses to lead on to the method sheet.
			if (isPolicyOpenState) {
				NorlaVexPolicyBottomSheet(
					onDismissRequest = state::onClickPolicyCloseButton,
					onShowMethodBottomSheet = state::onSendPolicyResult,
					coreWebNavigation = coreWebNavigation
				)
			}
		}
	}
}
